/*
 * Assigns the fragment's two headings and two ActionSubEditViews from source when constructed,
 * failing at the first id that is missing or of the wrong type. unbind nulls all four fields and
 * may run only once; a second call throws.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.widget.ActionSubEditView;

public class VisitActionViewItemFragment_ViewBinding implements Unbinder {
  private VisitActionViewItemFragment target;

  @UiThread
  public VisitActionViewItemFragment_ViewBinding(VisitActionViewItemFragment target, View source) {
    // Kept so that unbind can clear the same fragment's fields.
    this.target = target;

    target.bestTitle = Utils.findRequiredViewAsType(source, R.id.bestTitle, "field 'bestTitle'", TextView.class);
    target.bestView = Utils.findRequiredViewAsType(source, R.id.bestView, "field 'bestView'", ActionSubEditView.class);
    target.lowestTitle = Utils.findRequiredViewAsType(source, R.id.lowestTitle, "field 'lowestTitle'", TextView.class);
    target.lowestView = Utils.findRequiredViewAsType(source, R.id.lowestView, "field 'lowestView'", ActionSubEditView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitActionViewItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, leaving the binder detached.
    this.target = null;

    target.bestTitle = null;
    target.bestView = null;
    target.lowestTitle = null;
    target.lowestView = null;
  }
}
