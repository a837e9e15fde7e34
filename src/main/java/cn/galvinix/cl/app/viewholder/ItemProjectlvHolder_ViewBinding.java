/*
 * Fills ItemProjectlvHolder's six row fields, one RelativeLayout and five TextViews, from source
 * when the binder is constructed. unbind clears them again. Construction must see an inflated row
 * containing every id, and unbind works once only.
 */
package cn.galvinix.cl.app.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binder for ItemProjectlvHolder. All six ids are required in source.
 */
public class ItemProjectlvHolder_ViewBinding implements Unbinder {
  private ItemProjectlvHolder target;

  @UiThread
  public ItemProjectlvHolder_ViewBinding(ItemProjectlvHolder target, View source) {
    // Stored so that unbind can clear the same holder's fields.
    this.target = target;

    // Each step looks up and casts its own id independently. The first failure aborts with the
    // field name in the message.
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RelativeLayout.class);
    target.stageName = Utils.findRequiredViewAsType(source, R.id.stageName, "field 'stageName'", TextView.class);
    target.sumMoney = Utils.findRequiredViewAsType(source, R.id.sumMoney, "field 'sumMoney'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.projectMoney = Utils.findRequiredViewAsType(source, R.id.projectMoney, "field 'projectMoney'", TextView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customerName, "field 'customerName'", TextView.class);
  }

  /**
   * Clears all six references, so the holder no longer keeps the row's views reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    ItemProjectlvHolder target = this.target;
    // Calling unbind a second time finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binder's reference first means a failure while nulling fields still leaves the
    // binder detached.
    this.target = null;

    target.group = null;
    target.stageName = null;
    target.sumMoney = null;
    target.name = null;
    target.projectMoney = null;
    target.customerName = null;
  }
}
