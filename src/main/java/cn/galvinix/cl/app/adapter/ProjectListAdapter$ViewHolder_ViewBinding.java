/*
 * Fills a project-list row holder with seven TextViews and one plain View found under the row
 * view, and clears them on unbind. Lookups run in field order and stop at the first failure, so a
 * failed bind can leave earlier fields set. unbind may run once; a second call throws
 * IllegalStateException.
 */
package cn.galvinix.cl.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds each ViewHolder field to the view with the matching id in the row. Every id is required,
 * so a row layout missing one throws at bind time. Each view is cast to its field's type.
 */
public class ProjectListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that null is how the guard in unbind detects a repeated call.
   */
  private ProjectListAdapter.ViewHolder target;

  @UiThread
  public ProjectListAdapter$ViewHolder_ViewBinding(ProjectListAdapter.ViewHolder target, View source) {
    this.target = target;

    // source must be the inflated row, because the search covers only its subtree.
    target.stageName = Utils.findRequiredViewAsType(source, R.id.stageName, "field 'stageName'", TextView.class);
    target.sumMoney = Utils.findRequiredViewAsType(source, R.id.sumMoney, "field 'sumMoney'", TextView.class);
    target.sumCount = Utils.findRequiredViewAsType(source, R.id.sumCount, "field 'sumCount'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.projectMoney = Utils.findRequiredViewAsType(source, R.id.projectMoney, "field 'projectMoney'", TextView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customerName, "field 'customerName'", TextView.class);
    // group is declared as a plain View, so it is assigned without a cast.
    target.group = Utils.findRequiredView(source, R.id.group, "field 'group'");
    target.bodyStage = Utils.findRequiredViewAsType(source, R.id.bodyStage, "field 'bodyStage'", TextView.class);
  }

  /**
   * Clears every field so the holder no longer holds the row's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProjectListAdapter.ViewHolder target = this.target;
    // Throws instead of returning quietly, so a double unbind shows up as an error.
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
  }
}
