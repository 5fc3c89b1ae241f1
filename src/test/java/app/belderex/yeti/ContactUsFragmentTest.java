/*
 * Launches the app without a server and opens the contacts screen from dashboard tile 2 before
 * each test. It then checks the office rows built from the bundled contacts and the dialog of
 * choices shown when a row is tapped. Picking a choice dismisses the MaterialDialog and starts a
 * dial or mail intent, which Robolectric records instead of launching.
 */
package app.belderex.yeti;

import static app.belderex.yeti.YetiTestSupport.launch;
import static app.belderex.yeti.YetiTestSupport.rows;
import static app.belderex.yeti.YetiTestSupport.settle;
import static app.belderex.yeti.YetiTestSupport.shown;
import static app.belderex.yeti.YetiTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.belderex.yeti.drawer.NavHomeActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 7: the offices of the shipped contacts file, and calling or mailing one.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUsFragmentTest {

    private NavHomeActivity activity;
    private RecyclerView offices;

    @Before
    public void start() {
        activity = launch();
        tap(activity.mRecyclerView, 2);
        // The offices list lives in the shown fragment's view, so it is looked up after the tap
        // has put that fragment on screen.
        offices = shown(activity).getView().findViewById(R.id.contactRecyclerView);
    }

    @Test
    public void theOfficesShowTheirPlaceAndAtMostTwoNumbersAnEmptyBlockHidden() {
        List<View> rows = rows(offices);
        assertEquals(3, rows.size());
        assertEquals("Kathmandu (Head Office)", text(rows.get(0), R.id.office_name));
        // Two numbers in one block are joined with " , ".
        assertEquals("01-4465888 , 01-4465889", text(rows.get(0), R.id.office_phone));
        assertEquals("061-464888", text(rows.get(1), R.id.office_phone));
        assertEquals("061-465888 , 061-465889", text(rows.get(1), R.id.airport_phone));
        // The third office has no office numbers, so its whole office block is GONE while its
        // airport number still shows.
        assertEquals(View.GONE, rows.get(2).findViewById(R.id.office_block).getVisibility());
        assertEquals("071-527888", text(rows.get(2), R.id.airport_phone));
    }

    @Test
    public void aTapOffersTheNumbersAndEmailAndPickingOneStartsTheDialerOrMail() {
        tap(offices, 1);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        List<View> options = rows(dialog.getRecyclerView());
        // The second office gives four choices: its one office number, its two airport numbers,
        // then its email.
        assertEquals(4, options.size());
        assertEquals("061-464888", text(options.get(0), R.id.option));
        assertEquals("pokhara@carrier.example", text(options.get(3), R.id.option));
        ImageView phoneIcon = options.get(0).findViewById(R.id.icon);
        ImageView emailIcon = options.get(3).findViewById(R.id.icon);
        // The icons are checked through the resource id each drawable was created from.
        assertEquals(R.drawable.phone, shadowOf(phoneIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.email, shadowOf(emailIcon.getDrawable()).getCreatedFromResId());

        options.get(0).performClick();
        settle();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // mail intent.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:061-464888", dial.getDataString());

        // The first pick dismissed the dialog, so the row is tapped again to get a new one.
        tap(offices, 1);
        rows(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView()).get(3).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:pokhara@carrier.example", mail.getDataString());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
