/*
 * Binds SelectOrgNatureActivity's list, title, right button and back button to their layout views
 * and routes back-button clicks to its no-argument onClick. A missing id makes the constructor
 * throw. unbind clears the four fields and the stored target and removes the listener, and a
 * second call throws because target is already null.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class SelectOrgNatureActivity_ViewBinding implements Unbinder {
  private SelectOrgNatureActivity target;

  private View backClickListener;

  @UiThread
  public SelectOrgNatureActivity_ViewBinding(SelectOrgNatureActivity target, View source) {
    this.target = target;

    target.positionlv = Utils.findRequiredViewAsType(source, R.id.positionlv, "field 'positionlv'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    // Kept only so unbind can remove the click listener from this view.
    backClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.rightButton, "field 'rightButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOrgNatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail at the null check
    // instead of running twice.
    this.target = null;

    target.positionlv = null;
    target.backButton = null;
    target.title = null;
    target.rightButton = null;

    backClickListener.setOnClickListener(null);
    backClickListener = null;
  }
}
