/*
 * Wires a PhoneLoginFragment to its inflated layout. The constructor looks up twelve views by id
 * in source and stores each one in the fragment's field of the same name. Four of those views
 * (getCodeButton, regButton, loginButton and voiceView) get debounced click listeners, and all
 * four forward to the fragment's single onClick(View). The four clickable views are also kept in
 * this object's own fields, so unbind() can detach their listeners after the fragment's fields are
 * cleared. The constructor is marked for the UI thread, and unbind() may run only once.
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

public class PhoneLoginFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind(); a null value marks the binding as already
   * cleared.
   */
  private PhoneLoginFragment target;

  /**
   * Kept apart from target.getCodeButton because unbind() nulls the fragment's fields before it
   * removes listeners; the other three view fields exist for the same reason.
   */
  private View getCodeButtonView;

  private View regButtonView;

  private View loginButtonView;

  private View voiceClickView;

  @UiThread
  public PhoneLoginFragment_ViewBinding(final PhoneLoginFragment target, View source) {
    this.target = target;

    View view;
    target.accountIco = Utils.findRequiredViewAsType(source, R.id.accountIco, "field 'accountIco'", ImageView.class);
    target.editAccount = Utils.findRequiredViewAsType(source, R.id.editAccount, "field 'editAccount'", EditText.class);
    target.delAccountButton = Utils.findRequiredViewAsType(source, R.id.delAccountButton, "field 'delAccountButton'", ImageView.class);
    target.accountView = Utils.findRequiredViewAsType(source, R.id.accountView, "field 'accountView'", RelativeLayout.class);
    // findRequiredView throws IllegalStateException, quoting the description string, if the id is
    // absent. castView then checks the type, so a layout that puts another widget under this id
    // fails here instead of later.
    view = Utils.findRequiredView(source, R.id.getCodeButton, "field 'getCodeButton' and method 'onClick'");
    target.getCodeButton = Utils.castView(view, R.id.getCodeButton, "field 'getCodeButton'", Button.class);
    getCodeButtonView = view;
    // DebouncingOnClickListener drops any click that arrives before the re-enable step, posted by
    // the first click, has run. The flag is shared, so a near-simultaneous tap on another of these
    // views is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged; all four listeners call the same method.
        target.onClick(p0);
      }
    });
    target.passwordIco = Utils.findRequiredViewAsType(source, R.id.passwordIco, "field 'passwordIco'", ImageView.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
    target.delPasswordButton = Utils.findRequiredViewAsType(source, R.id.delPasswordButton, "field 'delPasswordButton'", ImageView.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.passwordView, "field 'passwordView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.regButton, "field 'regButton' and method 'onClick'");
    target.regButton = Utils.castView(view, R.id.regButton, "field 'regButton'", TextView.class);
    regButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onClick'");
    target.loginButton = Utils.castView(view, R.id.loginButton, "field 'loginButton'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voiceView, "field 'voiceView' and method 'onClick'");
    target.voiceView = Utils.castView(view, R.id.voiceView, "field 'voiceView'", TextView.class);
    voiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginFragment target = this.target;
    // this.target is nulled right after this check, so a second call throws here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountIco = null;
    target.editAccount = null;
    target.delAccountButton = null;
    target.accountView = null;
    target.getCodeButton = null;
    target.passwordIco = null;
    target.editPassword = null;
    target.delPasswordButton = null;
    target.passwordView = null;
    target.regButton = null;
    target.loginButton = null;
    target.voiceView = null;

    // The saved views are used here because target.getCodeButton and the other fragment fields
    // were already set to null above.
    getCodeButtonView.setOnClickListener(null);
    getCodeButtonView = null;
    regButtonView.setOnClickListener(null);
    regButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    voiceClickView.setOnClickListener(null);
    voiceClickView = null;
  }
}
