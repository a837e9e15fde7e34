/*
 * Wires the six view fields of AdvantageSummarySubView.ViewHolder to views found by id in an item
 * row: index, title, add button, editable content and its container. Each lookup throws if the id
 * is absent or the view has another type. unbind nulls the holder's references and may be called
 * once; a repeat call throws IllegalStateException.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class AdvantageSummarySubView$ViewHolder_ViewBinding implements Unbinder {
  private AdvantageSummarySubView.ViewHolder target;

  @UiThread
  public AdvantageSummarySubView$ViewHolder_ViewBinding(AdvantageSummarySubView.ViewHolder target,
      View source) {
    this.target = target;

    target.newIco = Utils.findRequiredViewAsType(source, R.id.newIco, "field 'newIco'", ImageView.class);
    target.contentNumber = Utils.findRequiredViewAsType(source, R.id.contentNumber, "field 'contentNumber'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.editView = Utils.findRequiredViewAsType(source, R.id.editView, "field 'editView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvantageSummarySubView.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the holder fields makes any later unbind call fail at the null check
    // above.
    this.target = null;

    target.newIco = null;
    target.contentNumber = null;
    target.title = null;
    target.addButton = null;
    target.content = null;
    target.editView = null;
  }
}
