/*
 * Looks up the TabLayout with id tabGuideView for SinglePersonalRankingListFragment and throws if
 * it is missing or of another type. unbind clears the field and throws on a repeated call.
 */
package cn.galvinix.cl.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class SinglePersonalRankingListFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated call is detected.
   */
  private SinglePersonalRankingListFragment target;

  @UiThread
  public SinglePersonalRankingListFragment_ViewBinding(SinglePersonalRankingListFragment target, View source) {
    this.target = target;

    target.tabGuideView = Utils.findRequiredViewAsType(source, R.id.tabGuideView, "field 'tabGuideView'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SinglePersonalRankingListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabGuideView = null;
  }
}
