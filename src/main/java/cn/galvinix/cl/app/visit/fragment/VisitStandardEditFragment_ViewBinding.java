/*
 * Binds dataListView, addButton and title of VisitStandardEditFragment to views in its layout and
 * nulls them on unbind. findRequiredViewAsType fails if a view is missing or has the wrong type.
 * After unbind, fragment code that touches these fields sees null.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

public class VisitStandardEditFragment_ViewBinding implements Unbinder {
  private VisitStandardEditFragment target;

  @UiThread
  public VisitStandardEditFragment_ViewBinding(VisitStandardEditFragment target, View source) {
    this.target = target;

    target.dataListView = Utils.findRequiredViewAsType(source, R.id.dataListView, "field 'dataListView'", ModelSubEditView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitStandardEditFragment target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataListView = null;
    target.addButton = null;
    target.title = null;
  }
}
