package cn.galvinix.cl.app.visit.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.galvinix.cl.app.R;

public class ObtainPromiseSubView$$ViewBinder<T extends ObtainPromiseSubView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The list id must exist in the inflated layout. A missing id fails binding with the quoted
    // field name.
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
