/*
 * Butter Knife binding for ClientObjectFragment: the constructor finds the four views by id in the
 * inflated layout and stores them in the fragment's fields, and unbind clears them.
 * findRequiredViewAsType throws when a view is missing or has another type, so the layout ids and
 * field types must match.
 */
package cn.galvinix.cl.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ClientObjectFragment_ViewBinding implements Unbinder {
    private ClientObjectFragment fragment;

    @UiThread
    public ClientObjectFragment_ViewBinding(ClientObjectFragment fragment, View view) {
        this.fragment = fragment;

        fragment.customerNameComdet = Utils.findRequiredViewAsType(view, R.id.customerName_comdet, "field 'customerNameComdet'", TextView.class);
        fragment.customerRightIco = Utils.findRequiredViewAsType(view, R.id.customerRightIco, "field 'customerRightIco'", ImageView.class);
        fragment.customerView = Utils.findRequiredViewAsType(view, R.id.customerView, "field 'customerView'", LinearLayout.class);
        fragment.clientNotExists = Utils.findRequiredViewAsType(view, R.id.clientNotExists, "field 'clientNotExists'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ClientObjectFragment target = this.fragment;
        // A second unbind throws; nulling the fragment reference first marks the binding as
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        target.customerNameComdet = null;
        target.customerRightIco = null;
        target.customerView = null;
        target.clientNotExists = null;
    }
}
