/*
 * Binds SelectUserActivity's annotated fields to the views in its layout, and routes the back and
 * confirm buttons to the activity's onClick(View), which tells them apart by view ID. Each lookup
 * fails with the quoted field description when the view is missing or has the wrong type. The two
 * clickable views are kept so that unbind can detach their listeners.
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
import cn.galvinix.cl.app.view.HorizontalList;
import cn.galvinix.cl.app.view.SideBar;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;

public class SelectUserActivity_ViewBinding implements Unbinder {
  private SelectUserActivity target;

  private View backButtonView;
  private View rightButtonView;

  @UiThread
  public SelectUserActivity_ViewBinding(final SelectUserActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a fast double tap reaches onClick only once.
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
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", XRecyclerView.class);
    target.selectedView = Utils.findRequiredViewAsType(source, R.id.selectedView, "field 'selectedView'", HorizontalList.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.deleteButton, "field 'deleteButton'", ImageView.class);
    // emptyView is stored as a plain View, with no cast.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectUserActivity target = this.target;
    // unbind can succeed only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.list = null;
    target.selectedView = null;
    target.editSearch = null;
    target.sidebar = null;
    target.deleteButton = null;
    target.emptyView = null;

    // Removing the listeners stops the kept views from calling onClick on an activity that has
    // been unbound.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
