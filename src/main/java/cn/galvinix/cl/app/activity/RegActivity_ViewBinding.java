/*
 * Binds RegActivity's views from a source view and routes clicks on the three clickable views to
 * its onClick, then undoes all of this in unbind. The constructor fills the activity's fields by
 * id and throws when a required view is missing or has the wrong type. It keeps its own references
 * to the clickable views so that unbind can detach their listeners. unbind may run once per
 * binding; a second call throws.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class RegActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null; that null is what marks the binding as cleared.
     */
    private RegActivity activity;
    /**
     * The clickable views are kept apart from the activity's fields so their listeners can still
     * be removed after those fields are set to null.
     */
    private View getCodeView;
    private View regView;
    private View loginView;

    @UiThread
    public RegActivity_ViewBinding(final RegActivity activity, View source) {
        this.activity = activity;
        activity.editAccount = Utils.findRequiredViewAsType(source, R.id.editAccount, "field 'editAccount'", EditText.class);
        activity.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
        activity.editConfirm = Utils.findRequiredViewAsType(source, R.id.editConfirm, "field 'editConfirm'", EditText.class);
        activity.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
        activity.editVerificationCode = Utils.findRequiredViewAsType(source, R.id.editVerificationCode, "field 'editVerificationCode'", EditText.class);
        // The description string is only used in the exception message when the view is not found.
        View view = Utils.findRequiredView(source, R.id.getCodeButton, "field 'getCodeButton' and method 'onClick'");

        activity.getCodeButton = Utils.castView(view, R.id.getCodeButton, "field 'getCodeButton'", Button.class);
        getCodeView = view;
        // The debouncing listener ignores clicks that arrive right after a handled one, so a quick
        // double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.regButton, "field 'regButton' and method 'onClick'");
        activity.regButton = Utils.castView(view, R.id.regButton, "field 'regButton'", Button.class);
        regView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gotoLogin, "field 'gotoLogin' and method 'onClick'");
        activity.gotoLogin = Utils.castView(view, R.id.gotoLogin, "field 'gotoLogin'", TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }else {
            // Clearing the activity reference first makes any repeated unbind hit the exception
            // above.
            this.activity = null;

            activity.editAccount = null;
            activity.editPassword = null;
            activity.editConfirm = null;
            activity.editPhone = null;
            activity.editVerificationCode = null;
            activity.getCodeButton = null;
            activity.regButton = null;
            activity.gotoLogin = null;

            // Removing the listeners stops these views from calling back into the activity after
            // unbinding.
            getCodeView.setOnClickListener(null);
            getCodeView = null;

            regView.setOnClickListener(null);
            regView = null;

            loginView.setOnClickListener(null);
            loginView = null;
        }
    }
}
