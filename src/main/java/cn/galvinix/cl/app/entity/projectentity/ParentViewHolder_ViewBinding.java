/*
 * Connects the five @BindView fields of a ParentViewHolder to their views and clears them on
 * unbind, in the same way as the child row binding.
 */
package cn.galvinix.cl.app.entity.projectentity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ParentViewHolder_ViewBinding implements Unbinder {
  private ParentViewHolder target;

  @UiThread
  public ParentViewHolder_ViewBinding(ParentViewHolder target, View source) {
    this.target = target;

    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.textViewMoney = Utils.findRequiredViewAsType(source, R.id.textViewMoney, "field 'textViewMoney'", TextView.class);
    target.textViewCount = Utils.findRequiredViewAsType(source, R.id.textViewCount, "field 'textViewCount'", TextView.class);
    target.expandButton = Utils.findRequiredViewAsType(source, R.id.expandButton, "field 'expandButton'", ImageView.class);
    // rootView uses findRequiredView, which only checks that the id exists, because the field is a
    // plain View and needs no cast.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentViewHolder target = this.target;
    // Nulling target first makes a second unbind throw; the fields are then cleared so the holder
    // no longer references its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
    target.textViewMoney = null;
    target.textViewCount = null;
    target.expandButton = null;
    target.rootView = null;
  }
}
