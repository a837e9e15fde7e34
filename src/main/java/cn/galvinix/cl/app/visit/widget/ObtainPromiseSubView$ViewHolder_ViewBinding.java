/*
 * Wires one promise row's holder to its checkbox image and three caption texts when constructed,
 * and releases all four on unbind. The holder is kept in target until unbind, which clears target
 * first and so throws if called again.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds the four views of one promise row. Each id is required, so a row layout lacking any of
 * them fails at bind time with that field's name in the message.
 */
public class ObtainPromiseSubView$ViewHolder_ViewBinding implements Unbinder {
  private ObtainPromiseSubView.ViewHolder target;

  /**
   * Marked UiThread and run against the row's root view. Each lookup below throws on the first
   * missing or mistyped id, which leaves the later fields unset.
   */
  @UiThread
  public ObtainPromiseSubView$ViewHolder_ViewBinding(ObtainPromiseSubView.ViewHolder target, View source) {
    this.target = target;

    // castView casts to each field's declared type: ImageView for the checkbox and TextView for
    // the three captions.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    target.tagCaption = Utils.findRequiredViewAsType(source, R.id.tagCaption, "field 'tagCaption'", TextView.class);
    target.suggestexploreCaption = Utils.findRequiredViewAsType(source, R.id.suggestexploreCaption, "field 'suggestexploreCaption'", TextView.class);
    target.obtainproblemCaption = Utils.findRequiredViewAsType(source, R.id.obtainproblemCaption, "field 'obtainproblemCaption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObtainPromiseSubView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any further unbind fail fast.
    this.target = null;

    target.checkbox = null;
    target.tagCaption = null;
    target.suggestexploreCaption = null;
    target.obtainproblemCaption = null;
  }
}
