/*
 * Connects CompanySearchActivity's search box, result list, empty-state text and empty-state
 * container to the views inside a given root, and detaches them again on unbind. Each lookup uses
 * ButterKnife's required-view helper, so a missing id or a view of the wrong type fails during
 * binding rather than later.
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

public class CompanySearchActivity_ViewBinding implements Unbinder {
  private CompanySearchActivity target;

  @UiThread
  public CompanySearchActivity_ViewBinding(CompanySearchActivity target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", CommSearchView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", XRecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanySearchActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The stored target is cleared first, so any later unbind call reaches the check above and
    // throws; the bindings can be released only once.
    this.target = null;

    target.searchView = null;
    target.recyclerview = null;
    target.emptyText = null;
    target.emptyView = null;
  }
}
