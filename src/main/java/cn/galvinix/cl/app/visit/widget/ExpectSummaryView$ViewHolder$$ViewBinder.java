package cn.galvinix.cl.app.visit.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

/**
 * Binds a group row's name, its nested ExpectSummarySubView and its add button. Each id is
 * required, and body must be an ExpectSummarySubView.
 */
public class ExpectSummaryView$ViewHolder$$ViewBinder<T extends ExpectSummaryView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.body, "field 'body'");
    target.body = finder.castView(view, R.id.body, "field 'body'");
    view = finder.findRequiredView(source, R.id.findNew, "field 'findNew'");
    target.findNew = finder.castView(view, R.id.findNew, "field 'findNew'");
  }

  /**
   * Releases the row views held by the holder.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.body = null;
    target.findNew = null;
  }
}
