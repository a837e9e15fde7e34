package cn.galvinix.cl.app.visit.widget;

import android.view.View;

import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

// Generated code from Butter Knife. Do not modify!
public class ActionView$ViewHolder$$ViewBinder<T extends ActionView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * body must be an ActionSubView in the row layout, or castView fails. name must be a TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.body, "field 'body'");
    target.body = finder.castView(view, R.id.body, "field 'body'");
  }

  /**
   * Clears both references.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.body = null;
  }
}
