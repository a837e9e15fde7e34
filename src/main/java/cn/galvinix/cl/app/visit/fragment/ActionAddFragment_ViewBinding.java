/*
 * Wires each @BindView field of ActionAddFragment to its view in the inflated layout and clears
 * them again on unbind. The constructor resolves every id from source with findRequiredViewAsType,
 * which requires the view to exist with the declared type. unbind drops its reference to the
 * fragment before nulling the fields, so a second call throws IllegalStateException instead of
 * acting again.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.loadingview.LoadingView;
import cn.galvinix.cl.app.visit.widget.MyListView;

public class ActionAddFragment_ViewBinding implements Unbinder {
  private ActionAddFragment target;

  /**
   * Must run on the UI thread, and source has to contain all eighteen ids used below.
   */
  @UiThread
  public ActionAddFragment_ViewBinding(ActionAddFragment target, View source) {
    this.target = target;

    // The quoted field description is what ButterKnife puts in its error message when this view is
    // missing or of another class.
    target.exampleDesc = Utils.findRequiredViewAsType(source, R.id.exampleDesc, "field 'exampleDesc'", TextView.class);
    target.viewExampleButton = Utils.findRequiredViewAsType(source, R.id.viewExampleButton, "field 'viewExampleButton'", TextView.class);
    target.firstExampleContent = Utils.findRequiredViewAsType(source, R.id.firstExampleContent, "field 'firstExampleContent'", TextView.class);
    target.useFirstExample = Utils.findRequiredViewAsType(source, R.id.useFirstExample, "field 'useFirstExample'", TextView.class);
    target.firstExampleView = Utils.findRequiredViewAsType(source, R.id.firstExampleView, "field 'firstExampleView'", LinearLayout.class);
    target.secondExampleContent = Utils.findRequiredViewAsType(source, R.id.secondExampleContent, "field 'secondExampleContent'", TextView.class);
    target.useSecondExample = Utils.findRequiredViewAsType(source, R.id.useSecondExample, "field 'useSecondExample'", TextView.class);
    target.secondExampleView = Utils.findRequiredViewAsType(source, R.id.secondExampleView, "field 'secondExampleView'", LinearLayout.class);
    target.exampleView = Utils.findRequiredViewAsType(source, R.id.exampleView, "field 'exampleView'", LinearLayout.class);
    target.expandExampleView = Utils.findRequiredViewAsType(source, R.id.expandExampleView, "field 'expandExampleView'", LinearLayout.class);
    target.groupTitle = Utils.findRequiredViewAsType(source, R.id.groupTitle, "field 'groupTitle'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", MyListView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'loadView'", LoadingView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.expectView = Utils.findRequiredViewAsType(source, R.id.expectView, "field 'expectView'", LinearLayout.class);
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.contentEdit, "field 'contentEdit'", EditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionAddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field keeps the fragment from holding views of a destroyed hierarchy and lets
    // them be garbage collected.
    target.exampleDesc = null;
    target.viewExampleButton = null;
    target.firstExampleContent = null;
    target.useFirstExample = null;
    target.firstExampleView = null;
    target.secondExampleContent = null;
    target.useSecondExample = null;
    target.secondExampleView = null;
    target.exampleView = null;
    target.expandExampleView = null;
    target.groupTitle = null;
    target.list = null;
    target.loadView = null;
    target.emptyText = null;
    target.emptyView = null;
    target.expectView = null;
    target.contentEdit = null;
    target.saveButton = null;
  }
}
