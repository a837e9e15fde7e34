/*
 * Binds a report list row: the constructor finds the name, time, download, delete and share
 * TextViews in the row view and assigns them to the holder's fields, and unbind sets all five back
 * to null. The lookups are required, so a layout that lacks any of these ids fails at construction
 * instead of leaving a null field.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitReportViewModel$ViewHolder_ViewBinding implements Unbinder {
  private VisitReportViewModel.ViewHolder holder;

  @UiThread
  public VisitReportViewModel$ViewHolder_ViewBinding(VisitReportViewModel.ViewHolder holder,
      View source) {
    this.holder = holder;
    holder.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    holder.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    holder.downloadButton = Utils.findRequiredViewAsType(source, R.id.downloadButton, "field 'downloadButton'", TextView.class);
    holder.delButton = Utils.findRequiredViewAsType(source, R.id.delButton, "field 'delButton'", TextView.class);
    holder.shareButton = Utils.findRequiredViewAsType(source, R.id.shareButton, "field 'shareButton'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    VisitReportViewModel.ViewHolder holder = this.holder;
    // The holder is cleared on the first unbind, so calling unbind twice is an error.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;
    holder.name = null;
    holder.time = null;
    holder.downloadButton = null;
    holder.delButton = null;
    holder.shareButton = null;
  }
}
