/*
 * Connects the heading and description text views of the communication body view fragment: the
 * constructor looks up each required view by id and stores it on the target, and unbind sets those
 * fields back to null.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitCommunicationBodyViewFragment_ViewBinding implements Unbinder {
  private VisitCommunicationBodyViewFragment target;

  @UiThread
  public VisitCommunicationBodyViewFragment_ViewBinding(VisitCommunicationBodyViewFragment target,
      View source) {
    this.target = target;

    target.expectTitle = Utils.findRequiredViewAsType(source, R.id.expectTitle, "field 'expectTitle'", TextView.class);
    target.expectContent = Utils.findRequiredViewAsType(source, R.id.expectContent, "field 'expectContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitCommunicationBodyViewFragment target = this.target;
    // target is cleared before the fields, so a second unbind fails with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expectTitle = null;
    target.expectContent = null;
  }
}
