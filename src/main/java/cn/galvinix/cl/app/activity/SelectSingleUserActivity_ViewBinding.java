/*
 * Wires the select-user screen's views into the activity's fields when constructed with the
 * activity and its root view, and undoes that wiring in unbind. Only the back button gets a click
 * handler, which forwards to the activity's onClick; rightButton is bound as a field with no
 * listener. unbind clears the fields first, then detaches the listener, and throws on a second
 * call.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.HorizontalList;
import cn.galvinix.cl.app.view.SideBar;

/**
 * Binds the activity's views by id and routes back clicks to onClick(View). Every id is required.
 */
public class SelectSingleUserActivity_ViewBinding implements Unbinder {
  private SelectSingleUserActivity target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on, even after
   * target.backButton has been nulled.
   */
  private View backButtonView;

  @UiThread
  public SelectSingleUserActivity_ViewBinding(final SelectSingleUserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView is used here instead of findRequiredViewAsType because the raw view is
    // needed both for the cast field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.rightButton, "field 'rightButton'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.selectedView = Utils.findRequiredViewAsType(source, R.id.selectedView, "field 'selectedView'", HorizontalList.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSingleUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.list = null;
    target.selectedView = null;
    target.editSearch = null;
    target.sidebar = null;
    target.emptyView = null;

    // Removing the listener drops the anonymous class's captured reference to target, so the view
    // no longer keeps the activity reachable.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
