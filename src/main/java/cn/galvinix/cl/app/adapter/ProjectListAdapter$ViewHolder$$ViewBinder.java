package cn.galvinix.cl.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

/**
 * Binds each ViewHolder field to the view with the matching id in the row. Every id is required,
 * so a row layout missing one throws at bind time. Each view is cast to its field's type.
 */
public class ProjectListAdapter$ViewHolder$$ViewBinder<T extends ProjectListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stageName, "field 'stageName'");
    target.stageName = finder.castView(view, R.id.stageName, "field 'stageName'");
    view = finder.findRequiredView(source, R.id.sumMoney, "field 'sumMoney'");
    target.sumMoney = finder.castView(view, R.id.sumMoney, "field 'sumMoney'");
    view = finder.findRequiredView(source, R.id.sumCount, "field 'sumCount'");
    target.sumCount = finder.castView(view, R.id.sumCount, "field 'sumCount'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.projectMoney, "field 'projectMoney'");
    target.projectMoney = finder.castView(view, R.id.projectMoney, "field 'projectMoney'");
    view = finder.findRequiredView(source, R.id.customerName, "field 'customerName'");
    target.customerName = finder.castView(view, R.id.customerName, "field 'customerName'");
    // group is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.group, "field 'group'");
    target.group = view;
    view = finder.findRequiredView(source, R.id.bodyStage, "field 'bodyStage'");
    target.bodyStage = finder.castView(view, R.id.bodyStage, "field 'bodyStage'");
  }

  /**
   * Clears every field so the holder no longer holds the row's views.
   */
  @Override public void unbind(T target) {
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
