package cn.galvinix.cl.app.visit.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.galvinix.cl.app.R;

/**
 * Fills the three views ObtainPromiseView uses. Each id is required in its layout.
 */
public class ObtainPromiseView$$ViewBinder<T extends ObtainPromiseView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    // No cast is needed here because the fields are declared as plain View.
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.loadView, "field 'loadView'");
    target.loadView = view;
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.emptyView = null;
    target.loadView = null;
  }
}
