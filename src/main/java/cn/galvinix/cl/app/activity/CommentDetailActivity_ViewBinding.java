/*
 * Binds CommentDetailActivity's annotated fields to views under a source view and routes clicks on
 * the back, reload and write views to target.onClick. The three clickable views are kept in their
 * own fields so that unbind() can remove their listeners again. unbind() nulls each bound field,
 * detaches those listeners and throws if called a second time.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  private CommentDetailActivity target;

  /**
   * Kept only so that unbind() can remove the click listener set on the back button.
   */
  private View backButtonView;

  private View reloadButtonView;

  private View writeViewView;

  @UiThread
  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. castView then checks the type, which lets the
    // same View serve as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap calls onClick once. All three click views route to the single onClick, which switches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", LinearLayout.class);
    target.replyRecycler = Utils.findRequiredViewAsType(source, R.id.replyRecycler, "field 'replyRecycler'", XRecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reloadButton, "field 'reloadButton' and method 'onClick'");
    target.reloadButton = Utils.castView(view, R.id.reloadButton, "field 'reloadButton'", Button.class);
    reloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
    target.writeComment = Utils.findRequiredViewAsType(source, R.id.writeComment, "field 'writeComment'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.commentCount, "field 'commentCount'", TextView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.writeView, "field 'writeView' and method 'onClick'");
    target.writeView = Utils.castView(view, R.id.writeView, "field 'writeView'", RelativeLayout.class);
    writeViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // dataLoadIng is the loading overlay that the activity hides in its result callbacks.
    target.dataLoadIng = Utils.findRequiredViewAsType(source, R.id.dataLoadIng, "field 'dataLoadIng'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeat call fails at the check above instead of running twice.
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightView = null;
    target.replyRecycler = null;
    target.emptyText = null;
    target.reloadButton = null;
    target.emptyView = null;
    target.writeComment = null;
    target.commentCount = null;
    target.bottomView = null;
    target.writeView = null;
    target.dataLoadIng = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    reloadButtonView.setOnClickListener(null);
    reloadButtonView = null;
    writeViewView.setOnClickListener(null);
    writeViewView = null;
  }
}
