/*
 * Fills DetailVisitListFragment's six bound fields from its layout and clears them in unbind. The
 * list field comes from the id_stickynavlayout_innerscrollview view rather than an id matching its
 * name. Each required lookup fails with the quoted field name if the id is missing or the view
 * type differs. No listeners are set here, so unbind only nulls fields.
 */
package cn.galvinix.cl.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;

public class DetailVisitListFragment_ViewBinding implements Unbinder {
  private DetailVisitListFragment target;

  @UiThread
  public DetailVisitListFragment_ViewBinding(DetailVisitListFragment target, View source) {
    this.target = target;

    target.dataRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'dataRecyclerView'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.dataLoadIng = Utils.findRequiredViewAsType(source, R.id.dataLoadIng, "field 'dataLoadIng'", RelativeLayout.class);
    target.reloadButton = Utils.findRequiredViewAsType(source, R.id.reloadButton, "field 'reloadButton'", Button.class);
    target.tabGuideView = Utils.findRequiredViewAsType(source, R.id.tabGuideView, "field 'tabGuideView'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailVisitListFragment target = this.target;
    // Makes a repeated unbind throw, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataRecyclerView = null;
    target.emptyView = null;
    target.emptyText = null;
    target.dataLoadIng = null;
    target.reloadButton = null;
    target.tabGuideView = null;
  }
}
