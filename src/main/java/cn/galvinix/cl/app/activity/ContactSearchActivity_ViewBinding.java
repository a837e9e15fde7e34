/*
 * Attaches the search view, the recycler list and the empty-state text and layout of a
 * ContactSearchActivity to its fields, and detaches them again. The constructor finds each view by
 * id under source and casts it to the field's type, failing when a view is missing or of another
 * type. unbind then nulls the stored target and all four fields.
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

public class ContactSearchActivity_ViewBinding implements Unbinder {
  private ContactSearchActivity target;

  @UiThread
  public ContactSearchActivity_ViewBinding(ContactSearchActivity target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", CommSearchView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", XRecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSearchActivity target = this.target;
    // Calling unbind a second time throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.recyclerview = null;
    target.emptyText = null;
    target.emptyView = null;
  }
}
