/*
 * Launches the app offline from its launcher activity and checks the dashboard grid, the
 * navigation drawer, recreation of a shown screen, and Util's helpers. The drawer is a
 * RecyclerView of main-menu rows, with the sub-menus of the one expanded parent inserted after it.
 * Rows are found by their text, and highlighting is read through the support helper. Screens
 * opened from the grid or the drawer go on the activity's fragment back stack, and the Dashboard
 * row empties it again.
 */
package app.belderex.yeti;

import static app.belderex.yeti.YetiTestSupport.isHighlighted;
import static app.belderex.yeti.YetiTestSupport.launch;
import static app.belderex.yeti.YetiTestSupport.rowNamed;
import static app.belderex.yeti.YetiTestSupport.rows;
import static app.belderex.yeti.YetiTestSupport.setOnline;
import static app.belderex.yeti.YetiTestSupport.settle;
import static app.belderex.yeti.YetiTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.belderex.yeti.drawer.NavHomeActivity;
import app.belderex.yeti.model.MainMenu;
import app.belderex.yeti.model.SubMenu;
import app.belderex.yeti.utils.Util;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 1 to 3 and 9: the start, the drawer, the dashboard grid and Util, from the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class NavHomeActivityTest {

    private NavHomeActivity activity;
    private RecyclerView drawer;

    @Before
    public void start() {
        // Offline, so the screens opened here make no request.
        setOnline(false);
        activity = launch();
        drawer = activity.findViewById(R.id.fragment_drawer);
    }

    @Test
    public void firstLaunchShowsTheGridAndTheDrawerWithDashboardHighlighted() {
        List<String> tiles = new ArrayList<>();
        for (View tile : rows(activity.mRecyclerView)) {
            tiles.add(((TextView) tile.findViewById(R.id.menuName)).getText().toString());
        }
        // Other tests tap tiles by position, so they depend on this order.
        assertEquals(Arrays.asList("Notice", "Destinations", "Contact Us", "About Us", "Sky Club", "Cargo Tracking"), tiles);

        List<String> highlighted = new ArrayList<>();
        for (View row : rows(drawer)) {
            TextView name = row.findViewById(R.id.recipe_textview);
            if (isHighlighted(name)) {
                highlighted.add(name.getText().toString());
            }
        }
        // Eight rows while no group is expanded.
        assertEquals(8, drawer.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Dashboard"), highlighted);
        // Flight Schedule has one of the eight rows, but its layout is hidden.
        assertEquals(View.GONE, rowNamed(drawer, R.id.recipe_textview, "Flight Schedule")
                .findViewById(R.id.mainMenuLayout).getVisibility());
        assertTrue(activity.findViewById(R.id.action_bar_title).isShown());

        // Running the application's onCreate again must not seed the menus twice: the counts stay
        // at 8 main menus and 3 sub-menus, all three under About Us.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(8, MainMenu.getAll().size());
        assertEquals(3, SubMenu.getAll().size());
        assertEquals(3, SubMenu.getAll(CachingWebView.getMainMenu("About Us").get(0)).size());
    }

    @Test
    public void drawerRowsOpenTheirScreensAndParentsExpand() {
        rowNamed(drawer, R.id.recipe_textview, "Notice").performClick();
        settle();
        assertTrue(shown() instanceof NoticeFragment);
        // The highlight rebinds recycled rows: only Flight Schedule's stays hidden.
        for (View row : rows(drawer)) {
            String name = ((TextView) row.findViewById(R.id.recipe_textview)).getText().toString();
            assertEquals(name, name.equals("Flight Schedule") ? View.GONE : View.VISIBLE,
                    row.findViewById(R.id.mainMenuLayout).getVisibility());
        }

        rowNamed(drawer, R.id.recipe_textview, "About Us").performClick();
        settle();
        // Expanding About Us inserts its three sub-menus: 8 + 3 = 11 rows.
        assertEquals(11, drawer.getAdapter().getItemCount());
        View fleet = rowNamed(drawer, R.id.subMenuNameTextView, "Fleet");
        fleet.performClick();
        settle();
        assertTrue(shown() instanceof CachingWebView);
        assertEquals("Fleet", ((TextView) shown().getView().findViewById(R.id.action_bar_title)).getText().toString());
        // The tapped sub-menu is highlighted and its sibling is not.
        assertTrue(isHighlighted((TextView) rowNamed(drawer, R.id.subMenuNameTextView, "Fleet")
                .findViewById(R.id.subMenuNameTextView)));
        assertFalse(isHighlighted((TextView) rowNamed(drawer, R.id.subMenuNameTextView, "Careers")
                .findViewById(R.id.subMenuNameTextView)));

        // Opening another parent collapses About Us: one group open at a time.
        rowNamed(drawer, R.id.recipe_textview, "Contact Us").performClick();
        settle();
        // Back to the 8 main rows once About Us collapses.
        assertEquals(8, drawer.getAdapter().getItemCount());
        assertTrue(shown() instanceof ContactUsFragment);
        assertTrue(isHighlighted((TextView) rowNamed(drawer, R.id.recipe_textview, "Contact Us")
                .findViewById(R.id.recipe_textview)));

        rowNamed(drawer, R.id.recipe_textview, "Dashboard").performClick();
        settle();
        // The Dashboard row pops every screen rather than adding one.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void gridTilesOpenScreensAndParentsShowTheirSubMenus() {
        tap(activity.mRecyclerView, 2);
        assertTrue(shown() instanceof ContactUsFragment);
        assertTrue(isHighlighted((TextView) rowNamed(drawer, R.id.recipe_textview, "Contact Us")
                .findViewById(R.id.recipe_textview)));

        activity.onBackPressed();
        settle();
        // Going back restores the Dashboard highlight as well as the grid.
        assertTrue(isHighlighted((TextView) rowNamed(drawer, R.id.recipe_textview, "Dashboard")
                .findViewById(R.id.recipe_textview)));

        // The About Us tile opens a dialog of its sub-menus instead of a screen.
        tap(activity.mRecyclerView, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());
        RecyclerView buttons = ((MaterialDialog) dialog).getRecyclerView();
        List<String> names = new ArrayList<>();
        for (View button : rows(buttons)) {
            names.add(((Button) button).getText().toString());
        }
        assertEquals(Arrays.asList("Company Profile", "Fleet", "Careers"), names);

        // Index 2 is Careers: the pick dismisses the dialog and opens its web page.
        rows(buttons).get(2).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertTrue(shown() instanceof CachingWebView);
        assertEquals("Careers", ((TextView) shown().getView().findViewById(R.id.action_bar_title)).getText().toString());
    }

    @Test
    public void aScreenTheSystemMakesAgainKeepsItsMenu() {
        // A separate controller is built so that recreate can destroy and rebuild the activity;
        // the shown fragment must then rebuild its title from the menu it saved.
        ActivityController<NavHomeActivity> controller = Robolectric.buildActivity(NavHomeActivity.class).setup();
        tap(controller.get().mRecyclerView, 0);
        controller.recreate();
        settle();
        assertEquals("Notice", title(controller.get(), R.id.action_bar_title));

        // Notice is popped first so that tile 1 opens Destinations from the grid.
        controller.get().onBackPressed();
        tap(controller.get().mRecyclerView, 1);
        controller.recreate();
        settle();
        // The destinations screen keeps its title under toolbar_title, not action_bar_title.
        assertEquals("Destinations", title(controller.get(), R.id.toolbar_title));

        // A sub-menu page is opened directly, with no server, to check that a sub-menu also
        // survives recreation.
        controller.get().openFragment(CachingWebView.newInstance(CachingWebView.getSubMenu("Fleet").get(0)));
        settle();
        controller.recreate();
        settle();
        assertEquals("Fleet", title(controller.get(), R.id.action_bar_title));
    }

    @Test
    public void utilClearsTheMenusStoresTheLoginFlagAndToasts() {
        Util.clearMenus();
        assertTrue(SubMenu.getAll().isEmpty());
        assertTrue(MainMenu.getAll().isEmpty());

        // The login flag starts false and reads back whatever was set.
        assertFalse(Util.getLoginStatus());
        Util.setLoginStatus(true);
        assertTrue(Util.getLoginStatus());
        // checkInternet reports false because start switched the device offline.
        assertFalse(Util.checkInternet(activity));
        Util.toast(activity, "Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    private static String title(NavHomeActivity activity, int titleId) {
        return ((TextView) YetiTestSupport.shown(activity).getView().findViewById(titleId)).getText().toString();
    }

    private Fragment shown() {
        return YetiTestSupport.shown(activity);
    }
}
