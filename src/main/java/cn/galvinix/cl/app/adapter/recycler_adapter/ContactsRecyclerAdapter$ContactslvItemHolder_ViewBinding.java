/*
 * Connects a contact row holder to the six views of its inflated row and clears them again. The
 * constructor finds each view by id and checks the type of the five text and button views. It
 * takes the content container as a plain View. unbind drops the holder reference first and then
 * nulls every field, so a second unbind throws IllegalStateException rather than running twice.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ContactsRecyclerAdapter$ContactslvItemHolder_ViewBinding implements Unbinder {
  private ContactsRecyclerAdapter.ContactslvItemHolder target;

  @UiThread
  public ContactsRecyclerAdapter$ContactslvItemHolder_ViewBinding(ContactsRecyclerAdapter.ContactslvItemHolder target,
      View source) {
    this.target = target;

    // No type check here because the holder declares this field as View, so any view class in the
    // layout will do.
    target.contentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.nameContacts = Utils.findRequiredViewAsType(source, R.id.name_contacts, "field 'nameContacts'", TextView.class);
    target.positionContacts = Utils.findRequiredViewAsType(source, R.id.position_contacts, "field 'positionContacts'", TextView.class);
    target.companyNameContacts = Utils.findRequiredViewAsType(source, R.id.companyName_contacts, "field 'companyNameContacts'", TextView.class);
    target.lastVisitTime = Utils.findRequiredViewAsType(source, R.id.lastVisitTime, "field 'lastVisitTime'", TextView.class);
    target.callContacts = Utils.findRequiredViewAsType(source, R.id.call_contacts, "field 'callContacts'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsRecyclerAdapter.ContactslvItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentContainer = null;
    target.nameContacts = null;
    target.positionContacts = null;
    target.companyNameContacts = null;
    target.lastVisitTime = null;
    target.callContacts = null;
  }
}
