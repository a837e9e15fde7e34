/*
 * Connects AccountManageActivity's annotated fields to views found under a source view, and routes
 * taps on the back button and the three account rows to its onClick. The constructor looks up each
 * view by id, checks its type, stores it in the activity, and keeps the four clickable views so
 * their listeners can be removed later. unbind may run only once: it nulls every injected field
 * and detaches the listeners, and a second call throws IllegalStateException.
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

public class AccountManageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value means the bindings have already been released.
   */
  private AccountManageActivity target;

  /**
   * Kept only so that unbind can remove the click listeners set on these four views.
   */
  private View backButtonView;
  private View qqDetailView;
  private View wechatDetailView;
  private View sinaDetailView;

  @UiThread
  public AccountManageActivity_ViewBinding(final AccountManageActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the click method, and is used for the error
    // reported when the view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap leads to one onClick call
    // rather than two authorizations or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without click handling are looked up and type-checked in a single call.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.rightButton, "field 'rightButton'", TextView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", LinearLayout.class);
    target.qqStateImg = Utils.findRequiredViewAsType(source, R.id.qq_state_img, "field 'qqStateImg'", ImageView.class);
    target.qqStateTv = Utils.findRequiredViewAsType(source, R.id.qq_state_tv, "field 'qqStateTv'", TextView.class);
    target.qqStatteModify = Utils.findRequiredViewAsType(source, R.id.qq_statte_modify, "field 'qqStatteModify'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qq_acount_detail, "field 'qqAcountDetail' and method 'onClick'");
    target.qqAcountDetail = Utils.castView(view, R.id.qq_acount_detail, "field 'qqAcountDetail'", LinearLayout.class);
    qqDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.weixinStateImg = Utils.findRequiredViewAsType(source, R.id.weixin_state_img, "field 'weixinStateImg'", ImageView.class);
    target.wechatStateTv = Utils.findRequiredViewAsType(source, R.id.wechat_state_tv, "field 'wechatStateTv'", TextView.class);
    target.wechatStatteModify = Utils.findRequiredViewAsType(source, R.id.wechat_statte_modify, "field 'wechatStatteModify'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wechat_acount_detail, "field 'wechatAcountDetail' and method 'onClick'");
    target.wechatAcountDetail = Utils.castView(view, R.id.wechat_acount_detail, "field 'wechatAcountDetail'", LinearLayout.class);
    wechatDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.sinaStateImg = Utils.findRequiredViewAsType(source, R.id.sina_state_img, "field 'sinaStateImg'", ImageView.class);
    target.sinaStateTv = Utils.findRequiredViewAsType(source, R.id.sina_state_tv, "field 'sinaStateTv'", TextView.class);
    target.sinaStateModify = Utils.findRequiredViewAsType(source, R.id.sina_state_modify, "field 'sinaStateModify'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sina_acount_detail, "field 'sinaAcountDetail' and method 'onClick'");
    target.sinaAcountDetail = Utils.castView(view, R.id.sina_acount_detail, "field 'sinaAcountDetail'", LinearLayout.class);
    sinaDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local variable first so that its fields can still be cleared after
    // this.target is set to null.
    AccountManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.rightView = null;
    target.qqStateImg = null;
    target.qqStateTv = null;
    target.qqStatteModify = null;
    target.qqAcountDetail = null;
    target.weixinStateImg = null;
    target.wechatStateTv = null;
    target.wechatStatteModify = null;
    target.wechatAcountDetail = null;
    target.sinaStateImg = null;
    target.sinaStateTv = null;
    target.sinaStateModify = null;
    target.sinaAcountDetail = null;

    // Removing the listeners drops their references to the target activity that the anonymous
    // classes captured.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    qqDetailView.setOnClickListener(null);
    qqDetailView = null;
    wechatDetailView.setOnClickListener(null);
    wechatDetailView = null;
    sinaDetailView.setOnClickListener(null);
    sinaDetailView = null;
  }
}
