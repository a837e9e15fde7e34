package cn.galvinix.cl.app.visit.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.galvinix.cl.app.R;

/**
 * ButterKnife finds this binder by name for ExpectView, so its name must keep pace with the target
 * class.
 */
public class ExpectView$$ViewBinder<T extends ExpectView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.loadView, "field 'loadView'");
    target.loadView = view;
  }

  /**
   * Clearing the fields drops the references to the bound views.
   */
  @Override public void unbind(T target) {
    target.list = null;
    target.emptyView = null;
    target.loadView = null;
  }
}
