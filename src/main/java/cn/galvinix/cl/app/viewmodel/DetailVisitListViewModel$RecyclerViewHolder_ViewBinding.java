/*
 * Connects DetailVisitListViewModel.RecyclerViewHolder to its row layout. The constructor is
 * reached from the holder's ButterKnife.bind call and assigns each field from a view found by id.
 * unbind nulls all of them together with the stored target. The holder's fields are
 * package-private, so this class has to sit in the same package.
 */
package cn.galvinix.cl.app.viewmodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class DetailVisitListViewModel$RecyclerViewHolder_ViewBinding implements Unbinder {
  private DetailVisitListViewModel.RecyclerViewHolder target;

  @UiThread
  public DetailVisitListViewModel$RecyclerViewHolder_ViewBinding(DetailVisitListViewModel.RecyclerViewHolder target, View source) {
    this.target = target;

    // Text fields are cast to TextView and visitStartButton to Button; a missing id or a view of a
    // different class makes binding throw.
    target.txtOwner = Utils.findRequiredViewAsType(source, R.id.txtOwner, "field 'txtOwner'", TextView.class);
    target.projectName = Utils.findRequiredViewAsType(source, R.id.projectName, "field 'projectName'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    target.visitContact = Utils.findRequiredViewAsType(source, R.id.visitContact, "field 'visitContact'", TextView.class);
    target.otherParty = Utils.findRequiredViewAsType(source, R.id.otherParty, "field 'otherParty'", TextView.class);
    target.weParty = Utils.findRequiredViewAsType(source, R.id.weParty, "field 'weParty'", TextView.class);
    target.visitStartButton = Utils.findRequiredViewAsType(source, R.id.visitStartButton, "field 'visitStartButton'", Button.class);
    target.expectInfo = Utils.findRequiredViewAsType(source, R.id.expectInfo, "field 'expectInfo'", TextView.class);
    target.sourceInfo = Utils.findRequiredViewAsType(source, R.id.sourceInfo, "field 'sourceInfo'", TextView.class);
    // bottomView and visit_detail_content are typed as plain View, so only their presence is
    // checked, not their class.
    target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
    target.visit_detail_content = Utils.findRequiredView(source, R.id.visit_detail_content, "field 'visit_detail_content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailVisitListViewModel.RecyclerViewHolder target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtOwner = null;
    target.projectName = null;
    target.txtStatus = null;
    target.visitContact = null;
    target.otherParty = null;
    target.weParty = null;
    target.visitStartButton = null;
    target.expectInfo = null;
    target.sourceInfo = null;
    target.bottomView = null;
    target.visit_detail_content = null;
  }
}
