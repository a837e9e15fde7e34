/*
 * Binds eleven view fields of WorryDetailAddFragment by id and sends clicks on the attachment and
 * save buttons to the fragment's onClick. Those two clickable views are also kept in fields of
 * their own, so unbind can remove the click listeners as well as null the fragment's fields. The
 * constructor does all lookups, so a layout mismatch fails at bind time, and unbind may run only
 * once afterwards.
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

public class WorryDetailAddFragment_ViewBinding implements Unbinder {
  private WorryDetailAddFragment target;

  /**
   * Kept only so that unbind can remove the listener attached to the attachment button.
   */
  private View attachmentView;
  private View saveView;

  @UiThread
  public WorryDetailAddFragment_ViewBinding(final WorryDetailAddFragment target, View source) {
    this.target = target;

    View view;
    target.suggestionExplore = Utils.findRequiredViewAsType(source, R.id.suggestionExplore, "field 'suggestionExplore'", EditText.class);
    target.itemList = Utils.findRequiredViewAsType(source, R.id.itemList, "field 'itemList'", MyListView.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.addBtn, "field 'addBtn'", TextView.class);
    target.listenHeart = Utils.findRequiredViewAsType(source, R.id.listenHeart, "field 'listenHeart'", EditText.class);
    target.advantageTitle = Utils.findRequiredViewAsType(source, R.id.advantageTitle, "field 'advantageTitle'", TextView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    // The view is fetched untyped first and cast afterwards, so the same reference can serve as
    // the typed field and as the listener host.
    view = Utils.findRequiredView(source, R.id.attachment_btn, "field 'attachmentBtn' and method 'onClick'");
    target.attachmentBtn = Utils.castView(view, R.id.attachment_btn, "field 'attachmentBtn'", TextView.class);
    attachmentView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // runs, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.fileContainer = Utils.findRequiredViewAsType(source, R.id.fileContainer, "field 'fileContainer'", MyListView.class);
    target.advantagePlace = Utils.findRequiredViewAsType(source, R.id.advantagePlace, "field 'advantagePlace'", LinearLayout.class);
    target.solveAndConfirm = Utils.findRequiredViewAsType(source, R.id.solveAndConfirm, "field 'solveAndConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'onClick'");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", TextView.class);
    saveView = view;
    // The save button goes to the same onClick as the attachment button, so the fragment must tell
    // the two apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorryDetailAddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes a repeated unbind throw instead of nulling the fields
    // twice.
    this.target = null;

    target.suggestionExplore = null;
    target.itemList = null;
    target.addBtn = null;
    target.listenHeart = null;
    target.advantageTitle = null;
    target.editContent = null;
    target.attachmentBtn = null;
    target.fileContainer = null;
    target.advantagePlace = null;
    target.solveAndConfirm = null;
    target.saveButton = null;

    // The listeners are removed before the references are dropped, so the released views can no
    // longer call into the fragment.
    attachmentView.setOnClickListener(null);
    attachmentView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
