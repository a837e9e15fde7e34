/*
 * Links CommEditModelActivity's annotated view fields to views under a root view and sends clicks
 * on backButton and rightView to the activity's onClick. The constructor fails with a descriptive
 * message if a required id is missing or has the wrong type. Clicks pass through
 * DebouncingOnClickListener, which drops rapid repeated clicks. unbind reverses all of this.
 */
package cn.galvinix.cl.app.visit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class CommEditModelActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value means the bindings are already cleared.
   */
  private CommEditModelActivity target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners.
   */
  private View backButtonView;

  private View rightViewView;

  @UiThread
  public CommEditModelActivity_ViewBinding(final CommEditModelActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the click method so that a lookup failure points to
    // what needs this view.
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
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.rightButton, "field 'rightButton'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", LinearLayout.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", Button.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rightView, "field 'rightView' and method 'onClick'");
    target.rightView = Utils.castView(view, R.id.rightView, "field 'rightView'", LinearLayout.class);
    rightViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.topTitleView = Utils.findRequiredViewAsType(source, R.id.top_title_view, "field 'topTitleView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommEditModelActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.body = null;
    target.saveButton = null;
    target.menu = null;
    target.rightView = null;
    target.topTitleView = null;

    // The listeners capture target, so removing them stops these views from holding a reference to
    // the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightViewView.setOnClickListener(null);
    rightViewView = null;
  }
}
