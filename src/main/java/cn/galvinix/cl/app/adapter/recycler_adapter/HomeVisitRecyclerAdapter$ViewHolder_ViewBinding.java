/*
 * Connects each view field of a home visit row holder to its child view in the row layout, and
 * disconnects them again on unbind. The constructor looks up every id under the given source view
 * and throws if an id is missing or the view has the wrong type. unbind nulls the same ten fields
 * so the holder stops referencing the views.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class HomeVisitRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the bound holder until unbind runs. After that it is null, which marks the bindings as
   * cleared.
   */
  private HomeVisitRecyclerAdapter.ViewHolder target;

  @UiThread
  public HomeVisitRecyclerAdapter$ViewHolder_ViewBinding(HomeVisitRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", RelativeLayout.class);
    target.projectName = Utils.findRequiredViewAsType(source, R.id.projectName, "field 'projectName'", TextView.class);
    target.txtOwner = Utils.findRequiredViewAsType(source, R.id.txtOwner, "field 'txtOwner'", TextView.class);
    target.visitObject = Utils.findRequiredViewAsType(source, R.id.visitObject, "field 'visitObject'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    target.visitStartButton = Utils.findRequiredViewAsType(source, R.id.visitStartButton, "field 'visitStartButton'", Button.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RelativeLayout.class);
    // The typeName field is looked up by the stageName id, so the row layout must contain a view
    // with that id.
    target.typeName = Utils.findRequiredViewAsType(source, R.id.stageName, "field 'typeName'", TextView.class);
    target.sumCount = Utils.findRequiredViewAsType(source, R.id.sumCount, "field 'sumCount'", TextView.class);
    // This field is declared as a plain View, so the lookup does no type check.
    target.home_item_content = Utils.findRequiredView(source, R.id.home_item_content, "field 'home_item_content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVisitRecyclerAdapter.ViewHolder target = this.target;
    // A second call to unbind throws here instead of clearing a holder that has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.projectName = null;
    target.txtOwner = null;
    target.visitObject = null;
    target.txtStatus = null;
    target.visitStartButton = null;
    target.group = null;
    target.typeName = null;
    target.sumCount = null;
    target.home_item_content = null;
  }
}
