package cn.galvinix.cl.app.visit.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.galvinix.cl.app.R;

/**
 * Binds the row holder's name and body from one row view. Both ids must exist in the row layout or
 * binding fails.
 */
public class ExpectView$ViewHolder$$ViewBinder<T extends ExpectView.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.body, "field 'body'");
    // castView casts to the field type, so the body id must be an ExpectSubView in the layout.
    target.body = finder.castView(view, R.id.body, "field 'body'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.body = null;
  }
}
