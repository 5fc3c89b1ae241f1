package app.belderex.yeti.drawer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import app.belderex.yeti.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Copies the activity's bound views out of its content view and nulls them again in unbind; one
 * instance covers one bind and one unbind.
 */
public class NavHomeActivity_ViewBinding implements Unbinder {
  private NavHomeActivity target;

  @UiThread
  public NavHomeActivity_ViewBinding(NavHomeActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.rootLinearLayout = Utils.findRequiredViewAsType(source, R.id.rootLinearLayout, "field 'rootLinearLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.rootLinearLayout = null;
  }
}
