/*
 * Binds the four annotated views of VisitSummarySceneFragment from its inflated layout and clears
 * them again in unbind(). standardFragment is not among them, because the fragment fetches it from
 * its child fragment manager. A missing id or a wrong view type makes the constructor throw, and a
 * second unbind() throws IllegalStateException.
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
import cn.galvinix.cl.app.visit.widget.UnknownSummaryEdit;

public class VisitSummarySceneFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind() sets it to null, which marks the binding as cleared.
   */
  private VisitSummarySceneFragment target;

  @UiThread
  public VisitSummarySceneFragment_ViewBinding(VisitSummarySceneFragment target, View source) {
    this.target = target;

    target.unknownView = Utils.findRequiredViewAsType(source, R.id.unknownView, "field 'unknownView'", UnknownSummaryEdit.class);
    target.findNewUnknown = Utils.findRequiredViewAsType(source, R.id.findNewUnknown, "field 'findNewUnknown'", TextView.class);
    target.mineUnknown = Utils.findRequiredViewAsType(source, R.id.mineUnknown, "field 'mineUnknown'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitSummarySceneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unknownView = null;
    target.findNewUnknown = null;
    target.mineUnknown = null;
    target.container = null;
  }
}
