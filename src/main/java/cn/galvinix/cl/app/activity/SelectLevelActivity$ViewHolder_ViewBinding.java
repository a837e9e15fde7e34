/*
 * Binds the one text view of the row holder used by the level and nature lists, and later releases
 * it. The constructor fills the holder's content field from the row view. unbind clears that field
 * and the stored target, so it can run only once.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class SelectLevelActivity$ViewHolder_ViewBinding implements Unbinder {
  private SelectLevelActivity.ViewHolder target;

  @UiThread
  public SelectLevelActivity$ViewHolder_ViewBinding(SelectLevelActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLevelActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
