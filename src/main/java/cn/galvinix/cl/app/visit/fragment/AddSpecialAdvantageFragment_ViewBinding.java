/*
 * Generated ButterKnife binder that ButterKnife.bind uses for AddSpecialAdvantageFragment. Its
 * constructor looks up each annotated view in the inflated layout, assigns it to the fragment's
 * field, and hooks the attachment and save buttons to the fragment's onClick. unbind reverses this
 * by clearing every field and both click listeners, and it can succeed only once per binding.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.widget.MyListView;

public class AddSpecialAdvantageFragment_ViewBinding implements Unbinder {
  private AddSpecialAdvantageFragment target;

  /**
   * Kept, like saveView, only so that unbind can detach the click listener set on it.
   */
  private View attachmentView;

  private View saveView;

  @UiThread
  public AddSpecialAdvantageFragment_ViewBinding(final AddSpecialAdvantageFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to exist in source with the given type. The quoted text names
    // the field in the error thrown when it does not.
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
    target.editSpecialAdvantage = Utils.findRequiredViewAsType(source, R.id.editSpecialAdvantage, "field 'editSpecialAdvantage'", EditText.class);
    target.editMeanWhat = Utils.findRequiredViewAsType(source, R.id.editMeanWhat, "field 'editMeanWhat'", EditText.class);
    target.fileRecycler = Utils.findRequiredViewAsType(source, R.id.fileRecycler, "field 'fileRecycler'", MyListView.class);
    // One lookup serves both the field and the click handler, so the same view is cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.attachment_btn, "field 'attachmentBtn' and method 'onClick'");
    target.attachmentBtn = Utils.castView(view, R.id.attachment_btn, "field 'attachmentBtn'", TextView.class);
    attachmentView = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been released, which guards against rapid double taps on attach or save. Both buttons go to
    // the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'onClick'");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clearing target first makes a second call fail with IllegalStateException. Nulling the fields
   * stops the fragment from holding views after they are gone. Removing the listeners drops the
   * views' reference, through each listener, back to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddSpecialAdvantageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.editSpecialAdvantage = null;
    target.editMeanWhat = null;
    target.fileRecycler = null;
    target.attachmentBtn = null;
    target.saveButton = null;

    attachmentView.setOnClickListener(null);
    attachmentView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
