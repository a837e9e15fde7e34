/*
 * Fills DetailContactListFragment's three bound list fields from its layout and clears them in
 * unbind. No listeners are attached, so unbinding only nulls fields. A missing id or wrong view
 * type fails with the quoted field name.
 */
package cn.galvinix.cl.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;

public class DetailContactListFragment_ViewBinding implements Unbinder {
  private DetailContactListFragment target;

  @UiThread
  public DetailContactListFragment_ViewBinding(DetailContactListFragment target, View source) {
    this.target = target;

    target.dataRecyclerView = Utils.findRequiredViewAsType(source, R.id.dataRecyclerView, "field 'dataRecyclerView'", XRecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailContactListFragment target = this.target;
    // Makes a second unbind throw, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataRecyclerView = null;
    target.emptyText = null;
    target.emptyView = null;
  }
}
