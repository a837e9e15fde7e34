/*
 * Connects RelatedProjectActivity's view fields to the views in a given layout and sends clicks on
 * the back, right and delete buttons to the activity's single onClick method. The constructor
 * looks up each required view by id and casts it. A layout that lacks one of these views, or holds
 * it as another type, therefore fails at bind time rather than later. unbind reverses the work: it
 * empties the activity's fields and detaches the three click listeners. It may run only once per
 * binding.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;

public class RelatedProjectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here marks the binding as already released.
   */
  private RelatedProjectActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view. The right and delete
   * button fields below serve the same purpose.
   */
  private View viewBackButton;

  private View viewRightButton;

  private View viewDeleteButton;

  @UiThread
  public RelatedProjectActivity_ViewBinding(final RelatedProjectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    viewBackButton = view;
    // Butterknife's debouncing listener drops further clicks until the main thread has handled its
    // next posted message, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", TextView.class);
    viewRightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchIco = Utils.findRequiredViewAsType(source, R.id.searchIco, "field 'searchIco'", ImageView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.deleteButton, "field 'deleteButton' and method 'onClick'");
    target.deleteButton = Utils.castView(view, R.id.deleteButton, "field 'deleteButton'", ImageView.class);
    viewDeleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", RelativeLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
    target.dataLoadIng = Utils.findRequiredViewAsType(source, R.id.dataLoadIng, "field 'dataLoadIng'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedProjectActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.searchIco = null;
    target.editSearch = null;
    target.deleteButton = null;
    target.searchView = null;
    target.list = null;
    target.emptyView = null;
    target.dataLoadIng = null;

    // Removing the listeners drops the anonymous listeners' captured reference to the activity, so
    // these views no longer keep it reachable.
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
    viewRightButton.setOnClickListener(null);
    viewRightButton = null;
    viewDeleteButton.setOnClickListener(null);
    viewDeleteButton = null;
  }
}
