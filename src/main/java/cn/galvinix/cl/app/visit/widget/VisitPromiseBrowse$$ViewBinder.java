package cn.galvinix.cl.app.visit.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.galvinix.cl.app.R;

/**
 * Binds the two promise views and the two worry views. All four ids are required, so the layout
 * must contain each one or binding throws.
 */
public class VisitPromiseBrowse$$ViewBinder<T extends cn.galvinix.cl.app.visit.widget.VisitPromiseBrowse> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mainContactPromise, "field 'mainContactPromise'");
    target.mainContactPromise = finder.castView(view, R.id.mainContactPromise, "field 'mainContactPromise'");
    view = finder.findRequiredView(source, R.id.otherContactPromise, "field 'otherContactPromise'");
    target.otherContactPromise = finder.castView(view, R.id.otherContactPromise, "field 'otherContactPromise'");
    view = finder.findRequiredView(source, R.id.mainContactWorry, "field 'mainContactWorry'");
    target.mainContactWorry = finder.castView(view, R.id.mainContactWorry, "field 'mainContactWorry'");
    view = finder.findRequiredView(source, R.id.otherContactWorry, "field 'otherContactWorry'");
    target.otherContactWorry = finder.castView(view, R.id.otherContactWorry, "field 'otherContactWorry'");
  }

  /**
   * Nulls all four references, and loadVisit cannot be used again until the view is rebound.
   */
  @Override public void unbind(T target) {
    target.mainContactPromise = null;
    target.otherContactPromise = null;
    target.mainContactWorry = null;
    target.otherContactWorry = null;
  }
}
