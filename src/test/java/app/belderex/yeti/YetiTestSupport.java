package app.belderex.yeti;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.belderex.yeti.drawer.NavHomeActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * What the tests share: letting the main looper run, waiting for network callbacks, reading and
 * tapping list rows as a person would.
 */
public final class YetiTestSupport {

    private YetiTestSupport() {
    }

    /** A response whose body is a file of stubs/server. */
    public static MockResponse stub(String name) throws IOException {
        byte[] body = Files.readAllBytes(Paths.get(System.getProperty("stubs.dir"), "server", name));
        return new MockResponse().setBody(new String(body, StandardCharsets.UTF_8));
    }

    /** Gives the phone an active network, or none. */
    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Starts the app from its launcher activity. */
    public static NavHomeActivity launch() {
        NavHomeActivity activity = Robolectric.buildActivity(NavHomeActivity.class).setup().get();
        settle();
        return activity;
    }

    public static Fragment shown(NavHomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the main looper's due work and the next frames, so lists are laid out. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Settles until condition holds, for callbacks that come from another thread. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            Thread.sleep(20);
            settle();
        }
    }

    /** The list's row views in adapter order. */
    public static List<View> rows(RecyclerView list) {
        settle();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.getLayoutManager().findViewByPosition(i));
        }
        return rows;
    }

    /** A finger down and up on the middle of the row at position. */
    public static void tap(RecyclerView list, int position) {
        View row = rows(list).get(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The laid-out row whose text view textId reads name, or null. */
    public static View rowNamed(RecyclerView list, int textId, String name) {
        for (View row : rows(list)) {
            TextView text = row == null ? null : (TextView) row.findViewById(textId);
            if (text != null && name.contentEquals(text.getText())) {
                return row;
            }
        }
        return null;
    }

    public static boolean isHighlighted(TextView name) {
        return name.getCurrentTextColor() == ContextCompat.getColor(name.getContext(), R.color.textcolor);
    }
}
