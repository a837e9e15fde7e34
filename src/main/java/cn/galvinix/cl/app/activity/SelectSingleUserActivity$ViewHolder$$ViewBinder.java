package cn.galvinix.cl.app.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

/**
 * Fills a row's ViewHolder from the inflated select_user_item view. Every id here must exist in
 * that layout or binding fails.
 */
public class SelectSingleUserActivity$ViewHolder$$ViewBinder<T extends SelectSingleUserActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.section, "field 'section'");
    target.section = finder.castView(view, R.id.section, "field 'section'");
    view = finder.findRequiredView(source, R.id.firstName, "field 'firstName'");
    target.firstName = finder.castView(view, R.id.firstName, "field 'firstName'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.defaultHead, "field 'defaultHead'");
    target.defaultHead = finder.castView(view, R.id.defaultHead, "field 'defaultHead'");
  }

  /**
   * Drops the holder's view references.
   */
  @Override public void unbind(T target) {
    target.section = null;
    target.firstName = null;
    target.name = null;
    target.checkbox = null;
    target.defaultHead = null;
  }
}
