/*
 * Assigns the title field of VisitProcessSpecialViewFragment from the visit_process_title view and
 * nulls it on unbind. A missing or wrongly typed view fails during construction, and unbind()
 * throws if it is called a second time.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitProcessSpecialViewFragment_ViewBinding implements Unbinder {
  private VisitProcessSpecialViewFragment target;

  @UiThread
  public VisitProcessSpecialViewFragment_ViewBinding(VisitProcessSpecialViewFragment target, View source) {
    this.target = target;

    target.visitProcessTitle = Utils.findRequiredViewAsType(source, R.id.visit_process_title, "field 'visitProcessTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitProcessSpecialViewFragment target = this.target;
    // Because target is cleared before the field, a repeated call ends here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visitProcessTitle = null;
  }
}
