/*
 * Binds VisitStatusAnalysisActivity's fields to views in its layout and sends taps on backButton
 * and rightView to the activity's onClick. Each view is looked up by id, and the lookup fails on a
 * missing or mistyped view. unbind clears the fields and listeners and may run only once.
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

public class VisitStatusAnalysisActivity_ViewBinding implements Unbinder {
  private VisitStatusAnalysisActivity target;

  private View viewBackButton;

  /**
   * Both clickable views are kept so unbind can detach their listeners.
   */
  private View viewRightView;

  @UiThread
  public VisitStatusAnalysisActivity_ViewBinding(final VisitStatusAnalysisActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.rightButton, "field 'rightButton'", TextView.class);
    // rightView is declared as a plain View, so the found view is stored without a cast.
    view = Utils.findRequiredView(source, R.id.rightView, "field 'rightView' and method 'onClick'");
    target.rightView = view;
    viewRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitStatusAnalysisActivity target = this.target;
    // Throws on a repeated unbind, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.rightView = null;
    target.container = null;

    // Detaches both click listeners, which reference the activity, once the fields are nulled.
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
    viewRightView.setOnClickListener(null);
    viewRightView = null;
  }
}
