/*
 * ButterKnife binding that, given the activity and its root view, looks up each view by id, casts
 * it to the field's type and stores it on the activity. It then attaches click listeners that
 * forward to the activity's onClick. It keeps the two clicked views itself so that unbind can
 * detach their listeners after clearing the activity's fields. The binding is one-shot: after
 * unbind, a second call throws.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds AddExpectActivity's annotated fields and its click handler. findRequiredView fails when an
 * id is absent from the inflated layout, so every id here must exist in add_expect_layout.
 */
public class AddExpectActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private AddExpectActivity target;

  private View backButtonView;

  private View rightButtonView;

  @UiThread
  public AddExpectActivity_ViewBinding(final AddExpectActivity target, View source) {
    this.target = target;

    View view;
    // The description text appears only in the exception thrown when the id is missing or the view
    // has another type.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The back and right buttons both call the same onClick, which switches on the view id. The
    // debouncing listener drops repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a handler are found and cast in one step, since no listener needs the raw
    // View.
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
    target.desEdit = Utils.findRequiredViewAsType(source, R.id.desEdit, "field 'desEdit'", EditText.class);
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.contentEdit, "field 'contentEdit'", EditText.class);
  }

  /**
   * Clears every field set in the constructor. A field added there must also be cleared here.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddExpectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated unbind throws instead of clearing twice.
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.rightView = null;
    target.desEdit = null;
    target.contentEdit = null;

    // Detaching the listeners drops their reference to the activity, so a view kept elsewhere no
    // longer calls into it.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
