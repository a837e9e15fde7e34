package cn.galvinix.cl.app.visit.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.galvinix.cl.app.R;

/**
 * Binds the four views of one promise row. Each id is required, so a row layout lacking any of
 * them fails at bind time with that field's name in the message.
 */
public class ObtainPromiseSubView$ViewHolder$$ViewBinder<T extends ObtainPromiseSubView.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    // castView casts to each field's declared type: ImageView for the checkbox and TextView for
    // the three captions.
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.tagCaption, "field 'tagCaption'");
    target.tagCaption = finder.castView(view, R.id.tagCaption, "field 'tagCaption'");
    view = finder.findRequiredView(source, R.id.suggestexploreCaption, "field 'suggestexploreCaption'");
    target.suggestexploreCaption = finder.castView(view, R.id.suggestexploreCaption, "field 'suggestexploreCaption'");
    view = finder.findRequiredView(source, R.id.obtainproblemCaption, "field 'obtainproblemCaption'");
    target.obtainproblemCaption = finder.castView(view, R.id.obtainproblemCaption, "field 'obtainproblemCaption'");
  }

  @Override public void unbind(T target) {
    target.checkbox = null;
    target.tagCaption = null;
    target.suggestexploreCaption = null;
    target.obtainproblemCaption = null;
  }
}
