/*
 * Fills the caption field of a MyTwoLevelSelector.GroupViewHolder from a row view when
 * constructed, and clears that field again in unbind; the binding holds the holder only until
 * unbind.
 */
package cn.galvinix.cl.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds the group row's caption. A layout without that id throws at bind time.
 */
public class MyTwoLevelSelector$GroupViewHolder_ViewBinding implements Unbinder {
  private MyTwoLevelSelector.GroupViewHolder target;

  @UiThread
  public MyTwoLevelSelector$GroupViewHolder_ViewBinding(MyTwoLevelSelector.GroupViewHolder target, View source) {
    this.target = target;

    target.caption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTwoLevelSelector.GroupViewHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.caption = null;
  }
}
