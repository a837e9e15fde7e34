/*
 * Looks up the five required views of SelectContactActivity and stores them in its fields; no
 * listeners are attached here. unbind nulls the fields once, and a second call throws
 * IllegalStateException.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds SelectContactActivity's views. The activity sets their listeners itself.
 */
public class SelectContactActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only from construction until the first unbind.
     */
    private SelectContactActivity target;

    @UiThread
    public SelectContactActivity_ViewBinding(SelectContactActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException, naming the field, if the layout lacks the id or the view
        // has another type.
        target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", TextView.class);
        target.okButton = Utils.findRequiredViewAsType(source, R.id.okButton, "field 'okButton'", TextView.class);
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // this.target is cleared before the views so that a repeat unbind is caught by the null
        // check.
        SelectContactActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backButton = null;
        target.okButton = null;
        target.editSearch = null;
        target.emptyView = null;
        target.listView = null;
    }
}
