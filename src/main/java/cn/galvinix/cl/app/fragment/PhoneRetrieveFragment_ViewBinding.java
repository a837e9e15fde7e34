/*
 * Attaches a PhoneRetrieveFragment to its inflated layout. The constructor finds twelve views by
 * id in source and assigns them to the fragment's fields. It gives voiceView, loginButton and
 * getCodeButton debounced click listeners that all call the fragment's onClick(View). regButton is
 * stored as a field but gets no listener, which matches the three ids the fragment handles.
 * unbind() clears every field and detaches the three listeners, and it may run only once.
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

public class PhoneRetrieveFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null means the bindings are gone.
   */
  private PhoneRetrieveFragment target;

  /**
   * This and the next two fields are this object's own references to the clickable views, needed
   * because unbind() nulls the fragment's fields before removing listeners.
   */
  private View voiceClickView;

  private View loginButtonView;

  private View getCodeButtonView;

  @UiThread
  public PhoneRetrieveFragment_ViewBinding(final PhoneRetrieveFragment target, View source) {
    this.target = target;

    View view;
    target.accountIco = Utils.findRequiredViewAsType(source, R.id.accountIco, "field 'accountIco'", ImageView.class);
    target.editAccount = Utils.findRequiredViewAsType(source, R.id.editAccount, "field 'editAccount'", EditText.class);
    target.delAccountButton = Utils.findRequiredViewAsType(source, R.id.delAccountButton, "field 'delAccountButton'", ImageView.class);
    target.accountView = Utils.findRequiredViewAsType(source, R.id.accountView, "field 'accountView'", RelativeLayout.class);
    target.passwordIco = Utils.findRequiredViewAsType(source, R.id.passwordIco, "field 'passwordIco'", ImageView.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
    target.delPasswordButton = Utils.findRequiredViewAsType(source, R.id.delPasswordButton, "field 'delPasswordButton'", ImageView.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.passwordView, "field 'passwordView'", RelativeLayout.class);
    // findRequiredView throws IllegalStateException with the given description if the id is
    // missing, and castView does the same if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.voiceView, "field 'voiceView' and method 'onClick'");
    target.voiceView = Utils.castView(view, R.id.voiceView, "field 'voiceView'", TextView.class);
    voiceClickView = view;
    // The debounced listener drops a click that comes before the re-enable step posted by an
    // earlier debounced click has run, so a quick double tap sends one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener, so taps on it reach nothing through this binding.
    target.regButton = Utils.findRequiredViewAsType(source, R.id.regButton, "field 'regButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onClick'");
    target.loginButton = Utils.castView(view, R.id.loginButton, "field 'loginButton'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.getCodeButton, "field 'getCodeButton' and method 'onClick'");
    target.getCodeButton = Utils.castView(view, R.id.getCodeButton, "field 'getCodeButton'", Button.class);
    getCodeButtonView = view;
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
    PhoneRetrieveFragment target = this.target;
    // this.target is cleared just after this check, so any later call throws instead of touching
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountIco = null;
    target.editAccount = null;
    target.delAccountButton = null;
    target.accountView = null;
    target.passwordIco = null;
    target.editPassword = null;
    target.delPasswordButton = null;
    target.passwordView = null;
    target.voiceView = null;
    target.regButton = null;
    target.loginButton = null;
    target.getCodeButton = null;

    // Detaching the listeners stops a late click from calling onClick on a fragment whose fields
    // are now null.
    voiceClickView.setOnClickListener(null);
    voiceClickView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    getCodeButtonView.setOnClickListener(null);
    getCodeButtonView = null;
  }
}
