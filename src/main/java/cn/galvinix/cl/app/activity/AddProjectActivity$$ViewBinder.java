package cn.galvinix.cl.app.activity;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.galvinix.cl.app.R;

/**
 * Binds AddProjectActivity's annotated fields, click handlers and touch handlers. findRequiredView
 * fails when an id is missing from activity_add_project, so each id listed here must exist in that
 * layout.
 */
public class AddProjectActivity$$ViewBinder<T extends cn.galvinix.cl.app.activity.AddProjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = finder.castView(view, R.id.backButton, "field 'backButton'");
    // Every clickable view forwards to the single onClick, which dispatches on the view id. The
    // debouncing listener drops rapid repeat taps, so one quick double tap cannot open two date
    // pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = finder.castView(view, R.id.rightButton, "field 'rightButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_proName_addPro, "field 'editProNameAddPro'");
    target.editProNameAddPro = finder.castView(view, R.id.edit_proName_addPro, "field 'editProNameAddPro'");
    view = finder.findRequiredView(source, R.id.edit_customer_addPro, "field 'editCustomerAddPro'");
    target.editCustomerAddPro = finder.castView(view, R.id.edit_customer_addPro, "field 'editCustomerAddPro'");
    view = finder.findRequiredView(source, R.id.edit_usedepart_addPro, "field 'editUsedepartAddPro'");
    target.editUsedepartAddPro = finder.castView(view, R.id.edit_usedepart_addPro, "field 'editUsedepartAddPro'");
    view = finder.findRequiredView(source, R.id.edit_fruit_addPro, "field 'editFruitAddPro'");
    target.editFruitAddPro = finder.castView(view, R.id.edit_fruit_addPro, "field 'editFruitAddPro'");
    view = finder.findRequiredView(source, R.id.edit_contractVal_addPro, "field 'editContractValAddPro'");
    target.editContractValAddPro = finder.castView(view, R.id.edit_contractVal_addPro, "field 'editContractValAddPro'");
    view = finder.findRequiredView(source, R.id.edit_downpay_addPro, "field 'editDownpayAddPro'");
    target.editDownpayAddPro = finder.castView(view, R.id.edit_downpay_addPro, "field 'editDownpayAddPro'");
    // The closing-time label is clickable and opens the date picker.
    view = finder.findRequiredView(source, R.id.tv_closingTime_addPro, "field 'tvClosingTimeAddPro' and method 'onClick'");
    target.tvClosingTimeAddPro = finder.castView(view, R.id.tv_closingTime_addPro, "field 'tvClosingTimeAddPro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_comtacts_addPro, "field 'editComtactsAddPro'");
    target.editComtactsAddPro = finder.castView(view, R.id.edit_comtacts_addPro, "field 'editComtactsAddPro'");
    // The remarks field's touch result is passed through unchanged. Because onTouch returns false,
    // the EditText still receives the touch for focus and text selection.
    view = finder.findRequiredView(source, R.id.edit_remark_addPro, "field 'editRemarkAddPro' and method 'onTouch'");
    target.editRemarkAddPro = finder.castView(view, R.id.edit_remark_addPro, "field 'editRemarkAddPro'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.innerScroll_addPro, "field 'innerScrollAddPro'");
    target.innerScrollAddPro = finder.castView(view, R.id.innerScroll_addPro, "field 'innerScrollAddPro'");
    view = finder.findRequiredView(source, R.id.btn_addmore_addcontacts, "field 'btnAddmoreAddcontacts' and method 'onClick'");
    target.btnAddmoreAddcontacts = finder.castView(view, R.id.btn_addmore_addcontacts, "field 'btnAddmoreAddcontacts'");
    // The add-more button reveals the extra contact fields through onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_nickName_addContacts, "field 'editNickNameAddContacts'");
    target.editNickNameAddContacts = finder.castView(view, R.id.edit_nickName_addContacts, "field 'editNickNameAddContacts'");
    view = finder.findRequiredView(source, R.id.other_addContacts, "field 'otherAddContacts'");
    target.otherAddContacts = finder.castView(view, R.id.other_addContacts, "field 'otherAddContacts'");
    // The outer scroll needs its own touch listener so interception is restored once a touch lands
    // outside the remarks field.
    view = finder.findRequiredView(source, R.id.outerScroll_addPro, "field 'outerScrollAddPro' and method 'onTouch'");
    target.outerScrollAddPro = finder.castView(view, R.id.outerScroll_addPro, "field 'outerScrollAddPro'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
  }

  /**
   * Clears every field set in bind. A field added there must also be cleared here.
   */
  @Override public void unbind(T target) {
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
  }
}
