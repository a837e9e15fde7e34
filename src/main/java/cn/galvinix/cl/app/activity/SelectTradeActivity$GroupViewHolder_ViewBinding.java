/*
 * Binds the caption TextView inside a trade row to a GroupViewHolder; ButterKnife.bind in the
 * holder's constructor reaches this for each newly inflated row of either trade list. unbind
 * clears the field and throws if called again.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class SelectTradeActivity$GroupViewHolder_ViewBinding implements Unbinder {
  private SelectTradeActivity.GroupViewHolder target;

  @UiThread
  public SelectTradeActivity$GroupViewHolder_ViewBinding(SelectTradeActivity.GroupViewHolder target,
      View source) {
    this.target = target;

    // Throws if the inflated row layout has no R.id.caption TextView.
    target.caption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTradeActivity.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.caption = null;
  }
}
