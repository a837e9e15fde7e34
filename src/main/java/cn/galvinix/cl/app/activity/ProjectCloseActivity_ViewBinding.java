/*
 * Wires ProjectCloseActivity's header views and list onto its fields and routes clicks on the back
 * and right buttons to its onClick. The constructor finds each required view by id and stores the
 * two clicked views so unbind can detach their listeners later. unbind clears the fields and
 * listeners and throws if called a second time.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ProjectCloseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private ProjectCloseActivity target;

  /**
   * Retained solely for unbind, which clears this view's click listener.
   */
  private View backButtonView;

  private View rightButtonView;

  @UiThread
  public ProjectCloseActivity_ViewBinding(final ProjectCloseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The right button is both a field and a click target, so the same lookup fills the field and
    // gets the listener.
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectCloseActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled button views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.list = null;
    target.rightView = null;

    // Detaching listeners drops the anonymous listeners that capture the activity, so the buttons
    // no longer hold it.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
