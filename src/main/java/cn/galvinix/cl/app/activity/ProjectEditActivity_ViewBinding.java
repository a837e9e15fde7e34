/*
 * Connects ProjectEditActivity's fields to the views inside a given source view, and sends clicks
 * on six of them to the activity's onClick(View). The constructor looks up each view by id and
 * casts it to the field's declared type. Clickable views are also kept in fields of this object,
 * so unbind can later remove their listeners. unbind may run only once, after the constructor: it
 * nulls the activity's view fields first, then detaches the six click listeners.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ProjectEditActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value here means the bindings have already been cleared.
   */
  private ProjectEditActivity target;

  /**
   * The six View fields below hold only the clickable views. unbind still needs them after the
   * activity's own fields have been nulled.
   */
  private View backButtonView;

  private View rightButtonView;

  private View customerEditView;

  private View productEditView;

  private View dealTimeEditView;

  private View addClientBtnView;

  /**
   * Every lookup is required. If an id is missing from source, or names a view of another class,
   * the lookup throws, and the string passed along names the field in the error message.
   */
  @UiThread
  public ProjectEditActivity_ViewBinding(final ProjectEditActivity target, View source) {
    this.target = target;

    View view;
    // A clickable view is found as a plain View first and then cast. That way the same reference
    // can be stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The debouncing listener drops rapid repeat clicks. It then forwards to the activity's single
    // onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // A view that takes no clicks is found and cast in one call and needs no extra field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.nameEdit, "field 'nameEdit'", EditText.class);
    // customerEdit, productEdit and dealTimeEdit are EditTexts that also take clicks, so tapping
    // them reaches onClick just as the buttons do.
    view = Utils.findRequiredView(source, R.id.customerEdit, "field 'customerEdit' and method 'onClick'");
    target.customerEdit = Utils.castView(view, R.id.customerEdit, "field 'customerEdit'", EditText.class);
    customerEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.deptEdit = Utils.findRequiredViewAsType(source, R.id.deptEdit, "field 'deptEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.productEdit, "field 'productEdit' and method 'onClick'");
    target.productEdit = Utils.castView(view, R.id.productEdit, "field 'productEdit'", EditText.class);
    productEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.contractMoneyEdit = Utils.findRequiredViewAsType(source, R.id.contractMoneyEdit, "field 'contractMoneyEdit'", EditText.class);
    target.firstMoneyEdit = Utils.findRequiredViewAsType(source, R.id.firstMoneyEdit, "field 'firstMoneyEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dealTimeEdit, "field 'dealTimeEdit' and method 'onClick'");
    target.dealTimeEdit = Utils.castView(view, R.id.dealTimeEdit, "field 'dealTimeEdit'", EditText.class);
    dealTimeEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.memberView = Utils.findRequiredViewAsType(source, R.id.memberView, "field 'memberView'", LinearLayout.class);
    target.dealTimeCaption = Utils.findRequiredViewAsType(source, R.id.dealTimeCaption, "field 'dealTimeCaption'", TextView.class);
    target.noteEdit = Utils.findRequiredViewAsType(source, R.id.noteEdit, "field 'noteEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addClientBtn, "field 'addClientBtn' and method 'onClick'");
    target.addClientBtn = Utils.castView(view, R.id.addClientBtn, "field 'addClientBtn'", ImageView.class);
    addClientBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.observerView = Utils.findRequiredViewAsType(source, R.id.observerView, "field 'observerView'", LinearLayout.class);
    target.stageEdit = Utils.findRequiredViewAsType(source, R.id.stageEdit, "field 'stageEdit'", EditText.class);
    // stageView is bound without a cast, so a view of any type with this id is accepted.
    target.stageView = Utils.findRequiredView(source, R.id.stageView, "field 'stageView'");
  }

  /**
   * Tear-down happens in two phases. The activity's view fields are cleared first, then the click
   * listeners, so the source views stop holding the activity through their listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProjectEditActivity target = this.target;
    // A second call throws here before it can reach the listener fields, which were already nulled
    // by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.nameEdit = null;
    target.customerEdit = null;
    target.deptEdit = null;
    target.productEdit = null;
    target.contractMoneyEdit = null;
    target.firstMoneyEdit = null;
    target.dealTimeEdit = null;
    target.memberView = null;
    target.dealTimeCaption = null;
    target.noteEdit = null;
    target.addClientBtn = null;
    target.observerView = null;
    target.stageEdit = null;
    target.stageView = null;

    // The stored views are still usable here, even though the activity's fields were just nulled,
    // because they are separate references.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    customerEditView.setOnClickListener(null);
    customerEditView = null;
    productEditView.setOnClickListener(null);
    productEditView = null;
    dealTimeEditView.setOnClickListener(null);
    dealTimeEditView = null;
    addClientBtnView.setOnClickListener(null);
    addClientBtnView = null;
  }
}
