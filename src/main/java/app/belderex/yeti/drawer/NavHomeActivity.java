/*
 * Hosts the main screen: a three-column dashboard grid built from the stored main menu, a
 * navigation drawer, and a container where the chosen page is swapped in. Taps on the grid and in
 * the drawer both end in fragment transactions on R.id.container, and each one pushes onto the
 * back stack. The activity and NavigationDrawerFragment keep the drawer highlight in step through
 * BackstackClearedEvent on the default EventBus. A grid tap posts the tapped menu index, and a
 * back press that empties the stack posts 0.
 */
package app.belderex.yeti.drawer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.belderex.yeti.CachingWebView;
import app.belderex.yeti.ContactUsFragment;
import app.belderex.yeti.DestinationFragment;
import app.belderex.yeti.NoticeFragment;
import app.belderex.yeti.R;
import app.belderex.yeti.RecyclerItemClickListener;
import app.belderex.yeti.adapter.ButtonItemAdapter;
import app.belderex.yeti.adapter.MenuListAdapter;
import app.belderex.yeti.model.BackstackClearedEvent;
import app.belderex.yeti.model.DashBoardMenuHelper;
import app.belderex.yeti.model.MainMenu;
import app.belderex.yeti.model.SubMenu;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NavHomeActivity extends AppCompatActivity implements NavigationDrawerCallbacks {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.rootLinearLayout)
    public RelativeLayout rootLinearLayout;
    /**
     * Loaded once in onCreate. Both the grid's tiles and the click handler index into it, so its
     * order must not change while the grid is shown.
     */
    List<MainMenu> mainMenuList = null;
    private Toolbar mToolbar;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private DrawerLayout mDrawerLayout;
    private TextView mActionBarTitleTextView;
    private String gcmUrl;
    String gcmNotificationTitle;
    private Toast toast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_home);
        ButterKnife.bind(this);
        mToolbar = findViewById(R.id.toolbar_actionbar);
        mActionBarTitleTextView = mToolbar.findViewById(R.id.action_bar_title);
        mDrawerLayout = findViewById(R.id.drawer);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);

        // The drawer fragment is declared in the layout, so it exists once setContentView returns.
        // rootLinearLayout is passed in so the content can slide along with the drawer.
        mNavigationDrawerFragment.setup(R.id.fragment_drawer, mDrawerLayout, mToolbar, rootLinearLayout);
        mDrawerLayout.closeDrawer(Gravity.LEFT);

        mainMenuList = MainMenu.getAll();

        // dashboard
        List<DashBoardMenuHelper> mListData = new ArrayList<>();
        // Skips the first and last menu entries. With five entries, indices 1 to 3 become tiles 0
        // to 2. An empty or one-entry list yields no tiles.
        for (int i = 1; i < (mainMenuList.size() - 1); i++) {
            DashBoardMenuHelper m = new DashBoardMenuHelper();
            m.setMenuName(mainMenuList.get(i).getName());
            m.setMenuIcon(mainMenuList.get(i).getIcon());
            m.setUrl(mainMenuList.get(i).getUrl());
            mListData.add(m);
        }

        mRecyclerView.setHasFixedSize(true);
        // Three columns. The settings below keep up to 20 off-screen item views and cache their
        // drawings, so scrolling rebinds fewer items.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        MenuListAdapter menuAdapter = new MenuListAdapter(mListData, this, this);
        mRecyclerView.setAdapter(menuAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tiles start at menu index 1, so one is added back: tapping the third tile
                // (position 2) opens mainMenuList entry 3.
                position += 1;
                // Posted before the page opens so the drawer highlights the same menu index as the
                // tapped tile.
                EventBus.getDefault().post(new BackstackClearedEvent(position));
                // Names are matched exactly and case-sensitively. An entry with children but one
                // of these names is routed by its name first.
                if (mainMenuList.get(position).getName().equals("Notice")) {
                    openNoticeFragment(NoticeFragment.newInstance(mainMenuList.get(position)));
                } else if (mainMenuList.get(position).getName().equals("Destinations")){
                    openNoticeFragment(DestinationFragment.newInstance(mainMenuList.get(position)));
                } else if(mainMenuList.get(position).getName().equals("Contact Us")){
                    openFragment(ContactUsFragment.newInstance());
                } else if (mainMenuList.get(position).isChildren()) {
                    showCustomList(mainMenuList.get(position).getSubMenuByMainMenu());
                } else{
                    openFragment(CachingWebView.newInstance(mainMenuList.get(position)));
                }
            }
        }));
    }

    /**
     * Overloads Activity.setTitle(CharSequence) for String arguments. It writes into the toolbar's
     * own title view instead of the action bar title.
     */
    public void setTitle(String mainTitle) {
        mActionBarTitleTextView.setText(mainTitle);
    }

    /**
     * Replaces whatever is in R.id.container and pushes the change onto the back stack, so Back
     * returns to the previous page. commitAllowingStateLoss does not throw when called after the
     * activity has saved its state.
     */
    public void openFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.container, fragment);
        ft.addToBackStack(null);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commitAllowingStateLoss();
    }

    /**
     * NavigationDrawerFragment.selectItem calls this. The body is empty, so drawer navigation
     * happens in the fragment's own listeners.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position, NavigationItem navigationItem) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Checked after super has popped the stack. A count of 0 means no page is stacked, and
        // posting position 0 moves the drawer highlight back to the first entry.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            EventBus.getDefault().post(new BackstackClearedEvent(0));
        }
    }

    /**
     * Shows the sub-menus as a two-column grid in a dialog. Picking one dismisses the dialog and
     * opens it in a CachingWebView.
     */
    public void showCustomList(List<SubMenu> subMenuList) {
        ButtonItemAdapter allMenuAdapter = new ButtonItemAdapter(NavHomeActivity.this, subMenuList);
        // The title is this fixed text whatever submenu list is passed, and the dialog grid has
        // two columns.
        final MaterialDialog materialDialog = new MaterialDialog.Builder(NavHomeActivity.this)
                .title("Destinations")
                .titleColor(ContextCompat.getColor(this, R.color.textcolor))
                .adapter(allMenuAdapter, new GridLayoutManager(this, 2)).show();

        // The callback is attached after show(). Items can only be clicked once the dialog is
        // visible.
        allMenuAdapter.setCallbacks(new ButtonItemAdapter.ItemCallback() {
            @Override
            public void onItemClicked(SubMenu sm) {
                if (materialDialog != null || materialDialog.isShowing()) {
                    materialDialog.dismiss();
                }
                openFragment(CachingWebView.newInstance(sm));
            }
        });
    }

    /**
     * Works like openFragment but tags the fragment "Notice" and uses commit(), which throws
     * IllegalStateException if called after the activity has saved its state.
     */
    public void openNoticeFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, fragment, "Notice");
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);
        ft.commit();
    }
}
