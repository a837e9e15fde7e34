/*
 * Provides the lifecycle shared by the app's activities. onCreate applies the status bar style,
 * drops fragments restored from a saved state, creates the subscription container and only then
 * calls the subclass's initLayout, so subclasses build their screens after that setup. Rx
 * subscriptions registered through addSubscription are held in one CompositeSubscription, which is
 * unsubscribed on the back key and in onDestroy. Resume, pause and stop are forwarded to the
 * analytics agent and to AppLockManager, back navigation goes through TransitionController, and
 * helper methods start other activities with optional extras.
 */
package cn.galvinix.cl.app.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.AppLockManager;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.view.controller.transition.AnimationUtil;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.ypy.eventbus.EventBus;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Created in onCreate before initLayout runs, so subclasses may call addSubscription from
     * initLayout; addSubscription, onKeyDown and onDestroy all rely on onCreate having run first.
     */
    private CompositeSubscription subscriptions;

    /**
     * Overridable; called from onCreate before any layout is set, with a black top colour and the
     * dark status bar font turned off.
     */
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.TopColorBlack)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        // A non-null state means the activity is being recreated, so fragments the system restored
        // are removed before initLayout builds the screen again.
        if (savedInstanceState != null) {
            removeFragments();
        }
        subscriptions = new CompositeSubscription();
        initLayout();

    }

    protected void slideInView(final View view) {
        Animator animator = AnimationUtil.createAnimator(view, 0, view.getHeight(), 1);
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The view is made visible in onAnimationStart, so it keeps its earlier visibility until
        // the 500 ms animator actually begins.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
                super.onAnimationStart(animation);
            }
        });
        animator.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Called once from onCreate after the status bar, fragment cleanup and subscription container
     * are in place; subclasses set up their views here.
     */
    protected abstract void initLayout();

    // Drops fragments restored from a saved state
    private void removeFragments() {
        LogUtils.logInfo("************", "removeLastFragment");
        List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            // Every fragment is removed, from the last index down, inside one transaction;
            // commitNow applies it synchronously, so the removals finish before onCreate goes on
            // to initLayout.
            for (int i = fragments.size() - 1; i >= 0; i--) {
                LogUtils.logInfo("******************", "remove i" + fragments.get(i).getClass().toString());
                ft.remove(fragments.get(i));
            }
            ft.commitNow();
        }
    }


    @Override
    public void onBackPressed() {
        // The back press is handed to TransitionController instead of the default handling;
        // finishWithTransition makes the same call.
        TransitionController.getInstance().exit(this);
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    /**
     * A null bundle starts the activity with no extras; launchActivity behaves the same way.
     */
    public void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityWithTransition(Class<?> clazz, Bundle bundle, View view, int rootId) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        intent.putExtras(bundle);
        // The start goes through TransitionController, which receives the shared view and root id,
        // instead of a plain startActivity.
        TransitionController.getInstance().startActivity(this, intent, view, rootId);
    }

    public void launchActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void finishWithTransition() {
        TransitionController.getInstance().exit(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, cancels every held subscription and releases the ImmersionBar
        // state, all before the framework teardown.
        EventBus.getDefault().unregister(this);
        subscriptions.unsubscribe();
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A CompositeSubscription stays unsubscribed once this is called, so any subscription
            // passed to addSubscription afterwards is unsubscribed as soon as it is added.
            subscriptions.unsubscribe();
        }
        // onUserInteraction runs for every key before the event goes on to the default handling.
        onUserInteraction();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        AppLockManager.onForeground(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLockManager.onEnterBackground();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        // Runs before super.onStop, while the window and its token are still available.
        hideKeyboard();
        super.onStop();
        AppLockManager.onAppVisibilityChanged(this);
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token covers whichever view currently holds the keyboard; flag 0 hides
        // it unconditionally.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
