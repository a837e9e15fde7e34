/*
 * Binds RankingListFragment's tab bar to the view with id tabGuideView in the given hierarchy and
 * fails at bind time if that view is missing or is not a TabLayout. unbind clears the field and
 * throws if called a second time.
 */
package cn.galvinix.cl.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class RankingListFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind so that a repeated call can be detected.
   */
  private RankingListFragment target;

  @UiThread
  public RankingListFragment_ViewBinding(RankingListFragment target, View source) {
    this.target = target;

    target.tabGuideView = Utils.findRequiredViewAsType(source, R.id.tabGuideView, "field 'tabGuideView'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabGuideView = null;
  }
}
