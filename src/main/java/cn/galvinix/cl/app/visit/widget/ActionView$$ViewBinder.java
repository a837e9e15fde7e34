package cn.galvinix.cl.app.visit.widget;

import android.view.View;

import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

// Generated code from Butter Knife. Do not modify!
public class ActionView$$ViewBinder<T extends ActionView> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds R.id.list to field 'list'. This fails if the id is missing or the view is not a
   * ListView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
