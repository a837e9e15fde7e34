package cn.galvinix.cl.app.visit.widget;

import android.view.View;

import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

// Generated code from Butter Knife. Do not modify!
public class EvaluateView$$ViewBinder<T extends EvaluateView> implements ButterKnife.ViewBinder<T> {
  /**
   * All three views are required. emptyView and loadView are kept as plain View, so any view type
   * is accepted for them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.loadView, "field 'loadView'");
    target.loadView = view;
  }

  /**
   * Clears all three references.
   */
  @Override public void unbind(T target) {
    target.list = null;
    target.emptyView = null;
    target.loadView = null;
  }
}
