/*
 * Binds the number and content text views of one read-only row into its holder and clears them on
 * unbind. Each lookup throws, naming the quoted field, if the id is missing or the view is not a
 * TextView, and a second unbind throws too.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ModelSubEditViewUnkown$ViewHolder_ViewBinding implements Unbinder {
  private ModelSubEditViewUnkown.ViewHolder target;

  @UiThread
  public ModelSubEditViewUnkown$ViewHolder_ViewBinding(ModelSubEditViewUnkown.ViewHolder target,
      View source) {
    this.target = target;

    target.contentNumber = Utils.findRequiredViewAsType(source, R.id.contentNumber, "field 'contentNumber'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelSubEditViewUnkown.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentNumber = null;
    target.content = null;
  }
}
