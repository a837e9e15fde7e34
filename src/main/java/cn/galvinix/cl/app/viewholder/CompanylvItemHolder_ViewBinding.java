/*
 * Wires the six views of a company list row into CompanylvItemHolder's fields and clears them
 * again. The constructor finds and casts every view under source at once, so it must run on an
 * inflated row. unbind is the only other entry and may run just once; afterwards the binder holds
 * no target.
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

/**
 * Binder for CompanylvItemHolder. It looks up each bound id in source and assigns the matching
 * field.
 */
public class CompanylvItemHolder_ViewBinding implements Unbinder {
  private CompanylvItemHolder target;

  @UiThread
  public CompanylvItemHolder_ViewBinding(CompanylvItemHolder target, View source) {
    // Kept only so that unbind can clear the same holder later.
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the field's type, and
    // the description names the field in the message.
    target.section = Utils.findRequiredViewAsType(source, R.id.section, "field 'section'", TextView.class);
    target.contentComlvItem = Utils.findRequiredViewAsType(source, R.id.content_comlv_item, "field 'contentComlvItem'", RelativeLayout.class);
    target.nameCompany = Utils.findRequiredViewAsType(source, R.id.name_company, "field 'nameCompany'", TextView.class);
    target.contactsNumCompany = Utils.findRequiredViewAsType(source, R.id.contactsNum_company, "field 'contactsNumCompany'", TextView.class);
    target.lastVisitTime = Utils.findRequiredViewAsType(source, R.id.lastVisitTime, "field 'lastVisitTime'", TextView.class);
    target.imgbtnCallCompany = Utils.findRequiredViewAsType(source, R.id.imgbtn_call_company, "field 'imgbtnCallCompany'", ImageButton.class);
  }

  /**
   * Drops every view reference, so any use of the holder afterwards sees null.
   */
  @Override
  @CallSuper
  public void unbind() {
    CompanylvItemHolder target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its own reference first, so it no longer keeps the holder reachable.
    this.target = null;

    target.section = null;
    target.contentComlvItem = null;
    target.nameCompany = null;
    target.contactsNumCompany = null;
    target.lastVisitTime = null;
    target.imgbtnCallCompany = null;
  }
}
