/*
 * Connects a company row holder to the views of its inflated row and lets go of them again. The
 * constructor looks up the name, contact count, last visit and call button views by id and
 * expected type, and stores them in the holder's public fields. unbind drops its own holder
 * reference before nulling those fields, so a second unbind throws IllegalStateException instead
 * of clearing twice.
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

public class CompanyRecyclerAdapter$CompanylvItemHolder_ViewBinding implements Unbinder {
  private CompanyRecyclerAdapter.CompanylvItemHolder target;

  @UiThread
  public CompanyRecyclerAdapter$CompanylvItemHolder_ViewBinding(CompanyRecyclerAdapter.CompanylvItemHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error ButterKnife raises when the id is absent or the
    // view has another type.
    target.nameCompany = Utils.findRequiredViewAsType(source, R.id.name_company, "field 'nameCompany'", TextView.class);
    target.contactsNumCompany = Utils.findRequiredViewAsType(source, R.id.contactsNum_company, "field 'contactsNumCompany'", TextView.class);
    target.lastVisitTime = Utils.findRequiredViewAsType(source, R.id.lastVisitTime, "field 'lastVisitTime'", TextView.class);
    target.imgbtnCallCompany = Utils.findRequiredViewAsType(source, R.id.imgbtn_call_company, "field 'imgbtnCallCompany'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyRecyclerAdapter.CompanylvItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameCompany = null;
    target.contactsNumCompany = null;
    target.lastVisitTime = null;
    target.imgbtnCallCompany = null;
  }
}
