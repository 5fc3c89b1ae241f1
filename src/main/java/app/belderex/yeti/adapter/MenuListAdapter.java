/*
 * Shows DashBoardMenuHelper entries in list order, inflating row_dashboard_menu through the
 * activity's inflater and resolving each icon at bind time from its name. The context supplies the
 * resources and package name for that lookup.
 */
package app.belderex.yeti.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.belderex.yeti.R;
import app.belderex.yeti.model.DashBoardMenuHelper;

import java.util.List;

/**
 * Dashboard grid: a tile per menu entry with its icon, found by drawable name, and its name.
 */
public class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.ViewHolder> {

    private List<DashBoardMenuHelper> mListData;
    private Context mContext;
    private Activity mActivity;

    public MenuListAdapter(List<DashBoardMenuHelper> mListData, Context mContext, Activity mActivity) {
        this.mListData = mListData;
        this.mContext = mContext;
        this.mActivity = mActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.row_dashboard_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DashBoardMenuHelper menu = mListData.get(position);
        holder.menuName.setText(menu.getMenuName());
        // An empty or null icon name skips the lookup and leaves the image view as it is.
        if (!TextUtils.isEmpty(menu.getMenuIcon())) {
            Resources resources = mContext.getResources();
            // getIdentifier maps a name such as ic_dashboard to the matching drawable id in this
            // package, and returns 0 when no drawable has that name.
            holder.menuIcon.setImageResource(resources.getIdentifier(menu.getMenuIcon(), "drawable", mContext.getPackageName()));
        }
    }

    @Override
    public int getItemCount() {
        // Read from the list on every call, so it follows later changes to that list once the
        // adapter is notified.
        return mListData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView menuIcon;
        public TextView menuName;

        public ViewHolder(View itemView) {
            super(itemView);
            menuIcon = itemView.findViewById(R.id.menuIcon);
            menuName = itemView.findViewById(R.id.menuName);
        }
    }
}
