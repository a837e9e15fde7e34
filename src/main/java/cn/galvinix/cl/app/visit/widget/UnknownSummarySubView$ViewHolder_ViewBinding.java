/*
 * Binds the six child views of one summary row into an UnknownSummarySubView.ViewHolder and clears
 * them again. The constructor looks each id up in the row view and assigns it to the matching
 * holder field, and unbind drops the holder reference and nulls every field.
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

public class UnknownSummarySubView$ViewHolder_ViewBinding implements Unbinder {
  private UnknownSummarySubView.ViewHolder holder;

  @UiThread
  public UnknownSummarySubView$ViewHolder_ViewBinding(UnknownSummarySubView.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup fails with an exception if the id is absent from source or the view is not of
    // the given type, so the row layout must contain all six ids.
    holder.newIco = Utils.findRequiredViewAsType(source, R.id.newIco, "field 'newIco'", ImageView.class);
    holder.contentNumber = Utils.findRequiredViewAsType(source, R.id.contentNumber, "field 'contentNumber'", TextView.class);
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    holder.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", TextView.class);
    holder.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    holder.editView = Utils.findRequiredViewAsType(source, R.id.editView, "field 'editView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnknownSummarySubView.ViewHolder holder = this.holder;
    // The reference is cleared before the fields, so a second unbind call finds it null and
    // throws.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.newIco = null;
    holder.contentNumber = null;
    holder.title = null;
    holder.addButton = null;
    holder.content = null;
    holder.editView = null;
  }
}
