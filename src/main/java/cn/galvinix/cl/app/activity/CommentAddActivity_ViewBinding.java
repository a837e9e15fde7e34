/*
 * Looks up the seven required views of CommentAddActivity and stores them in its fields, without
 * attaching any listener. unbind nulls those fields once; a second call throws
 * IllegalStateException.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.PhotoView;

/**
 * Holds one CommentAddActivity between construction and unbind. Its view fields are filled here
 * and cleared in unbind.
 */
public class CommentAddActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private CommentAddActivity target;

  @UiThread
  public CommentAddActivity_ViewBinding(CommentAddActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, when the id is missing from the
    // layout or the view is not of the given type.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.sendButton, "field 'sendButton'", TextView.class);
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.contentEdit, "field 'contentEdit'", EditText.class);
    target.mentionButton = Utils.findRequiredViewAsType(source, R.id.mentionButton, "field 'mentionButton'", TextView.class);
    target.pictureButton = Utils.findRequiredViewAsType(source, R.id.pictureButton, "field 'pictureButton'", TextView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared before the views, so a repeat call stops at the
    // null check.
    CommentAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.sendButton = null;
    target.contentEdit = null;
    target.mentionButton = null;
    target.pictureButton = null;
    target.photoView = null;
  }
}
