package cn.galvinix.cl.app.visit.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.galvinix.cl.app.R;

public class PromiseSummaryView$$ViewBinder<T extends PromiseSummaryView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    // castView casts to MyListView, so the list id in the layout must be of that type.
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
