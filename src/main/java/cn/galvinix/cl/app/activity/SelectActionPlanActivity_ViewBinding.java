/*
 * Connects a SelectActionPlanActivity to the views in its layout. The constructor looks up each
 * view by id under `source` and stores it in the matching activity field. It also routes
 * back-button clicks to the activity's onClick. `unbind` reverses this: it clears those fields and
 * detaches the click listener, and it may be called only once per binding.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class SelectActionPlanActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until `unbind`; null afterwards marks the binding as cleared.
     */
    private SelectActionPlanActivity target;

    /**
     * Kept apart from `target.backButton` because that field is nulled in `unbind`, yet the
     * listener still has to be removed from this view.
     */
    private View backButtonView;

    @UiThread
    public SelectActionPlanActivity_ViewBinding(final SelectActionPlanActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from `source`; the description string names
        // the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
        target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
        backButtonView = view;
        // The debouncing listener drops rapid repeat clicks and forwards the rest to the
        // activity's onClick, so that method must handle R.id.backButton.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views only need lookup and cast, with no listener, so no separate View reference
        // is kept for them.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightButton = Utils.findRequiredViewAsType(source, R.id.rightButton, "field 'rightButton'", TextView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
        target.deleteButton = Utils.findRequiredViewAsType(source, R.id.deleteButton, "field 'deleteButton'", ImageView.class);
        target.reloadButton = Utils.findRequiredViewAsType(source, R.id.reloadButton, "field 'reloadButton'", Button.class);
        target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Takes a local copy and then nulls the field, so a second `unbind` call hits the null
        // check and throws instead of clearing twice.
        SelectActionPlanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backButton = null;
        target.title = null;
        target.rightButton = null;
        target.list = null;
        target.editSearch = null;
        target.emptyView = null;
        target.deleteButton = null;
        target.reloadButton = null;
        target.rightView = null;

        // Uses the saved view reference, because `target.backButton` was already nulled above.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
