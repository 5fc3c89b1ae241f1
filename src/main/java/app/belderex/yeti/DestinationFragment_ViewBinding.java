/*
 * Connects a DestinationFragment to its list, toolbar, refresh layout and error text, and detaches
 * it again. The constructor fills the four fields from the given root view; unbind clears them and
 * may run only once per binding.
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

public class DestinationFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a second unbind finds null and throws.
   */
  private DestinationFragment target;

  @UiThread
  public DestinationFragment_ViewBinding(DestinationFragment target, View source) {
    this.target = target;

    target.mDestinationRecyclerView = Utils.findRequiredViewAsType(source, R.id.mDestinationRecyclerView, "field 'mDestinationRecyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The lookup throws if any of the four ids is missing, so every layout given to this binding
    // needs all of them.
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.mErrorTextView = Utils.findRequiredViewAsType(source, R.id.errorTextView, "field 'mErrorTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DestinationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDestinationRecyclerView = null;
    target.toolbar = null;
    target.swipeContainer = null;
    target.mErrorTextView = null;
  }
}
