/*
 * Attaches the view fields of a project row holder to the children of its row view and detaches
 * them on unbind. Each lookup throws when its id is missing or the view has the wrong type. unbind
 * nulls all nine fields and forgets the holder.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ProjectRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This holds the bound holder until unbind. Afterwards it is null, which marks the bindings as
   * cleared.
   */
  private ProjectRecyclerAdapter.ViewHolder target;

  @UiThread
  public ProjectRecyclerAdapter$ViewHolder_ViewBinding(ProjectRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.stageName = Utils.findRequiredViewAsType(source, R.id.stageName, "field 'stageName'", TextView.class);
    target.sumMoney = Utils.findRequiredViewAsType(source, R.id.sumMoney, "field 'sumMoney'", TextView.class);
    target.sumCount = Utils.findRequiredViewAsType(source, R.id.sumCount, "field 'sumCount'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.projectMoney = Utils.findRequiredViewAsType(source, R.id.projectMoney, "field 'projectMoney'", TextView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customerName, "field 'customerName'", TextView.class);
    // group and pro_content are looked up as plain views with no type check, matching their View
    // declarations in the holder.
    target.group = Utils.findRequiredView(source, R.id.group, "field 'group'");
    target.bodyStage = Utils.findRequiredViewAsType(source, R.id.bodyStage, "field 'bodyStage'", TextView.class);
    target.pro_content = Utils.findRequiredView(source, R.id.pro_content, "field 'pro_content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind throws here rather than clearing a holder that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stageName = null;
    target.sumMoney = null;
    target.sumCount = null;
    target.name = null;
    target.projectMoney = null;
    target.customerName = null;
    target.group = null;
    target.bodyStage = null;
    target.pro_content = null;
  }
}
