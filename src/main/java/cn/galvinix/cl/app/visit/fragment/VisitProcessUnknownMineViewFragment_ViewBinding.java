/*
 * Assigns expectView and the title of VisitProcessUnknownMineViewFragment from the layout and
 * nulls both on unbind. Each lookup fails at once if its id is missing or has another type, and
 * the field name is used in that message. A second unbind() throws because the stored target is
 * nulled first.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.widget.ModelView;

public class VisitProcessUnknownMineViewFragment_ViewBinding implements Unbinder {
  private VisitProcessUnknownMineViewFragment target;

  @UiThread
  public VisitProcessUnknownMineViewFragment_ViewBinding(VisitProcessUnknownMineViewFragment target, View source) {
    this.target = target;

    target.expectView = Utils.findRequiredViewAsType(source, R.id.expectView, "field 'expectView'", ModelView.class);
    target.visitProcessTitle = Utils.findRequiredViewAsType(source, R.id.visit_process_title, "field 'visitProcessTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitProcessUnknownMineViewFragment target = this.target;
    // Guarding on the stored target makes unbind work once; later calls throw rather than clear
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, a loadModels call fails on the null expectView.
    target.expectView = null;
    target.visitProcessTitle = null;
  }
}
