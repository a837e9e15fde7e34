package cn.galvinix.cl.app.visit.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.galvinix.cl.app.R;

/**
 * Binds the group row's name, body and findNew views. All three ids are required in the row
 * layout.
 */
public class PromiseSummaryView$ViewHolder$$ViewBinder<T extends PromiseSummaryView.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.body, "field 'body'");
    // body is cast to PromiseSummarySubView, so the layout must declare that type under this id.
    target.body = finder.castView(view, R.id.body, "field 'body'");
    view = finder.findRequiredView(source, R.id.findNew, "field 'findNew'");
    target.findNew = finder.castView(view, R.id.findNew, "field 'findNew'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.body = null;
    target.findNew = null;
  }
}
