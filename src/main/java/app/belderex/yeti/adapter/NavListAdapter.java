/*
 * Adapts navigation entries into an expandable RecyclerView. It inflates separate rows for
 * top-level entries and their sub-entries and hands display to MainMenuViewHolder and
 * SubMenuViewHolder. Clicks on sub-entries are reported through the public mSubMenuClickListener
 * field.
 */
package app.belderex.yeti.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.belderex.yeti.R;
import app.belderex.yeti.model.NavMenuData;
import app.belderex.yeti.model.SubMenu;
import app.belderex.yeti.model.SubMenuClickListener;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

public class NavListAdapter extends ExpandableRecyclerAdapter<MainMenuViewHolder, SubMenuViewHolder> {
    private LayoutInflater mInflater;
    /**
     * This is assigned from outside after construction. It must be set before any sub-entry row is
     * clicked, because the click handler calls it without a check.
     */
    public SubMenuClickListener mSubMenuClickListener;
    private Context mContext;


    public NavListAdapter(Context mContext, @NonNull List<? extends ParentListItem> parentItemList) {
        super(parentItemList);
        this.mContext=mContext;
        mInflater=LayoutInflater.from(mContext);

    }

    @Override
    public MainMenuViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        // With attachToRoot false the parent's layout params still apply, while attaching the row
        // is left to RecyclerView.
        View mainMenuView = mInflater.inflate(R.layout.row_mainmenu_view,parentViewGroup,false);
        return new MainMenuViewHolder(mainMenuView);
    }

    @Override
    public SubMenuViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View subMenuView = mInflater.inflate(R.layout.row_submenu_view,childViewGroup,false);
        return new SubMenuViewHolder(subMenuView);
    }

    @Override
    public void onBindParentViewHolder(MainMenuViewHolder mainMenuViewHolder, int position, ParentListItem parentListItem) {
        // Parent items must be NavMenuData and child items SubMenu, otherwise these casts throw
        // ClassCastException.
        NavMenuData navMenuData=(NavMenuData) parentListItem;
        mainMenuViewHolder.bind(navMenuData,mContext);
    }

    @Override
    public void onBindChildViewHolder(SubMenuViewHolder subMenuViewHolder, final int position, Object childListItem) {

        final SubMenu subMenu=(SubMenu) childListItem;
        subMenuViewHolder.bind(subMenu,mContext);
        subMenuViewHolder.mSubMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the position captured when this row was last bound, not
                // one read at click time.
                mSubMenuClickListener.setSubMenuClicked(subMenu,position);

            }
        });
    }
}
