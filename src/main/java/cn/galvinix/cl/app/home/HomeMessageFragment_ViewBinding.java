/*
 * Wires the message tab's five rows (notice, tome, comment, praise, pending) into a
 * HomeMessageFragment and later releases them. The constructor runs once against the inflated root
 * and writes every view straight into the fragment's fields, so those fields cannot be private. A
 * view missing from the layout, or of another class, makes the constructor throw before the
 * fragment uses any field. unbind reverses the assignments and leaves the binding unusable.
 */
package cn.galvinix.cl.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds each message type's row with its latest-message and unread-count views; unbind clears
 * them.
 */
public class HomeMessageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private HomeMessageFragment target;

  /**
   * Must run on the UI thread after a layout holding all fifteen ids is inflated; source is
   * searched for each id, and the quoted description only feeds the exception message when a view
   * is missing.
   */
  @UiThread
  public HomeMessageFragment_ViewBinding(HomeMessageFragment target, View source) {
    this.target = target;

    // Each row is three views: the clickable row container, the latest-message text and the unread
    // count. The same triple repeats below for tome, comment, praise and pending.
    target.noticeView = Utils.findRequiredViewAsType(source, R.id.noticeView, "field 'noticeView'", LinearLayout.class);
    target.noticeLatestTextView = Utils.findRequiredViewAsType(source, R.id.noticeLatestTextView, "field 'noticeLatestTextView'", TextView.class);
    target.noticeCountTextView = Utils.findRequiredViewAsType(source, R.id.noticeCountTextView, "field 'noticeCountTextView'", TextView.class);
    target.tomeView = Utils.findRequiredViewAsType(source, R.id.tomeView, "field 'tomeView'", LinearLayout.class);
    target.tomeLatestTextView = Utils.findRequiredViewAsType(source, R.id.tomeLatestTextView, "field 'tomeLatestTextView'", TextView.class);
    target.tomeCountTextView = Utils.findRequiredViewAsType(source, R.id.tomeCountTextView, "field 'tomeCountTextView'", TextView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.commentView, "field 'commentView'", LinearLayout.class);
    target.commentLatestTextView = Utils.findRequiredViewAsType(source, R.id.commentLatestTextView, "field 'commentLatestTextView'", TextView.class);
    target.commentCountTextView = Utils.findRequiredViewAsType(source, R.id.commentCountTextView, "field 'commentCountTextView'", TextView.class);
    target.praiseView = Utils.findRequiredViewAsType(source, R.id.praiseView, "field 'praiseView'", LinearLayout.class);
    target.praiseLatestTextView = Utils.findRequiredViewAsType(source, R.id.praiseLatestTextView, "field 'praiseLatestTextView'", TextView.class);
    target.praiseCountTextView = Utils.findRequiredViewAsType(source, R.id.praiseCountTextView, "field 'praiseCountTextView'", TextView.class);
    target.pendingView = Utils.findRequiredViewAsType(source, R.id.pendingView, "field 'pendingView'", LinearLayout.class);
    target.pendingLatestTextView = Utils.findRequiredViewAsType(source, R.id.pendingLatestTextView, "field 'pendingLatestTextView'", TextView.class);
    target.pendingCountTextView = Utils.findRequiredViewAsType(source, R.id.pendingCountTextView, "field 'pendingCountTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads into a local and clears this.target before touching the fields, so a repeated call
    // hits the null check and throws instead of nulling the fields twice.
    HomeMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references keeps the fragment from holding destroyed views; code that reads
    // these fields after unbind sees null.
    target.noticeView = null;
    target.noticeLatestTextView = null;
    target.noticeCountTextView = null;
    target.tomeView = null;
    target.tomeLatestTextView = null;
    target.tomeCountTextView = null;
    target.commentView = null;
    target.commentLatestTextView = null;
    target.commentCountTextView = null;
    target.praiseView = null;
    target.praiseLatestTextView = null;
    target.praiseCountTextView = null;
    target.pendingView = null;
    target.pendingLatestTextView = null;
    target.pendingCountTextView = null;
  }
}
