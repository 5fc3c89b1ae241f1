/*
 * Opens the notices screen from dashboard tile 0 against a MockWebServer and checks listing,
 * storage, the detail screen and the offline fallback. The list downloads again each time its view
 * is created, so tests queue one answer per expected download and poll until the adapter is set.
 * Stored notices back the list after a failed or skipped download, and the server's request count
 * shows which openings made a request.
 */
package app.belderex.yeti;

import static app.belderex.yeti.YetiTestSupport.isHighlighted;
import static app.belderex.yeti.YetiTestSupport.rowNamed;
import static app.belderex.yeti.YetiTestSupport.rows;
import static app.belderex.yeti.YetiTestSupport.setOnline;
import static app.belderex.yeti.YetiTestSupport.settle;
import static app.belderex.yeti.YetiTestSupport.shown;
import static app.belderex.yeti.YetiTestSupport.stub;
import static app.belderex.yeti.YetiTestSupport.tap;
import static app.belderex.yeti.YetiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 4: notices opened from the dashboard, with MockWebServer as the carrier.
 */
public class NoticeFragmentTest extends CarrierServerTest {

    @Test
    public void onlineTheNoticesAreListedStoredAndOpenTheirDetail() throws Exception {
        server.enqueue(stub("mobile-notice"));
        NoticeFragment notices = openNotices();
        waitFor(() -> notices.mNoticeRecyclerView.getAdapter() != null);
        assertEquals("/mobile-notice", server.takeRequest().getPath());
        assertEquals(Arrays.asList("New route to Bhadrapur", "Check-in closes 30 minutes before departure"), titles(notices));
        // Both listed notices are also stored.
        assertEquals(2, NoticeFragment.getAllNotice().size());

        tap(notices.mNoticeRecyclerView, 1);
        NoticeDetailFragment detail = (NoticeDetailFragment) shown(activity);
        assertEquals("Check-in closes 30 minutes before departure", detail.notice_title.getText().toString());
        assertEquals("2026-11-20", detail.notice_date.getText().toString());
        assertEquals("Please reach the airport at least one hour before your flight.",
                detail.notice_details.getText().toString().trim());
        // This notice shows no image, while the first notice's image view below is visible.
        assertEquals(View.GONE, detail.notice_image.getVisibility());

        // Back on the list, its view is made again and downloads again.
        server.enqueue(stub("mobile-notice"));
        activity.onBackPressed();
        waitFor(() -> notices.mNoticeRecyclerView.getAdapter() != null);
        // Picasso logging exposes the requested image URL, since the image itself is never loaded.
        Picasso.with(activity).setLoggingEnabled(true);
        tap(notices.mNoticeRecyclerView, 0);
        assertEquals(View.VISIBLE, ((NoticeDetailFragment) shown(activity)).notice_image.getVisibility());
        assertTrue(ShadowLog.getLogsForTag("Picasso").toString().contains("https://www.carrier.example/images/notice/bhadrapur.jpg"));
    }

    @Test
    public void aFailedDownloadOrOfflineListsTheStoredNoticesAndOneTapOpensOneDetail() throws Exception {
        server.enqueue(stub("mobile-notice"));
        NoticeFragment first = openNotices();
        waitFor(() -> first.mNoticeRecyclerView.getAdapter() != null);
        activity.onBackPressed();
        settle();

        server.enqueue(new MockResponse().setResponseCode(500));
        NoticeFragment failed = openNotices();
        waitFor(() -> failed.mNoticeRecyclerView.getAdapter() != null);
        // The 500 answer lists the two notices stored before, and the stored count stays at two,
        // so a failure neither clears nor duplicates them.
        assertEquals(2, titles(failed).size());
        assertEquals(2, NoticeFragment.getAllNotice().size());
        activity.onBackPressed();
        settle();

        setOnline(false);
        NoticeFragment notices = openNotices();
        assertEquals(2, titles(notices).size());
        // Two requests in all; this offline opening made none.
        assertEquals(2, server.getRequestCount());

        notices.onRefresh();
        notices.onRefresh();
        tap(notices.mNoticeRecyclerView, 0);
        // Two entries are the list and exactly one detail, so the offline refreshes pushed nothing
        // and the single tap opened just one.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void offlineWithNoneStoredTheErrorShowsUntilARefreshLoadsThem() throws Exception {
        setOnline(false);
        NoticeFragment notices = openNotices();
        assertEquals(View.VISIBLE, notices.mErrorTextView.getVisibility());
        // With nothing stored, the list is made INVISIBLE under the error text.
        assertEquals(View.INVISIBLE, notices.mNoticeRecyclerView.getVisibility());

        setOnline(true);
        server.enqueue(stub("mobile-notice"));
        notices.onRefresh();
        waitFor(() -> notices.mNoticeRecyclerView.getAdapter() != null);
        assertEquals(View.VISIBLE, notices.mNoticeRecyclerView.getVisibility());
        // A successful refresh swaps them back: list visible, error hidden.
        assertEquals(View.INVISIBLE, notices.mErrorTextView.getVisibility());
        assertEquals(2, titles(notices).size());
    }

    @Test
    public void theBackButtonHighlightsDashboardAndEmptiesTheBackStack() throws Exception {
        // The download is answered after the screen is gone.
        server.enqueue(stub("mobile-notice").setBodyDelay(1, TimeUnit.SECONDS));
        NoticeFragment notices = openNotices();
        notices.getView().findViewById(R.id.back).performClick();
        settle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        RecyclerView drawer = activity.findViewById(R.id.fragment_drawer);
        assertTrue(isHighlighted((TextView) rowNamed(drawer, R.id.recipe_textview, "Dashboard")
                .findViewById(R.id.recipe_textview)));
        // The late answer is still stored even though its screen is gone.
        waitFor(() -> NoticeFragment.getAllNotice().size() == 2);
    }

    private NoticeFragment openNotices() {
        tap(activity.mRecyclerView, 0);
        return (NoticeFragment) shown(activity);
    }

    /**
     * Reads each row's title text, in list order.
     */
    private static List<String> titles(NoticeFragment notices) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(notices.mNoticeRecyclerView)) {
            titles.add(((TextView) row.findViewById(R.id.noticeRowTitle)).getText().toString());
        }
        return titles;
    }
}
