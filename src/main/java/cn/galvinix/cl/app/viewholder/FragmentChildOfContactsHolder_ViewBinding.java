/*
 * Binds seven views of the contacts fragment layout, including the app's XListView and SideBar, to
 * FragmentChildOfContactsHolder's fields. Lookups run in field order when the binder is
 * constructed, and unbind nulls the same seven fields. The binder keeps the holder only between
 * these two calls, and a second unbind throws.
 */
package cn.galvinix.cl.app.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.SideBar;
import cn.galvinix.cl.app.view.refreshview.XListView;

/**
 * Binder for FragmentChildOfContactsHolder. All seven ids must exist in source, or binding throws
 * at the first missing one.
 */
public class FragmentChildOfContactsHolder_ViewBinding implements Unbinder {
  private FragmentChildOfContactsHolder target;

  @UiThread
  public FragmentChildOfContactsHolder_ViewBinding(FragmentChildOfContactsHolder target, View source) {
    // Kept so that unbind can reach the same holder.
    this.target = target;

    target.frameLayoutMain = Utils.findRequiredViewAsType(source, R.id.frameLayout_main, "field 'frameLayoutMain'", FrameLayout.class);
    // The cast requires the layout to use the app's XListView for this id. The same applies to
    // SideBar for sidebar below.
    target.myListView = Utils.findRequiredViewAsType(source, R.id.myListView, "field 'myListView'", XListView.class);
    target.titleLayoutNoContacts = Utils.findRequiredViewAsType(source, R.id.title_layout_no_contacts, "field 'titleLayoutNoContacts'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.titleLayoutCatalog = Utils.findRequiredViewAsType(source, R.id.title_layout_catalog, "field 'titleLayoutCatalog'", TextView.class);
    // The dialog field is bound as a TextView, so the view under this id must be one.
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
  }

  /**
   * Nulls every field, so the holder must not be used for its views after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentChildOfContactsHolder target = this.target;
    // Guards against clearing twice: after the first unbind target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder releases the holder before clearing the fields, so it holds no reference
    // afterwards.
    this.target = null;

    target.frameLayoutMain = null;
    target.myListView = null;
    target.titleLayoutNoContacts = null;
    target.titleLayout = null;
    target.titleLayoutCatalog = null;
    target.dialog = null;
    target.sidebar = null;
  }
}
