package cn.galvinix.cl.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

/**
 * Binds the row's visitReason text view from select_visit_reason_item. Binding fails if that id is
 * missing.
 */
public class SelectVisitReasonActivity$ViewHolder$$ViewBinder<T extends SelectVisitReasonActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.visitReason, "field 'visitReason'");
    target.visitReason = finder.castView(view, R.id.visitReason, "field 'visitReason'");
  }

  @Override public void unbind(T target) {
    target.visitReason = null;
  }
}
