/*
 * Connects AboutActivity's annotated fields to views found under the given root and routes
 * back-button clicks to target.onClick() through a debouncing listener. unbind() reverses this by
 * nulling every field and detaching the click listener, and it can run only once per binding.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which marks the binding as spent.
   */
  private AboutActivity target;

  /**
   * Kept separately because unbind() nulls target.backButton but still needs this view to remove
   * its listener.
   */
  private View backButtonView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error raised when the id is missing from the layout or
    // the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // handled, so a quick double tap calls finish() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.rightButton, "field 'rightButton'", TextView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.appName, "field 'appName'", TextView.class);
    target.serviceEmailAddr = Utils.findRequiredViewAsType(source, R.id.service_email_addr, "field 'serviceEmailAddr'", TextView.class);
    target.webVersionAddr = Utils.findRequiredViewAsType(source, R.id.web_version_addr, "field 'webVersionAddr'", TextView.class);
    target.editNameModify = Utils.findRequiredViewAsType(source, R.id.edit_name_modify, "field 'editNameModify'", TextView.class);
    target.imgQRCodeSL = Utils.findRequiredViewAsType(source, R.id.img_QR_Code_SL, "field 'imgQRCodeSL'", ImageView.class);
    target.imgQRCodeHSP = Utils.findRequiredViewAsType(source, R.id.img_QR_Code_HSP, "field 'imgQRCodeHSP'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second call finds target null and throws, rather than writing to fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.appName = null;
    target.serviceEmailAddr = null;
    target.webVersionAddr = null;
    target.editNameModify = null;
    target.imgQRCodeSL = null;
    target.imgQRCodeHSP = null;

    // Detaching the listener drops its reference to the activity, so the view no longer keeps it
    // reachable.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
