/*
 * ButterKnife binding for AddVisitUnknownActivity. It fills the activity's view fields from the
 * layout, including two radio buttons and an edit field, and routes taps on the back and right
 * buttons to the activity's onClick. The constructor runs on the UI thread with the inflated
 * layout as its source. unbind nulls every field and removes both click listeners, and calling it
 * a second time throws.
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

/**
 * Wires AddVisitUnknownActivity's fields and click handlers to the views in its layout.
 */
public class AddVisitUnknownActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null once unbind has run.
   */
  private AddVisitUnknownActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still reach these views and remove their
   * listeners after nulling those fields.
   */
  private View backButtonView;

  private View rightButtonView;

  @UiThread
  public AddVisitUnknownActivity_ViewBinding(final AddVisitUnknownActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The debouncing listener drops rapid repeat clicks. A double tap on OK therefore doesn't
    // build and return two results.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    // The right button is cast to TextView, unlike the ImageView back button, so the layout must
    // match each type.
    target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", LinearLayout.class);
    // Both radio buttons are bound without listeners, so their checked state is read from these
    // fields rather than reported by an event.
    target.customerQuestionButton = Utils.findRequiredViewAsType(source, R.id.customerQuestionButton, "field 'customerQuestionButton'", RadioButton.class);
    target.weQuestionButton = Utils.findRequiredViewAsType(source, R.id.weQuestionButton, "field 'weQuestionButton'", RadioButton.class);
    target.editView = Utils.findRequiredViewAsType(source, R.id.editView, "field 'editView'", EditText.class);
  }

  /**
   * After unbind every view field is null, so nothing may touch them afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddVisitUnknownActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting this before clearing makes any later unbind hit the exception above.
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.rightView = null;
    target.customerQuestionButton = null;
    target.weQuestionButton = null;
    target.editView = null;

    // Removing the listeners lets the views drop their reference to the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
