/*
 * Looks up five required views in the source view and stores them in CheckGestureActivity's
 * fields, then clears them again in unbind. The constructor must run before unbind, and unbind
 * works only once, because it nulls the binding's own reference first.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.GestureLockViewGroup;

/**
 * Binds the five fields of CheckGestureActivity. The activity sets its own listeners.
 */
public class CheckGestureActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind reads it to detect a second
   * call.
   */
  private CheckGestureActivity target;

  @UiThread
  public CheckGestureActivity_ViewBinding(CheckGestureActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type, and the message names the field.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.gotoManagerGesture = Utils.findRequiredViewAsType(source, R.id.goto_manager_gesture, "field 'gotoManagerGesture'", TextView.class);
    target.caption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
    target.lockView = Utils.findRequiredViewAsType(source, R.id.lock_view, "field 'lockView'", GestureLockViewGroup.class);
    target.gestureDialogLayout = Utils.findRequiredViewAsType(source, R.id.gesture_dialog_layout, "field 'gestureDialogLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared before the views, so a repeat call fails at the null check rather than
    // running twice.
    CheckGestureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.gotoManagerGesture = null;
    target.caption = null;
    // The delayed reset in the activity checks lockView for null.
    target.lockView = null;
    target.gestureDialogLayout = null;
  }
}
