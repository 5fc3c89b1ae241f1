/*
 * Shows one menu entry's web page in a WebView and keeps a copy of its HTML in the local database
 * for offline use. onActivityCreated sets the toolbar title, configures the WebView and calls
 * loadWebView. When online, loadWebView fetches the page through Retrofit, stores it and then
 * displays it; when offline, it displays the stored HTML. MyWebViewClient drives what is visible:
 * onPageStarted hides the page and shows the spinner, and onPageFinished removes the site header
 * and reveals the page, or shows the error text if webViewError was set. Pull-to-refresh runs
 * loadWebView again and is enabled only while the page is scrolled to its top.
 */
package app.belderex.yeti;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.belderex.yeti.api.ApiClient;
import app.belderex.yeti.api.ApiInterface;
import app.belderex.yeti.drawer.MasterFragment;
import app.belderex.yeti.model.MainMenu;
import app.belderex.yeti.model.MenuType;
import app.belderex.yeti.model.SubMenu;
import app.belderex.yeti.utils.Util;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.activeandroid.query.Select;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * mMenuType decides which of mMainMenu and mSubMenu is read.
 */
public class CachingWebView extends MasterFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = CachingWebView.class.getSimpleName();
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy, which nulls the
     * bound view fields.
     */
    public Unbinder unbinder;
    @BindView(R.id.cacheWebView)
    WebView mCacheWebView;
    @BindView(R.id.errorTextView)
    TextView mErrorTextView;
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * URL of the selected entry, copied in loadWebView and passed to the Retrofit call; it stays
     * empty until the first load.
     */
    String mLoadURL = "";
    boolean isLoadedFromDatabase = false;
    /**
     * Set by onReceivedError, cleared by onRefresh and checked in onPageFinished, where it makes
     * the error text replace the page.
     */
    boolean webViewError = false;
    private TextView mActionBarTitleTextView;
    private ImageView mActionBarBackButton;
    /**
     * Set by setMainMenuData or setSubMenuData, or recovered in onActivityCreated; every title and
     * load step branches on it.
     */
    private MenuType mMenuType;
    private MainMenu mMainMenu;
    private SubMenu mSubMenu;
    /**
     * Kept so that onStop removes the same listener instance that onStart added.
     */
    private ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener;

    public CachingWebView() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param menu object of SubMenu.
     * @return A new instance of fragment CachingWebView.
     */
    public static CachingWebView newInstance(SubMenu menu) {

        CachingWebView cachingWebView = new CachingWebView();

        // Sets the type and menu before the fragment is attached, so onActivityCreated finds
        // mMenuType non-null and skips the recovery branch.
        cachingWebView.setSubMenuData(menu);

        return cachingWebView;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param mainMenu object of MainMenu.
     * @return A new instance of fragment CachingWebView.
     */
    public static CachingWebView newInstance(MainMenu mainMenu) {

        CachingWebView cachingWebView = new CachingWebView();

        cachingWebView.setMainMenuData(mainMenu);

        return cachingWebView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Pull-to-refresh can only start from the top of the page: at scrollY 0 the container is
        // enabled, and at any other offset, say 350 px down, it is disabled, so dragging down
        // scrolls the page instead of reloading it.
        mOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                if (mSwipeContainer != null) {
                    if (mCacheWebView.getScrollY() == 0)
                        mSwipeContainer.setEnabled(true);
                    else {
                        mSwipeContainer.setEnabled(false);
                    }
                }
            }
        };

        // A new listener is made and registered on each onStart and removed in onStop, so a stop
        // and restart does not leave two listeners attached.
        mSwipeContainer.getViewTreeObserver()
                .addOnScrollChangedListener(mOnScrollChangedListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_caching_web_view, container, false);

        // Fills the four @BindView fields; they must be bound before onActivityCreated reads the
        // toolbar and the WebView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title and back views are looked up inside the bound toolbar, so the binding in
        // onCreateView must already have run.
        mActionBarTitleTextView = toolbar.findViewById(R.id.action_bar_title);

        mActionBarBackButton = toolbar.findViewById(R.id.back);

        // A fragment the system makes again through the empty constructor has only its arguments.
        if (mMenuType == null) {
            mMainMenu = keptMenu(MainMenu.class);
            mSubMenu = keptMenu(SubMenu.class);
            // If a MainMenu was kept, the entry is a main menu; otherwise it is treated as a sub
            // menu, and mSubMenu must then be non-null for the title line below.
            mMenuType = mMainMenu != null ? MenuType.MAIN_MENU : MenuType.SUB_MENU;
        }

        if (mMenuType == MenuType.MAIN_MENU) {

            mActionBarTitleTextView.setText(mMainMenu.getName());
        } else {

            mActionBarTitleTextView.setText(mSubMenu.getName());
        }

        setUpCacheWebView();

        mActionBarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The back arrow first walks the WebView's own history and leaves the screen only
                // when there is none.
                if (mCacheWebView.canGoBack()) {
                    mCacheWebView.goBack();

                    // After one second the error text is hidden and the page shown again.
                    // webViewError is not touched here, so the next onPageFinished can still show
                    // the error.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            disableErrorView();
                        }
                    }, 1000);

                } else {

                    getActivity().onBackPressed();
                }
            }
        });
        mSwipeContainer.setOnRefreshListener(this);


        // The spinner is shown before loading; it is hidden by onPageFinished, by a failed or
        // bodiless network reply, or when nothing is stored offline.
        showSwipeRefresh();

        loadWebView();
    }

    private void setUpCacheWebView() {


        // Every navigation, error and load event of the page goes through MyWebViewClient, which
        // manages the spinner and the error view.
        mCacheWebView.setWebViewClient(new MyWebViewClient());

        // JavaScript is needed both by the pages and by the header-removing script that
        // onPageFinished runs.
        mCacheWebView.getSettings().setJavaScriptEnabled(true);
        mCacheWebView.getSettings().setDomStorageEnabled(true);



        //Set keylistener on cacheWebView to capture back button event
        mCacheWebView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled, so one press steps back once; the matching key-up
                // falls through and returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (webView.canGoBack()) {

                                webView.goBack();

                                // Consuming the key keeps the activity from handling Back; with no
                                // history, returning false lets the activity handle it as usual.
                                return true;
                            }
                            break;
                    }
                }

                return false;
            }
        });
    }

    /**
     * Online, the page is always fetched again through loadHtmlUsingRetrofit. Offline, the first
     * stored row with the entry's name supplies the HTML: get(0) needs at least one such row, and
     * a blank stored response leads to the error text.
     */
    private void loadWebView() {


        if (mMenuType == MenuType.MAIN_MENU) {

            mLoadURL = mMainMenu.getUrl();


            if (Util.checkInternet(getContext())) {

                loadHtmlUsingRetrofit();


            } else {
                //check offline database *MainMenu* response
                if (getMainMenu(mMainMenu.getName()).get(0).getResponse().trim().isEmpty()) {

                     /*
                    No internet and can't fetch data from database
                     */
                    hideSwipeRefresh();

                    setErrorWebView();


                } else {

                    // Offline, Sky Club and Cargo Tracking are still loaded from their own
                    // servers, so for them the stored copy only decides that the error text is
                    // skipped; every other main entry shows the stored HTML.
                    isLoadedFromDatabase = true;
                    if (mMainMenu.getName().equals("Sky Club"))
                        mCacheWebView.loadUrl("http://skyclub.airline.example:8181/Default1");
                    else if (mMainMenu.getName().equals("Cargo Tracking"))
                        mCacheWebView.loadUrl("http://tracking.airline.example:8889/");
                    else {
                        // The base URL makes relative links, images and scripts in the stored HTML
                        // resolve against the site root, as they would on the live page.
                        mCacheWebView.loadDataWithBaseURL("https://www.airline.example/", getMainMenu(mMainMenu.getName()).get(0).
                                getResponse(), "text/html", null, null);

                    }

                }
            }


        } else if (mMenuType == MenuType.SUB_MENU) {

            mLoadURL = mSubMenu.getUrl();

            if (Util.checkInternet(getContext())) {

                loadHtmlUsingRetrofit();

            } else {

                //check offline database *SubMenu* response
                if (getSubMenu(mSubMenu.getName()).get(0).getResponse().trim().isEmpty()) {

                    /*
                    No internet and can't fetch data from database
                     */
                    hideSwipeRefresh();

                    setErrorWebView();

                } else {

                    isLoadedFromDatabase = true;
                    // Sub menus have no special cases: their stored HTML is displayed with the
                    // same base URL.
                    mCacheWebView.loadDataWithBaseURL("https://www.airline.example/",
                            getSubMenu(mSubMenu.getName()).get(0).getResponse(), "text/html", null, null);
                }
            }
        }

        Log.v(TAG, "load url: " + mLoadURL);
    }

    @Override
    public void onRefresh() {
        webViewError = false;
        // Hiding the error text before reloading lets a successful load show the page; a new
        // failure sets the flag again.
        disableErrorView();
        loadWebView();

    }

    /**
     * Downloads the page as a string and, on success, stores it before showing it. The callbacks
     * run after the request completes, possibly after onDestroy has nulled the views, hence the
     * null checks on mCacheWebView.
     */
    public void loadHtmlUsingRetrofit() {


        ApiInterface apiInterface = ApiClient.getClientForString().create(ApiInterface.class);

        Call<String> call = apiInterface.getHtmlFromUrl(mLoadURL);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // A non-2xx answer has no body; like a failure, it only hides the spinner.
                if (response.body() == null) {
                    hideSwipeRefresh();
                    return;
                }

                if (mMenuType == MenuType.MAIN_MENU) {

                    if (mCacheWebView != null) {
                        // A main entry is saved with its header stripped and then read back by
                        // name, so the header-less stored copy is what gets shown; if several rows
                        // share the name, the first one is shown.
                        updateMainMenuDatabase(mMainMenu, response.body());

                        if (mMainMenu.getName().equals("Sky Club"))
                            mCacheWebView.loadUrl("http://skyclub.airline.example:8181/Default1");
                        else if (mMainMenu.getName().equals("Cargo Tracking"))
                            mCacheWebView.loadUrl("http://tracking.airline.example:8889/");
                        else
                            mCacheWebView.loadDataWithBaseURL("https://www.airline.example/", getMainMenu(mMainMenu.getName()).get(0).
                                    getResponse(), "text/html", null, null);
                    }

                } else if (mMenuType == MenuType.SUB_MENU) {

                    if (mCacheWebView != null) {
                        //update SubMenu database
                        updateSubMenuDatabase(mSubMenu, response.body());

                        // Sub menu HTML is shown straight from the response with its header;
                        // onPageFinished removes that header with JavaScript instead.
                        mCacheWebView.loadDataWithBaseURL("https://www.airline.example/", response.body(), "text/html", null, null);
                    }

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // A failure only ends the spinner; the view keeps whatever it showed, and nothing
                // is read from the database here.
                hideSwipeRefresh();
            }
        });

    }

    /**
     * keepMenu pairs with the keptMenu lookup in onActivityCreated, which is used when mMenuType
     * is null there.
     */
    public void setMainMenuData(MainMenu m) {

        mMenuType = MenuType.MAIN_MENU;
        mMainMenu = m;
        keepMenu(m);
    }

    public void setSubMenuData(SubMenu m) {

        mMenuType = MenuType.SUB_MENU;
        mSubMenu = m;
        keepMenu(m);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the binding and nulls the view fields that later callbacks check; a second
        // unbind throws.
        unbinder.unbind();
    }

    /**
     * Routes page events back to the enclosing fragment, reading and writing its fields directly.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String uri) {

            // The string callback decodes percent escapes before parsing, while the request
            // callback below passes its Uri as it is; both end in handleUri.
            return handleUri(Uri.parse(Uri.decode(uri)));


        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {


            return handleUri(request.getUrl());
        }

        private boolean handleUri(final Uri uri) {

            // Returning false lets the WebView load every link itself, so navigation stays in this
            // view and builds the history that Back uses.
            return false;

        }

        public void onLoadResource(WebView view, String url) {
            if (url.equals("http://yoururl.com")) {
            }
        }

        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            // Resends the form data without asking, so reloading a page that was reached by a form
            // post goes ahead.
            resend.sendToTarget();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            Log.d("WebView", url);

            // Each load hides the WebView until onPageFinished, so the page is not seen before its
            // header is removed.
            mCacheWebView.setVisibility(View.INVISIBLE);


            showSwipeRefresh();


        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

            // Once a load error has been reported since the last refresh, the error text is shown
            // instead of the page.
            if (webViewError) {
                setErrorWebView();

            } else if (mCacheWebView != null) {

                // remove the site header, except on the external Sky Club and Cargo Tracking pages
                if (mMenuType != MenuType.MAIN_MENU
                        || !(mMainMenu.getName().equals("Cargo Tracking") || mMainMenu.getName().equals("Sky Club"))) {
                    // When the page has no header element, the lookup gives undefined and the
                    // script throws inside the page, leaving it unchanged.
                    mCacheWebView.loadUrl("javascript:(function() { var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);})()");
                }
                mCacheWebView.setVisibility(View.VISIBLE);


            }

            // Runs whether the page or the error text ended up visible.
            hideSwipeRefresh();

        }


        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // HTTP status errors do not set webViewError, so a server's error page is displayed
            // like any other page.
            super.onReceivedHttpError(view, request, errorResponse);


        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
            String message = "SSL Certificate error.";
            // Picks a message for the four listed primary errors; any other code keeps the generic
            // text, and the result is only shown as a short toast.
            switch (error.getPrimaryError()) {
                case SslError.SSL_UNTRUSTED:
                    message = "The certificate authority is not trusted.";
                    break;
                case SslError.SSL_EXPIRED:
                    message = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_NOTYETVALID:
                    message = "The certificate is not yet valid.";
                    break;
            }
            message += " Do you want to continue anyway?";

            Toast.makeText(mContext, message,
                    Toast.LENGTH_SHORT).show();
        }


        /**
         * Passes API 23+ errors of the page itself to the older four-argument callback, so both
         * paths set webViewError. A failed image or script leaves the page shown.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError rerr) {
            if (!request.isForMainFrame()) {
                return;
            }
            // Redirect to deprecated method, so you can use it in all SDK versions
            onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), request.getUrl().toString());
        }

        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            webViewError = true;
        }
    }


    /**
     * Leaves the spinner alone; each caller hides it on its own path.
     */
    private void setErrorWebView() {
        mCacheWebView.setVisibility(View.INVISIBLE);
        mErrorTextView.setVisibility(View.VISIBLE);
    }

    private void disableErrorView() {
        // Null-checked because the delayed back-arrow task can run after onDestroy has unbound the
        // views.
        if (mCacheWebView != null && mErrorTextView != null) {
            mCacheWebView.setVisibility(View.VISIBLE);
            mErrorTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * updates web html response on sub_menu table
     *
     * @param subMenu  to update data
     * @param response is the html String from the urls
     */
    public void updateSubMenuDatabase(SubMenu subMenu, String response) {

        // ActiveAndroid's load looks the row up by id and returns null when there is none; only
        // the response value changes before save.
        SubMenu sub = SubMenu.load(SubMenu.class, subMenu.getId());
        sub.setResponse(response);
        sub.save();
    }

    /**
     * updates web html response on MainMenu table, without the page header
     *
     * @param mainMenu is the object
     * @param response is the updated html String from server.
     */
    public void updateMainMenuDatabase(MainMenu mainMenu, String response) {

        // Jsoup returns null for a missing id, so a page with no element whose id is header throws
        // inside the try and is stored unchanged. This strips by id, while onPageFinished strips
        // the first header tag.
        Document htmlDocument = Jsoup.parse(response);

        try {
            htmlDocument.getElementById("header").remove();
        } catch (Exception e) {
        }

        // The row is loaded fresh by id, so the stored record, not the passed-in object, receives
        // the new response.
        MainMenu storedMainMenu = MainMenu.load(MainMenu.class, mainMenu.getId());
        storedMainMenu.setResponse(htmlDocument.toString());
        storedMainMenu.save();
    }

    /**
     * @param name is name of the sub menu.
     * @return the stored sub menus with that name
     */
    public static List<SubMenu> getSubMenu(String name) {

        // The name is bound as a query parameter rather than spliced into the SQL. No match gives
        // an empty list, so callers that use get(0) need a stored row.
        return new Select()
                .from(SubMenu.class)
                .where("name = ?", name)
                .execute();
    }

    /**
     * @param name is name of the main menu.
     * @return the stored main menus with that name
     */
    public static List<MainMenu> getMainMenu(String name) {

        return new Select()
                .from(MainMenu.class)
                .where("name = ?", name)
                .execute();
    }

    /**
     * Null-safe and idempotent, so late callbacks and several paths in one load can all call it.
     */
    private void hideSwipeRefresh() {
        if (mSwipeContainer != null) {
            if (mSwipeContainer.isRefreshing()) {

                mSwipeContainer.setRefreshing(false);
            }
        }
    }

    private void showSwipeRefresh() {

        if (mSwipeContainer != null) {
            if (!mSwipeContainer.isRefreshing()) {

                mSwipeContainer.setRefreshing(true);
            }
        }
    }

    @Override
    public void onStop() {
        // Removes the instance created in the matching onStart.
        mSwipeContainer.getViewTreeObserver()
                .removeOnScrollChangedListener(mOnScrollChangedListener);

        super.onStop();
    }

    /**
     * Lets page script make the WebView visible; such calls arrive off the UI thread, so the
     * visibility change is posted to it.
     */
    public class myJavaScriptInterface {

        @JavascriptInterface
        public void setVisible() {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    mCacheWebView.setVisibility(View.VISIBLE);


                }
            });

        }
    }


}
