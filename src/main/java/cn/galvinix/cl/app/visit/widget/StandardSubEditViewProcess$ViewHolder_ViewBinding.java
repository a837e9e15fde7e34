/*
 * Binds the row holder's view fields to the child views of one inflated row, and clears them
 * again. The constructor looks up nine children by resource id with Utils.findRequiredViewAsType,
 * which checks each view's type and fails if a required id is missing. unbind clears the stored
 * holder reference first and then nulls every field it set, so the sequence is bind once, unbind
 * once.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class StandardSubEditViewProcess$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder; it becomes null after unbind and doubles as the marker that bindings were
   * already cleared.
   */
  private StandardSubEditViewProcess.ViewHolder holder;

  @UiThread
  public StandardSubEditViewProcess$ViewHolder_ViewBinding(StandardSubEditViewProcess.ViewHolder holder,
      View view) {
    this.holder = holder;

    holder.content = Utils.findRequiredViewAsType(view, R.id.content, "field 'content'", TextView.class);
    holder.contentNumber = Utils.findRequiredViewAsType(view, R.id.contentNumber, "field 'contentNumber'", TextView.class);
    holder.viewAdvantage = Utils.findRequiredViewAsType(view, R.id.viewAdvantage, "field 'viewAdvantage'", RoundBackTextView.class);
    holder.viewVision = Utils.findRequiredViewAsType(view, R.id.viewVision, "field 'viewVision'", RoundBackTextView.class);
    holder.detailView = Utils.findRequiredViewAsType(view, R.id.detailView, "field 'detailView'", LinearLayout.class);
    holder.visionView = Utils.findRequiredViewAsType(view, R.id.visionView, "field 'visionView'", TopDropRectView.class);
    holder.advantageView = Utils.findRequiredViewAsType(view, R.id.advantageView, "field 'advantageView'", TopDropRectView.class);
    holder.advantageDetailView = Utils.findRequiredViewAsType(view, R.id.advantageDetailView, "field 'advantageDetailView'", AdvantageDetailEditView.class);
    holder.visionDetailView = Utils.findRequiredViewAsType(view, R.id.visionDetailView, "field 'visionDetailView'", VisionDetailEditView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied and cleared before the fields are nulled, so a second unbind finds
    // null and throws instead of clearing twice.
    StandardSubEditViewProcess.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.content = null;
    holder.contentNumber = null;
    holder.viewAdvantage = null;
    holder.viewVision = null;
    holder.detailView = null;
    holder.visionView = null;
    holder.advantageView = null;
    holder.advantageDetailView = null;
    holder.visionDetailView = null;
  }
}
