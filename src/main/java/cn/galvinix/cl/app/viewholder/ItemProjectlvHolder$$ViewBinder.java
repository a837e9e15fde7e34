package cn.galvinix.cl.app.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.galvinix.cl.app.R;

/**
 * Binder for ItemProjectlvHolder. All six ids are required in source.
 */
public class ItemProjectlvHolder$$ViewBinder<T extends ItemProjectlvHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    // Each step looks up and casts its own id independently. The first failure aborts with the
    // field name in the message.
    view = finder.findRequiredView(source, R.id.group, "field 'group'");
    target.group = finder.castView(view, R.id.group, "field 'group'");
    view = finder.findRequiredView(source, R.id.stageName, "field 'stageName'");
    target.stageName = finder.castView(view, R.id.stageName, "field 'stageName'");
    view = finder.findRequiredView(source, R.id.sumMoney, "field 'sumMoney'");
    target.sumMoney = finder.castView(view, R.id.sumMoney, "field 'sumMoney'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.projectMoney, "field 'projectMoney'");
    target.projectMoney = finder.castView(view, R.id.projectMoney, "field 'projectMoney'");
    view = finder.findRequiredView(source, R.id.customerName, "field 'customerName'");
    target.customerName = finder.castView(view, R.id.customerName, "field 'customerName'");
  }

  /**
   * Clears all six references, so the holder no longer keeps the row's views reachable.
   */
  @Override public void unbind(T target) {
    target.group = null;
    target.stageName = null;
    target.sumMoney = null;
    target.name = null;
    target.projectMoney = null;
    target.customerName = null;
  }
}
