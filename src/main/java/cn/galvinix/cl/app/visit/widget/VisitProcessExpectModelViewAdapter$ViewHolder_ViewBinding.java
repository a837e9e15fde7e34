/*
 * Fills the four view fields of VisitProcessExpectModelViewAdapter.ViewHolder from an inflated row
 * and clears them on unbind. The holder's constructor triggers this binding through
 * ButterKnife.bind.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitProcessExpectModelViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VisitProcessExpectModelViewAdapter.ViewHolder target;

  @UiThread
  public VisitProcessExpectModelViewAdapter$ViewHolder_ViewBinding(VisitProcessExpectModelViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.clientName = Utils.findRequiredViewAsType(source, R.id.clientName, "field 'clientName'", TextView.class);
    target.clientProfession = Utils.findRequiredViewAsType(source, R.id.clientProfession, "field 'clientProfession'", TextView.class);
    // Here groupView is looked up as a LinearLayout, so a row whose groupView is another view type
    // fails to bind with an exception naming the field.
    target.groupView = Utils.findRequiredViewAsType(source, R.id.groupView, "field 'groupView'", LinearLayout.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", ModelSubEditView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitProcessExpectModelViewAdapter.ViewHolder target = this.target;
    // Throws on a second unbind because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clientName = null;
    target.clientProfession = null;
    target.groupView = null;
    target.body = null;
  }
}
