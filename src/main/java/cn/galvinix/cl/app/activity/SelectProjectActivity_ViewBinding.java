/*
 * Binds the views of a project-selection screen to fields of a SelectProjectActivity and sends
 * clicks back to it. The constructor looks up each view by id under the given root and fails if
 * one is missing or has the wrong type. It also attaches debounced click listeners to the back and
 * right buttons, and both call target.onClick with the clicked view. unbind reverses all of this
 * and may be called only once.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class SelectProjectActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private SelectProjectActivity target;

  /**
   * Kept only so unbind can remove the listener from this view after the target's field is
   * cleared.
   */
  private View backButtonView;

  private View rightButtonView;

  @UiThread
  public SelectProjectActivity_ViewBinding(final SelectProjectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if R.id.backButton is absent under source, and the description
    // string goes into that error message.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The debouncing listener ignores a rapid second tap, so one quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.deleteButton, "field 'deleteButton'", ImageView.class);
    target.reloadButton = Utils.findRequiredViewAsType(source, R.id.reloadButton, "field 'reloadButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectProjectActivity target = this.target;
    // A second call to unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.list = null;
    target.editSearch = null;
    target.emptyView = null;
    target.deleteButton = null;
    target.reloadButton = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
