/*
 * Binds the visit-start screen's header buttons and title, a ViewPager, and left and right arrow
 * images, storing each on the activity. The back and right buttons forward clicks to the
 * activity's onClick; the arrows are bound as fields only, with no listener here. unbind nulls the
 * fields, detaches both listeners from the saved views, and throws if called again.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds the header, pager and arrow views. Every view is required, so a missing id fails at bind
 * time.
 */
public class VisitStartActivity_ViewBinding implements Unbinder {
  private VisitStartActivity target;

  private View backButtonView;

  /**
   * Saved alongside backButtonView so unbind can still reach this view after target.rightButton
   * has been set to null.
   */
  private View rightButtonView;

  @UiThread
  public VisitStartActivity_ViewBinding(final VisitStartActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The back and right buttons both route to onClick through a debouncing listener, which drops
    // rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // view is reassigned here; backButtonView already holds the earlier reference, so nothing is
    // lost.
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", ImageView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitStartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.viewpager = null;
    target.left = null;
    target.right = null;

    // Listeners come off after the fields are nulled, which works only because the saved view
    // fields are used rather than the activity's.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
