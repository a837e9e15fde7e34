/*
 * Shows the gesture lock screen and checks the drawn pattern against AppLockManager's stored
 * gesture password. A match tells AppLockManager the app is unlocked and closes the screen. A miss
 * flags the lock view, resets it after 500 ms, shakes a caption showing the attempts left, and
 * logs out when the attempts reach zero. The manage-gesture link logs out directly, and the back
 * key is remapped so it is not handled as back.
 */
package cn.galvinix.cl.app.activity;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.AppLockManager;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.GestureLockViewGroup;

public class CheckGestureActivity extends BaseActivity {


    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.goto_manager_gesture)
    TextView gotoManagerGesture;
    @BindView(R.id.caption)
    TextView caption;
    @BindView(R.id.lock_view)
    GestureLockViewGroup lockView;
    @BindView(R.id.gesture_dialog_layout)
    LinearLayout gestureDialogLayout;

    /**
     * Allows four wrong patterns: each miss lowers it by one, so the caption shows 3, 2, 1 and
     * then 0, and the miss that reaches 0 also logs out.
     */
    private int remainingAttempts = 4;

    @Override
    protected void initLayout() {
        // Called from BaseActivity.onCreate, so the layout and bindings exist before any listener
        // is attached.
        setContentView(R.layout.gesture_dialog_layout);
        ButterKnife.bind(this);
        initViews();
    }


    private void initViews() {
        ViewUtils.setHeadImage(head, AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserHead());


        lockView.setOnGestureLockViewListener(new GestureLockViewGroup.GestureLockListener() {

            @Override
            public void onBlockSelected(int blockId) {


            }

            @Override
            public void onGestureFinished(String pwd) {
                // The pattern is compared with the stored password ignoring case.
                if (pwd.equalsIgnoreCase(AppLockManager.getGesturePassword())) {
                    AppLockManager.onUnlocked();
                    finish();
                } else {
                    remainingAttempts--;

                    lockView.markError();
                    // The reset waits 500 ms so the error marking stays visible, and it checks
                    // lockView for null before using it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (lockView != null) {
                                lockView.reset();
                            }
                        }
                    }, 500);
                    showErrorCaption();

                    if (remainingAttempts <= 0) {
                        AppAplication.getsInstance().logout();
                    }
                }
            }
        });
        gotoManagerGesture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppAplication.getsInstance().logout();
            }
        });

    }

    private void showErrorCaption() {

        caption.setText("密码不正确，还可以再输入" + remainingAttempts + "次");
        // 左右移动动画
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -20, 0, 0);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // Moves the caption 20 px left over 10 ms and then back, repeating five times with
        // reversal, which gives six short passes.
        translateAnimation.setDuration(10);
        translateAnimation.setRepeatCount(5);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        caption.startAnimation(translateAnimation);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Replacing the code with 0 means neither the base class nor the framework treats the
            // key as back, so the subscriptions are not cancelled and onBackPressed is not
            // reached.
            keyCode = 0;
        }
        return super.onKeyDown(keyCode, event);
    }
}
