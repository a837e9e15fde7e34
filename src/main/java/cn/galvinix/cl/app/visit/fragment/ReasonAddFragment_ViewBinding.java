/*
 * Connects ReasonAddFragment's eighteen view fields, including the app's MyListView and
 * LoadingView widgets, to views in the inflated layout, and clears them again. Each lookup throws
 * if the id is missing or the view has another type, so the layout must contain all of these ids.
 * unbind nulls the target reference and then every field, and a second call throws.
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

public class ReasonAddFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private ReasonAddFragment target;

  @UiThread
  public ReasonAddFragment_ViewBinding(ReasonAddFragment target, View source) {
    this.target = target;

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
    // The lookup checks the found view against the app's own widget classes, MyListView and
    // LoadingView.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", MyListView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'loadView'", LoadingView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.expectView = Utils.findRequiredViewAsType(source, R.id.expectView, "field 'expectView'", LinearLayout.class);
    // contentEdit is the field the fragment reads on save and in hasChanges.
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.contentEdit, "field 'contentEdit'", EditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReasonAddFragment target = this.target;
    // Catches a second unbind, since target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is nulled so the fragment holds no references into the destroyed view tree.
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
