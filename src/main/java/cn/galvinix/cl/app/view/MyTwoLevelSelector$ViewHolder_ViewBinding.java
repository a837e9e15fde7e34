/*
 * Connects a MyTwoLevelSelector.ViewHolder to the selector's layout: the constructor looks up each
 * required view in the source view and writes it into the matching holder field, and unbind later
 * clears them. The binding keeps a reference to the holder between those two calls, and unbind
 * must be called at most once.
 */
package cn.galvinix.cl.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds the toolbar, its reset and OK buttons, and both lists. All five ids are required and each
 * is cast to its field's type, so a missing or differently typed view fails at bind time.
 */
public class MyTwoLevelSelector$ViewHolder_ViewBinding implements Unbinder {
  private MyTwoLevelSelector.ViewHolder target;

  @UiThread
  public MyTwoLevelSelector$ViewHolder_ViewBinding(MyTwoLevelSelector.ViewHolder target, View source) {
    // The target is stored first so unbind can reach the same holder later.
    this.target = target;

    target.resetButton = Utils.findRequiredViewAsType(source, R.id.resetButton, "field 'resetButton'", Button.class);
    target.okButton = Utils.findRequiredViewAsType(source, R.id.okButton, "field 'okButton'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.groupList = Utils.findRequiredViewAsType(source, R.id.groupList, "field 'groupList'", ListView.class);
    target.itemList = Utils.findRequiredViewAsType(source, R.id.itemList, "field 'itemList'", ListView.class);
  }

  /**
   * Nulls every field so the holder no longer holds the selector's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyTwoLevelSelector.ViewHolder target = this.target;
    // A null target means unbind already ran; the repeat call fails loudly rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resetButton = null;
    target.okButton = null;
    target.toolbar = null;
    target.groupList = null;
    target.itemList = null;
  }
}
