/*
 * Connects a ContactDetailFragment to its inflated layout. The constructor finds each required
 * view by id, casts it to TextView and stores it in the matching fragment field. It also gives the
 * phone, tel and email views a click listener that forwards to the fragment's onClick. unbind
 * clears every field and those three listeners; it may run once, and a second call throws
 * IllegalStateException.
 */
package cn.galvinix.cl.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ContactDetailFragment_ViewBinding implements Unbinder {
    private ContactDetailFragment target;

    /**
     * Keeps one reference per clickable view so that unbind can remove its listener.
     */
    private View phoneView;
    private View telView;
    private View emailView;

    @UiThread
    public ContactDetailFragment_ViewBinding(final ContactDetailFragment target, View source) {
        this.target = target;

        View view;
        target.nameDetail = Utils.findRequiredViewAsType(source, R.id.name_detail, "field 'nameDetail'", TextView.class);
        target.positionDetail = Utils.findRequiredViewAsType(source, R.id.position_detail, "field 'positionDetail'", TextView.class);
        target.immediateSuperiorDetail = Utils.findRequiredViewAsType(source, R.id.immediateSuperior_detail, "field 'immediateSuperiorDetail'", TextView.class);
        // Clickable views are fetched with findRequiredView and then cast, because the same View
        // is needed for the field, the saved reference and the listener. A missing id or a view
        // that is not a TextView throws IllegalStateException naming both the field and the
        // method.
        view = Utils.findRequiredView(source, R.id.phone_detail, "field 'phoneDetail' and method 'onClick'");
        target.phoneDetail = Utils.castView(view, R.id.phone_detail, "field 'phoneDetail'", TextView.class);
        phoneView = view;
        // All three listeners call the same onClick, which tells them apart by v.getId(). The ids
        // here must therefore match those in the fragment's @OnClick list and its switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tel_detail, "field 'telDetail' and method 'onClick'");
        target.telDetail = Utils.castView(view, R.id.tel_detail, "field 'telDetail'", TextView.class);
        telView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.emial_detail, "field 'emialDetail' and method 'onClick'");
        target.emialDetail = Utils.castView(view, R.id.emial_detail, "field 'emialDetail'", TextView.class);
        emailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining views are display-only and get no listener.
        target.qqDetail = Utils.findRequiredViewAsType(source, R.id.qq_detail, "field 'qqDetail'", TextView.class);
        target.weixiDetail = Utils.findRequiredViewAsType(source, R.id.weixi_detail, "field 'weixiDetail'", TextView.class);
        target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", TextView.class);
        target.postcodeDetail = Utils.findRequiredViewAsType(source, R.id.postcode_detail, "field 'postcodeDetail'", TextView.class);
        target.faxDetail = Utils.findRequiredViewAsType(source, R.id.fax_detail, "field 'faxDetail'", TextView.class);
        target.deptDetail = Utils.findRequiredViewAsType(source, R.id.dept_detail, "field 'deptDetail'", TextView.class);
        target.sexDetail = Utils.findRequiredViewAsType(source, R.id.sex_detail, "field 'sexDetail'", TextView.class);
        target.customerNameDetail = Utils.findRequiredViewAsType(source, R.id.customerName_detail, "field 'customerNameDetail'", TextView.class);
        target.moreDetail = Utils.findRequiredViewAsType(source, R.id.more_detail, "field 'moreDetail'", TextView.class);
        target.ownerDetail = Utils.findRequiredViewAsType(source, R.id.owner_detail, "field 'ownerDetail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactDetailFragment target = this.target;
        // target doubles as the bound flag, where null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameDetail = null;
        target.positionDetail = null;
        target.immediateSuperiorDetail = null;
        target.phoneDetail = null;
        target.telDetail = null;
        target.emialDetail = null;
        target.qqDetail = null;
        target.weixiDetail = null;
        target.addressDetail = null;
        target.postcodeDetail = null;
        target.faxDetail = null;
        target.deptDetail = null;
        target.sexDetail = null;
        target.customerNameDetail = null;
        target.moreDetail = null;
        target.ownerDetail = null;

        // Each listener captures the fragment, so clearing them stops the views from holding it.
        // This comes after the target check, which guarantees the three saved views are still set.
        phoneView.setOnClickListener(null);
        phoneView = null;
        telView.setOnClickListener(null);
        telView = null;
        emailView.setOnClickListener(null);
        emailView = null;
    }
}
