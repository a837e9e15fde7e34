package cn.galvinix.cl.app.visit.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.galvinix.cl.app.R;

// Generated code from Butter Knife. Do not modify!
public class VisitExpectFragment$$ViewBinder<T extends VisitExpectFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist in the inflated layout or findRequiredView throws. castView throws when the
   * view type differs from the field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.objectContactExpect, "field 'objectContactExpect'");
    target.objectContactExpect = finder.castView(view, R.id.objectContactExpect, "field 'objectContactExpect'");
    view = finder.findRequiredView(source, R.id.otherContactExpect, "field 'otherContactExpect'");
    target.otherContactExpect = finder.castView(view, R.id.otherContactExpect, "field 'otherContactExpect'");
    view = finder.findRequiredView(source, R.id.objectAction, "field 'objectAction'");
    target.objectAction = finder.castView(view, R.id.objectAction, "field 'objectAction'");
    view = finder.findRequiredView(source, R.id.contactAction, "field 'contactAction'");
    target.contactAction = finder.castView(view, R.id.contactAction, "field 'contactAction'");
    view = finder.findRequiredView(source, R.id.selectVisitReason, "field 'selectVisitReason'");
    target.selectVisitReason = finder.castView(view, R.id.selectVisitReason, "field 'selectVisitReason'");
    view = finder.findRequiredView(source, R.id.visitReason, "field 'visitReason'");
    target.visitReason = finder.castView(view, R.id.visitReason, "field 'visitReason'");
    view = finder.findRequiredView(source, R.id.selectUnknownList, "field 'selectUnknownList'");
    target.selectUnknownList = finder.castView(view, R.id.selectUnknownList, "field 'selectUnknownList'");
    view = finder.findRequiredView(source, R.id.addUnknownList, "field 'addUnknownList'");
    target.addUnknownList = finder.castView(view, R.id.addUnknownList, "field 'addUnknownList'");
    view = finder.findRequiredView(source, R.id.otherUnknown, "field 'otherUnknown'");
    target.otherUnknown = finder.castView(view, R.id.otherUnknown, "field 'otherUnknown'");
    view = finder.findRequiredView(source, R.id.weUnknown, "field 'weUnknown'");
    target.weUnknown = finder.castView(view, R.id.weUnknown, "field 'weUnknown'");
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
    // The same view fills nextButton and also receives the click listener that calls onClick.
    view = finder.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onClick'");
    target.nextButton = finder.castView(view, R.id.nextButton, "field 'nextButton'");
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Clears every bound reference so the fragment holds no views after onDestroyView. Fields read
   * after this are null.
   */
  @Override public void unbind(T target) {
    target.objectContactExpect = null;
    target.otherContactExpect = null;
    target.objectAction = null;
    target.contactAction = null;
    target.selectVisitReason = null;
    target.visitReason = null;
    target.selectUnknownList = null;
    target.addUnknownList = null;
    target.otherUnknown = null;
    target.weUnknown = null;
    target.bottom = null;
    target.nextButton = null;
  }
}
