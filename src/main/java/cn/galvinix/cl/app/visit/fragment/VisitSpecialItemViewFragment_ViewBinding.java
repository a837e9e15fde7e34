/*
 * Binds the fragment's dataView and title fields to views in the inflated layout and nulls them
 * again on unbind. The constructor fails through findRequiredViewAsType if either id is missing or
 * has the wrong type. unbind may run only once.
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

public class VisitSpecialItemViewFragment_ViewBinding implements Unbinder {
  private VisitSpecialItemViewFragment target;

  @UiThread
  public VisitSpecialItemViewFragment_ViewBinding(VisitSpecialItemViewFragment target, View source) {
    this.target = target;

    target.dataView = Utils.findRequiredViewAsType(source, R.id.dataView, "field 'dataView'", ModelSubEditView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitSpecialItemViewFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataView = null;
    target.title = null;
  }
}
