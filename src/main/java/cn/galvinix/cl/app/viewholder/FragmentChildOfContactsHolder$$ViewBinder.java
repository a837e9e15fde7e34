package cn.galvinix.cl.app.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.galvinix.cl.app.R;

/**
 * Binder for FragmentChildOfContactsHolder. All seven ids must exist in source, or bind throws at
 * the first missing one.
 */
public class FragmentChildOfContactsHolder$$ViewBinder<T extends FragmentChildOfContactsHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frameLayout_main, "field 'frameLayoutMain'");
    target.frameLayoutMain = finder.castView(view, R.id.frameLayout_main, "field 'frameLayoutMain'");
    view = finder.findRequiredView(source, R.id.myListView, "field 'myListView'");
    // The cast requires the layout to use the app's XListView for this id. The same applies to
    // SideBar for sidebar below.
    target.myListView = finder.castView(view, R.id.myListView, "field 'myListView'");
    view = finder.findRequiredView(source, R.id.title_layout_no_contacts, "field 'titleLayoutNoContacts'");
    target.titleLayoutNoContacts = finder.castView(view, R.id.title_layout_no_contacts, "field 'titleLayoutNoContacts'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.title_layout_catalog, "field 'titleLayoutCatalog'");
    target.titleLayoutCatalog = finder.castView(view, R.id.title_layout_catalog, "field 'titleLayoutCatalog'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.sidebar, "field 'sidebar'");
    target.sidebar = finder.castView(view, R.id.sidebar, "field 'sidebar'");
  }

  /**
   * Nulls every field, so the holder must not be used for its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.frameLayoutMain = null;
    target.myListView = null;
    target.titleLayoutNoContacts = null;
    target.titleLayout = null;
    target.titleLayoutCatalog = null;
    target.dialog = null;
    target.sidebar = null;
  }
}
