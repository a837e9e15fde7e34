package cn.galvinix.cl.app.visit.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.galvinix.cl.app.R;

// Generated code from Butter Knife. Do not modify!
public class VisitExpectDetailFragment$$ViewBinder<T extends VisitExpectDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the inflated layout. castView throws when
   * the view's type does not match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selfEdit, "field 'selfEdit'");
    target.selfEdit = finder.castView(view, R.id.selfEdit, "field 'selfEdit'");
    view = finder.findRequiredView(source, R.id.expectDetail, "field 'expectDetail'");
    target.expectDetail = finder.castView(view, R.id.expectDetail, "field 'expectDetail'");
    view = finder.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onClick'");
    target.nextButton = finder.castView(view, R.id.nextButton, "field 'nextButton'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, which keeps double
    // taps from running onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
    view = finder.findRequiredView(source, R.id.expectStep, "field 'expectStep'");
    target.expectStep = finder.castView(view, R.id.expectStep, "field 'expectStep'");
    view = finder.findRequiredView(source, R.id.expandButton, "field 'expandButton'");
    target.expandButton = finder.castView(view, R.id.expandButton, "field 'expandButton'");
  }

  /**
   * Drops the view references so the fragment holds no views after onDestroyView.
   */
  @Override public void unbind(T target) {
    target.selfEdit = null;
    target.expectDetail = null;
    target.nextButton = null;
    target.bottom = null;
    target.expectStep = null;
    target.expandButton = null;
  }
}
