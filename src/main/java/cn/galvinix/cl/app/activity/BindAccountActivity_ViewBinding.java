/*
 * Connects BindAccountActivity's view fields and click handler to a layout. The constructor looks
 * up each view by id in source, checks its type and assigns it to the matching target field.
 * forgetPasswordButon, loginButton and backButton also get listeners that forward clicks to
 * target.onClick, and those three views are kept so the listeners can be removed later. unbind
 * reverses this work, nulling the fields and detaching the listeners, and may be called only once.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; null marks the bindings as already
     * cleared.
     */
    private BindAccountActivity target;

    /**
     * Kept only so that unbind can detach the listeners after the target fields have been nulled.
     */
    private View forgetPasswordView;
    private View loginView;
    private View backView;

    @UiThread
    public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail with a message naming the field if the id is absent or the view
        // has another type, so a layout mismatch shows up here and not later as a null.
        target.headIco = Utils.findRequiredViewAsType(source, R.id.headIco, "field 'headIco'", ImageView.class);
        target.promptTv = Utils.findRequiredViewAsType(source, R.id.promptTv, "field 'promptTv'", TextView.class);
        target.accountIco = Utils.findRequiredViewAsType(source, R.id.accountIco, "field 'accountIco'", ImageView.class);
        target.editAccount = Utils.findRequiredViewAsType(source, R.id.editAccount, "field 'editAccount'", EditText.class);
        target.delAccountButton = Utils.findRequiredViewAsType(source, R.id.delAccountButton, "field 'delAccountButton'", ImageView.class);
        target.accountView = Utils.findRequiredViewAsType(source, R.id.accountView, "field 'accountView'", RelativeLayout.class);
        target.passwordIco = Utils.findRequiredViewAsType(source, R.id.passwordIco, "field 'passwordIco'", ImageView.class);
        target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
        target.delPasswordButton = Utils.findRequiredViewAsType(source, R.id.delPasswordButton, "field 'delPasswordButton'", ImageView.class);
        target.passwordView = Utils.findRequiredViewAsType(source, R.id.passwordView, "field 'passwordView'", RelativeLayout.class);
        // Looked up once as a plain View, so the same instance serves both the typed field and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.forgetPasswordButon, "field 'forgetPasswordButon' and method 'onClick'");
        target.forgetPasswordButon = Utils.castView(view, R.id.forgetPasswordButon, "field 'forgetPasswordButon'", TextView.class);
        forgetPasswordView = view;
        // The debouncing listener ignores further clicks until the pending one has been handled,
        // so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.regButton = Utils.findRequiredViewAsType(source, R.id.regButton, "field 'regButton'", TextView.class);
        view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onClick'");
        target.loginButton = Utils.castView(view, R.id.loginButton, "field 'loginButton'", Button.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
        target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindAccountActivity target = this.target;
        // A second call throws, because target is already null from the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so any repeated call fails at the check above.
        this.target = null;

        target.headIco = null;
        target.promptTv = null;
        target.accountIco = null;
        target.editAccount = null;
        target.delAccountButton = null;
        target.accountView = null;
        target.passwordIco = null;
        target.editPassword = null;
        target.delPasswordButton = null;
        target.passwordView = null;
        target.forgetPasswordButon = null;
        target.regButton = null;
        target.loginButton = null;
        target.backButton = null;
        target.title = null;
        target.rightView = null;

        // Listeners are removed through the saved views, because the target fields are already
        // null at this point.
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
