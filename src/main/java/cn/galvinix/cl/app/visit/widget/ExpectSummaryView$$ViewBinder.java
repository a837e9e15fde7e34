package cn.galvinix.cl.app.visit.widget;

import android.view.View;

import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

/**
 * Binds the view with id list. It throws if that view is missing or is not a MyListView.
 */
public class ExpectSummaryView$$ViewBinder<T extends ExpectSummaryView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  /**
   * Releases the list reference.
   */
  @Override public void unbind(T target) {
    target.list = null;
  }
}
