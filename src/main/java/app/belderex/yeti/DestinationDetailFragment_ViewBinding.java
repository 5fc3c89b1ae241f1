/*
 * Connects a DestinationDetailFragment to the views of its inflated layout and detaches it again.
 * The constructor looks up four views by id in the given root and writes them into the fragment's
 * fields; unbind clears them and may run only once per binding.
 */
package app.belderex.yeti;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DestinationDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; set to null by unbind, which is how a second unbind call
   * is detected.
   */
  private DestinationDetailFragment target;

  @UiThread
  public DestinationDetailFragment_ViewBinding(DestinationDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field text names the field in that error.
    target.destinationImage = Utils.findRequiredViewAsType(source, R.id.destinationImage, "field 'destinationImage'", ImageView.class);
    target.destinationContent = Utils.findRequiredViewAsType(source, R.id.destinationContent, "field 'destinationContent'", WebView.class);
    target.book_btn = Utils.findRequiredViewAsType(source, R.id.book_btn, "field 'book_btn'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DestinationDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.destinationImage = null;
    target.destinationContent = null;
    target.book_btn = null;
    target.toolbar = null;
  }
}
