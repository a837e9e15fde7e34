/*
 * Assigns VisitConceptViewFragment's dataListView and title from the inflated view and clears them
 * in unbind(). findRequiredViewAsType fails if either id is absent or holds a view of another
 * class.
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

public class VisitConceptViewFragment_ViewBinding implements Unbinder {
  private VisitConceptViewFragment target;

  @UiThread
  public VisitConceptViewFragment_ViewBinding(VisitConceptViewFragment target, View source) {
    this.target = target;

    target.dataListView = Utils.findRequiredViewAsType(source, R.id.dataListView, "field 'dataListView'", ModelSubEditView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitConceptViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields lets a second unbind() be caught by the check above, which
    // throws IllegalStateException.
    this.target = null;

    target.dataListView = null;
    target.title = null;
  }
}
