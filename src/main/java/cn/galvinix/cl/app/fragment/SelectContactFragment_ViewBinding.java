/*
 * Binds namesView of SelectContactFragment from its root view and clears it again on unbind.
 */
package cn.galvinix.cl.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class SelectContactFragment_ViewBinding implements Unbinder {
    private SelectContactFragment fragment;

    @UiThread
    public SelectContactFragment_ViewBinding(SelectContactFragment fragment, View view) {
        this.fragment = fragment;

        // Throws if the id is missing or the view is not a TextView.
        fragment.namesView = Utils.findRequiredViewAsType(view, R.id.namesView, "field 'namesView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SelectContactFragment target = this.fragment;
        // Only one unbind is allowed per binding object.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        target.namesView = null;
    }
}
