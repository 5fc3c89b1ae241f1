package app.belderex.yeti;

import app.belderex.yeti.api.ApiClient;
import app.belderex.yeti.drawer.NavHomeActivity;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts a MockWebServer as the carrier, named to the app through the base-URL property, then the
 * app from its launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CarrierServerTest {

    protected MockWebServer server;
    protected NavHomeActivity activity;

    @Before
    public void startServerAndApp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.url("/").toString());
        activity = YetiTestSupport.launch();
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
        server.shutdown();
    }
}
