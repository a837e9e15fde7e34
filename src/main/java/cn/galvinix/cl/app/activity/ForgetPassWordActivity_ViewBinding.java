/*
 * Connects ForgetPassWordActivity to its inflated views: the constructor looks up each required id
 * in source, assigns it to the matching field of the target, and attaches the back button's click
 * handler, while unbind reverses all of it. The descriptive strings passed with each id only name
 * the field in the error thrown when a view is missing or has the wrong type.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ForgetPassWordActivity_ViewBinding implements Unbinder {
  private ForgetPassWordActivity target;

  /**
   * Kept only so unbind can detach the click listener from the back button.
   */
  private View viewBackButton;

  @UiThread
  public ForgetPassWordActivity_ViewBinding(final ForgetPassWordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    viewBackButton = view;
    // Debouncing drops taps arriving in quick succession, so a fast double tap runs
    // target.onClick, and therefore finish, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.rightButton, "field 'rightButton'", TextView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", LinearLayout.class);
    target.topTitleView = Utils.findRequiredViewAsType(source, R.id.top_title_view, "field 'topTitleView'", RelativeLayout.class);
    target.phoneBtn = Utils.findRequiredViewAsType(source, R.id.phoneBtn, "field 'phoneBtn'", RadioButton.class);
    target.mailBtn = Utils.findRequiredViewAsType(source, R.id.mailBtn, "field 'mailBtn'", RadioButton.class);
    target.forgetViewPage = Utils.findRequiredViewAsType(source, R.id.forgetViewPage, "field 'forgetViewPage'", ViewPager.class);
    target.forgetRadioGroup = Utils.findRequiredViewAsType(source, R.id.forgetRadioGroup, "field 'forgetRadioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPassWordActivity target = this.target;
    // A second unbind throws rather than silently doing nothing, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.rightView = null;
    target.topTitleView = null;
    target.phoneBtn = null;
    target.mailBtn = null;
    target.forgetViewPage = null;
    target.forgetRadioGroup = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
  }
}
