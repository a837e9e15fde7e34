/*
 * Connects VisitActionEditFragment's six annotated fields, including the two ActionSubEditView
 * lists, to views in its layout and clears them on unbind. findRequiredViewAsType throws when an
 * id is missing or holds a view of another type.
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

public class VisitActionEditFragment_ViewBinding implements Unbinder {
  private VisitActionEditFragment target;

  @UiThread
  public VisitActionEditFragment_ViewBinding(VisitActionEditFragment target, View source) {
    this.target = target;

    // The cast type is ActionSubEditView, so the layout must use that class for both the best and
    // lowest lists.
    target.bestView = Utils.findRequiredViewAsType(source, R.id.bestView, "field 'bestView'", ActionSubEditView.class);
    target.addBestButton = Utils.findRequiredViewAsType(source, R.id.addBestButton, "field 'addBestButton'", TextView.class);
    target.lowestView = Utils.findRequiredViewAsType(source, R.id.lowestView, "field 'lowestView'", ActionSubEditView.class);
    target.lowestButton = Utils.findRequiredViewAsType(source, R.id.lowestButton, "field 'lowestButton'", TextView.class);
    target.visitModelExplainText = Utils.findRequiredViewAsType(source, R.id.visitModelExplainText, "field 'visitModelExplainText'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitActionEditFragment target = this.target;
    // A repeated unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the fragment's null checks in isValid, onRefresh and
    // onHiddenChanged skip the lists.
    target.bestView = null;
    target.addBestButton = null;
    target.lowestView = null;
    target.lowestButton = null;
    target.visitModelExplainText = null;
    target.title = null;
  }
}
