/*
 * Binds the three fields of ExpectEditFragment's nested ViewHolder (contentEdit, saveButton and
 * bottomView) from a given root view, and releases them in unbind. The ids are the same ones the
 * fragment binds on itself.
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

public class ExpectEditFragment$ViewHolder_ViewBinding implements Unbinder {
  private ExpectEditFragment.ViewHolder target;

  @UiThread
  public ExpectEditFragment$ViewHolder_ViewBinding(ExpectEditFragment.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong widget type stops construction with an error naming the field.
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.contentEdit, "field 'contentEdit'", EditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", TextView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpectEditFragment.ViewHolder target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEdit = null;
    target.saveButton = null;
    target.bottomView = null;
  }
}
