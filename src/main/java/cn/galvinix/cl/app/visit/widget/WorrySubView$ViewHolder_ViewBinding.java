/*
 * Gives a worry row holder its tick image and caption text from the row view, and clears them on
 * unbind. The holder stays in target between the two, and a second unbind throws.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds the row's tick box and caption. Both ids are required in every row layout, and binding
 * throws if either is missing.
 */
public class WorrySubView$ViewHolder_ViewBinding implements Unbinder {
  private WorrySubView.ViewHolder target;

  @UiThread
  public WorrySubView$ViewHolder_ViewBinding(WorrySubView.ViewHolder target, View source) {
    this.target = target;

    // The checkbox field is an ImageView, so a CheckBox widget under this id would fail the cast.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    target.caption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorrySubView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the repeat check work.
    this.target = null;

    target.checkbox = null;
    target.caption = null;
  }
}
