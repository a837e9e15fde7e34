/*
 * Fills a ContactslvItemHolder's fields from a row view and clears them again. The constructor
 * looks up each view by id and casts it to the field's type. unbind nulls every field and the
 * stored target, so the holder no longer refers to the row's views.
 */
package cn.galvinix.cl.app.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ContactslvItemHolder_ViewBinding implements Unbinder {
  private ContactslvItemHolder target;

  @UiThread
  public ContactslvItemHolder_ViewBinding(ContactslvItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view is of another
    // class, and the quoted field name appears in that error.
    target.section = Utils.findRequiredViewAsType(source, R.id.section, "field 'section'", TextView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", RelativeLayout.class);
    target.nameContacts = Utils.findRequiredViewAsType(source, R.id.name_contacts, "field 'nameContacts'", TextView.class);
    target.positionContacts = Utils.findRequiredViewAsType(source, R.id.position_contacts, "field 'positionContacts'", TextView.class);
    target.companyNameContacts = Utils.findRequiredViewAsType(source, R.id.companyName_contacts, "field 'companyNameContacts'", TextView.class);
    target.lastVisitTime = Utils.findRequiredViewAsType(source, R.id.lastVisitTime, "field 'lastVisitTime'", TextView.class);
    target.callContacts = Utils.findRequiredViewAsType(source, R.id.call_contacts, "field 'callContacts'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactslvItemHolder target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.section = null;
    target.contentContainer = null;
    target.nameContacts = null;
    target.positionContacts = null;
    target.companyNameContacts = null;
    target.lastVisitTime = null;
    target.callContacts = null;
  }
}
