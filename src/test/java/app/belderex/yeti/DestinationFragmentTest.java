/*
 * Opens the destinations screen from dashboard tile 1 against a MockWebServer and checks its list,
 * its detail screen, and its fallback to stored destinations. Each test queues an answer, opens
 * the screen, and polls until the adapter is set, which marks the end of the background load
 * whether it succeeded or failed. Offline openings can only show stored rows, and the server's
 * request count proves they made no download.
 */
package app.belderex.yeti;

import static app.belderex.yeti.YetiTestSupport.rows;
import static app.belderex.yeti.YetiTestSupport.setOnline;
import static app.belderex.yeti.YetiTestSupport.shown;
import static app.belderex.yeti.YetiTestSupport.stub;
import static app.belderex.yeti.YetiTestSupport.tap;
import static app.belderex.yeti.YetiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.belderex.yeti.utils.Constants;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 5: destinations opened from the dashboard, with MockWebServer as the carrier.
 */
public class DestinationFragmentTest extends CarrierServerTest {

    @Test
    public void onlineTheFirstIsDroppedTheRestListedLastFirstAndATapOpensThatOne() throws Exception {
        server.enqueue(stub("destinations"));
        DestinationFragment destinations = openDestinations();
        waitFor(() -> destinations.mDestinationRecyclerView.getAdapter() != null);
        assertEquals("/destinations", server.takeRequest().getPath());
        assertEquals("Destinations", ((TextView) destinations.toolbar.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(Arrays.asList("Bharatpur", "Pokhara"), names(destinations));
        // Storage holds the same two destinations the list shows.
        assertEquals(2, DestinationFragment.getAllDestination().size());

        // Picasso logging lets the test read from the "Picasso" log tag which image URL was
        // requested, since the image itself is never loaded.
        Picasso.with(activity).setLoggingEnabled(true);
        tap(destinations.mDestinationRecyclerView, 0);
        DestinationDetailFragment detail = (DestinationDetailFragment) shown(activity);
        assertEquals("Bharatpur", ((TextView) detail.toolbar.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(shadowOf(detail.destinationContent).getLastLoadDataWithBaseURL().data.contains("Gateway to Chitwan"));
        // The image URL is the DESTINATION_IMAGE_PATH prefix followed by the file name.
        assertTrue(ShadowLog.getLogsForTag("Picasso").toString().contains(Constants.URL.DESTINATION_IMAGE_PATH + "bharatpur.jpg"));

        detail.book_btn.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The book button opens a browser intent whose URL carries the destination's code.
        assertEquals("https://www.carrier.example/book?to=BHR", intent.getDataString());
    }

    @Test
    public void whileRefreshingATapIsRefusedWithAToast() throws Exception {
        server.enqueue(stub("destinations"));
        DestinationFragment destinations = openDestinations();
        waitFor(() -> destinations.mDestinationRecyclerView.getAdapter() != null);

        // The refreshing state is forced directly, so there is no race with a real refresh.
        destinations.swipeContainer.setRefreshing(true);
        tap(destinations.mDestinationRecyclerView, 0);
        assertEquals("Please wait data is refreshing", ShadowToast.getTextOfLatestToast());
        // The refused tap leaves the list as the shown fragment.
        assertSame(destinations, shown(activity));
    }

    @Test
    public void aFailedDownloadOrOfflineListsTheStoredOrTheErrorShowsAndOneTapOpensOne() throws Exception {
        setOnline(false);
        DestinationFragment empty = openDestinations();
        // Offline with nothing yet stored, the error text is shown.
        assertEquals(View.VISIBLE, empty.mErrorTextView.getVisibility());
        activity.onBackPressed();

        setOnline(true);
        server.enqueue(stub("destinations"));
        DestinationFragment first = openDestinations();
        waitFor(() -> first.mDestinationRecyclerView.getAdapter() != null);
        activity.onBackPressed();

        server.enqueue(new MockResponse().setResponseCode(500));
        DestinationFragment failed = openDestinations();
        waitFor(() -> failed.mDestinationRecyclerView.getAdapter() != null);
        // The 500 answer still fills the list with the two destinations stored by the previous
        // opening.
        assertEquals(Arrays.asList("Bharatpur", "Pokhara"), names(failed));
        activity.onBackPressed();

        setOnline(false);
        DestinationFragment destinations = openDestinations();
        assertEquals(Arrays.asList("Bharatpur", "Pokhara"), names(destinations));
        // Two requests in all, one success and one failure; this offline opening made none.
        assertEquals(2, server.getRequestCount());

        destinations.onRefresh();
        destinations.onRefresh();
        tap(destinations.mDestinationRecyclerView, 0);
        // Two entries are the list and exactly one detail, so neither offline refresh pushed a
        // screen and the single tap opened just one.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    private DestinationFragment openDestinations() {
        tap(activity.mRecyclerView, 1);
        return (DestinationFragment) shown(activity);
    }

    private static List<String> names(DestinationFragment destinations) {
        List<String> names = new ArrayList<>();
        for (View row : rows(destinations.mDestinationRecyclerView)) {
            names.add(((TextView) row.findViewById(R.id.destinationRowName)).getText().toString());
        }
        return names;
    }
}
