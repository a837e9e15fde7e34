/*
 * Connects HomeVisitActivity's annotated fields to the views in a source hierarchy and sends
 * clicks on the back, filter and reset buttons to the activity's onClick. The constructor looks up
 * each view by id and fails if one is missing or of the wrong type. It keeps the three clickable
 * views so that unbind can detach their listeners. unbind nulls every field and listener and may
 * be called only once.
 */
package cn.galvinix.cl.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;

public class HomeVisitActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private HomeVisitActivity target;

  /**
   * These three views are held only so that unbind can remove the click listeners set on them.
   */
  private View backButtonView;
  private View rightButtonView;
  private View resetFilterButtonView;

  @UiThread
  public HomeVisitActivity_ViewBinding(HomeVisitActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception ButterKnife throws when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, then forwards the
    // view to the activity's single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_home_visit, "field 'myRecyclerView'", XRecyclerView.class);
    target.emptyIco = Utils.findRequiredViewAsType(source, R.id.emptyIco, "field 'emptyIco'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.resetFilterButton, "field 'resetFilterButton' and method 'onClick'");
    target.resetFilterButton = Utils.castView(view, R.id.resetFilterButton, "field 'resetFilterButton'", Button.class);
    resetFilterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
    target.totalCount = Utils.findRequiredViewAsType(source, R.id.totalCount, "field 'totalCount'", TextView.class);
    target.dataLoadIng = Utils.findRequiredViewAsType(source, R.id.dataLoadIng, "field 'dataLoadIng'", RelativeLayout.class);
    target.reloadButton = Utils.findRequiredViewAsType(source, R.id.reloadButton, "field 'reloadButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVisitActivity target = this.target;
    // A second call fails at once instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.topBar = null;
    target.rightButton = null;
    target.myRecyclerView = null;
    target.emptyIco = null;
    target.emptyText = null;
    target.resetFilterButton = null;
    target.emptyView = null;
    target.totalCount = null;
    target.dataLoadIng = null;
    target.reloadButton = null;

    // Removing the listeners drops the references they hold to the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    resetFilterButtonView.setOnClickListener(null);
    resetFilterButtonView = null;
  }
}
