/*
 * Binds ProjectSearchActivity's four view fields to views inside a source view, and clears them
 * again through unbind. None of these views gets a click listener, so unbind only has to null
 * fields. It may run once.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.CommSearchView;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;

public class ProjectSearchActivity_ViewBinding implements Unbinder {
  private ProjectSearchActivity target;

  @UiThread
  public ProjectSearchActivity_ViewBinding(ProjectSearchActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed: a missing id, or a view of another class, makes it throw
    // with a message naming the field.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", CommSearchView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", XRecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectSearchActivity target = this.target;
    // Once target has been nulled, any repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.recyclerview = null;
    target.emptyText = null;
    target.emptyView = null;
  }
}
