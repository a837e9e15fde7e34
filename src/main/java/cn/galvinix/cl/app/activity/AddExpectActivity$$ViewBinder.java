package cn.galvinix.cl.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.galvinix.cl.app.R;

/**
 * Binds AddExpectActivity's annotated fields and its click handler. findRequiredView fails when an
 * id is absent from the inflated layout, so every id here must exist in add_expect_layout.
 */
public class AddExpectActivity$$ViewBinder<T extends cn.galvinix.cl.app.activity.AddExpectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = finder.castView(view, R.id.backButton, "field 'backButton'");
    // The back and right buttons both call the same onClick, which switches on the view id. The
    // debouncing listener drops repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = finder.castView(view, R.id.rightButton, "field 'rightButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
    view = finder.findRequiredView(source, R.id.rightView, "field 'rightView'");
    target.rightView = finder.castView(view, R.id.rightView, "field 'rightView'");
    view = finder.findRequiredView(source, R.id.desEdit, "field 'desEdit'");
    target.desEdit = finder.castView(view, R.id.desEdit, "field 'desEdit'");
    view = finder.findRequiredView(source, R.id.contentEdit, "field 'contentEdit'");
    target.contentEdit = finder.castView(view, R.id.contentEdit, "field 'contentEdit'");
  }

  /**
   * Clears every field set in bind. A field added there must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.rightView = null;
    target.desEdit = null;
    target.contentEdit = null;
  }
}
