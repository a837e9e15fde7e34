/*
 * Collects the registration fields, sends them through RegisterViewModel and, on success, shows a
 * dialog that posts the account name on EventBus and moves to the login screen. A loading dialog
 * is shown before each request and closed when the request returns a result, completes or fails.
 * The code button only runs a countdown on itself and stays disabled until the countdown ends.
 * ButterKnife assigns the fields and routes clicks, so initLayout must run before any click can be
 * handled.
 */
package cn.galvinix.cl.app.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.util.VisitModelLauncher;
import cn.galvinix.cl.app.viewmodel.RegisterViewModel;

import com.ypy.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class RegActivity extends BaseActivity {

    private RegisterViewModel viewModel;
    private Dialog progressDialog;
    @BindView(R.id.editAccount)
    EditText editAccount;
    @BindView(R.id.editPassword)
    EditText editPassword;
    @BindView(R.id.editConfirm)
    EditText editConfirm;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.editVerificationCode)
    EditText editVerificationCode;
    @BindView(R.id.getCodeButton)
    Button getCodeButton;
    @BindView(R.id.regButton)
    Button regButton;
    @BindView(R.id.gotoLogin)
    TextView gotoLogin;

    /**
     * Rebuilt on each register click, so a retry always sends the current field values and never
     * those of an earlier attempt.
     */
    private RegisterViewModel.RegisterRequest registerRequest;

    @Override
    protected void initLayout() {
        setContentView(R.layout.reg_layout);
        // Binding has to come after setContentView, because the generated binder looks the views
        // up in the inflated layout and fails on any view that is missing.
        ButterKnife.bind(this);
        viewModel = new RegisterViewModel(this);

        // Created once and reused by every register attempt; show and dismiss are the only calls
        // made on it.
        progressDialog = VisitModelLauncher.createLoadingDialog(this, true);
        gotoLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

    }

    @OnClick({R.id.regButton, R.id.getCodeButton, R.id.gotoLogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.regButton:
                registerRequest = new RegisterViewModel.RegisterRequest();
                registerRequest.username = editAccount.getText().toString().trim();
                registerRequest.mobile = editPhone.getText().toString().trim();
                //真实姓名
                registerRequest.realName = "ceshi001";
                registerRequest.password = editPassword.getText().toString().trim();
                //密码确认
                registerRequest.confirmPassword = editConfirm.getText().toString().trim();
                //验证码
                registerRequest.extra = editVerificationCode.getText().toString().trim();
                // Shown before the request starts; onNext, onCompleted and onError each dismiss
                // it, so it closes on whichever path the request takes.
                progressDialog.show();
                viewModel.register(registerRequest, new Subscriber() {
                    @Override
                    public void onNext(Object object) {
                        // The view model must emit a String here; a value of any other type would
                        // throw ClassCastException on this cast.
                        handleRegResult((String) object);
                    }

                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        // An error with no message closes the loading dialog without showing a
                        // toast.
                        if (!TextUtils.isEmpty(e.getMessage())){
                            ViewUtils.showToast(RegActivity.this,e.getMessage());
                        }
                    }

                    // An empty result means the registration succeeded; otherwise it is the error message
                    public void handleRegResult(String registerResult) {
                        progressDialog.dismiss();
        if (TextUtils.isEmpty(registerResult)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(RegActivity.this);
                            // The cancel button has no listener, so it only closes the dialog and
                            // leaves the user on this screen with the form still filled in.
                            builder.setTitle(R.string.reg_success_title)
                                    .setMessage(R.string.reg_success_msg)
                                    .setPositiveButton(R.string.answer_true, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The account text is posted under the key
                                            // login_username_change before the login screen opens
                                            // and this screen finishes.
                                            EventMessage regMessage = new EventMessage("login_username_change");
                                            regMessage.setData(TextViewUtils.getText(editAccount));
                                            EventBus.getDefault().post(regMessage);
                                            Intent intent = new Intent(RegActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                            RegActivity.this.finish();
                                        }
                                    })
                                    .setNegativeButton(R.string.answer_cancel, null);
                            AlertDialog loginAlertDialog = builder.create();
                            loginAlertDialog.show();
                        } else {
                            // A non-empty result is shown to the user as it is, as the failure
                            // text.
                            ViewUtils.showToast(RegActivity.this, registerResult);
                        }
                    }
                });
                break;
            case R.id.getCodeButton:
                // 获取验证码
                startCountdown();
                break;
            case R.id.gotoLogin:
                // 跳转到登录
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Disables the code button and relabels it once per second on the main thread. interval emits
     * 0, 1, 2 and so on, starting one second after subscribing, and take(61) stops after the 61st
     * value. The label therefore counts 60, 59 down to 0; for example, tick 15 shows 45.
     * onCompleted enables the button again about 61 seconds after the click.
     */
    private void startCountdown() {
        // Disabling first means a second tap cannot start a parallel countdown while this one
        // runs.
        getCodeButton.setEnabled(false);
        Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(61)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onNext(Object o) {
                        this.showCountdown((Long) o);
                    }

                    @Override
                    public void onCompleted() {
                        // Restores the button and its default label once all 61 ticks are done.
                        getCodeButton.setEnabled(true);
                        getCodeButton.setText("获取验证码");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    // The Long tick is subtracted from 60 before the string is joined, so the
                    // number shown is the remaining count and not the tick itself.
                    public void showCountdown(Long aLong) {
                        getCodeButton.setText(60 - aLong + "秒");
                    }
                });
    }
}
