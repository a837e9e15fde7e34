/*
 * Looks up the four required views of SelectProductActivity and stores them in its fields, without
 * listeners. unbind nulls them once; a second call throws IllegalStateException.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds SelectProductActivity's views. The activity sets the buttons' listeners itself and hands
 * the two lists to its view model.
 */
public class SelectProductActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private SelectProductActivity target;

    @UiThread
    public SelectProductActivity_ViewBinding(SelectProductActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the field, when the view is missing or
        // has the wrong type.
        target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", TextView.class);
        target.okButton = Utils.findRequiredViewAsType(source, R.id.okButton, "field 'okButton'", TextView.class);
        target.groupList = Utils.findRequiredViewAsType(source, R.id.groupList, "field 'groupList'", ListView.class);
        target.itemList = Utils.findRequiredViewAsType(source, R.id.itemList, "field 'itemList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The reference is cleared before the fields, so a repeat call fails at the check.
        SelectProductActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backButton = null;
        target.okButton = null;
        target.groupList = null;
        target.itemList = null;
    }
}
