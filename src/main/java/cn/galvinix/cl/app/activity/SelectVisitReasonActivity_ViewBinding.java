/*
 * Connects the visit-reason screen's header, list and empty view to the activity and routes both
 * header buttons to its single onClick, which receives the clicked View. unbind reverses this: the
 * fields are cleared, the listeners are removed from the saved views, and a second unbind throws.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds the activity's views by id, and a missing id makes findRequiredView fail. Both buttons
 * reach the same onClick through debouncing listeners, which drop rapid repeated taps.
 */
public class SelectVisitReasonActivity_ViewBinding implements Unbinder {
  private SelectVisitReasonActivity target;

  /**
   * backButtonView and rightButtonView hold the exact views that were given listeners, so unbind
   * can detach them without relying on the activity's fields, which it nulls first.
   */
  private View backButtonView;

  private View rightButtonView;

  @UiThread
  public SelectVisitReasonActivity_ViewBinding(final SelectVisitReasonActivity target, View source) {
    this.target = target;

    // One local is reused for both clickable views; each listener captures target rather than
    // view, so the reuse does not change which activity receives the click.
    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
  }

  /**
   * Clears the view references on unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectVisitReasonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.list = null;
    target.emptyView = null;

    // Detaches through the saved views, since the activity's button fields were nulled just above;
    // this also drops each listener's captured activity reference.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
