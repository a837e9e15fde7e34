package cn.galvinix.cl.app.visit.widget;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.galvinix.cl.app.R;

/**
 * Binds R.id.list to listView. The id is required, so the layout must contain it.
 */
public class WorrySubView$$ViewBinder<T extends cn.galvinix.cl.app.visit.widget.WorrySubView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
