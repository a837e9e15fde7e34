/*
 * Connects a Modify_SimpleTextActivity to its views. The back and right header buttons are found,
 * type-checked, stored and given debounced listeners that call onClick(View). The label and edit
 * box are stored as fields only. unbind() clears all fields and both listeners, and a second call
 * throws IllegalStateException.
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

public class Modify_SimpleTextActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(); unbind() treats null as already cleared.
   */
  private Modify_SimpleTextActivity target;

  /**
   * These two views are kept only so their listeners can be detached in unbind().
   */
  private View backButtonView;

  private View rightButtonView;

  @UiThread
  public Modify_SimpleTextActivity_ViewBinding(final Modify_SimpleTextActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The debounced listener ignores repeated taps until the main thread re-enables clicks. That
    // matters on the save button, where each accepted click starts another update request.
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
    // The label and edit box need no click handling; they are only stored for the activity to fill
    // and read.
    target.tvModifyUser = Utils.findRequiredViewAsType(source, R.id.tv_modify_user, "field 'tvModifyUser'", TextView.class);
    target.editModifyUser = Utils.findRequiredViewAsType(source, R.id.edit_modify_user, "field 'editModifyUser'", EditText.class);
  }

  /**
   * The target is taken and cleared first, so a repeated call reaches the exception rather than
   * the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    Modify_SimpleTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.tvModifyUser = null;
    target.editModifyUser = null;

    // Listeners are removed before the view references are dropped, so nothing still holds a
    // callback into the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
