/*
 * Connects a VisitRecyclerAdapter.ViewHolder to the views of its row. ButterKnife.bind, called in
 * the holder's constructor, creates this binder, which finds each annotated view by id inside the
 * row and stores it in the matching holder field. unbind later clears those fields and the
 * binder's link to the holder, and the binder cannot be used again after that.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it becomes null after unbind, which marks the binding as cleared.
   */
  private VisitRecyclerAdapter.ViewHolder target;

  /**
   * Must run on the main thread like any view access; source is the row view whose descendants are
   * searched.
   */
  @UiThread
  public VisitRecyclerAdapter$ViewHolder_ViewBinding(VisitRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field from the quoted text, when the id
    // is absent from the row or the view found has another type.
    target.txtOwner = Utils.findRequiredViewAsType(source, R.id.txtOwner, "field 'txtOwner'", TextView.class);
    target.visitObject = Utils.findRequiredViewAsType(source, R.id.visitObject, "field 'visitObject'", TextView.class);
    target.visitDate = Utils.findRequiredViewAsType(source, R.id.visitDate, "field 'visitDate'", TextView.class);
    target.visitProjectName = Utils.findRequiredViewAsType(source, R.id.visitProjectName, "field 'visitProjectName'", TextView.class);
    target.visitType = Utils.findRequiredViewAsType(source, R.id.visitType, "field 'visitType'", TextView.class);
    target.visitMoney = Utils.findRequiredViewAsType(source, R.id.visitMoney, "field 'visitMoney'", TextView.class);
    target.visitClient = Utils.findRequiredViewAsType(source, R.id.visitClient, "field 'visitClient'", TextView.class);
    target.sourceInfo = Utils.findRequiredViewAsType(source, R.id.sourceInfo, "field 'sourceInfo'", TextView.class);
    target.expectInfo = Utils.findRequiredViewAsType(source, R.id.expectInfo, "field 'expectInfo'", TextView.class);
    // These container and button fields are typed RelativeLayout, so the layout must use that
    // class or a subclass of it for these ids.
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", RelativeLayout.class);
    target.viewButton = Utils.findRequiredViewAsType(source, R.id.viewButton, "field 'viewButton'", RelativeLayout.class);
    target.conventionButton = Utils.findRequiredViewAsType(source, R.id.conventionButton, "field 'conventionButton'", RelativeLayout.class);
    target.visitButton = Utils.findRequiredViewAsType(source, R.id.visitButton, "field 'visitButton'", RelativeLayout.class);
    target.conclusionButton = Utils.findRequiredViewAsType(source, R.id.conclusionButton, "field 'conclusionButton'", RelativeLayout.class);
    // A plain lookup with no type check, since this field is declared as View.
    target.visitListItem = Utils.findRequiredView(source, R.id.visitListItem, "field 'visitListItem'");
    target.conventionImageView = Utils.findRequiredViewAsType(source, R.id.conventionImageView, "field 'conventionImageView'", ImageView.class);
    target.conventionTextView = Utils.findRequiredViewAsType(source, R.id.conventionTextView, "field 'conventionTextView'", TextView.class);
    target.conclusionImageView = Utils.findRequiredViewAsType(source, R.id.conclusionImageView, "field 'conclusionImageView'", ImageView.class);
    target.conclusionTextView = Utils.findRequiredViewAsType(source, R.id.conclusionTextView, "field 'conclusionTextView'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    VisitRecyclerAdapter.ViewHolder target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each reference is dropped so the holder no longer points at the row's views.
    target.txtOwner = null;
    target.visitObject = null;
    target.visitDate = null;
    target.visitProjectName = null;
    target.visitType = null;
    target.visitMoney = null;
    target.visitClient = null;
    target.sourceInfo = null;
    target.expectInfo = null;
    target.bottomView = null;
    target.viewButton = null;
    target.conventionButton = null;
    target.visitButton = null;
    target.conclusionButton = null;
    target.visitListItem = null;
    target.conventionImageView = null;
    target.conventionTextView = null;
    target.conclusionImageView = null;
    target.conclusionTextView = null;
  }
}
