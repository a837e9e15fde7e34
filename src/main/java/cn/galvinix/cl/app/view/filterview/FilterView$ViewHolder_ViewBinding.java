/*
 * Binds each view field of FilterView.ViewHolder to the view with the matching id inside a source
 * view, and later clears those fields again. The constructor does every lookup up front. unbind
 * releases them and can run only once per binding object.
 */
package cn.galvinix.cl.app.view.filterview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class FilterView$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; a null value here marks the bindings as already cleared.
   */
  private FilterView.ViewHolder target;

  /**
   * Each Butter Knife findRequiredViewAsType call fails with an exception if the id is absent from
   * source or the view is not of the requested class, so a layout missing any of these ids cannot
   * be bound at all.
   */
  @UiThread
  public FilterView$ViewHolder_ViewBinding(FilterView.ViewHolder target, View source) {
    this.target = target;

    // The quoted description is used only to name the field in the lookup's error message.
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", RelativeLayout.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", TextView.class);
    target.textSearch = Utils.findRequiredViewAsType(source, R.id.textSearch, "field 'textSearch'", TextView.class);
    target.searchDrop = Utils.findRequiredViewAsType(source, R.id.searchDrop, "field 'searchDrop'", ImageView.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.searchButton, "field 'searchButton'", LinearLayout.class);
    target.textFilter = Utils.findRequiredViewAsType(source, R.id.textFilter, "field 'textFilter'", TextView.class);
    target.filterDrop = Utils.findRequiredViewAsType(source, R.id.filterDrop, "field 'filterDrop'", ImageView.class);
    target.filterButton = Utils.findRequiredViewAsType(source, R.id.filterButton, "field 'filterButton'", LinearLayout.class);
    target.textSort = Utils.findRequiredViewAsType(source, R.id.textSort, "field 'textSort'", TextView.class);
    target.sortDrop = Utils.findRequiredViewAsType(source, R.id.sortDrop, "field 'sortDrop'", ImageView.class);
    target.sortButton = Utils.findRequiredViewAsType(source, R.id.sortButton, "field 'sortButton'", LinearLayout.class);
    target.toolView = Utils.findRequiredViewAsType(source, R.id.toolView, "field 'toolView'", LinearLayout.class);
    target.delButton = Utils.findRequiredViewAsType(source, R.id.delButton, "field 'delButton'", ImageView.class);
    target.iconFilter = Utils.findRequiredViewAsType(source, R.id.iconFilter, "field 'iconFilter'", ImageView.class);
    target.iconSort = Utils.findRequiredViewAsType(source, R.id.iconSort, "field 'iconSort'", ImageView.class);
    target.allSearchIco = Utils.findRequiredViewAsType(source, R.id.allSearchIco, "field 'allSearchIco'", ImageView.class);
    target.alltextSearch = Utils.findRequiredViewAsType(source, R.id.alltextSearch, "field 'alltextSearch'", TextView.class);
    target.allSearchDrop = Utils.findRequiredViewAsType(source, R.id.allSearchDrop, "field 'allSearchDrop'", ImageView.class);
    target.allSearchButton = Utils.findRequiredViewAsType(source, R.id.allSearchButton, "field 'allSearchButton'", LinearLayout.class);
    target.allSearchButtonRelativeLayout = Utils.findRequiredViewAsType(source, R.id.allSearchButtonRelativeLayout, "field 'allSearchButtonRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call fails the null check above
    // and throws IllegalStateException instead of silently doing nothing.
    this.target = null;

    // Nulling every field drops the holder's references to the inflated views; using any of them
    // after unbind gives null.
    target.editSearch = null;
    target.searchView = null;
    target.btnCancel = null;
    target.textSearch = null;
    target.searchDrop = null;
    target.searchButton = null;
    target.textFilter = null;
    target.filterDrop = null;
    target.filterButton = null;
    target.textSort = null;
    target.sortDrop = null;
    target.sortButton = null;
    target.toolView = null;
    target.delButton = null;
    target.iconFilter = null;
    target.iconSort = null;
    target.allSearchIco = null;
    target.alltextSearch = null;
    target.allSearchDrop = null;
    target.allSearchButton = null;
    target.allSearchButtonRelativeLayout = null;
  }
}
