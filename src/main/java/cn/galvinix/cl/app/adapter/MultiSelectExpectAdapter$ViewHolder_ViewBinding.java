/*
 * Finds a row's checkbox image and text inside a source view and stores them in a
 * MultiSelectExpectAdapter.ViewHolder. unbind sets both fields back to null and throws if it runs
 * a second time.
 */
package cn.galvinix.cl.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class MultiSelectExpectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MultiSelectExpectAdapter.ViewHolder target;

  @UiThread
  public MultiSelectExpectAdapter$ViewHolder_ViewBinding(MultiSelectExpectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, if either id is missing from the layout or belongs to a different
    // view type.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiSelectExpectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.content = null;
  }
}
