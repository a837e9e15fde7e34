package cn.galvinix.cl.app.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.galvinix.cl.app.R;

/**
 * Binds the required container. Every page layout must provide R.id.viewContainer as a
 * LinearLayout.
 */
public class VisitStartActivity$ViewHolder$$ViewBinder<T extends cn.galvinix.cl.app.activity.VisitStartActivity.ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    target.viewContainer = finder.castView(finder.findRequiredView(source, R.id.viewContainer, "field 'viewContainer'"), R.id.viewContainer, "field 'viewContainer'");
  }

  @Override
  public void unbind(T target) {
    target.viewContainer = null;
  }
}
