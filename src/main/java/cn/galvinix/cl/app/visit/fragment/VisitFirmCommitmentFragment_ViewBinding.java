/*
 * Binds VisitFirmCommitmentFragment's container field to the LinearLayout with id container inside
 * the given root view, and clears that field again in unbind.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitFirmCommitmentFragment_ViewBinding implements Unbinder {
    private VisitFirmCommitmentFragment target;

    @UiThread
    public VisitFirmCommitmentFragment_ViewBinding(VisitFirmCommitmentFragment target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VisitFirmCommitmentFragment target = this.target;
        // The target is nulled before the field is cleared, so a second unbind throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
    }
}
