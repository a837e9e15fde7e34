/*
 * Attaches the views of the comment-detail header to the public fields of
 * CommentDetailActivity.CommentDetailViewHolder, and detaches them again. The constructor looks up
 * each id under the given source view and stores the typed view in the matching field. unbind()
 * sets each of those fields back to null. It can run only once per binding, because a second call
 * finds no target and throws.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.HorizontalZanPersonView;
import cn.galvinix.cl.app.view.PhotoView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class CommentDetailActivity$CommentDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value marks the binding as already
   * released.
   */
  private CommentDetailActivity.CommentDetailViewHolder target;

  @UiThread
  public CommentDetailActivity$CommentDetailViewHolder_ViewBinding(CommentDetailActivity.CommentDetailViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. If the id is missing under source, or the view is not of the stated
    // class, ButterKnife throws with the quoted field text in its message.
    target.commentatorHeadImg = Utils.findRequiredViewAsType(source, R.id.commentatorHeadImg, "field 'commentatorHeadImg'", ImageView.class);
    target.commentatorNameTv = Utils.findRequiredViewAsType(source, R.id.commentatorNameTv, "field 'commentatorNameTv'", TextView.class);
    target.commentContentTv = Utils.findRequiredViewAsType(source, R.id.commentContentTv, "field 'commentContentTv'", EmojiconTextView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
    target.commentTimeTv = Utils.findRequiredViewAsType(source, R.id.commentTimeTv, "field 'commentTimeTv'", TextView.class);
    target.commentDeleteBtn = Utils.findRequiredViewAsType(source, R.id.commentDeleteBtn, "field 'commentDeleteBtn'", TextView.class);
    target.zanIcon = Utils.findRequiredViewAsType(source, R.id.zanIcon, "field 'zanIcon'", ImageView.class);
    // zanNumView is kept as a plain View, so no class check is made for it.
    target.zanNumView = Utils.findRequiredView(source, R.id.zanNumView, "field 'zanNumView'");
    target.zanNumTextView = Utils.findRequiredViewAsType(source, R.id.zanNumTextView, "field 'zanNumTextView'", TextView.class);
    target.replyTitleTv = Utils.findRequiredViewAsType(source, R.id.replyTitleTv, "field 'replyTitleTv'", TextView.class);
    target.zanPersonDetailView = Utils.findRequiredViewAsType(source, R.id.zanPersonDetailView, "field 'zanPersonDetailView'", HorizontalZanPersonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailActivity.CommentDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind() call fails at the check above.
    this.target = null;

    target.commentatorHeadImg = null;
    target.commentatorNameTv = null;
    target.commentContentTv = null;
    target.photoView = null;
    target.commentTimeTv = null;
    target.commentDeleteBtn = null;
    target.zanIcon = null;
    target.zanNumView = null;
    target.zanNumTextView = null;
    target.replyTitleTv = null;
    target.zanPersonDetailView = null;
  }
}
