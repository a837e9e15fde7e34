package cn.galvinix.cl.app.visit.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.galvinix.cl.app.R;

/**
 * Binds the row's tick box and caption. Both ids are required in every row layout, and binding
 * throws if either is missing.
 */
public class WorrySubView$ViewHolder$$ViewBinder<T extends cn.galvinix.cl.app.visit.widget.WorrySubView.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.caption, "field 'caption'");
    target.caption = finder.castView(view, R.id.caption, "field 'caption'");
  }

  @Override public void unbind(T target) {
    target.checkbox = null;
    target.caption = null;
  }
}
