/*
 * Connects a MailboxRetrieveFragment to its inflated layout. The constructor finds twelve views by
 * id, stores them in the fragment's fields, and sends clicks on the login and get-code buttons to
 * the fragment's single onClick. unbind reverses this by clearing every field and removing both
 * click listeners, and it may run only once.
 */
package cn.galvinix.cl.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class MailboxRetrieveFragment_ViewBinding implements Unbinder {
  private MailboxRetrieveFragment target;

  /**
   * Kept so that unbind can detach the click listeners from these same views after the fragment's
   * fields are cleared.
   */
  private View loginView;
  private View getCodeView;

  @UiThread
  public MailboxRetrieveFragment_ViewBinding(final MailboxRetrieveFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another type, and the quoted text
    // names the field in that error.
    target.accountIco = Utils.findRequiredViewAsType(source, R.id.accountIco, "field 'accountIco'", ImageView.class);
    target.editAccount = Utils.findRequiredViewAsType(source, R.id.editAccount, "field 'editAccount'", EditText.class);
    target.delAccountButton = Utils.findRequiredViewAsType(source, R.id.delAccountButton, "field 'delAccountButton'", ImageView.class);
    target.accountView = Utils.findRequiredViewAsType(source, R.id.accountView, "field 'accountView'", RelativeLayout.class);
    target.passwordIco = Utils.findRequiredViewAsType(source, R.id.passwordIco, "field 'passwordIco'", ImageView.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
    target.delPasswordButton = Utils.findRequiredViewAsType(source, R.id.delPasswordButton, "field 'delPasswordButton'", ImageView.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.passwordView, "field 'passwordView'", RelativeLayout.class);
    target.alreadySendView = Utils.findRequiredViewAsType(source, R.id.alreadySendView, "field 'alreadySendView'", TextView.class);
    target.regButton = Utils.findRequiredViewAsType(source, R.id.regButton, "field 'regButton'", TextView.class);
    // Views that also get a click handler are found first as plain views and then cast, so the
    // same reference can hold the listener.
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onClick'");
    target.loginButton = Utils.castView(view, R.id.loginButton, "field 'loginButton'", Button.class);
    loginView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is
    // processed. It then forwards the clicked view so that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.getCodeButton, "field 'getCodeButton' and method 'onClick'");
    target.getCodeButton = Utils.castView(view, R.id.getCodeButton, "field 'getCodeButton'", Button.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MailboxRetrieveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw above.
    this.target = null;

    target.accountIco = null;
    target.editAccount = null;
    target.delAccountButton = null;
    target.accountView = null;
    target.passwordIco = null;
    target.editPassword = null;
    target.delPasswordButton = null;
    target.passwordView = null;
    target.alreadySendView = null;
    target.regButton = null;
    target.loginButton = null;
    target.getCodeButton = null;

    // Removing the listeners drops their reference to the fragment.
    loginView.setOnClickListener(null);
    loginView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
  }
}
