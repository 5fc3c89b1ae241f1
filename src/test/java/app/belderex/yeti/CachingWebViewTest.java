/*
 * Drives the cached web-page fragment against a MockWebServer. Each test points a stored menu at a
 * server path, queues answers, opens the fragment through the activity, then polls until the
 * background download shows up in the menu's stored response. Assertions compare that stored
 * string with what the Robolectric WebView shadow last loaded with a base URL, which proves the
 * page shown is the page stored. Switching offline with setOnline between openings checks that a
 * fresh fragment falls back to the stored copy, or to its error text, without making a new
 * request.
 */
package app.belderex.yeti;

import static app.belderex.yeti.YetiTestSupport.rowNamed;
import static app.belderex.yeti.YetiTestSupport.rows;
import static app.belderex.yeti.YetiTestSupport.setOnline;
import static app.belderex.yeti.YetiTestSupport.settle;
import static app.belderex.yeti.YetiTestSupport.shown;
import static app.belderex.yeti.YetiTestSupport.stub;
import static app.belderex.yeti.YetiTestSupport.tap;
import static app.belderex.yeti.YetiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import app.belderex.yeti.model.MainMenu;
import app.belderex.yeti.model.SubMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;

/**
 * Jobs 6 and 8: cached web pages, with MockWebServer as the carrier's site, and the sub-menu screen.
 */
public class CachingWebViewTest extends CarrierServerTest {

    @Test
    public void aMainMenuPageIsStoredWithoutItsHeaderAndShownThenShownOffline() throws Exception {
        MainMenu schedule = pointAtServer("Flight Schedule");
        server.enqueue(stub("page.html"));
        CachingWebView page = open(CachingWebView.newInstance(schedule));
        // The download runs off the main thread, so the test polls until a non-empty stored
        // response appears.
        waitFor(() -> !stored("Flight Schedule").isEmpty());
        String stored = stored("Flight Schedule");
        // The stored copy drops the element with id "header" but keeps the rest of the page, so a
        // main-menu page is trimmed before it is stored.
        assertFalse(stored.contains("id=\"header\""));
        assertTrue(stored.contains("Company Profile"));
        // The WebView was given exactly the stored string through loadDataWithBaseURL, not the raw
        // server body.
        assertEquals(stored, shadowOf(page.mCacheWebView).getLastLoadDataWithBaseURL().data);
        assertEquals("Flight Schedule", title(page));
        activity.onBackPressed();

        // Offline, a second fresh fragment must show the same stored page, and a request count
        // still at 1 proves it made no download.
        setOnline(false);
        page = open(CachingWebView.newInstance(schedule));
        assertEquals(stored, shadowOf(page.mCacheWebView).getLastLoadDataWithBaseURL().data);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void anErrorAnswerStoresNothingAndOfflineWithNothingStoredTheErrorShows() throws Exception {
        MainMenu schedule = pointAtServer("Flight Schedule");
        server.enqueue(new MockResponse().setResponseCode(500));
        CachingWebView failed = open(CachingWebView.newInstance(schedule));
        // Waiting on the request count alone is not enough; the spinner stopping marks that the
        // fragment has finished handling the failure.
        waitFor(() -> server.getRequestCount() == 1 && !failed.mSwipeContainer.isRefreshing());
        assertEquals("", stored("Flight Schedule"));
        activity.onBackPressed();

        setOnline(false);
        CachingWebView page = open(CachingWebView.newInstance(schedule));
        // With nothing stored and no network, the error text is shown and the WebView is made
        // INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, page.mErrorTextView.getVisibility());
        assertEquals(View.INVISIBLE, page.mCacheWebView.getVisibility());
    }

    @Test
    public void aSubMenuPageFromTheDrawerIsStoredAsItCameAndShown() throws Exception {
        SubMenu fleet = CachingWebView.getSubMenu("Fleet").get(0);
        fleet.setUrl(server.url("/fleet").toString());
        fleet.save();
        server.enqueue(stub("page.html"));
        RecyclerView drawer = activity.findViewById(R.id.fragment_drawer);
        // The parent row must be expanded first so that the Fleet sub-menu row exists in the
        // drawer to be clicked.
        rowNamed(drawer, R.id.recipe_textview, "About Us").performClick();
        rowNamed(drawer, R.id.subMenuNameTextView, "Fleet").performClick();
        settle();
        CachingWebView page = (CachingWebView) shown(activity);
        waitFor(() -> !CachingWebView.getSubMenu("Fleet").get(0).getResponse().isEmpty());
        String body = stub("page.html").getBody().readUtf8();
        // Unlike a main-menu page, a sub-menu page is stored and shown unchanged, header included.
        assertEquals(body, CachingWebView.getSubMenu("Fleet").get(0).getResponse());
        assertEquals(body, shadowOf(page.mCacheWebView).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void skyClubLoadsItsLiveAddressAfterItsDownload() throws Exception {
        pointAtServer("Sky Club");
        server.enqueue(stub("page.html"));
        // Tile 4 of the dashboard grid is Sky Club.
        tap(activity.mRecyclerView, 4);
        CachingWebView page = (CachingWebView) shown(activity);
        waitFor(() -> shadowOf(page.mCacheWebView).getLastLoadedUrl() != null);
        // After its download, Sky Club's WebView loads a fixed address through loadUrl rather than
        // the server URL the menu was pointed at.
        assertEquals("http://skyclub.airline.example:8181/Default1", shadowOf(page.mCacheWebView).getLastLoadedUrl());
    }

    @Test
    public void aLoadErrorShowsTheErrorTextUntilARefreshLoadsWithoutError() throws Exception {
        MainMenu schedule = pointAtServer("Flight Schedule");
        server.enqueue(stub("page.html"));
        CachingWebView page = open(CachingWebView.newInstance(schedule));
        waitFor(() -> !stored("Flight Schedule").isEmpty());
        // The fragment's own client is driven by hand, because Robolectric's WebView loads nothing
        // and never calls it.
        WebViewClient client = shadowOf(page.mCacheWebView).getWebViewClient();
        // An image of the page that fails leaves the page shown.
        client.onReceivedError(page.mCacheWebView, imageRequest(), new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_FILE_NOT_FOUND;
            }

            public CharSequence getDescription() {
                return "no image";
            }
        });
        // The error text is only updated in onPageFinished, and an error on a request that is not
        // for the main frame is not recorded.
        client.onPageFinished(page.mCacheWebView, schedule.getUrl());
        assertEquals(View.INVISIBLE, page.mErrorTextView.getVisibility());
        // The older overload, reported for the page's own URL, counts as a failure, so the next
        // onPageFinished shows the error.
        client.onReceivedError(page.mCacheWebView, WebViewClient.ERROR_HOST_LOOKUP, "no host", schedule.getUrl());
        client.onPageFinished(page.mCacheWebView, schedule.getUrl());
        assertEquals(View.VISIBLE, page.mErrorTextView.getVisibility());

        server.enqueue(stub("page.html"));
        page.onRefresh();
        waitFor(() -> server.getRequestCount() == 2);
        // After the refresh's second download no error has been recorded, so this onPageFinished
        // hides the error and shows the WebView again.
        client.onPageFinished(page.mCacheWebView, schedule.getUrl());
        assertEquals(View.INVISIBLE, page.mErrorTextView.getVisibility());
        assertEquals(View.VISIBLE, page.mCacheWebView.getVisibility());

        // No page history: back leaves the screen.
        page.toolbar.findViewById(R.id.back).performClick();
        settle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void theSubMenuScreenListsAMenusSubMenusAndOpensTheOneTapped() {
        // Offline, so the sub-menu page opened from the list makes no request.
        setOnline(false);
        DestinationPopUpFragment popUp = new DestinationPopUpFragment();
        Bundle arguments = new Bundle();
        // The pop-up reads its menu from the arguments under the "MainMenu" key.
        arguments.putSerializable("MainMenu", CachingWebView.getMainMenu("About Us").get(0));
        popUp.setArguments(arguments);
        open(popUp);
        List<String> names = new ArrayList<>();
        for (View row : rows(popUp.destinationRecyclerView)) {
            names.add(((Button) row).getText().toString());
        }
        // These are About Us's three sub-menus, in stored order, each shown as a Button.
        assertEquals(Arrays.asList("Company Profile", "Fleet", "Careers"), names);

        tap(popUp.destinationRecyclerView, 1);
        assertEquals("Fleet", title((CachingWebView) shown(activity)));
        activity.onBackPressed();
        settle();

        // Closing the pop-up after returning from Fleet leaves the back stack empty.
        popUp.toolbar.findViewById(R.id.close_button).performClick();
        settle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * The only part that marks this request as a sub-resource is isForMainFrame returning false;
     * the other members just fill in the interface.
     */
    private WebResourceRequest imageRequest() {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(server.url("/logo.png").toString());
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /**
     * Rewrites the first main menu with this name to the server's "/page" and saves it, so the
     * fragment reads the new URL from storage. All main-menu pages share that path, so the order
     * of queued answers decides what each download gets.
     */
    private MainMenu pointAtServer(String name) {
        MainMenu menu = CachingWebView.getMainMenu(name).get(0);
        menu.setUrl(server.url("/page").toString());
        menu.save();
        return menu;
    }

    /**
     * Looks the menu up again on each call so that a poll sees the background write, not a stale
     * object.
     */
    private static String stored(String name) {
        return CachingWebView.getMainMenu(name).get(0).getResponse();
    }

    /**
     * settle runs the pending fragment transaction, so the returned fragment already has its view.
     */
    private <T extends android.support.v4.app.Fragment> T open(T fragment) {
        activity.openFragment(fragment);
        settle();
        return fragment;
    }

    private static String title(CachingWebView page) {
        return ((TextView) page.toolbar.findViewById(R.id.action_bar_title)).getText().toString();
    }
}
