package cn.galvinix.cl.app.view;

import android.view.View;

import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

/**
 * Binds the caption and the checked image of an item row. Both ids are required, and bind fails if
 * either is missing.
 */
public class MyTwoLevelSelector$ItemViewHolder$$ViewBinder<T extends MyTwoLevelSelector.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.caption, "field 'caption'");
    target.caption = finder.castView(view, R.id.caption, "field 'caption'");
    view = finder.findRequiredView(source, R.id.checked, "field 'checked'");
    target.checked = finder.castView(view, R.id.checked, "field 'checked'");
  }

  @Override public void unbind(T target) {
    target.caption = null;
    target.checked = null;
  }
}
