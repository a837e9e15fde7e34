/*
 * Wires EmailConfigActivity's layout views to its fields and routes clicks on the back and save
 * buttons to its onClick. Every view found here is required: a missing id or a wrong type throws
 * with the field name. The two clickable views are kept in their own fields, so unbind can detach
 * their listeners after the target fields are nulled.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class EmailConfigActivity_ViewBinding implements Unbinder {
  private EmailConfigActivity target;

  /**
   * Held separately from the target's fields, which unbind clears first, so the listeners can
   * still be removed afterwards.
   */
  private View backButtonView;
  private View rightButtonView;

  @UiThread
  public EmailConfigActivity_ViewBinding(EmailConfigActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView are split here because the same view also gets a click
    // listener below.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks until a re-enable posted to the
    // main thread has run, then forwards p0 to onClick, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", LinearLayout.class);
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.emailEdit, "field 'emailEdit'", EditText.class);
    target.emailLast = Utils.findRequiredViewAsType(source, R.id.emailLast, "field 'emailLast'", TextView.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.passwordEdit, "field 'passwordEdit'", EditText.class);
    target.usePersonal = Utils.findRequiredViewAsType(source, R.id.usePersonal, "field 'usePersonal'", RadioButton.class);
    target.userSystem = Utils.findRequiredViewAsType(source, R.id.userSystem, "field 'userSystem'", RadioButton.class);
    target.emailSetView = Utils.findRequiredViewAsType(source, R.id.emailSetView, "field 'emailSetView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailConfigActivity target = this.target;
    // A repeat unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.rightView = null;
    target.emailEdit = null;
    target.emailLast = null;
    target.passwordEdit = null;
    target.usePersonal = null;
    target.userSystem = null;
    target.emailSetView = null;

    // Removing the listeners drops their references to the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
