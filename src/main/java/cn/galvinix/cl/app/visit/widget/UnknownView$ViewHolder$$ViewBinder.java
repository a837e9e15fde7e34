package cn.galvinix.cl.app.visit.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.galvinix.cl.app.R;

/**
 * Binds the row holder's content text and delete button. Both ids are required in each row layout,
 * and binding throws if either is missing.
 */
public class UnknownView$ViewHolder$$ViewBinder<T extends cn.galvinix.cl.app.visit.widget.UnknownView.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.delButton, "field 'delButton'");
    target.delButton = finder.castView(view, R.id.delButton, "field 'delButton'");
  }

  @Override public void unbind(T target) {
    target.content = null;
    target.delButton = null;
  }
}
