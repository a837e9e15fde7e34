/*
 * The constructor binds three views by id into a TabGuide.ViewHolder: a ToggleButton, a TextView,
 * and root as a plain View with no cast. unbind nulls those fields and forgets the holder, and it
 * throws if called a second time.
 */
package cn.galvinix.cl.app.view.tabguideview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Fills a holder's fields from the views of one inflated tabguide_item.
 */
public class TabGuide$ViewHolder_ViewBinding implements Unbinder {
  private TabGuide.ViewHolder target;

  @UiThread
  public TabGuide$ViewHolder_ViewBinding(TabGuide.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView fails if the id is absent, and the quoted text names the field in that
    // error.
    target.tabCheck = Utils.findRequiredViewAsType(source, R.id.tabCheck, "field 'tabCheck'", ToggleButton.class);
    target.tabBottom = Utils.findRequiredViewAsType(source, R.id.tabBottom, "field 'tabBottom'", TextView.class);
    // root is looked up without a type, so any view carrying that id satisfies it.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  /**
   * Drops the references so the holder stops holding the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    TabGuide.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as spent even if a later line fails.
    this.target = null;

    target.tabCheck = null;
    target.tabBottom = null;
    target.root = null;
  }
}
