/*
 * Wires VisitDetailActivity's nine annotated fields to views found in the given source view and
 * routes clicks on five of them to the activity's onClick. Each click listener is debounced, so a
 * rapid second tap is dropped. The constructor must run before any field is read. unbind reverses
 * it: it nulls the fields, detaches the listeners and refuses a second call.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as cleared.
   */
  private VisitDetailActivity target;

  /**
   * The clickable views are kept here so unbind can still reach them to remove listeners after the
   * target's fields are nulled.
   */
  private View backButtonView;

  private View rightButtonView;

  private View menuView;

  private View writeCommentView;

  private View commentCountView;

  @UiThread
  public VisitDetailActivity_ViewBinding(final VisitDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and is used in the error raised when the
    // layout lacks this id.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    // castView checks that the view is an ImageView before assigning it, and reports a mismatch
    // using the field name.
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // title, container, commentToolBar and scrollView are bound without listeners, since onClick
    // is not attached to them.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
    target.menu = Utils.castView(view, R.id.menu, "field 'menu'", ImageView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.writeComment, "field 'writeComment' and method 'onClick'");
    target.writeComment = Utils.castView(view, R.id.writeComment, "field 'writeComment'", TextView.class);
    writeCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.commentCount, "field 'commentCount' and method 'onClick'");
    target.commentCount = Utils.castView(view, R.id.commentCount, "field 'commentCount'", TextView.class);
    commentCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.commentToolBar = Utils.findRequiredViewAsType(source, R.id.commentToolBar, "field 'commentToolBar'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitDetailActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.container = null;
    target.writeComment = null;
    target.commentCount = null;
    target.commentToolBar = null;
    target.scrollView = null;

    // Removing the listeners drops the references to the activity that the anonymous listeners
    // hold.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    writeCommentView.setOnClickListener(null);
    writeCommentView = null;
    commentCountView.setOnClickListener(null);
    commentCountView = null;
  }
}
