/*
 * ButterKnife binding that finds each annotated view of AddProjectActivity by id, casts it and
 * assigns the activity's field. It then attaches debounced click listeners to the back, right,
 * closing-time and add-more views, all forwarding to onClick, and plain touch listeners to the
 * remarks field and the outer scroll view, both forwarding to onTouch. The views that carry
 * listeners are also held here so unbind can detach them after clearing the activity's fields.
 * After unbind the activity's view fields are null, and a second unbind throws.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds AddProjectActivity's annotated fields, click handlers and touch handlers. findRequiredView
 * fails when an id is missing from activity_add_project, so each id listed here must exist in that
 * layout.
 */
public class AddProjectActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private AddProjectActivity target;

  /**
   * There is one such field for each view that received a listener, kept only so unbind can remove
   * that listener.
   */
  private View backButtonView;

  private View rightButtonView;

  private View tvClosingTimeAddProView;

  private View editRemarkAddProView;

  private View btnAddmoreAddcontactsView;

  private View outerScrollAddProView;

  @UiThread
  public AddProjectActivity_ViewBinding(final AddProjectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description names the
    // field and handler in that error.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    // castView throws if the view found under this id is not an ImageView.
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // Every clickable view forwards to the single onClick, which dispatches on the view id. The
    // debouncing listener drops rapid repeat taps, so one quick double tap cannot open two date
    // pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The plain input fields need no listener, so each is found and cast in one call and no raw
    // View is kept.
    target.editProNameAddPro = Utils.findRequiredViewAsType(source, R.id.edit_proName_addPro, "field 'editProNameAddPro'", EditText.class);
    target.editCustomerAddPro = Utils.findRequiredViewAsType(source, R.id.edit_customer_addPro, "field 'editCustomerAddPro'", EditText.class);
    target.editUsedepartAddPro = Utils.findRequiredViewAsType(source, R.id.edit_usedepart_addPro, "field 'editUsedepartAddPro'", EditText.class);
    target.editFruitAddPro = Utils.findRequiredViewAsType(source, R.id.edit_fruit_addPro, "field 'editFruitAddPro'", EditText.class);
    target.editContractValAddPro = Utils.findRequiredViewAsType(source, R.id.edit_contractVal_addPro, "field 'editContractValAddPro'", EditText.class);
    target.editDownpayAddPro = Utils.findRequiredViewAsType(source, R.id.edit_downpay_addPro, "field 'editDownpayAddPro'", EditText.class);
    // The closing-time label is clickable and opens the date picker.
    view = Utils.findRequiredView(source, R.id.tv_closingTime_addPro, "field 'tvClosingTimeAddPro' and method 'onClick'");
    // Cast to TextView, so the layout must declare a TextView or a subclass of it for this id.
    target.tvClosingTimeAddPro = Utils.castView(view, R.id.tv_closingTime_addPro, "field 'tvClosingTimeAddPro'", TextView.class);
    tvClosingTimeAddProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editComtactsAddPro = Utils.findRequiredViewAsType(source, R.id.edit_comtacts_addPro, "field 'editComtactsAddPro'", EditText.class);
    // The remarks field's touch result is passed through unchanged. Because onTouch returns false,
    // the EditText still receives the touch for focus and text selection.
    view = Utils.findRequiredView(source, R.id.edit_remark_addPro, "field 'editRemarkAddPro' and method 'onTouch'");
    target.editRemarkAddPro = Utils.castView(view, R.id.edit_remark_addPro, "field 'editRemarkAddPro'", EditText.class);
    editRemarkAddProView = view;
    // A plain OnTouchListener rather than a debounced one, so every touch event of a gesture
    // reaches onTouch and its return value decides whether the event is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Whatever onTouch returns goes back to the framework; true consumes the event before the
        // view's own touch handling runs.
        return target.onTouch(p0, p1);
      }
    });
    // Bound as a field only; no listener is attached to the inner scroll view here.
    target.innerScrollAddPro = Utils.findRequiredViewAsType(source, R.id.innerScroll_addPro, "field 'innerScrollAddPro'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_addmore_addcontacts, "field 'btnAddmoreAddcontacts' and method 'onClick'");
    target.btnAddmoreAddcontacts = Utils.castView(view, R.id.btn_addmore_addcontacts, "field 'btnAddmoreAddcontacts'", Button.class);
    btnAddmoreAddcontactsView = view;
    // The add-more button reveals the extra contact fields through onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editNickNameAddContacts = Utils.findRequiredViewAsType(source, R.id.edit_nickName_addContacts, "field 'editNickNameAddContacts'", EditText.class);
    // Cast to LinearLayout, so binding fails if the layout gives this id another view type.
    target.otherAddContacts = Utils.findRequiredViewAsType(source, R.id.other_addContacts, "field 'otherAddContacts'", LinearLayout.class);
    // The outer scroll needs its own touch listener so interception is restored once a touch lands
    // outside the remarks field.
    view = Utils.findRequiredView(source, R.id.outerScroll_addPro, "field 'outerScrollAddPro' and method 'onTouch'");
    target.outerScrollAddPro = Utils.castView(view, R.id.outerScroll_addPro, "field 'outerScrollAddPro'", ScrollView.class);
    outerScrollAddProView = view;
    // Both touch listeners call the same onTouch, so the activity must tell the remarks field and
    // the outer scroll apart by the view passed in.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
  }

  /**
   * Clears every field set in the constructor. A field added there must also be cleared here.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddProjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above rejects any later unbind call.
    this.target = null;

    // Every activity field set in the constructor is nulled, so the activity must not read them
    // after unbind.
    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.editProNameAddPro = null;
    target.editCustomerAddPro = null;
    target.editUsedepartAddPro = null;
    target.editFruitAddPro = null;
    target.editContractValAddPro = null;
    target.editDownpayAddPro = null;
    target.tvClosingTimeAddPro = null;
    target.editComtactsAddPro = null;
    target.editRemarkAddPro = null;
    target.innerScrollAddPro = null;
    target.btnAddmoreAddcontacts = null;
    target.editNickNameAddContacts = null;
    target.otherAddContacts = null;
    target.outerScrollAddPro = null;

    // Each listener is removed through the same kind of setter that added it: clicks through
    // setOnClickListener, touches through setOnTouchListener.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    tvClosingTimeAddProView.setOnClickListener(null);
    tvClosingTimeAddProView = null;
    // The touch listeners hold the activity just as the click listeners do, so they are removed as
    // well.
    editRemarkAddProView.setOnTouchListener(null);
    editRemarkAddProView = null;
    btnAddmoreAddcontactsView.setOnClickListener(null);
    btnAddmoreAddcontactsView = null;
    outerScrollAddProView.setOnTouchListener(null);
    outerScrollAddProView = null;
  }
}
