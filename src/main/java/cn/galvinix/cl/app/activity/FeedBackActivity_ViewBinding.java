/*
 * Binds FeedBackActivity's back button, title, send button and two input fields, and sends clicks
 * on both buttons to its onClick. Lookups are by id under source and throw, naming the field, when
 * a view is missing or of the wrong type. unbind nulls the target's fields and then detaches the
 * two click listeners.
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

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Kept apart from the target's fields so their listeners can be removed after those fields are
   * nulled.
   */
  private View backButtonView;
  private View rightButtonView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // Debouncing drops extra clicks until the main thread has run the posted re-enable, so a fast
    // double tap on send reaches onClick once.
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
    target.editFeedback = Utils.findRequiredViewAsType(source, R.id.edit_feedback, "field 'editFeedback'", EditText.class);
    target.editContactWay = Utils.findRequiredViewAsType(source, R.id.edit_contact_way, "field 'editContactWay'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.editFeedback = null;
    target.editContactWay = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
