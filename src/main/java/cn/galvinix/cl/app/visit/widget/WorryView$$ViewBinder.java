package cn.galvinix.cl.app.visit.widget;

import android.view.View;

import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

public class WorryView$$ViewBinder<T extends WorryView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required; a layout missing one of these ids fails binding.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.loadView, "field 'loadView'");
    target.loadView = view;
  }

  /**
   * Clears the references so the target no longer holds these views.
   */
  @Override public void unbind(T target) {
    target.list = null;
    target.emptyView = null;
    target.loadView = null;
  }
}
