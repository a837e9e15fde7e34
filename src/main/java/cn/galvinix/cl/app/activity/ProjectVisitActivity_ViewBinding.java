/*
 * Binds ProjectVisitActivity's six view fields inside a source view and attaches click listeners
 * to the back, add and menu views. Back and add clicks go to onClick(View). A menu click goes to
 * onClick(View) and then to the no-argument onClick. unbind may run once: it nulls the activity's
 * fields, then removes the three listeners using the views kept in this object's own fields.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ProjectVisitActivity_ViewBinding implements Unbinder {
  private ProjectVisitActivity target;

  /**
   * These three fields exist only so unbind can reach the clickable views after the activity's
   * references have been cleared.
   */
  private View backButtonView;

  private View rightButtonView;

  private View menuView;

  @UiThread
  public ProjectVisitActivity_ViewBinding(final ProjectVisitActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // Repeat clicks are debounced before the activity's onClick(View) sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", LinearLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tabGuideView, "field 'tab'", TabLayout.class);
    // The menu view is bound to one field and to two methods, which is why its description names
    // all three.
    view = Utils.findRequiredView(source, R.id.menu, "field 'menu', method 'onClick', and method 'onClick'");
    target.menu = Utils.castView(view, R.id.menu, "field 'menu'", ImageView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // onClick(View) runs first and opens the project detail screen; the no-argument onClick
        // runs after it.
        target.onClick(clickedView);
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectVisitActivity target = this.target;
    // A repeated unbind throws here instead of failing on the view fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.body = null;
    target.tab = null;
    target.menu = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    // Detaching the listener drops the reference it holds to the activity.
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
