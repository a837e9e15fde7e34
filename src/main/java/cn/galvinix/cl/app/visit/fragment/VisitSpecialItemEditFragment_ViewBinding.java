/*
 * Binds VisitSpecialItemEditFragment's dataView, addButton and title from the fragment's layout,
 * and sets these fields back to null on unbind.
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

public class VisitSpecialItemEditFragment_ViewBinding implements Unbinder {
  private VisitSpecialItemEditFragment target;

  @UiThread
  public VisitSpecialItemEditFragment_ViewBinding(VisitSpecialItemEditFragment target, View source) {
    this.target = target;

    // dataView must be a ModelSubEditView and the other two views must be TextViews. Otherwise the
    // lookup throws while the fragment binds its view.
    target.dataView = Utils.findRequiredViewAsType(source, R.id.dataView, "field 'dataView'", ModelSubEditView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitSpecialItemEditFragment target = this.target;
    // A second unbind throws, so unbind must be called at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataView = null;
    target.addButton = null;
    target.title = null;
  }
}
