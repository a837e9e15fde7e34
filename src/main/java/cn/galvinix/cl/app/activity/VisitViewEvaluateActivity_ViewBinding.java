/*
 * Binds the evaluation screen's back button, title, right button, menu image and a LinearLayout
 * container to the activity. Both buttons forward clicks through debouncing listeners to the
 * activity's onClick, while menu gets no listener here. unbind clears all fields, removes both
 * listeners through the saved views, and rejects a second call.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds the header, menu and container views. All are required, so the layout must include each
 * id.
 */
public class VisitViewEvaluateActivity_ViewBinding implements Unbinder {
  private VisitViewEvaluateActivity target;

  private View backButtonView;

  private View rightButtonView;

  @UiThread
  public VisitViewEvaluateActivity_ViewBinding(final VisitViewEvaluateActivity target, View source) {
    this.target = target;

    View view;
    // The error text names both the field and onClick, so a missing backButton reports that the
    // click binding failed as well.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", TextView.class);
    rightButtonView = view;
    // rightButton gets a listener even though the activity hides it and ignores its clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // menu is only found and cast here; no listener is attached to it.
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitViewEvaluateActivity target = this.target;
    // Check-then-null makes unbind single-use: the second call finds target null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.container = null;

    // Each anonymous listener captures target, so removing it releases that reference from the
    // view.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
