/*
 * Fills the side drawer with the stored main menu as an expandable list: each menu entry is a
 * parent, with its submenus as children. Expanding a parent collapses the previous one, highlights
 * it and opens the matching page through the inherited openFragment or openNoticeFragment. The
 * drawer then closes, except for parents with children, which stay open so a submenu can be
 * picked. The highlight lives in the MainMenu and SubMenu selected flags and in
 * selectedParentIndex, and BackstackClearedEvent posts received between onStart and onStop also
 * move it. The host must call setup, which builds the drawer toggle, slides the content with the
 * drawer and opens the drawer for a first-time user, a fact kept in shared preferences.
 */
package app.belderex.yeti.drawer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.belderex.yeti.CachingWebView;
import app.belderex.yeti.ContactUsFragment;
import app.belderex.yeti.DestinationFragment;
import app.belderex.yeti.NoticeFragment;
import app.belderex.yeti.R;
import app.belderex.yeti.adapter.NavListAdapter;
import app.belderex.yeti.model.BackstackClearedEvent;
import app.belderex.yeti.model.MainMenu;
import app.belderex.yeti.model.NavMenuData;
import app.belderex.yeti.model.SubMenu;
import app.belderex.yeti.model.SubMenuClickListener;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NavigationDrawerFragment extends MasterFragment implements
        NavigationDrawerCallbacks, SubMenuClickListener {

    private static final String TAG = "NavigationDrawerFragment";
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    private static final String PREFERENCES_FILE = "my_app_settings";
    private ActionBarDrawerToggle mActionBarDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private RecyclerView recyclerView;
    private View mFragmentContainerView;
    /**
     * Set by selectItem and written into the saved-state bundle.
     */
    private int mCurrentSelectedPosition;
    /**
     * True when the fragment is being recreated; setup then does not auto-open the drawer.
     */
    private boolean mFromSavedInstanceState;
    /**
     * Persisted flag. Once the user has opened the drawer, setup stops opening it automatically.
     */
    private boolean mUserLearnedDrawer;
    private NavigationDrawerCallbacks mCallbacks;
    /**
     * One entry per MainMenu, in getAll() order. Its indexes are the parent positions used by the
     * expand listener, setIsSelected and setSubMenuClicked.
     */
    private List<NavMenuData> mNavMenuDataList;
    private NavListAdapter mAdapter;
    /**
     * Index of the highlighted parent. setSubMenuClicked turns adapter positions into submenu
     * indexes relative to it.
     */
    int selectedParentIndex;
    /**
     * Index of the parent currently expanded, or -1 when none is.
     */
    private int lastExpanded = -1;

    public NavigationDrawerFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setup, which opens the drawer only while both are false.
        mUserLearnedDrawer = Boolean.valueOf(readSharedSetting(getActivity(), PREF_USER_LEARNED_DRAWER, "false"));
        mFromSavedInstanceState = savedInstanceState != null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        recyclerView = mView.findViewById(R.id.recyclerview);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populateNavRecyclerView();
    }

    private void populateNavRecyclerView() {
        // This list and the loop below each call MainMenu.getAll(). The expand listener indexes
        // both with the same position, so both calls must return entries in the same order.
        final List<MainMenu> mainMenuList = MainMenu.getAll();
        Log.v(TAG, "db size: " + mainMenuList.size());
        mNavMenuDataList = new ArrayList<>();
        for (MainMenu mm : MainMenu.getAll()) {
            // Every flag is reset so nothing is selected before setIsSelected(0) runs at the end.
            mm.setSelected(false);
            if (mm.isChildren()) {
                List<SubMenu> subMenuList = mm.getSubMenuByMainMenu();
                for (int i = 0; i < subMenuList.size(); i++) {
                    subMenuList.get(i).setSelected(false);
                }
                mNavMenuDataList.add(new NavMenuData(mm, subMenuList));
            } else
                mNavMenuDataList.add(new NavMenuData(mm, new ArrayList<SubMenu>()));
        }

        mAdapter = new NavListAdapter(mContext, mNavMenuDataList);
        mAdapter.mSubMenuClickListener = this;
        mAdapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
            @Override
            public void onListItemExpanded(int position) {
                // Keeps only one parent open: the previous one is collapsed before the new index
                // is recorded.
                if (lastExpanded != -1) {
                    mAdapter.collapseParent(lastExpanded);
                }
                lastExpanded = position;
                NavMenuData navMenuData = mNavMenuDataList.get(position);
                // Expanding the first entry pops every stacked page.
                if (position == 0)
                    clearBackStack();

                setActionBarTitle("");
                String mainMenuTitle = navMenuData.getMainMenu().getName();
                // Highlights this parent and stores it as selectedParentIndex, which
                // setSubMenuClicked depends on.
                setIsSelected(position);

                if (mainMenuTitle.equalsIgnoreCase("Dashboard")) {
                    // the dashboard opens nothing, only the drawer closes
                } else if (mainMenuTitle.equalsIgnoreCase("Notice")) {
                    openNoticeFragment(NoticeFragment.newInstance(mainMenuList.get(position)));
                } else if (mainMenuTitle.equalsIgnoreCase("Destinations")) {
                    openNoticeFragment(DestinationFragment.newInstance(mainMenuList.get(position)));
                } else if (mainMenuTitle.equalsIgnoreCase("Contact Us")) {
                    openFragment(ContactUsFragment.newInstance());
                } else {
                    // Parents with children return here without closing the drawer, so their
                    // submenu stays visible.
                    if (navMenuData.getMainMenu().isChildren() == false)
                        openFragment(CachingWebView.newInstance(navMenuData.getMainMenu()));
                    else
                        return;
                }
                // Reached for the dashboard and for each entry that opened a page.
                closeDrawer();
            }

            @Override
            public void onListItemCollapsed(int position) {
                // Collapses of other parents are ignored so the tracked index stays correct.
                if (position == lastExpanded) {
                    lastExpanded = -1;
                }

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        // The first entry is highlighted at start.
        setIsSelected(0);

    }

    /**
     * Flags the main menu at parentId as selected and every other one as unselected, stores
     * parentId, then redraws the whole list. For each unselected index it also clears the flag on
     * all submenus from a fresh MainMenu.getAll(). A parentId outside 0 to size-1 leaves nothing
     * selected.
     */
    public void setIsSelected(int parentId) {
        selectedParentIndex = parentId;
        for (int i = 0; i < mNavMenuDataList.size(); i++) {
            List<MainMenu> mainMenuList = MainMenu.getAll();
            if (i == parentId) {
                mNavMenuDataList.get(i).getMainMenu().setSelected(true);
            } else {
                for (MainMenu mm : mainMenuList) {
                    if (mm.isChildren()) {
                        List<SubMenu> subMenuList = mm.getSubMenuByMainMenu();
                        for (int j = 0; j < subMenuList.size(); j++) {
                            subMenuList.get(j).setSelected(false);
                        }
                    }
                    mNavMenuDataList.get(i).getMainMenu().setSelected(false);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void setSubMenuClicked(SubMenu subMenu, int adapterPosition) {
        // Children sit right after their parent in the adapter's flat list. With parent 2
        // expanded, its children are at 3, 4 and so on, and a click at 4 gives 4 - 2 - 1 = 1, the
        // second submenu. This holds while selectedParentIndex is the expanded parent and no
        // earlier parent is expanded.
        int subMenuPosition = adapterPosition - selectedParentIndex - 1;
        MainMenu mainMenu = mNavMenuDataList.get(selectedParentIndex).getMainMenu();
        // Only the clicked submenu of the selected parent is flagged; its siblings are cleared.
        for (int i = 0; i < mainMenu.getSubMenuByMainMenu().size(); i++) {
            if (i == subMenuPosition) {
                mNavMenuDataList.get(selectedParentIndex).getMainMenu().getSubMenuByMainMenu().get(i).setSelected(true);
            } else {
                mNavMenuDataList.get(selectedParentIndex).getMainMenu().getSubMenuByMainMenu().get(i).setSelected(false);
            }
        }
        mAdapter.notifyDataSetChanged();
        setActionBarTitle("");
        openFragment(CachingWebView.newInstance(subMenu));
        closeDrawer();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails during attach if the host does not implement the callbacks, with a clearer
            // message.
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    public ActionBarDrawerToggle getActionBarDrawerToggle() {
        return mActionBarDrawerToggle;
    }

    public void setActionBarDrawerToggle(ActionBarDrawerToggle actionBarDrawerToggle) {
        this.mActionBarDrawerToggle = actionBarDrawerToggle;
    }

    /**
     * The host must call this before openDrawer, closeDrawer or onConfigurationChanged, which use
     * the fields set here. mainView is the content view that slides with the drawer.
     */
    public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar, final View mainView) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        mActionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Drawer callbacks can arrive after the fragment is detached, when getActivity()
                // would return null.
                if (!isAdded()) {
                    return;
                }
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }
                // Written only on the first open; from then on the flag stays true, stored as the
                // string "true".
                if (!mUserLearnedDrawer) {
                    mUserLearnedDrawer = true;
                    saveSharedSetting(getActivity(), PREF_USER_LEARNED_DRAWER, "true");
                }
                // calls onPrepareOptionsMenu()
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the content by the drawer's visible width. A 300-pixel drawer at offset
                // 0.5 shifts it 150 pixels, so the content slides aside instead of being covered.
                mainView.setTranslationX(slideOffset * drawerView.getWidth());
                // Keeps the drawer drawn above the shifted content.
                mDrawerLayout.bringChildToFront(drawerView);
                mDrawerLayout.requestLayout();
            }
        };

        // Auto-opens only for a user who has never opened the drawer, and never on recreation.
        if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }

        // Posted so the toggle icon syncs after the layout has settled its open or closed state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mActionBarDrawerToggle.syncState();
            }
        });

        // Without this registration none of the toggle's drawer callbacks above would run.
        mDrawerLayout.setDrawerListener(mActionBarDrawerToggle);
    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(mFragmentContainerView);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    /**
     * Records the position, closes the drawer if one is set, and forwards to the host. The null
     * checks let it run before setup or after detach.
     */
    void selectItem(int position, NavigationItem navigationItem) {

        mCurrentSelectedPosition = position;
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position, navigationItem);
        }
    }

    public boolean isDrawerOpen() {
        // False before a drawer layout has been assigned.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        mActionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    /**
     * Implements the same interface as the host and routes the call to selectItem, which then
     * calls the host.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position, NavigationItem navigationItem) {
        selectItem(position, navigationItem);
    }

    public DrawerLayout getDrawerLayout() {
        return mDrawerLayout;
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.mDrawerLayout = drawerLayout;
    }

    /* helper methods */
    public static void saveSharedSetting(Context ctx, String settingName, String settingValue) {
        // All settings share one private preference file and are stored as strings; apply() writes
        // to disk in the background.
        SharedPreferences sharedPref = ctx.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(settingName, settingValue);
        editor.apply();
    }

    public static String readSharedSetting(Context ctx, String settingName, String settingDefaultValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        // Returns settingDefaultValue when the key was never written. Callers parse the string,
        // and Boolean.valueOf treats anything but "true" (in any case) as false.
        return sharedPref.getString(settingName, settingDefaultValue);
    }

    private void setActionBarTitle(String title) {
        // Requires the host to be NavHomeActivity; any other host throws ClassCastException. The
        // call resolves to the String overload of setTitle there.
        NavHomeActivity navHomeActivity = (NavHomeActivity) getActivity();
        navHomeActivity.setTitle(title);
    }

    /**
     * MAIN thread mode delivers on the UI thread, which notifyDataSetChanged inside setIsSelected
     * needs. NavHomeActivity posts the tapped menu index on a grid tap and 0 when Back empties the
     * stack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BackstackClearedEvent event) {
        setIsSelected(event.position);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop. EventBus throws if the same subscriber registers
        // twice, so the two calls must stay balanced; events posted while stopped are not
        // received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
