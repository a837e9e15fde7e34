/*
 * Binds ShareActivity's back button, title, right button and fragment container to its fields.
 * Back-button clicks go through a debouncing listener to the activity's onClick. The back button
 * view is kept so that unbind can remove that listener. unbind clears the four fields and throws
 * if it is called a second time.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View backButtonView;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error thrown when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.rightButton, "field 'rightButton'", TextView.class);
    // The field containner is bound to the containner_activity_share id, the same container
    // ShareActivity adds its fragment to.
    target.containner = Utils.findRequiredViewAsType(source, R.id.containner_activity_share, "field 'containner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.containner = null;

    // Detaching the listener releases its captured reference to the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
