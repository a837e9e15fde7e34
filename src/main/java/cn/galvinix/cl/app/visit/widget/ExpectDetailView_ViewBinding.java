/*
 * Binds seven views of the detail layout to the target's fields, mixing text views with an
 * advantage list and a file list, and clears all seven on a single unbind.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ExpectDetailView_ViewBinding implements Unbinder {
  /**
   * Held until unbind nulls it, and a null value here means the binding is used up.
   */
  private ExpectDetailView target;

  @UiThread
  public ExpectDetailView_ViewBinding(ExpectDetailView target, View source) {
    this.target = target;

    // A missing id throws at the first failing lookup, so the later fields stay unset.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.conceptView = Utils.findRequiredViewAsType(source, R.id.conceptView, "field 'conceptView'", TextView.class);
    target.standardView = Utils.findRequiredViewAsType(source, R.id.standardView, "field 'standardView'", TextView.class);
    target.advantageListView = Utils.findRequiredViewAsType(source, R.id.advantageListView, "field 'advantageListView'", ListView.class);
    target.visionView = Utils.findRequiredViewAsType(source, R.id.visionView, "field 'visionView'", TextView.class);
    // fileListView is checked as MyListView, while advantageListView only has to be a ListView.
    target.fileListView = Utils.findRequiredViewAsType(source, R.id.fileListView, "field 'fileListView'", MyListView.class);
    target.captionView = Utils.findRequiredViewAsType(source, R.id.captionView, "field 'captionView'", TextView.class);
  }

  /**
   * Clears every bound field so the target no longer holds references to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExpectDetailView target = this.target;
    // Refuses a second unbind by throwing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.conceptView = null;
    target.standardView = null;
    target.advantageListView = null;
    target.visionView = null;
    target.fileListView = null;
    target.captionView = null;
  }
}
