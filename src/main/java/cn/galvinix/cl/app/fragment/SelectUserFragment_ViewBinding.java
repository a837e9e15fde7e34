/*
 * Binds the caption and names views of SelectUserFragment and clears both on unbind.
 */
package cn.galvinix.cl.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class SelectUserFragment_ViewBinding implements Unbinder {
    private SelectUserFragment fragment;

    @UiThread
    public SelectUserFragment_ViewBinding(SelectUserFragment fragment, View view) {
        this.fragment = fragment;

        // Each lookup throws if its id is missing or is not a TextView.
        fragment.captionView = Utils.findRequiredViewAsType(view, R.id.captionView, "field 'captionView'", TextView.class);
        fragment.namesView = Utils.findRequiredViewAsType(view, R.id.namesView, "field 'namesView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SelectUserFragment target = this.fragment;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        target.captionView = null;
        target.namesView = null;
    }
}
