/*
 * Copies each view that CommentAdapter.ViewHolder needs out of an inflated comment row into the
 * holder's fields, and lets them be released later. The constructor does every lookup by resource
 * id up front, so the holder is fully populated before any bind code touches it. Unbind drops the
 * holder reference and nulls the same ten fields. After that the binding no longer knows its
 * holder, so each instance unbinds once.
 */
package cn.galvinix.cl.app.message.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.PhotoView;
import cn.galvinix.cl.app.view.ReplyView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Unbind sets it to null, which is how a second unbind is detected.
   */
  private CommentAdapter.ViewHolder target;

  @UiThread
  public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup casts the found view to the given class and fails if the row layout has no view
    // with that id. The quoted text names the field in that failure.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EmojiconTextView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
    target.replyView = Utils.findRequiredViewAsType(source, R.id.replyView, "field 'replyView'", TextView.class);
    target.deleteView = Utils.findRequiredViewAsType(source, R.id.deleteView, "field 'deleteView'", TextView.class);
    target.replyCount = Utils.findRequiredViewAsType(source, R.id.replyCount, "field 'replyCount'", TextView.class);
    target.praiseCount = Utils.findRequiredViewAsType(source, R.id.praiseCount, "field 'praiseCount'", TextView.class);
    target.lastReplyView = Utils.findRequiredViewAsType(source, R.id.lastReplyView, "field 'lastReplyView'", ReplyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.ViewHolder target = this.target;
    // A second call throws instead of doing nothing, because the first call already cleared the
    // target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.name = null;
    target.content = null;
    target.photoView = null;
    target.timeView = null;
    target.replyView = null;
    target.deleteView = null;
    target.replyCount = null;
    target.praiseCount = null;
    target.lastReplyView = null;
  }
}
