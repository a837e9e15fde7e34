/*
 * Connects the nine layout views that CreateGestureActivity uses, such as the caption, the gesture
 * lock view and the redraw link, to its fields, and clears them on unbind. Each lookup is by
 * resource id under source and fails fast when the view is absent or of an unexpected type, naming
 * the field in the message.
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

public class CreateGestureActivity_ViewBinding implements Unbinder {
  private CreateGestureActivity target;

  @UiThread
  public CreateGestureActivity_ViewBinding(CreateGestureActivity target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.rightButton, "field 'rightButton'", TextView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", LinearLayout.class);
    target.caption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
    // lockView is typed as GestureLockViewGroup here, so the lock_view id must refer to that class
    // or a subclass.
    target.lockView = Utils.findRequiredViewAsType(source, R.id.lock_view, "field 'lockView'", GestureLockViewGroup.class);
    target.reDraw = Utils.findRequiredViewAsType(source, R.id.re_draw, "field 'reDraw'", TextView.class);
    target.createGestureLayout = Utils.findRequiredViewAsType(source, R.id.create_gesture_layout, "field 'createGestureLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGestureActivity target = this.target;
    // Only one unbind is allowed; target is nulled first and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the activity's references to the layout views.
    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.rightView = null;
    target.caption = null;
    target.lockView = null;
    target.reDraw = null;
    target.createGestureLayout = null;
  }
}
