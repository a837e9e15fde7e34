/*
 * Wires a LoginFragment to its layout. The constructor finds the login button and its Lottie
 * progress view by id and stores them in the fragment's fields, and unbind drops those references.
 */
package cn.galvinix.cl.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

import com.airbnb.lottie.LottieAnimationView;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is of another type, and the error message names the field.
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.loginButton, "field 'loginButton'", Button.class);
    target.loginProcess = Utils.findRequiredViewAsType(source, R.id.loginProcess, "field 'loginProcess'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind call fails here, because the target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginButton = null;
    target.loginProcess = null;
  }
}
