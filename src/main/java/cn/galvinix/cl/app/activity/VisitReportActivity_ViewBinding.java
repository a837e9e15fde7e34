/*
 * Binds VisitReportActivity's annotated fields to views in its layout and sends taps on backButton
 * and okButton to the activity's onClick. The constructor looks up each view by id and fails if a
 * view is missing or of the wrong type. unbind clears the fields, detaches both listeners and may
 * run only once.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.loadingview.LoadingView;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;

public class VisitReportActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private VisitReportActivity target;

  /**
   * The clickable views are kept here so unbind can still detach their listeners after the
   * activity's fields are nulled.
   */
  private View viewBackButton;

  private View viewOkButton;

  @UiThread
  public VisitReportActivity_ViewBinding(final VisitReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    viewBackButton = view;
    // DebouncingOnClickListener filters rapid repeated taps before forwarding to onClick, which
    // tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one step, for views that need
    // no click listener.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.rightButton, "field 'rightButton'", TextView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.includeReadyInfo = Utils.findRequiredViewAsType(source, R.id.includeReadyInfo, "field 'includeReadyInfo'", CheckBox.class);
    target.includeReadyView = Utils.findRequiredViewAsType(source, R.id.includeReadyView, "field 'includeReadyView'", LinearLayout.class);
    // okButton follows the same pattern as backButton: required lookup, cast, saved reference and
    // debounced forwarding to onClick.
    view = Utils.findRequiredView(source, R.id.okButton, "field 'okButton' and method 'onClick'");
    target.okButton = Utils.castView(view, R.id.okButton, "field 'okButton'", Button.class);
    viewOkButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'loadView'", LinearLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
    target.processIco = Utils.findRequiredViewAsType(source, R.id.processIco, "field 'processIco'", LoadingView.class);
    target.processText = Utils.findRequiredViewAsType(source, R.id.processText, "field 'processText'", TextView.class);
    target.dataLoadIng = Utils.findRequiredViewAsType(source, R.id.dataLoadIng, "field 'dataLoadIng'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitReportActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.rightView = null;
    target.recyclerView = null;
    target.includeReadyInfo = null;
    target.includeReadyView = null;
    target.okButton = null;
    target.loadView = null;
    target.emptyText = null;
    target.emptyView = null;
    target.processIco = null;
    target.processText = null;
    target.dataLoadIng = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
    viewOkButton.setOnClickListener(null);
    viewOkButton = null;
  }
}
