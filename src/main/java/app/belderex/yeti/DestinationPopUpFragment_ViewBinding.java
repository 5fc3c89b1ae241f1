/*
 * Looks up the fragment's list and toolbar in its view and assigns them to the fragment's fields,
 * then clears those fields in unbind; one instance serves one bind and one unbind.
 */
package app.belderex.yeti;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DestinationPopUpFragment_ViewBinding implements Unbinder {
  private DestinationPopUpFragment target;

  @UiThread
  public DestinationPopUpFragment_ViewBinding(DestinationPopUpFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing.
    target.destinationRecyclerView = Utils.findRequiredViewAsType(source, R.id.destinationRecyclerView, "field 'destinationRecyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DestinationPopUpFragment target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.destinationRecyclerView = null;
    target.toolbar = null;
  }
}
