/*
 * Connects a SelectClientActivity to the views in its layout. The constructor looks up each view
 * by id under `source` and assigns the typed view to the matching field. Clicks on the back, right
 * and delete buttons all go to the activity's single onClick. A View reference to each clickable
 * view is kept so `unbind` can detach its listener after the activity fields are nulled. `unbind`
 * may be called only once.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class SelectClientActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and `unbind`; the null check in `unbind` depends on this.
     */
    private SelectClientActivity target;

    /**
     * These three references survive the nulling of the activity's fields, so their listeners can
     * still be removed.
     */
    private View backButtonView;
    private View rightButtonView;
    private View deleteButtonView;

    @UiThread
    public SelectClientActivity_ViewBinding(final SelectClientActivity target, View source) {
        this.target = target;

        View view;
        // The view is fetched untyped first because it is both cast into the field and given a
        // listener; castView fails if it is not an ImageView.
        view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
        target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
        backButtonView = view;
        // The debounced listener ignores rapid repeat clicks before calling onClick, which tells
        // the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // The same shared `view` variable is reused for each clickable view; its previous value is
        // already saved in backButtonView.
        view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
        target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", TextView.class);
        rightButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without click handling use a one-step typed lookup and keep no extra reference.
        target.containerRelatedContacts = Utils.findRequiredViewAsType(source, R.id.container_relatedContacts, "field 'containerRelatedContacts'", LinearLayout.class);
        target.searchIco = Utils.findRequiredViewAsType(source, R.id.searchIco, "field 'searchIco'", ImageView.class);
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.deleteButton, "field 'deleteButton' and method 'onClick'");
        target.deleteButton = Utils.castView(view, R.id.deleteButton, "field 'deleteButton'", ImageView.class);
        deleteButtonView = view;
        // The delete button shares onClick with the other two; onClick branches on
        // R.id.deleteButton.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulls the target before clearing fields, so a repeated `unbind` throws "Bindings already
        // cleared." rather than dereferencing null views.
        SelectClientActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backButton = null;
        target.title = null;
        target.rightButton = null;
        target.containerRelatedContacts = null;
        target.searchIco = null;
        target.editSearch = null;
        target.searchView = null;
        target.deleteButton = null;

        // Listeners are detached through the saved references, because the activity's view fields
        // were already set to null above.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        rightButtonView.setOnClickListener(null);
        rightButtonView = null;
        deleteButtonView.setOnClickListener(null);
        deleteButtonView = null;
    }
}
