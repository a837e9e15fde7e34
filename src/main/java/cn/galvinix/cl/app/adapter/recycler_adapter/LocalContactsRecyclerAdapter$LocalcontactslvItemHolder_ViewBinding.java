/*
 * Connects the view fields of a local contact row holder to the children of its row view, and
 * clears them on unbind. Each lookup throws if its id is missing or the view has another type, so
 * the row layout must contain all eight ids. unbind nulls the same eight fields and drops the
 * holder reference.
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

public class LocalContactsRecyclerAdapter$LocalcontactslvItemHolder_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind, and null afterwards to mark the bindings as
   * cleared.
   */
  private LocalContactsRecyclerAdapter.LocalcontactslvItemHolder target;

  @UiThread
  public LocalContactsRecyclerAdapter$LocalcontactslvItemHolder_ViewBinding(LocalContactsRecyclerAdapter.LocalcontactslvItemHolder target,
      View source) {
    this.target = target;

    target.section = Utils.findRequiredViewAsType(source, R.id.section, "field 'section'", TextView.class);
    // Several field names differ from their ids, such as contentContainer for content_container.
    // The error text names the field, not the id.
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", RelativeLayout.class);
    target.nameContacts = Utils.findRequiredViewAsType(source, R.id.name_contacts, "field 'nameContacts'", TextView.class);
    target.positionContacts = Utils.findRequiredViewAsType(source, R.id.position_contacts, "field 'positionContacts'", TextView.class);
    target.companyNameContacts = Utils.findRequiredViewAsType(source, R.id.companyName_contacts, "field 'companyNameContacts'", TextView.class);
    target.phoneLocal = Utils.findRequiredViewAsType(source, R.id.phone_local, "field 'phoneLocal'", TextView.class);
    target.leadInButton = Utils.findRequiredViewAsType(source, R.id.lead_in_Button, "field 'leadInButton'", Button.class);
    target.tvHaveSaved = Utils.findRequiredViewAsType(source, R.id.tv_have_saved, "field 'tvHaveSaved'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalContactsRecyclerAdapter.LocalcontactslvItemHolder target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.section = null;
    target.contentContainer = null;
    target.nameContacts = null;
    target.positionContacts = null;
    target.companyNameContacts = null;
    target.phoneLocal = null;
    target.leadInButton = null;
    target.tvHaveSaved = null;
  }
}
