/*
 * Binds FunnelFragment's title, funnel chart, stage guide and four detail text views to views
 * found by id in the inflated layout. unbind clears all eight fields and throws if called a second
 * time.
 */
package cn.galvinix.cl.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.VerticalGuideView;
import cn.galvinix.cl.app.view.chartsview.ChartsView;

public class FunnelFragment_ViewBinding implements Unbinder {
  private FunnelFragment target;

  @UiThread
  public FunnelFragment_ViewBinding(FunnelFragment target, View source) {
    this.target = target;

    // Every lookup throws if its id is not in the layout or the view has another type, and the
    // message names the field. A layout must therefore contain all eight ids for binding to
    // succeed.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.funnelView = Utils.findRequiredViewAsType(source, R.id.funnelView, "field 'funnelView'", ChartsView.class);
    target.guideView = Utils.findRequiredViewAsType(source, R.id.guideView, "field 'guideView'", VerticalGuideView.class);
    target.stageNameTextView = Utils.findRequiredViewAsType(source, R.id.stageNameTextView, "field 'stageNameTextView'", TextView.class);
    target.projectCountTextView = Utils.findRequiredViewAsType(source, R.id.projectCountTextView, "field 'projectCountTextView'", TextView.class);
    target.projectMoneyTextView = Utils.findRequiredViewAsType(source, R.id.projectMoneyTextView, "field 'projectMoneyTextView'", TextView.class);
    target.visitCountTextView = Utils.findRequiredViewAsType(source, R.id.visitCountTextView, "field 'visitCountTextView'", TextView.class);
    target.avgCountTextView = Utils.findRequiredViewAsType(source, R.id.avgCountTextView, "field 'avgCountTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before the fields are nulled, so a second unbind finds null
    // and throws IllegalStateException.
    FunnelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.funnelView = null;
    target.guideView = null;
    target.stageNameTextView = null;
    target.projectCountTextView = null;
    target.projectMoneyTextView = null;
    target.visitCountTextView = null;
    target.avgCountTextView = null;
  }
}
