/*
 * Drives the launcher activity under Robolectric and prints the toolbar title, the dashboard tile
 * names and the drawer rows to standard output. It leans on YetiTestSupport to run the main
 * looper, read laid-out rows and tap them. When the yeti.open property is set, it taps the tile of
 * that name, waits, and then prints the texts of the latest dialog if one is showing, or otherwise
 * of the fragment in the container, followed by the drawer once more.
 */
package app.belderex.yeti;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.belderex.yeti.drawer.NavHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: starts the app under Robolectric from its launcher activity and prints what the
 * first screen shows. Run it with: mvn test -Dtest=YetiLauncher
 * With -Dyeti.open=NAME it then taps that dashboard tile and prints the texts its screen or dialog shows and the drawer again.
 */
@RunWith(RobolectricTestRunner.class)
public class YetiLauncher {

    @Test
    public void start() throws Exception {
        NavHomeActivity activity = Robolectric.buildActivity(NavHomeActivity.class).setup().get();
        YetiTestSupport.settle();
        TextView title = activity.findViewById(R.id.action_bar_title);
        // Both the custom title view's text and the support action bar's label are printed, so any
        // difference between them shows up.
        System.out.println("Toolbar: title view \"" + title.getText() + "\", label \""
                + activity.getSupportActionBar().getTitle() + "\"");
        System.out.println("Dashboard tiles:");
        for (View tile : YetiTestSupport.rows(activity.mRecyclerView)) {
            System.out.println("  " + ((TextView) tile.findViewById(R.id.menuName)).getText());
        }
        printDrawer(activity);
        String open = System.getProperty("yeti.open");
        if (open != null) {
            View tile = YetiTestSupport.rowNamed(activity.mRecyclerView, R.id.menuName, open);
            // tap indexes rows(list), which is in adapter order, so the tile's adapter position is
            // passed rather than its child index.
            YetiTestSupport.tap(activity.mRecyclerView, activity.mRecyclerView.getChildAdapterPosition(tile));
            // Thirty rounds of 100 ms sleep and settle give about 3 s of real time for work on
            // other threads to post back, and 30 × 500 = 15 s of looper time for the posted work
            // to run.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                YetiTestSupport.settle();
            }
            android.support.v4.app.Fragment screen = YetiTestSupport.shown(activity);
            // getLatestDialog returns the last dialog created even after it is dismissed, so
            // isShowing decides whether the dialog or the fragment is printed.
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Tapped " + open + ", shows a dialog:");
                printTexts(dialog.getWindow().getDecorView());
            } else {
                System.out.println("Tapped " + open + ", shows " + screen.getClass().getSimpleName() + ":");
                printTexts(screen.getView());
            }
            printDrawer(activity);
        }
    }

    private static void printDrawer(NavHomeActivity activity) {
        System.out.println("Drawer rows:");
        // The drawer's list is the fragment's root, which takes the fragment's id.
        RecyclerView drawer = activity.findViewById(R.id.fragment_drawer);
        for (View row : YetiTestSupport.rows(drawer)) {
            TextView name = row.findViewById(R.id.recipe_textview);
            // A row is listed but marked hidden when its mainMenuLayout is INVISIBLE or GONE.
            boolean hidden = row.findViewById(R.id.mainMenuLayout).getVisibility() != View.VISIBLE;
            System.out.println("  " + name.getText() + (hidden ? " (hidden)" : "")
                    + (YetiTestSupport.isHighlighted(name) ? " [highlighted]" : ""));
        }
    }

    private static void printTexts(View view) {
        // Walks the tree depth-first and prints only TextViews that are shown and have non-empty
        // text, so empty or hidden labels add no lines.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                printTexts(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }
}
