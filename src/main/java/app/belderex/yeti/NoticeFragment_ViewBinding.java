/*
 * Fills NoticeFragment's list, toolbar, refresh container and error text from the given layout
 * when constructed, and unbind clears those four fields again.
 */
package app.belderex.yeti;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Copies the fragment's bound views out of the inflated layout and nulls them again in unbind; one
 * instance covers one bind and one unbind.
 */
public class NoticeFragment_ViewBinding implements Unbinder {
  private NoticeFragment target;

  @UiThread
  public NoticeFragment_ViewBinding(NoticeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout lacking any
    // of these fails at bind time.
    target.mNoticeRecyclerView = Utils.findRequiredViewAsType(source, R.id.mNoticeRecyclerView, "field 'mNoticeRecyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    // The layout id errorTextView differs from the field name mErrorTextView.
    target.mErrorTextView = Utils.findRequiredViewAsType(source, R.id.errorTextView, "field 'mErrorTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference means the binding no longer holds on to the fragment.
    this.target = null;

    target.mNoticeRecyclerView = null;
    target.toolbar = null;
    target.swipeContainer = null;
    target.mErrorTextView = null;
  }
}
