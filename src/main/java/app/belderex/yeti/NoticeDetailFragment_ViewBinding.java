/*
 * Connects a NoticeDetailFragment to the five views of its layout and detaches it again. The
 * constructor fills the fields from the given root view; unbind clears them and may run only once.
 */
package app.belderex.yeti;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NoticeDetailFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind before the fields are cleared, so a repeated call throws instead of clearing
   * twice.
   */
  private NoticeDetailFragment target;

  @UiThread
  public NoticeDetailFragment_ViewBinding(NoticeDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that message.
    target.notice_title = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'notice_title'", TextView.class);
    target.notice_date = Utils.findRequiredViewAsType(source, R.id.notice_date, "field 'notice_date'", TextView.class);
    target.notice_details = Utils.findRequiredViewAsType(source, R.id.notice_details, "field 'notice_details'", TextView.class);
    target.notice_image = Utils.findRequiredViewAsType(source, R.id.notice_image, "field 'notice_image'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notice_title = null;
    target.notice_date = null;
    target.notice_details = null;
    target.notice_image = null;
    target.toolbar = null;
  }
}
