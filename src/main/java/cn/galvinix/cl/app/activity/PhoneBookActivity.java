/*
 * Contacts screen that hosts a LocalContactsFragment in a container and shows one loading dialog
 * while it loads. Observable.just receives a fragment already built on the calling thread and
 * emits it; onNext on the main thread adds it. The activity registers with EventBus in onCreate. A
 * refresh-tagged EventMessage shows the dialog again and asks the stored fragment to refresh its
 * list.
 */
package cn.galvinix.cl.app.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.fragment.LocalContactsFragment;
import cn.galvinix.cl.app.util.VisitModelLauncher;

import com.ypy.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
    通讯录界面
 */
public class PhoneBookActivity extends BaseActivity {

    /**
     * Assigned while the Rx chain is built in loadContacts. onEventMainThread uses it, so refresh
     * events rely on loadContacts having run.
     */
    private LocalContactsFragment contactsFragment;
    public Dialog loadingDialog;
    /**
     * Read only when the loading dialog is created, so changing it later has no effect.
     */
    private boolean cancelable = true;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.rightButton)
    TextView rightButton;


    @BindView(R.id.backButton)
    ImageView backButton;



    @BindView(R.id.container_localContacts)
    LinearLayout containerLocalContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phonebook);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // A single loading dialog. It is shown on load and on refresh events, and dismissed on
        // error, in onStop or through dismissLoadingDialog.
        loadingDialog = VisitModelLauncher.createLoadingDialog(this,cancelable);
        loadContacts();
    }

    @Override
    protected void initLayout() {

    }

    private void loadContacts() {
        this.title.setText("通讯录");
        this.rightButton.setVisibility(View.INVISIBLE);
        loadingDialog.show();
        // newInstance(4) runs at once on the current thread and is stored in contactsFragment
        // before subscribing, so subscribeOn only moves the emission itself.
        Observable.just(contactsFragment = LocalContactsFragment.newInstance(4))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<LocalContactsFragment>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(LocalContactsFragment childFragment) {
                        showFragment(childFragment);
                    }

                    // Adds the stored contactsFragment, the same object as childFragment, to the
                    // container. The loading dialog stays up here until dismissLoadingDialog,
                    // onStop or an error closes it.
                    private void showFragment(LocalContactsFragment childFragment) {
                        rightButton.setVisibility(View.GONE);
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.container_localContacts, contactsFragment);
                        transaction.commit();
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @OnClick(R.id.backButton)
    public void onClick() {
        finish();
    }

    /**
     * EventBus calls this on the main thread for each posted EventMessage. Tags are compared
     * ignoring case.
     */
    public void onEventMainThread(EventMessage eventMessage) {
        if (eventMessage.getTag().equalsIgnoreCase(EventMessage.refreshEvent)) {
            loadingDialog.show();
            contactsFragment.refreshList();
        }
    }

    /**
     * Public for callers outside the activity. It does nothing when the dialog is already hidden.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the dialog when the screen leaves view, so it is not left showing over the next
        // screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
