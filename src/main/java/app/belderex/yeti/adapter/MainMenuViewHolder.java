/*
 * Binds one top-level navigation entry of an expandable RecyclerView: its name, a highlight colour
 * when selected, an icon found by resource name, and a plus or minus indicator shown only when the
 * entry has children. The adapter calls bind each time the row is shown. onExpansionToggled reacts
 * to expand and collapse by swapping the indicator image and spinning it half a turn.
 */
package app.belderex.yeti.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.belderex.yeti.R;
import app.belderex.yeti.model.MainMenu;
import app.belderex.yeti.model.NavMenuData;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

public class MainMenuViewHolder extends ParentViewHolder {
    /**
     * These are the indicator's rotation angles in degrees; each toggle spins from plus or minus
     * 180 back to 0.
     */
    private static  final float INITIAL_POSITION=0.0f;
    private static  final float ROTATED_POSITION=180f;

    private TextView mMainMenuTextView;
    private ImageView mIconImageView;
    private ImageView expandImageView;
    protected LinearLayout mainMenuLayout;
    public MainMenuViewHolder(View itemView) {
        super(itemView);
        mMainMenuTextView=itemView.findViewById(R.id.recipe_textview);
        mIconImageView=itemView.findViewById(R.id.mainIconImageView);
        expandImageView=itemView.findViewById(R.id.mainMenuExpandImageView);
        mainMenuLayout=itemView.findViewById(R.id.mainMenuLayout);

    }

    public void bind(NavMenuData navMenuData, Context mContext){
        MainMenu mainMenu = navMenuData.getMainMenu();
        mMainMenuTextView.setText(mainMenu.getName());
        if (mainMenu.isSelected()){
            mMainMenuTextView.setTextColor(ContextCompat.getColor(mContext,R.color.textcolor));
        }else{
            mMainMenuTextView.setTextColor(ContextCompat.getColor(mContext,R.color.black));
        }
        if (!mainMenu.isChildren()){
            expandImageView.setVisibility(View.GONE);
        }else{

            expandImageView.setVisibility(View.VISIBLE);
            // On each bind the indicator follows the holder's current expansion state: minus when
            // expanded, plus when collapsed.
            if (isExpanded()){
                expandImageView.setImageResource(R.drawable.ic_remove_black_24dp);
            }else{
                expandImageView.setImageResource(R.drawable.ic_add_black_24dp);
            }
        }
        // Icon is looked up by its drawable resource name
        String iconName = mainMenu.getIcon();
        if (!TextUtils.isEmpty(iconName)){
            Resources resources = mContext.getResources();
            // getIdentifier turns the stored name into a drawable id in this app's package, and
            // that drawable is loaded and shown.
            Drawable drawable = resources.getDrawable(resources.getIdentifier(iconName, "drawable", mContext.getPackageName()));
            mIconImageView.setImageDrawable(drawable);
        }

        // The entry named exactly "Flight Schedule" has its layout hidden. Every other entry is
        // made visible again, which matters because holders are reused across entries.
        if (mainMenu.getName().equals("Flight Schedule")){
            mainMenuLayout.setVisibility(View.GONE);

        }else{
            mainMenuLayout.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);
        // The animation runs only on Honeycomb (API 11) and later; on older versions the image is
        // left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            RotateAnimation rotateAnimation;
            if (expanded){
                // The pivot is the view's centre. When the flag is true the image becomes plus and
                // spins from 180 to 0 degrees; otherwise it becomes minus and spins from -180 to
                // 0.
                rotateAnimation=new RotateAnimation(ROTATED_POSITION, INITIAL_POSITION
                        , RotateAnimation.RELATIVE_TO_SELF,0.5f, RotateAnimation.RELATIVE_TO_SELF,0.5f);
                expandImageView.setImageResource(R.drawable.ic_add_black_24dp);
            }else{
                rotateAnimation=new RotateAnimation(-1*ROTATED_POSITION,INITIAL_POSITION
                        ,RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);
                expandImageView.setImageResource(R.drawable.ic_remove_black_24dp);
            }
            rotateAnimation.setDuration(200);
            // fillAfter keeps the final 0-degree rotation after the 200 ms animation ends instead
            // of snapping back.
            rotateAnimation.setFillAfter(true);
            expandImageView.startAnimation(rotateAnimation);
        }
    }
}
