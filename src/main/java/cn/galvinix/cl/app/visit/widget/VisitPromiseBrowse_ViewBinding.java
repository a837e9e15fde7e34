/*
 * Binds a VisitPromiseBrowse to four child views found by id in the source tree, two
 * ObtainPromiseView and two WorryView, and nulls them on unbind. This binding sets only these four
 * fields and leaves the children's inner fields alone.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds the two promise views and the two worry views. All four ids are required, so the layout
 * must contain each one or binding throws.
 */
public class VisitPromiseBrowse_ViewBinding implements Unbinder {
  private VisitPromiseBrowse target;

  @UiThread
  public VisitPromiseBrowse_ViewBinding(VisitPromiseBrowse target, View source) {
    this.target = target;

    // Both promise fields share one type, so swapping their ids in the layout would not fail
    // binding. Only a view of another class would.
    target.mainContactPromise = Utils.findRequiredViewAsType(source, R.id.mainContactPromise, "field 'mainContactPromise'", ObtainPromiseView.class);
    target.otherContactPromise = Utils.findRequiredViewAsType(source, R.id.otherContactPromise, "field 'otherContactPromise'", ObtainPromiseView.class);
    target.mainContactWorry = Utils.findRequiredViewAsType(source, R.id.mainContactWorry, "field 'mainContactWorry'", WorryView.class);
    target.otherContactWorry = Utils.findRequiredViewAsType(source, R.id.otherContactWorry, "field 'otherContactWorry'", WorryView.class);
  }

  /**
   * Nulls all four references, and loadVisit cannot be used again until the view is rebound.
   */
  @Override
  @CallSuper
  public void unbind() {
    VisitPromiseBrowse target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind throws at the check above.
    this.target = null;

    target.mainContactPromise = null;
    target.otherContactPromise = null;
    target.mainContactWorry = null;
    target.otherContactWorry = null;
  }
}
