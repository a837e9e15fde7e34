/*
 * Binds ModelSubEditView's more button, list, loading view, empty text and empty container, and
 * releases them on unbind. init binds the view itself, so the source here is the ModelSubEditView.
 * Every id is required, and a missing one or a wrong type throws, naming the field.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.loadingview.LoadingView;

public class ModelSubEditView_ViewBinding implements Unbinder {
  private ModelSubEditView target;

  @UiThread
  public ModelSubEditView_ViewBinding(ModelSubEditView target, View source) {
    this.target = target;

    target.moreButton = Utils.findRequiredViewAsType(source, R.id.moreButton, "field 'moreButton'", TextView.class);
    target.selectList = Utils.findRequiredViewAsType(source, R.id.selectList, "field 'selectList'", MyListView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'loadView'", LoadingView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelSubEditView target = this.target;
    // Nulling the stored target first makes a repeated unbind fail at this check instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreButton = null;
    target.selectList = null;
    target.loadView = null;
    target.emptyText = null;
    target.emptyView = null;
  }
}
