/*
 * Finds a row's group heading, option icon and text inside a source view and writes them into a
 * SelectExpectAdapter.ViewHolder. unbind clears the three fields and throws if it is called a
 * second time.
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

public class SelectExpectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectExpectAdapter.ViewHolder target;

  @UiThread
  public SelectExpectAdapter$ViewHolder_ViewBinding(SelectExpectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw with the field's name.
    target.groupName = Utils.findRequiredViewAsType(source, R.id.groupName, "field 'groupName'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectExpectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupName = null;
    target.checkbox = null;
    target.content = null;
  }
}
