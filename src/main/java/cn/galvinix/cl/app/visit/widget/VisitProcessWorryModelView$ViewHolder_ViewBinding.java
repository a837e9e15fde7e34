/*
 * Attaches the five row views of VisitProcessWorryModelView.ViewHolder: the body editor, the worry
 * checkbox, the material button, the details text and the details container. Each is found by id
 * in the source view and cast to its declared type. unbind clears the target first and then nulls
 * every field.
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

public class VisitProcessWorryModelView$ViewHolder_ViewBinding implements Unbinder {
  private VisitProcessWorryModelView.ViewHolder target;

  @UiThread
  public VisitProcessWorryModelView$ViewHolder_ViewBinding(VisitProcessWorryModelView.ViewHolder target, View source) {
    this.target = target;

    // A missing id, or a child of another type, stops binding with an exception that quotes the
    // field name given here.
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", ModelSubEditView.class);
    target.worry_Button = Utils.findRequiredViewAsType(source, R.id.worry_Button, "field 'worry_Button'", CheckBox.class);
    target.worry_material_Button = Utils.findRequiredViewAsType(source, R.id.worry_material_Button, "field 'worry_material_Button'", TextView.class);
    target.worry_details_TextView = Utils.findRequiredViewAsType(source, R.id.worry_details_TextView, "field 'worry_details_TextView'", TextView.class);
    target.worry_details = Utils.findRequiredViewAsType(source, R.id.worry_details, "field 'worry_details'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitProcessWorryModelView.ViewHolder target = this.target;
    // Because target is cleared right after this check, a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.body = null;
    target.worry_Button = null;
    target.worry_material_Button = null;
    target.worry_details_TextView = null;
    target.worry_details = null;
  }
}
