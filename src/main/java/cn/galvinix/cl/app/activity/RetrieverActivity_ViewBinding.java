/*
 * Connects RetrieverActivity's view fields to the matching views by id and sends clicks on the
 * back and complete buttons to the activity's onClick. Each lookup requires the view to exist with
 * the stated type, so a layout mismatch fails during binding. Only the two clickable views are
 * kept in fields of their own, because unbind needs them to detach listeners after the activity's
 * fields are emptied. unbind may run once; a second call throws.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class RetrieverActivity_ViewBinding implements Unbinder {
  private RetrieverActivity target;

  private View viewBackButton;

  private View viewCompleteButton;

  @UiThread
  public RetrieverActivity_ViewBinding(final RetrieverActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.rightButton, "field 'rightButton'", TextView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", LinearLayout.class);
    target.topTitleView = Utils.findRequiredViewAsType(source, R.id.top_title_view, "field 'topTitleView'", RelativeLayout.class);
    target.newPassWordEdit = Utils.findRequiredViewAsType(source, R.id.newPassWordEdit, "field 'newPassWordEdit'", EditText.class);
    target.delNewPWButton = Utils.findRequiredViewAsType(source, R.id.delNewPWButton, "field 'delNewPWButton'", ImageView.class);
    target.editAccount = Utils.findRequiredViewAsType(source, R.id.editAccount, "field 'editAccount'", EditText.class);
    target.delAccountButton = Utils.findRequiredViewAsType(source, R.id.delAccountButton, "field 'delAccountButton'", ImageView.class);
    target.accountView = Utils.findRequiredViewAsType(source, R.id.accountView, "field 'accountView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.completeButton, "field 'completeButton' and method 'onClick'");
    target.completeButton = Utils.castView(view, R.id.completeButton, "field 'completeButton'", Button.class);
    viewCompleteButton = view;
    // The debounced listener ignores repeat clicks until the main thread handles its next posted
    // message, so a double tap on complete sends one reset request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrieverActivity target = this.target;
    // target is read into a local and cleared first. The fields below are emptied on the captured
    // instance, while any later call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.rightView = null;
    target.topTitleView = null;
    target.newPassWordEdit = null;
    target.delNewPWButton = null;
    target.editAccount = null;
    target.delAccountButton = null;
    target.accountView = null;
    target.completeButton = null;

    // Detaching the listeners drops their captured reference to the activity.
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
    viewCompleteButton.setOnClickListener(null);
    viewCompleteButton = null;
  }
}
