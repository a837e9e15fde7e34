/*
 * Fills a LocalcontactslvItemHolder's fields from a row view and clears them again. The
 * constructor finds each view by id and casts it to the field's declared type. unbind nulls all
 * eight fields and the stored target, so the holder keeps no reference to the row's views.
 */
package cn.galvinix.cl.app.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class LocalcontactslvItemHolder_ViewBinding implements Unbinder {
  private LocalcontactslvItemHolder target;

  @UiThread
  public LocalcontactslvItemHolder_ViewBinding(LocalcontactslvItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from source or the view has another
    // class, and the quoted field name appears in the resulting error.
    target.section = Utils.findRequiredViewAsType(source, R.id.section, "field 'section'", TextView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", RelativeLayout.class);
    target.nameContacts = Utils.findRequiredViewAsType(source, R.id.name_contacts, "field 'nameContacts'", TextView.class);
    target.positionContacts = Utils.findRequiredViewAsType(source, R.id.position_contacts, "field 'positionContacts'", TextView.class);
    target.companyNameContacts = Utils.findRequiredViewAsType(source, R.id.companyName_contacts, "field 'companyNameContacts'", TextView.class);
    target.phoneLocal = Utils.findRequiredViewAsType(source, R.id.phone_local, "field 'phoneLocal'", TextView.class);
    // leadInButton is cast to Button, so a layout that puts another view class under
    // lead_in_Button fails at this line.
    target.leadInButton = Utils.findRequiredViewAsType(source, R.id.lead_in_Button, "field 'leadInButton'", Button.class);
    target.tvHaveSaved = Utils.findRequiredViewAsType(source, R.id.tv_have_saved, "field 'tvHaveSaved'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalcontactslvItemHolder target = this.target;
    // Calling unbind a second time throws, since the first call cleared target.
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
