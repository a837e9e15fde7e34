/*
 * Connects a ModifyContactActivity to the views inside a given root view and later disconnects it.
 * The constructor looks up each required view by id, checks its type, stores it in the matching
 * activity field, and gives the clickable ones a debounced listener that calls the activity's
 * onClick(View). The clickable views are also kept in this object's own fields, so unbind() can
 * remove exactly those listeners. Call unbind() once per binding; a second call throws
 * IllegalStateException.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.my_autocomplete_tv.MyAutoCompleteTextView;

public class ModifyContactActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is non-null from construction until unbind(), and unbind() uses null
   * here to mean the bindings are already cleared.
   */
  private ModifyContactActivity target;

  /**
   * Each "...View" field holds a view that received a click listener. Only these are kept, because
   * unbind() has to reach them again to detach the listener.
   */
  private View backButtonView;

  private View rightButtonView;

  private View positionModifyView;

  private View customerNameModifyView;

  private View immediateSuperiorModifyView;

  private View addClientBtnView;

  /**
   * Lookups run in order, and the first id missing from source stops the constructor with
   * ButterKnife's IllegalStateException. The quoted description is the text that exception
   * carries.
   */
  @UiThread
  public ModifyContactActivity_ViewBinding(final ModifyContactActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a quick double tap calls onClick(v) once. The anonymous class captures target, which
    // is why unbind() removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title is bound as a field only; it gets no listener, so no view is kept for it.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editNameModify = Utils.findRequiredViewAsType(source, R.id.edit_name_modify, "field 'editNameModify'", EditText.class);
    // The cast requires the custom MyAutoCompleteTextView type; a layout that declares a different
    // type at this id fails the binding here.
    view = Utils.findRequiredView(source, R.id.position_modify, "field 'positionModify' and method 'onClick'");
    target.positionModify = Utils.castView(view, R.id.position_modify, "field 'positionModify'", MyAutoCompleteTextView.class);
    positionModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.customerName_modify, "field 'customerNameModify' and method 'onClick'");
    target.customerNameModify = Utils.castView(view, R.id.customerName_modify, "field 'customerNameModify'", TextView.class);
    customerNameModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.immediateSuperior_modify, "field 'immediateSuperiorModify' and method 'onClick'");
    target.immediateSuperiorModify = Utils.castView(view, R.id.immediateSuperior_modify, "field 'immediateSuperiorModify'", TextView.class);
    immediateSuperiorModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The contact detail inputs from here to moreModify, including the sex RadioGroup and its two
    // buttons, are field-only bindings with no click handling.
    target.phoneModify = Utils.findRequiredViewAsType(source, R.id.phone_modify, "field 'phoneModify'", EditText.class);
    target.editTelModify = Utils.findRequiredViewAsType(source, R.id.edit_tel_modify, "field 'editTelModify'", EditText.class);
    target.emialModify = Utils.findRequiredViewAsType(source, R.id.emial_modify, "field 'emialModify'", EditText.class);
    target.qqModify = Utils.findRequiredViewAsType(source, R.id.qq_modify, "field 'qqModify'", EditText.class);
    target.weixinModify = Utils.findRequiredViewAsType(source, R.id.weixin_modify, "field 'weixinModify'", EditText.class);
    target.addrModify = Utils.findRequiredViewAsType(source, R.id.addr_modify, "field 'addrModify'", EditText.class);
    target.postModify = Utils.findRequiredViewAsType(source, R.id.post_modify, "field 'postModify'", EditText.class);
    target.faxModify = Utils.findRequiredViewAsType(source, R.id.fax_modify, "field 'faxModify'", EditText.class);
    target.deptModify = Utils.findRequiredViewAsType(source, R.id.dept_modify, "field 'deptModify'", EditText.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.rbWoman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rbWoman'", RadioButton.class);
    target.rgSexModifyCon = Utils.findRequiredViewAsType(source, R.id.rg_sex_modify_con, "field 'rgSexModifyCon'", RadioGroup.class);
    target.moreModify = Utils.findRequiredViewAsType(source, R.id.more_modify, "field 'moreModify'", EditText.class);
    // The add-client image is the last clickable view. Its listener routes through the same
    // onClick(View), where the activity tells the views apart by id.
    view = Utils.findRequiredView(source, R.id.addClientBtn, "field 'addClientBtn' and method 'onClick'");
    target.addClientBtn = Utils.castView(view, R.id.addClientBtn, "field 'addClientBtn'", ImageView.class);
    addClientBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Teardown, called when the activity no longer needs its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so the field nulling below
    // still has an object to act on.
    ModifyContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first is what makes a second unbind() hit the exception above rather
    // than touch views again.
    this.target = null;

    // Nulling the activity's fields lets the views be released even if the activity object lives
    // on.
    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.editNameModify = null;
    target.positionModify = null;
    target.customerNameModify = null;
    target.immediateSuperiorModify = null;
    target.phoneModify = null;
    target.editTelModify = null;
    target.emialModify = null;
    target.qqModify = null;
    target.weixinModify = null;
    target.addrModify = null;
    target.postModify = null;
    target.faxModify = null;
    target.deptModify = null;
    target.rbMan = null;
    target.rbWoman = null;
    target.rgSexModifyCon = null;
    target.moreModify = null;
    target.addClientBtn = null;

    // Each listener is set to null before its view reference is dropped. This order matters,
    // because after the view field is nulled the listener, and the activity it captured, could no
    // longer be reached.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    positionModifyView.setOnClickListener(null);
    positionModifyView = null;
    customerNameModifyView.setOnClickListener(null);
    customerNameModifyView = null;
    immediateSuperiorModifyView.setOnClickListener(null);
    immediateSuperiorModifyView = null;
    addClientBtnView.setOnClickListener(null);
    addClientBtnView = null;
  }
}
