package cn.galvinix.cl.app.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import cn.galvinix.cl.app.R;

/**
 * Binds the header, menu and container views. All are required, so the layout must include each
 * id.
 */
public class VisitViewEvaluateActivity$$ViewBinder<T extends cn.galvinix.cl.app.activity.VisitViewEvaluateActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = finder.castView(view, R.id.backButton, "field 'backButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = finder.castView(view, R.id.rightButton, "field 'rightButton'");
    // rightButton gets a listener even though the activity hides it and ignores its clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.menu = finder.castView(finder.findRequiredView(source, R.id.menu, "field 'menu'"), R.id.menu, "field 'menu'");
    target.container = finder.castView(finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
  }

  /**
   * Clears only the fields. The listeners remain on the views.
   */
  @Override
  public void unbind(T target) {
    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.container = null;
  }
}
