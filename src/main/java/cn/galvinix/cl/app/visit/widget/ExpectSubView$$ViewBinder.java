package cn.galvinix.cl.app.visit.widget;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

/**
 * Binds the view with id list to listView. It throws if that view is missing or is not a ListView.
 */
public class ExpectSubView$$ViewBinder<T extends ExpectSubView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
  }

  /**
   * Releases the list reference.
   */
  @Override public void unbind(T target) {
    target.listView = null;
  }
}
