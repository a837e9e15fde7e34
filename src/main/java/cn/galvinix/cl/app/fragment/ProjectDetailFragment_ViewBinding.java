/*
 * Connects a ProjectDetailFragment to its inflated layout by looking up eleven views by id in
 * source and storing each one in the fragment's field of the same name. No listeners are attached,
 * so unbind() only has to null those fields. The constructor is marked for the UI thread.
 */
package cn.galvinix.cl.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ProjectDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind() and is null afterwards.
   */
  private ProjectDetailFragment target;

  @UiThread
  public ProjectDetailFragment_ViewBinding(ProjectDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting the description string, if the layout
    // lacks the id or the view has another type, so a mismatched layout fails during binding.
    target.lastVisitTime = Utils.findRequiredViewAsType(source, R.id.lastVisitTime, "field 'lastVisitTime'", TextView.class);
    target.dealTime = Utils.findRequiredViewAsType(source, R.id.dealTime, "field 'dealTime'", TextView.class);
    target.dept = Utils.findRequiredViewAsType(source, R.id.dept, "field 'dept'", TextView.class);
    target.owner = Utils.findRequiredViewAsType(source, R.id.owner, "field 'owner'", TextView.class);
    target.product = Utils.findRequiredViewAsType(source, R.id.product, "field 'product'", TextView.class);
    target.contractMoney = Utils.findRequiredViewAsType(source, R.id.contractMoney, "field 'contractMoney'", TextView.class);
    target.firstMoney = Utils.findRequiredViewAsType(source, R.id.firstMoney, "field 'firstMoney'", TextView.class);
    target.lastVisitTimeView = Utils.findRequiredViewAsType(source, R.id.lastVisitTimeView, "field 'lastVisitTimeView'", LinearLayout.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
    target.userCaption = Utils.findRequiredViewAsType(source, R.id.userCaption, "field 'userCaption'", TextView.class);
    target.partnersOfProject = Utils.findRequiredViewAsType(source, R.id.partnersOfProject, "field 'partnersOfProject'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectDetailFragment target = this.target;
    // this.target is set to null right after this check, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, fillDetails on the same fragment would dereference null fields until the view
    // is bound again.
    target.lastVisitTime = null;
    target.dealTime = null;
    target.dept = null;
    target.owner = null;
    target.product = null;
    target.contractMoney = null;
    target.firstMoney = null;
    target.lastVisitTimeView = null;
    target.note = null;
    target.userCaption = null;
    target.partnersOfProject = null;
  }
}
