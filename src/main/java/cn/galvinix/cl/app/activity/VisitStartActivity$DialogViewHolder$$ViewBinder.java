package cn.galvinix.cl.app.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.galvinix.cl.app.R;

/**
 * Binds the four dialog views. All are required, so the inflated layout must contain each id with
 * the declared type.
 */
public class VisitStartActivity$DialogViewHolder$$ViewBinder<T extends cn.galvinix.cl.app.activity.VisitStartActivity.DialogViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    target.selectUnknownList = finder.castView(finder.findRequiredView(source, R.id.selectUnknownList, "field 'selectUnknownList'"), R.id.selectUnknownList, "field 'selectUnknownList'");
    target.addUnknownList = finder.castView(finder.findRequiredView(source, R.id.addUnknownList, "field 'addUnknownList'"), R.id.addUnknownList, "field 'addUnknownList'");
    target.otherUnknown = finder.castView(finder.findRequiredView(source, R.id.otherUnknown, "field 'otherUnknown'"), R.id.otherUnknown, "field 'otherUnknown'");
    target.weUnknown = finder.castView(finder.findRequiredView(source, R.id.weUnknown, "field 'weUnknown'"), R.id.weUnknown, "field 'weUnknown'");
  }

  /**
   * Drops the references so the holder no longer points at the dialog's views.
   */
  @Override
  public void unbind(T target) {
    target.selectUnknownList = null;
    target.addUnknownList = null;
    target.otherUnknown = null;
    target.weUnknown = null;
  }
}
