/*
 * Binds a SendEmailActivity's views to its fields and sends back-button clicks to the activity's
 * onClick. The constructor looks up each required view in the source view and casts it to its
 * field's type. It keeps the back button view so that unbind can detach the click listener later.
 * unbind then clears every field it set, and it may run only once per binding.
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

public class SendEmailActivity_ViewBinding implements Unbinder {
  private SendEmailActivity target;

  private View backButtonView;

  @UiThread
  public SendEmailActivity_ViewBinding(SendEmailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source; the description names both the
    // field and the method, so the failure says which binding needed the view.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.rightButton, "field 'rightButton'", TextView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", LinearLayout.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendEmailActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws; callers must unbind at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.rightView = null;
    target.body = null;

    // The anonymous listener captures the activity, so removing it drops that reference along with
    // the view's.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
