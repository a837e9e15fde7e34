package cn.galvinix.cl.app.visit.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

/**
 * Binds the five TextViews of an advantage row. Each id is required, so a missing or wrongly typed
 * view fails with the named field.
 */
public class ExpectDetailView$ViewHolder$$ViewBinder<T extends ExpectDetailView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.sluationView, "field 'sluationView'");
    target.sluationView = finder.castView(view, R.id.sluationView, "field 'sluationView'");
    view = finder.findRequiredView(source, R.id.personView, "field 'personView'");
    target.personView = finder.castView(view, R.id.personView, "field 'personView'");
    view = finder.findRequiredView(source, R.id.actionView, "field 'actionView'");
    target.actionView = finder.castView(view, R.id.actionView, "field 'actionView'");
    view = finder.findRequiredView(source, R.id.resultView, "field 'resultView'");
    target.resultView = finder.castView(view, R.id.resultView, "field 'resultView'");
  }

  /**
   * Releases the row views held by the holder.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.sluationView = null;
    target.personView = null;
    target.actionView = null;
    target.resultView = null;
  }
}
