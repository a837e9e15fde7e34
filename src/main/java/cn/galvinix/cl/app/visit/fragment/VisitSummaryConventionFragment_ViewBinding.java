/*
 * Binds container, expectSummaryEdit, unknownView and findNewUnknown of a
 * VisitSummaryConventionFragment to views found by id under the given root, and nulls them in
 * unbind. A missing or mistyped view throws during construction. A second unbind throws
 * IllegalStateException.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.widget.ExpectSummaryEdit;
import cn.galvinix.cl.app.visit.widget.UnknownSummaryEdit;

public class VisitSummaryConventionFragment_ViewBinding implements Unbinder {
  private VisitSummaryConventionFragment target;

  @UiThread
  public VisitSummaryConventionFragment_ViewBinding(VisitSummaryConventionFragment target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    // The field types are the custom widget classes. A layout that places a plain view under these
    // ids fails here instead of at the fragment's first widget call.
    target.expectSummaryEdit = Utils.findRequiredViewAsType(source, R.id.expectSummaryEdit, "field 'expectSummaryEdit'", ExpectSummaryEdit.class);
    target.unknownView = Utils.findRequiredViewAsType(source, R.id.unknownView, "field 'unknownView'", UnknownSummaryEdit.class);
    target.findNewUnknown = Utils.findRequiredViewAsType(source, R.id.findNewUnknown, "field 'findNewUnknown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitSummaryConventionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind throws at the check above, while this call
    // still nulls the fields through the local copy.
    this.target = null;

    target.container = null;
    target.expectSummaryEdit = null;
    target.unknownView = null;
    target.findNewUnknown = null;
  }
}
