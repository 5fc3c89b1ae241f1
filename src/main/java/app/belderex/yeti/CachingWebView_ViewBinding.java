/*
 * Connects CachingWebView's four view fields to the views in its inflated layout and disconnects
 * them again. The constructor looks each view up by id and assigns it. unbind nulls the same
 * fields, which the fragment's null checks then detect.
 */
package app.belderex.yeti;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CachingWebView_ViewBinding implements Unbinder {
  private CachingWebView target;

  @UiThread
  public CachingWebView_ViewBinding(CachingWebView target, View source) {
    this.target = target;

    // Throws, naming the field, when the id is missing or the view has a different type.
    target.mCacheWebView = Utils.findRequiredViewAsType(source, R.id.cacheWebView, "field 'mCacheWebView'", WebView.class);
    target.mErrorTextView = Utils.findRequiredViewAsType(source, R.id.errorTextView, "field 'mErrorTextView'", TextView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CachingWebView target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCacheWebView = null;
    target.mErrorTextView = null;
    target.mSwipeContainer = null;
    target.toolbar = null;
  }
}
