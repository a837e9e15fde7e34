/*
 * Looks up an item row's caption text and checked image by id when constructed and stores them in
 * the given MyTwoLevelSelector.ItemViewHolder; unbind nulls both fields and drops the holder.
 */
package cn.galvinix.cl.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds the caption and the checked image of an item row. Both ids are required, and bind fails if
 * either is missing.
 */
public class MyTwoLevelSelector$ItemViewHolder_ViewBinding implements Unbinder {
  private MyTwoLevelSelector.ItemViewHolder target;

  @UiThread
  public MyTwoLevelSelector$ItemViewHolder_ViewBinding(MyTwoLevelSelector.ItemViewHolder target, View source) {
    this.target = target;

    target.caption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
    target.checked = Utils.findRequiredViewAsType(source, R.id.checked, "field 'checked'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTwoLevelSelector.ItemViewHolder target = this.target;
    // unbind may run only once: target is null after the first call, so a repeat throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.caption = null;
    target.checked = null;
  }
}
