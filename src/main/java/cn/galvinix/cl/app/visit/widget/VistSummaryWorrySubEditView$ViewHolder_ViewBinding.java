/*
 * Fills the seven widget fields of a VistSummaryWorrySubEditView.ViewHolder from an inflated row
 * and empties them again on unbind. The constructor looks up each id in the source view and stores
 * the typed widget in the holder. unbind drops its own holder reference before nulling the fields,
 * so it can run only once per binding.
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

public class VistSummaryWorrySubEditView$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  private VistSummaryWorrySubEditView.ViewHolder holder;

  @UiThread
  public VistSummaryWorrySubEditView$ViewHolder_ViewBinding(
      VistSummaryWorrySubEditView.ViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws if the id is absent from the source view or the view is not of the given
    // class, and the quoted field name appears in the message.
    holder.newIco = Utils.findRequiredViewAsType(source, R.id.newIco, "field 'newIco'", ImageView.class);
    holder.contentNumber = Utils.findRequiredViewAsType(source, R.id.contentNumber, "field 'contentNumber'", TextView.class);
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    holder.promiseContent = Utils.findRequiredViewAsType(source, R.id.promiseContent, "field 'promiseContent'", TextView.class);
    holder.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", TextView.class);
    holder.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    holder.editView = Utils.findRequiredViewAsType(source, R.id.editView, "field 'editView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VistSummaryWorrySubEditView.ViewHolder holder = this.holder;
    if (holder == null) {
      // A second unbind lands here because the first one already cleared the reference.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.newIco = null;
    holder.contentNumber = null;
    holder.title = null;
    holder.promiseContent = null;
    holder.addButton = null;
    holder.content = null;
    holder.editView = null;
  }
}
