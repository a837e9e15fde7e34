/*
 * Assigns each view that GestureManagerActivity declares with @BindView by looking up its id in
 * source, and clears them all in unbind. No click handlers are attached here, since the activity
 * sets its own listeners in initView.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class GestureManagerActivity_ViewBinding implements Unbinder {
  private GestureManagerActivity target;

  @UiThread
  public GestureManagerActivity_ViewBinding(GestureManagerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, so
    // a layout that drops one of these ids fails at bind time instead of later with a null field.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.rightButton, "field 'rightButton'", TextView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", LinearLayout.class);
    target.openStatus = Utils.findRequiredViewAsType(source, R.id.open_status, "field 'openStatus'", ImageView.class);
    target.createPassword = Utils.findRequiredViewAsType(source, R.id.create_password, "field 'createPassword'", RelativeLayout.class);
    target.modifyView = Utils.findRequiredViewAsType(source, R.id.modify_view, "field 'modifyView'", RelativeLayout.class);
    target.forgetView = Utils.findRequiredViewAsType(source, R.id.forget_view, "field 'forgetView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureManagerActivity target = this.target;
    // Target is cleared on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.rightView = null;
    target.openStatus = null;
    target.createPassword = null;
    target.modifyView = null;
    target.forgetView = null;
  }
}
