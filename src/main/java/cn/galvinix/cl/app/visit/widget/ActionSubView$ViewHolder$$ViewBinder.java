package cn.galvinix.cl.app.visit.widget;

import android.view.View;

import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

// Generated code from Butter Knife. Do not modify!
public class ActionSubView$ViewHolder$$ViewBinder<T extends ActionSubView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds the three row views from the action_iitem layout. Each one is required, so a missing id
   * or a wrong view type fails here instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.bestCaption, "field 'bestCaption'");
    target.bestCaption = finder.castView(view, R.id.bestCaption, "field 'bestCaption'");
    view = finder.findRequiredView(source, R.id.lowestCaption, "field 'lowestCaption'");
    target.lowestCaption = finder.castView(view, R.id.lowestCaption, "field 'lowestCaption'");
  }

  /**
   * Clears all three references.
   */
  @Override public void unbind(T target) {
    target.checkbox = null;
    target.bestCaption = null;
    target.lowestCaption = null;
  }
}
