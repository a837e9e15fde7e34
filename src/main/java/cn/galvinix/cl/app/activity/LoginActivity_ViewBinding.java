/*
 * Wires LoginActivity to its views: the three social login icons are looked up, stored in their
 * fields and given click handlers, then the remaining fields are filled from source. unbind clears
 * every field and detaches the three listeners. Each required lookup throws if its id is missing
 * or the view has the wrong class, naming the field from the description string.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The three view fields exist only so unbind can remove the listeners set in the constructor.
   */
  private View viewWxLogin;

  private View viewQqLogin;

  private View viewSinaLogin;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wxLogin, "field 'wxLogin' and method 'onClick'");
    target.wxLogin = Utils.castView(view, R.id.wxLogin, "field 'wxLogin'", ImageView.class);
    viewWxLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through because LoginActivity.onClick switches on its id to
        // pick the platform; all three icons share that one method.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqLogin, "field 'qqLogin' and method 'onClick'");
    target.qqLogin = Utils.castView(view, R.id.qqLogin, "field 'qqLogin'", ImageView.class);
    viewQqLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sinaLogin, "field 'sinaLogin' and method 'onClick'");
    target.sinaLogin = Utils.castView(view, R.id.sinaLogin, "field 'sinaLogin'", ImageView.class);
    viewSinaLogin = view;
    // Debouncing drops taps arriving in quick succession, so one quick double tap does not start
    // two authorizations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.otherLoginView = Utils.findRequiredViewAsType(source, R.id.otherLoginView, "field 'otherLoginView'", RelativeLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.rightButton, "field 'rightButton'", TextView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Target is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wxLogin = null;
    target.qqLogin = null;
    target.sinaLogin = null;
    target.otherLoginView = null;
    target.tab = null;
    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.top = null;

    // Detaching each listener drops the view's reference to it, and through it to the activity.
    viewWxLogin.setOnClickListener(null);
    viewWxLogin = null;
    viewQqLogin.setOnClickListener(null);
    viewQqLogin = null;
    viewSinaLogin.setOnClickListener(null);
    viewSinaLogin = null;
  }
}
