/*
 * Fills the expectView field of VisitProcessStandardViewFragment.ViewHolder from the given view
 * and clears it on unbind. The lookup fails at once if the id is missing or has another type, and
 * a second unbind() throws because the stored target is nulled first.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.widget.VisitProcessStandardModelView;

public class VisitProcessStandardViewFragment$ViewHolder_ViewBinding implements Unbinder {
  private VisitProcessStandardViewFragment.ViewHolder target;

  @UiThread
  public VisitProcessStandardViewFragment$ViewHolder_ViewBinding(VisitProcessStandardViewFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.expectView = Utils.findRequiredViewAsType(source, R.id.expectView, "field 'expectView'", VisitProcessStandardModelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitProcessStandardViewFragment.ViewHolder target = this.target;
    // The null target marks an already cleared binding, so the field is cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expectView = null;
  }
}
