package cn.galvinix.cl.app.view;

import android.view.View;

import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

/**
 * Binds the group row's caption. A layout without that id throws at bind time.
 */
public class MyTwoLevelSelector$GroupViewHolder$$ViewBinder<T extends MyTwoLevelSelector.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.caption, "field 'caption'");
    target.caption = finder.castView(view, R.id.caption, "field 'caption'");
  }

  @Override public void unbind(T target) {
    target.caption = null;
  }
}
