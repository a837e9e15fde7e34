/*
 * Binds each view of the login layout to the fragment's fields by id and routes clicks on the
 * forgot-password, register and login controls to the fragment's onClick. Those three views are
 * found once with findRequiredView, cast with castView, and kept in fields so unbind can remove
 * their listeners. Clicks go through DebouncingOnClickListener, which drops rapid repeat clicks.
 * unbind clears the target first, then nulls every field and detaches every listener.
 */
package cn.galvinix.cl.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class AccountLoginFragment_ViewBinding implements Unbinder {
  private AccountLoginFragment target;

  /**
   * The three views with click listeners are kept so unbind can detach them.
   */
  private View forgetPasswordView;
  private View regView;
  private View loginView;

  @UiThread
  public AccountLoginFragment_ViewBinding(final AccountLoginFragment target, View source) {
    this.target = target;

    View view;
    target.headIco = Utils.findRequiredViewAsType(source, R.id.headIco, "field 'headIco'", ImageView.class);
    target.accountIco = Utils.findRequiredViewAsType(source, R.id.accountIco, "field 'accountIco'", ImageView.class);
    target.editAccount = Utils.findRequiredViewAsType(source, R.id.editAccount, "field 'editAccount'", EditText.class);
    target.delAccountButton = Utils.findRequiredViewAsType(source, R.id.delAccountButton, "field 'delAccountButton'", ImageView.class);
    target.passwordIco = Utils.findRequiredViewAsType(source, R.id.passwordIco, "field 'passwordIco'", ImageView.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
    target.delPasswordButton = Utils.findRequiredViewAsType(source, R.id.delPasswordButton, "field 'delPasswordButton'", ImageView.class);
    // The view is found uncast first because the same instance also takes the listener. The error
    // text names both the field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.forgetPasswordButon, "field 'forgetPasswordButon' and method 'onClick'");
    target.forgetPasswordButon = Utils.castView(view, R.id.forgetPasswordButon, "field 'forgetPasswordButon'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.regButton, "field 'regButton' and method 'onClick'");
    target.regButton = Utils.castView(view, R.id.regButton, "field 'regButton'", TextView.class);
    regView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onClick'");
    target.loginButton = Utils.castView(view, R.id.loginButton, "field 'loginButton'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountLoginFragment target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIco = null;
    target.accountIco = null;
    target.editAccount = null;
    target.delAccountButton = null;
    target.passwordIco = null;
    target.editPassword = null;
    target.delPasswordButton = null;
    target.forgetPasswordButon = null;
    target.regButton = null;
    target.loginButton = null;

    // Detaching the listeners stops a later click from calling onClick on a fragment whose fields
    // are now null.
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    regView.setOnClickListener(null);
    regView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
