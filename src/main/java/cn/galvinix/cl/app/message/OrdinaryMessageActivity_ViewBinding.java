/*
 * Connects OrdinaryMessageActivity's seven view fields to views found in a source view. Clicks on
 * the back, right and reload buttons go to the activity's onClick with the clicked view, so its
 * switch on the view id chooses the action. unbind clears the fields and listeners and may run
 * only once.
 */
package cn.galvinix.cl.app.message;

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

public class OrdinaryMessageActivity_ViewBinding implements Unbinder {
  private OrdinaryMessageActivity target;

  /**
   * The three clickable views are kept here because unbind clears the activity's fields before
   * removing their listeners.
   */
  private View backButtonView;

  private View rightButtonView;

  private View reloadButtonView;

  @UiThread
  public OrdinaryMessageActivity_ViewBinding(final OrdinaryMessageActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when an id is missing, and the string names the field and bound method
    // in that failure.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // Each listener suppresses rapid repeated clicks and passes on the clicked view, which onClick
    // needs to tell the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The local view is reused for each clickable view, so its value is copied to a field before
    // the next lookup.
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.messageRecycler = Utils.findRequiredViewAsType(source, R.id.messageRecycler, "field 'messageRecycler'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.reloadButton, "field 'reloadButton' and method 'onClick'");
    target.reloadButton = Utils.castView(view, R.id.reloadButton, "field 'reloadButton'", Button.class);
    reloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.dataLoadIng = Utils.findRequiredViewAsType(source, R.id.dataLoadIng, "field 'dataLoadIng'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdinaryMessageActivity target = this.target;
    // Nulling target first makes any later unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding its views after unbind.
    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.messageRecycler = null;
    target.emptyView = null;
    target.reloadButton = null;
    target.dataLoadIng = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    reloadButtonView.setOnClickListener(null);
    reloadButtonView = null;
  }
}
