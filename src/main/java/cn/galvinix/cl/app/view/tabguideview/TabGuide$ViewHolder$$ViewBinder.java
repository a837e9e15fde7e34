package cn.galvinix.cl.app.view.tabguideview;

import android.view.View;

import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

/**
 * Fills a holder's fields from the views of one inflated tabguide_item.
 */
public class TabGuide$ViewHolder$$ViewBinder<T extends TabGuide.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.tabCheck, "field 'tabCheck'");
    target.tabCheck = finder.castView(view, R.id.tabCheck, "field 'tabCheck'");
    view = finder.findRequiredView(source, R.id.tabBottom, "field 'tabBottom'");
    target.tabBottom = finder.castView(view, R.id.tabBottom, "field 'tabBottom'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = view;
  }

  /**
   * Drops the references so the holder stops holding the views.
   */
  @Override public void unbind(T target) {
    target.tabCheck = null;
    target.tabBottom = null;
    target.root = null;
  }
}
