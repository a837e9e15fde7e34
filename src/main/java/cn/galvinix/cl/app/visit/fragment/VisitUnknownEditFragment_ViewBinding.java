/*
 * Binds the five annotated view fields of VisitUnknownEditFragment to the views in an inflated
 * layout, and clears them again. The lookup fails if an id is missing or has the wrong type.
 * unbind may run only once and leaves every field null.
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

public class VisitUnknownEditFragment_ViewBinding implements Unbinder {
  private VisitUnknownEditFragment target;

  @UiThread
  public VisitUnknownEditFragment_ViewBinding(VisitUnknownEditFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or is not of the given class.
    target.myView = Utils.findRequiredViewAsType(source, R.id.myView, "field 'myView'", ModelSubEditView.class);
    target.addMyButton = Utils.findRequiredViewAsType(source, R.id.addMyButton, "field 'addMyButton'", TextView.class);
    target.otherView = Utils.findRequiredViewAsType(source, R.id.otherView, "field 'otherView'", ModelSubEditView.class);
    target.addOtherButton = Utils.findRequiredViewAsType(source, R.id.addOtherButton, "field 'addOtherButton'", TextView.class);
    target.visitModelExplainText = Utils.findRequiredViewAsType(source, R.id.visitModelExplainText, "field 'visitModelExplainText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitUnknownEditFragment target = this.target;
    // A repeated unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myView = null;
    target.addMyButton = null;
    target.otherView = null;
    target.addOtherButton = null;
    target.visitModelExplainText = null;
  }
}
