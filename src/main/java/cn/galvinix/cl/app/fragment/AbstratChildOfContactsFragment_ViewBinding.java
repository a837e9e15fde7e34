/*
 * Looks up each required view of the list fragment's layout by id, checks its class and stores it
 * in the matching field of the fragment; unbind later sets every one of those fields to null.
 * findRequiredViewAsType throws at bind time if an id is absent or of the wrong type, so the
 * layout and the field types must agree. The fragment's null checks on mRecyclerView and
 * dataLoadIng rely on unbind clearing those fields.
 */
package cn.galvinix.cl.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.SideBar;
import cn.galvinix.cl.app.view.filterview.FilterView;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;

public class AbstratChildOfContactsFragment_ViewBinding implements Unbinder {
  private AbstratChildOfContactsFragment target;

  @UiThread
  public AbstratChildOfContactsFragment_ViewBinding(AbstratChildOfContactsFragment target,
      View source) {
    this.target = target;

    target.filterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'filterView'", FilterView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", XRecyclerView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.resetFilterButton = Utils.findRequiredViewAsType(source, R.id.resetFilterButton, "field 'resetFilterButton'", Button.class);
    target.dataLoadIng = Utils.findRequiredViewAsType(source, R.id.dataLoadIng, "field 'dataLoadIng'", RelativeLayout.class);
    target.reloadButton = Utils.findRequiredViewAsType(source, R.id.reloadButton, "field 'reloadButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstratChildOfContactsFragment target = this.target;
    // Unbinding works only once. The first call sets target to null, so a second call throws here
    // instead of touching a fragment that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterView = null;
    target.mRecyclerView = null;
    target.sidebar = null;
    target.emptyView = null;
    target.emptyText = null;
    target.resetFilterButton = null;
    target.dataLoadIng = null;
    target.reloadButton = null;
  }
}
