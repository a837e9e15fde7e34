/*
 * Assigns SpecialAdvantageFragment's five annotated view fields from the inflated layout by id.
 * Each lookup throws if the view is missing or has the wrong type. unbind clears every field and
 * the stored target, and calling it a second time throws IllegalStateException. No listeners are
 * attached here; the fragment sets them up itself.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.widget.CustomViewPager;

public class SpecialAdvantageFragment_ViewBinding implements Unbinder {
  private SpecialAdvantageFragment target;

  @UiThread
  public SpecialAdvantageFragment_ViewBinding(SpecialAdvantageFragment target, View source) {
    this.target = target;

    target.expandView = Utils.findRequiredViewAsType(source, R.id.expandView, "field 'expandView'", CheckBox.class);
    target.fabViewPager = Utils.findRequiredViewAsType(source, R.id.fabViewPager, "field 'fabViewPager'", CustomViewPager.class);
    target.linearPoints = Utils.findRequiredViewAsType(source, R.id.linear_points, "field 'linearPoints'", LinearLayout.class);
    target.fabContentView = Utils.findRequiredViewAsType(source, R.id.fabContentView, "field 'fabContentView'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialAdvantageFragment target = this.target;
    // Bindings can be released only once; the null target marks them as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandView = null;
    target.fabViewPager = null;
    target.linearPoints = null;
    target.fabContentView = null;
    target.emptyView = null;
  }
}
