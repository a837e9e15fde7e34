package cn.galvinix.cl.app.visit.widget;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

// Generated code from Butter Knife. Do not modify!
public class ActionSubView$$ViewBinder<T extends ActionSubView> implements ButterKnife.ViewBinder<T> {
  /**
   * Fails with a message naming 'listView' if the layout has no R.id.list, or if that view is not
   * a ListView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
  }

  /**
   * Drops the reference to the list view.
   */
  @Override public void unbind(T target) {
    target.listView = null;
  }
}
