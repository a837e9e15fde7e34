/*
 * Connects ContactsFragment's bound fields to views in its inflated layout, routes add-button
 * clicks to target.onClick, and undoes both in unbind. Each required lookup fails with an
 * exception naming the quoted field if the id is missing or has the wrong view type. unbind may
 * run only once, because it clears target and throws if called again.
 */
package cn.galvinix.cl.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  private View imgbtnAddView;

  @UiThread
  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;

    View view;
    target.rgContacts = Utils.findRequiredViewAsType(source, R.id.rg_contacts, "field 'rgContacts'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.imgbtn_add, "field 'imgbtnAdd' and method 'onClick'");
    target.imgbtnAdd = Utils.castView(view, R.id.imgbtn_add, "field 'imgbtnAdd'", ImageButton.class);
    // Keeps the raw view so unbind can remove its click listener after the fragment's field has
    // been cleared.
    imgbtnAddView = view;
    // The debouncing listener filters quick repeated taps before doClick reaches the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.vpContacts = Utils.findRequiredViewAsType(source, R.id.vp_contacts, "field 'vpContacts'", ViewPager.class);
    target.rbContactsFragment = Utils.findRequiredViewAsType(source, R.id.rb_contacts_fragment, "field 'rbContactsFragment'", RadioButton.class);
    target.rbCompanyFragment = Utils.findRequiredViewAsType(source, R.id.rb_company_fragment, "field 'rbCompanyFragment'", RadioButton.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.searchButton, "field 'searchButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    // A second unbind finds target already cleared and throws instead of failing later on a null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgContacts = null;
    target.imgbtnAdd = null;
    target.vpContacts = null;
    target.rbContactsFragment = null;
    target.rbCompanyFragment = null;
    target.searchButton = null;

    // Removing the listener stops the button from holding the fragment through the anonymous
    // class.
    imgbtnAddView.setOnClickListener(null);
    imgbtnAddView = null;
  }
}
