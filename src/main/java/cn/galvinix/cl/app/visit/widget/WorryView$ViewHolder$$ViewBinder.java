package cn.galvinix.cl.app.visit.widget;

import android.view.View;

import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

public class WorryView$ViewHolder$$ViewBinder<T extends WorryView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * castView casts to the field types, so name must be a TextView and body a WorrySubView in the
   * row layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.body, "field 'body'");
    target.body = finder.castView(view, R.id.body, "field 'body'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.body = null;
  }
}
