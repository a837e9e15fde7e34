/*
 * Connects a ModifyPassWordActivity to its views. The back and right header buttons are found,
 * type-checked, stored and given debounced listeners that call the activity's onClick(View). The
 * three password inputs are stored as fields only. unbind() clears the activity fields and
 * detaches both listeners, and a second call throws IllegalStateException.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ModifyPassWordActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); null means the bindings have already been
   * released.
   */
  private ModifyPassWordActivity target;

  /**
   * Kept only so unbind() can remove the click listeners from these two views.
   */
  private View backButtonView;

  private View rightButtonView;

  @UiThread
  public ModifyPassWordActivity_ViewBinding(final ModifyPassWordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // Both buttons share onClick(View), which switches on the view id to choose between closing
    // the screen and saving.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three password inputs need no listener; the activity reads their text when save is
    // tapped.
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'oldPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPassword'", EditText.class);
  }

  /**
   * One-shot teardown: the activity reference is taken and cleared before anything else, so
   * repeating the call fails fast.
   */
  @Override
  @CallSuper
  public void unbind() {
    ModifyPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.oldPassword = null;
    target.newPassword = null;
    target.confirmPassword = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // anonymous classes that capture the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
