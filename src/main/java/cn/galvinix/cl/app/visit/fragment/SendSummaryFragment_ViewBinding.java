/*
 * Connects SendSummaryFragment's annotated fields to views found by id in the inflated layout, and
 * routes clicks on the four share views to its onClick. Each lookup throws if the view is missing
 * or has the wrong type, and the description string names the field in that error. unbind reverses
 * the work: it clears the fields and detaches the click listeners. A second unbind throws.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.SplitLine;

public class SendSummaryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SendSummaryFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View qqView;
  private View wechatView;
  private View mailView;
  private View msgView;

  @UiThread
  public SendSummaryFragment_ViewBinding(SendSummaryFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, because the raw view is needed both for the cast and for
    // attaching the listener.
    View view;
    target.editShare = Utils.findRequiredViewAsType(source, R.id.edit_share, "field 'editShare'", EditText.class);
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'shareQq' and method 'onClick'");
    target.shareQq = Utils.castView(view, R.id.share_qq, "field 'shareQq'", TextView.class);
    qqView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap cannot trigger several shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat, "field 'shareWechat' and method 'onClick'");
    target.shareWechat = Utils.castView(view, R.id.share_wechat, "field 'shareWechat'", TextView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_mail, "field 'shareMail' and method 'onClick'");
    target.shareMail = Utils.castView(view, R.id.share_mail, "field 'shareMail'", TextView.class);
    mailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_msg, "field 'shareMsg' and method 'onClick'");
    target.shareMsg = Utils.castView(view, R.id.share_msg, "field 'shareMsg'", TextView.class);
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.splitTop = Utils.findRequiredViewAsType(source, R.id.split_top, "field 'splitTop'", SplitLine.class);
    target.splitBottom = Utils.findRequiredViewAsType(source, R.id.split_bottom, "field 'splitBottom'", SplitLine.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendSummaryFragment target = this.target;
    // Bindings can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editShare = null;
    target.shareQq = null;
    target.shareWechat = null;
    target.shareMail = null;
    target.shareMsg = null;
    target.splitTop = null;
    target.splitBottom = null;

    // Removing the listeners drops the views' references back to the fragment through the
    // anonymous classes.
    qqView.setOnClickListener(null);
    qqView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    mailView.setOnClickListener(null);
    mailView = null;
    msgView.setOnClickListener(null);
    msgView = null;
  }
}
