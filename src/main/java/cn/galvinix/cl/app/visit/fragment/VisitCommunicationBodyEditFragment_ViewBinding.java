/*
 * Connects the heading and description text views of the communication body edit fragment: the
 * constructor looks up each required view by id in the inflated layout and stores it on the
 * target, and unbind clears them.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitCommunicationBodyEditFragment_ViewBinding implements Unbinder {
  private VisitCommunicationBodyEditFragment target;

  @UiThread
  public VisitCommunicationBodyEditFragment_ViewBinding(VisitCommunicationBodyEditFragment target,
      View source) {
    this.target = target;

    target.expectTitle = Utils.findRequiredViewAsType(source, R.id.expectTitle, "field 'expectTitle'", TextView.class);
    target.expectContent = Utils.findRequiredViewAsType(source, R.id.expectContent, "field 'expectContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitCommunicationBodyEditFragment target = this.target;
    // target is cleared before the fields, so a second unbind fails with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expectTitle = null;
    target.expectContent = null;
  }
}
