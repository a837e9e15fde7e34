/*
 * Attaches the five row views of VisitProcessWorryModelViewAdapter.ViewHolder, using the same ids
 * and types as the widget's own holder binding, and clears them on unbind. The constructor assigns
 * each required child of the source view to the holder. unbind releases the holder reference first
 * and then nulls the body editor, worry checkbox, material button, details text and details
 * container.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitProcessWorryModelViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VisitProcessWorryModelViewAdapter.ViewHolder target;

  @UiThread
  public VisitProcessWorryModelViewAdapter$ViewHolder_ViewBinding(VisitProcessWorryModelViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A required view that is absent, or not of the named type, ends binding with an exception
    // quoting this field.
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", ModelSubEditView.class);
    target.worry_Button = Utils.findRequiredViewAsType(source, R.id.worry_Button, "field 'worry_Button'", CheckBox.class);
    target.worry_material_Button = Utils.findRequiredViewAsType(source, R.id.worry_material_Button, "field 'worry_material_Button'", TextView.class);
    target.worry_details_TextView = Utils.findRequiredViewAsType(source, R.id.worry_details_TextView, "field 'worry_details_TextView'", TextView.class);
    target.worry_details = Utils.findRequiredViewAsType(source, R.id.worry_details, "field 'worry_details'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitProcessWorryModelViewAdapter.ViewHolder target = this.target;
    // Only the first unbind passes this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.body = null;
    target.worry_Button = null;
    target.worry_material_Button = null;
    target.worry_details_TextView = null;
    target.worry_details = null;
  }
}
