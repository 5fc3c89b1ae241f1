/*
 * Holds the views of one navigation sub-entry row and fills in its name and selection colour from
 * a SubMenu when bound.
 */
package app.belderex.yeti.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.belderex.yeti.R;
import app.belderex.yeti.model.SubMenu;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;

public class SubMenuViewHolder extends ChildViewHolder {

    private TextView mSubMenuTextView;
    private ImageView mIconImageView;
    /**
     * This is protected so NavListAdapter, in the same package, can attach the click listener to
     * the whole row.
     */
    protected LinearLayout mSubMenuLayout;

    public SubMenuViewHolder(View itemView) {
        super(itemView);

        mSubMenuTextView=itemView.findViewById(R.id.subMenuNameTextView);
        mSubMenuLayout=itemView.findViewById(R.id.subMenLayout);

    }

    public void bind(SubMenu subMenu,Context mContext){
        // Both branches set a colour on every bind, so a reused holder never keeps the highlight
        // of a previously selected entry.
        if (subMenu.isSelected()){
            mSubMenuTextView.setTextColor(ContextCompat.getColor(mContext,R.color.textcolor));
        }else{
            mSubMenuTextView.setTextColor(ContextCompat.getColor(mContext,R.color.black));
        }
        mSubMenuTextView.setText(subMenu.getName());

        String iconName = subMenu.getIcon();
        if (!TextUtils.isEmpty(iconName)){

        }
    }
}
