/*
 * Binds the detail screen's views to the fields of a ProjectDetailActivity and later undoes that
 * binding. The constructor looks up each required view in the source hierarchy, casts it to the
 * field's type and assigns it. The back, right and menu views also get click listeners that all
 * forward to the activity's single onClick. Those three views are kept here so unbind can detach
 * their listeners after it has nulled the activity's fields, and unbind may succeed only once per
 * instance.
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
import cn.galvinix.cl.app.visit.widget.TopDropRectView;

public class ProjectDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private ProjectDetailActivity target;

  /**
   * Held apart from the activity field because unbind nulls that field before it removes this
   * view's click listener.
   */
  private View backButtonView;

  private View rightButtonView;

  private View menuView;

  @UiThread
  public ProjectDetailActivity_ViewBinding(final ProjectDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required view: if the id is absent from the source hierarchy, ButterKnife throws with the
    // field and method named in the message instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The debouncing listener filters out rapid repeat clicks before calling doClick, so a single
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are found and cast in one step, since no reference to them has
    // to be kept here.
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
    view = Utils.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
    target.menu = Utils.castView(view, R.id.menu, "field 'menu'", ImageView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.stage = Utils.findRequiredViewAsType(source, R.id.stage, "field 'stage'", TextView.class);
    target.customerView = Utils.findRequiredViewAsType(source, R.id.customerView, "field 'customerView'", LinearLayout.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", LinearLayout.class);
    target.detailView = Utils.findRequiredViewAsType(source, R.id.detailView, "field 'detailView'", LinearLayout.class);
    target.contactView = Utils.findRequiredViewAsType(source, R.id.contactView, "field 'contactView'", LinearLayout.class);
    target.baseView = Utils.findRequiredViewAsType(source, R.id.baseView, "field 'baseView'", LinearLayout.class);
    target.expandButton = Utils.findRequiredViewAsType(source, R.id.expandButton, "field 'expandButton'", ImageView.class);
    target.topDropRectView = Utils.findRequiredViewAsType(source, R.id.topDropRectView, "field 'topDropRectView'", TopDropRectView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectDetailActivity target = this.target;
    // A second unbind fails here rather than dereferencing the view references that were cleared
    // below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.status = null;
    target.name = null;
    target.stage = null;
    target.customerView = null;
    target.topView = null;
    target.detailView = null;
    target.contactView = null;
    target.baseView = null;
    target.expandButton = null;
    target.topDropRectView = null;

    // Removing the listeners stops these views from holding anonymous classes that reference the
    // activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
