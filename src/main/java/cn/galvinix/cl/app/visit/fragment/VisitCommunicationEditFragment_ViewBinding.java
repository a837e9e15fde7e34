package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Connects the explain text view of the communication edit fragment: the constructor finds the
 * required view by id and stores it on the target, and unbind clears it again.
 */
public class VisitCommunicationEditFragment_ViewBinding implements Unbinder {
  private VisitCommunicationEditFragment target;

  @UiThread
  public VisitCommunicationEditFragment_ViewBinding(VisitCommunicationEditFragment target,
      View source) {
    this.target = target;

    target.visitModelExplainText = Utils.findRequiredViewAsType(source, R.id.visitModelExplainText, "field 'visitModelExplainText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitCommunicationEditFragment target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visitModelExplainText = null;
  }
}
