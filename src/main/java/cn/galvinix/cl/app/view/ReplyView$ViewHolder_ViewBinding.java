package cn.galvinix.cl.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Both lookups are required. A missing id, or a viewMore that is not a TextView, throws at bind
 * time.
 */
public class ReplyView$ViewHolder_ViewBinding implements Unbinder {
  private ReplyView.ViewHolder target;

  @UiThread
  public ReplyView$ViewHolder_ViewBinding(ReplyView.ViewHolder target, View source) {
    this.target = target;

    target.replyView = Utils.findRequiredViewAsType(source, R.id.replyView, "field 'replyView'", RecyclerView.class);
    target.viewMore = Utils.findRequiredViewAsType(source, R.id.viewMore, "field 'viewMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyView.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyView = null;
    target.viewMore = null;
  }
}
