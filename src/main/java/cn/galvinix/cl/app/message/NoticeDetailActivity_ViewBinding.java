/*
 * Connects NoticeDetailActivity's view fields to views found in a source view and forwards
 * back-button clicks to its no-argument onClick. unbind reverses this and may run only once.
 */
package cn.galvinix.cl.app.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
  private NoticeDetailActivity target;

  /**
   * Kept so unbind can still remove the click listener after the activity's field has been
   * cleared.
   */
  private View backButtonView;

  @UiThread
  public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent, and the string names the field and method in
    // that failure.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The debouncing listener drops rapid repeated clicks before it calls onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDetailActivity target = this.target;
    // A second unbind throws, so unbind must run exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightView = null;
    target.webView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
