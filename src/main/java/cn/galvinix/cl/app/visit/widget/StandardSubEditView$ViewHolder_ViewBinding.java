/*
 * Finds each of the twelve child views of a StandardSubEditView row by id, casts it to the
 * declared type and stores it on the row's ViewHolder. unbind() later clears those references and
 * may succeed only once for each binding object. The constructor and unbind() are the only entry
 * points, and both write the same twelve holder fields.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class StandardSubEditView$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind(); null afterwards means the bindings are already cleared,
   * which is the state unbind() tests.
   */
  private StandardSubEditView.ViewHolder holder;

  @UiThread
  public StandardSubEditView$ViewHolder_ViewBinding(StandardSubEditView.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup searches only the inflated row passed as source; the quoted field name is the
    // text used in the error raised when the id is missing or the view has another type.
    holder.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    holder.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    holder.viewAdvantage = Utils.findRequiredViewAsType(source, R.id.viewAdvantage, "field 'viewAdvantage'", RoundBackTextView.class);
    holder.viewVision = Utils.findRequiredViewAsType(source, R.id.viewVision, "field 'viewVision'", RoundBackTextView.class);
    holder.editButton = Utils.findRequiredViewAsType(source, R.id.editButton, "field 'editButton'", ImageView.class);
    holder.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", ImageView.class);
    holder.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", LinearLayout.class);
    holder.detailView = Utils.findRequiredViewAsType(source, R.id.detailView, "field 'detailView'", LinearLayout.class);
    holder.visionView = Utils.findRequiredViewAsType(source, R.id.visionView, "field 'visionView'", TopDropRectView.class);
    holder.advantageView = Utils.findRequiredViewAsType(source, R.id.advantageView, "field 'advantageView'", TopDropRectView.class);
    holder.advantageDetailView = Utils.findRequiredViewAsType(source, R.id.advantageDetailView, "field 'advantageDetailView'", AdvantageDetailEditView.class);
    holder.visionDetailView = Utils.findRequiredViewAsType(source, R.id.visionDetailView, "field 'visionDetailView'", VisionDetailEditView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled before the views are cleared, so a second unbind()
    // call reaches the null check and throws instead of clearing again.
    StandardSubEditView.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Nulling every view reference keeps the holder from pinning the row's views after unbinding.
    holder.checkbox = null;
    holder.content = null;
    holder.viewAdvantage = null;
    holder.viewVision = null;
    holder.editButton = null;
    holder.deleteBtn = null;
    holder.buttonView = null;
    holder.detailView = null;
    holder.visionView = null;
    holder.advantageView = null;
    holder.advantageDetailView = null;
    holder.visionDetailView = null;
  }
}
