/*
 * Connects the standard adapter's row holder to its views with ButterKnife. The constructor looks
 * up the catalog radio group, its two radio buttons, the edit box, the delete icon and two text
 * views by id and stores them on the holder. unbind nulls the same seven fields, and it may run
 * only once for each binding.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class CommunicateStandardRecyclerAdapter$StandardViewHolder_ViewBinding implements Unbinder {
  private CommunicateStandardRecyclerAdapter.StandardViewHolder target;

  @UiThread
  public CommunicateStandardRecyclerAdapter$StandardViewHolder_ViewBinding(
      CommunicateStandardRecyclerAdapter.StandardViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view is not of the expected type,
    // so the row layout must hold all seven ids.
    target.rgStandard = Utils.findRequiredViewAsType(source, R.id.rg_standard, "field 'rgStandard'", RadioGroup.class);
    target.open_exploration = Utils.findRequiredViewAsType(source, R.id.rb_open_exploration, "field 'open_exploration'", RadioButton.class);
    target.essentials = Utils.findRequiredViewAsType(source, R.id.rb_essentials, "field 'essentials'", RadioButton.class);
    target.editExpect = Utils.findRequiredViewAsType(source, R.id.content_edit_standard, "field 'editExpect'", EditText.class);
    target.editDel = Utils.findRequiredViewAsType(source, R.id.deleteBtn_standard, "field 'editDel'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1_standard, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2_standard, "field 'tv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and then cleared first, so a repeated unbind hits the null check and
    // throws IllegalStateException.
    CommunicateStandardRecyclerAdapter.StandardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgStandard = null;
    target.open_exploration = null;
    target.essentials = null;
    target.editExpect = null;
    target.editDel = null;
    target.tv1 = null;
    target.tv2 = null;
  }
}
