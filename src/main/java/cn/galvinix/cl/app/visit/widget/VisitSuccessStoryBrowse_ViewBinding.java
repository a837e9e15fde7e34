/*
 * Assigns a VisitSuccessStoryBrowse its text, list, progress bar and empty-state views from the
 * source tree, and clears them on unbind. The constructor is marked UiThread and must run before
 * any use, and unbind may run once.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds the summary text, the story list, the progress bar and the empty indicators. All five ids
 * are required, and each view is cast to its field's declared type, so a wrong widget type in the
 * layout fails at bind time.
 */
public class VisitSuccessStoryBrowse_ViewBinding implements Unbinder {
  private VisitSuccessStoryBrowse target;

  @UiThread
  public VisitSuccessStoryBrowse_ViewBinding(VisitSuccessStoryBrowse target, View source) {
    this.target = target;

    target.selfContent = Utils.findRequiredViewAsType(source, R.id.selfContent, "field 'selfContent'", TextView.class);
    // The story list must be a MyListView here. A plain ListView under this id fails the cast.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", MyListView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'loadView'", ProgressBar.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    // Other bindings here take emptyView as a plain View, but this field needs a LinearLayout.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
  }

  /**
   * Nulls all five bound references.
   */
  @Override
  @CallSuper
  public void unbind() {
    VisitSuccessStoryBrowse target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped first, so a repeated unbind reaches the throw.
    this.target = null;

    target.selfContent = null;
    target.list = null;
    target.loadView = null;
    target.emptyText = null;
    target.emptyView = null;
  }
}
