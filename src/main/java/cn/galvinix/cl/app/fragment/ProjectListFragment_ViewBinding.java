/*
 * Connects ProjectListFragment to the views of an inflated layout. Each field is looked up by id
 * in source and cast to its declared type. Clicks on addButton, filtrateButton and pro_title are
 * routed to the fragment's onClick through debouncing listeners. unbind reverses this: it nulls
 * every fragment field and detaches the three click listeners, and it may be called only once.
 */
package cn.galvinix.cl.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.filterview.FilterView;

public class ProjectListFragment_ViewBinding implements Unbinder {
  private ProjectListFragment target;

  /**
   * These three views are kept only so that unbind can remove their click listeners later.
   */
  private View addButtonView;
  private View filtrateButtonView;
  private View proTitleView;

  @UiThread
  public ProjectListFragment_ViewBinding(final ProjectListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that quotes the description string when the layout has
    // no view with this id, so a missing id shows up at bind time.
    view = Utils.findRequiredView(source, R.id.addButton, "field 'addButton' and method 'onClick'");
    target.addButton = Utils.castView(view, R.id.addButton, "field 'addButton'", ImageView.class);
    addButtonView = view;
    // The debouncing listener ignores a click that arrives straight after one it has just handled,
    // which keeps a double tap from starting two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrateButton, "field 'filtrateButton' and method 'onClick'");
    target.filtrateButton = Utils.castView(view, R.id.filtrateButton, "field 'filtrateButton'", ImageView.class);
    filtrateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.filterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'filterView'", FilterView.class);
    view = Utils.findRequiredView(source, R.id.pro_title, "field 'proTitle' and method 'onClick'");
    target.proTitle = Utils.castView(view, R.id.pro_title, "field 'proTitle'", TextView.class);
    proTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.menuDrop = Utils.findRequiredViewAsType(source, R.id.menuDrop, "field 'menuDrop'", ImageView.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.searchButton, "field 'searchButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectListFragment target = this.target;
    // A second unbind call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the null check above catches any later call.
    this.target = null;

    target.addButton = null;
    target.filtrateButton = null;
    target.filterView = null;
    target.proTitle = null;
    target.topBar = null;
    target.menuDrop = null;
    target.searchButton = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;
    filtrateButtonView.setOnClickListener(null);
    filtrateButtonView = null;
    proTitleView.setOnClickListener(null);
    proTitleView = null;
  }
}
