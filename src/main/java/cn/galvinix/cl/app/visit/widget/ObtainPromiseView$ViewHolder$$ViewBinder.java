package cn.galvinix.cl.app.visit.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.galvinix.cl.app.R;

/**
 * Binds one group row: the contact name and an ObtainPromiseSubView body. Both ids are required in
 * the row layout.
 */
public class ObtainPromiseView$ViewHolder$$ViewBinder<T extends ObtainPromiseView.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.body, "field 'body'");
    target.body = finder.castView(view, R.id.body, "field 'body'");
  }

  /**
   * Clearing the fields drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.body = null;
  }
}
