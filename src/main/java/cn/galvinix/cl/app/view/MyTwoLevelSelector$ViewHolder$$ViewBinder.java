package cn.galvinix.cl.app.view;

import android.view.View;

import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

/**
 * Binds the toolbar, its reset and OK buttons, and both lists. All five ids are required and each
 * is cast to its field's type, so a missing or differently typed view fails at bind time.
 */
public class MyTwoLevelSelector$ViewHolder$$ViewBinder<T extends MyTwoLevelSelector.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.resetButton, "field 'resetButton'");
    target.resetButton = finder.castView(view, R.id.resetButton, "field 'resetButton'");
    view = finder.findRequiredView(source, R.id.okButton, "field 'okButton'");
    target.okButton = finder.castView(view, R.id.okButton, "field 'okButton'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.groupList, "field 'groupList'");
    target.groupList = finder.castView(view, R.id.groupList, "field 'groupList'");
    view = finder.findRequiredView(source, R.id.itemList, "field 'itemList'");
    target.itemList = finder.castView(view, R.id.itemList, "field 'itemList'");
  }

  /**
   * Nulls every field so the holder no longer holds the selector's views.
   */
  @Override public void unbind(T target) {
    target.resetButton = null;
    target.okButton = null;
    target.toolbar = null;
    target.groupList = null;
    target.itemList = null;
  }
}
