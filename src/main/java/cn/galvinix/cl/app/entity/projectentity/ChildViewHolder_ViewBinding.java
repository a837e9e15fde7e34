/*
 * Connects each @BindView field of a ChildViewHolder to its view and clears them again. The
 * constructor looks up every id inside the row's root view and stores the TextView in the holder's
 * package-private field; unbind later nulls the same fields and works once per binding object.
 */
package cn.galvinix.cl.app.entity.projectentity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ChildViewHolder_ViewBinding implements Unbinder {
  private ChildViewHolder target;

  @UiThread
  public ChildViewHolder_ViewBinding(ChildViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.bodyStage = Utils.findRequiredViewAsType(source, R.id.bodyStage, "field 'bodyStage'", TextView.class);
    target.projectMoney = Utils.findRequiredViewAsType(source, R.id.projectMoney, "field 'projectMoney'", TextView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customerName, "field 'customerName'", TextView.class);
    target.contentNumberGreen = Utils.findRequiredViewAsType(source, R.id.contentNumberGreen, "field 'contentNumberGreen'", TextView.class);
    target.contentNumberOrange = Utils.findRequiredViewAsType(source, R.id.contentNumberOrange, "field 'contentNumberOrange'", TextView.class);
    target.visitTimeTextView = Utils.findRequiredViewAsType(source, R.id.visitTime, "field 'visitTimeTextView'", TextView.class);
    target.myName = Utils.findRequiredViewAsType(source, R.id.myName, "field 'myName'", TextView.class);
    target.objectName = Utils.findRequiredViewAsType(source, R.id.objectName, "field 'objectName'", TextView.class);
    target.arrowsSymbol = Utils.findRequiredViewAsType(source, R.id.arrowsSymbol, "field 'arrowsSymbol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind finds null and throws
    // instead of running again; @CallSuper requires any override of unbind to call this one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.bodyStage = null;
    target.projectMoney = null;
    target.customerName = null;
    target.contentNumberGreen = null;
    target.contentNumberOrange = null;
    target.visitTimeTextView = null;
    target.myName = null;
    target.objectName = null;
    target.arrowsSymbol = null;
  }
}
