/*
 * Binds the comment-list screen's views onto the fields of a CommentListActivity through Butter
 * Knife, and clears them again. The constructor looks up each view by resource id inside the given
 * source view, casts it to the field's declared type and stores it on the activity. unbind later
 * nulls the same sixteen fields. The constructor must run before the activity reads any of these
 * fields, and unbind may be called only once per binding.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.loadingview.LoadingView;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;

public class CommentListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private CommentListActivity target;

  /**
   * Must run on the UI thread. findRequiredViewAsType throws if an id is absent from source or the
   * view found is not of the requested class. A layout missing any of these sixteen ids therefore
   * fails here, instead of later through a null field.
   */
  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", LinearLayout.class);
    target.projectName = Utils.findRequiredViewAsType(source, R.id.projectName, "field 'projectName'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customerName, "field 'customerName'", TextView.class);
    target.visitObject = Utils.findRequiredViewAsType(source, R.id.visitObject, "field 'visitObject'", TextView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.processIco = Utils.findRequiredViewAsType(source, R.id.processIco, "field 'processIco'", LoadingView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
    target.commentRecycler = Utils.findRequiredViewAsType(source, R.id.commentRecycler, "field 'commentRecycler'", XRecyclerView.class);
    target.writeComment = Utils.findRequiredViewAsType(source, R.id.writeComment, "field 'writeComment'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.commentCount, "field 'commentCount'", TextView.class);
    target.commentNumTv = Utils.findRequiredViewAsType(source, R.id.commentNumTv, "field 'commentNumTv'", TextView.class);
    target.reloadButton = Utils.findRequiredViewAsType(source, R.id.reloadButton, "field 'reloadButton'", Button.class);
    target.dataLoadIng = Utils.findRequiredViewAsType(source, R.id.dataLoadIng, "field 'dataLoadIng'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared at once, so a second unbind call
    // reaches the null check and throws instead of repeating the work. The field resets below act
    // through the local copy.
    CommentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view drops the activity's references into the view tree, so those views are no
    // longer reachable through a destroyed activity.
    target.backButton = null;
    target.title = null;
    target.rightView = null;
    target.projectName = null;
    target.txtStatus = null;
    target.customerName = null;
    target.visitObject = null;
    target.emptyText = null;
    target.processIco = null;
    target.emptyView = null;
    target.commentRecycler = null;
    target.writeComment = null;
    target.commentCount = null;
    target.commentNumTv = null;
    target.reloadButton = null;
    target.dataLoadIng = null;
  }
}
