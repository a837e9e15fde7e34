/*
 * Runs a small state machine for drawing, changing or checking a gesture lock pattern, chosen by
 * the "style" intent extra (900 set, 901 change, 902 check). initLayout binds the views, reads the
 * style and starts at step 1 or 4. Each finished gesture goes to checkPattern, which compares it,
 * advances step and has showStep update the caption. Steps 1, 3 and 4 are real states, while 2 and
 * 5 are only captions for a mismatch or a wrong pattern, so step stays 3 or 4 for the next try.
 */
package cn.galvinix.cl.app.activity;

import android.os.Bundle;
import android.os.Handler;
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

public class CreateGestureActivity extends BaseActivity {
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.rightView)
    LinearLayout rightView;
    @BindView(R.id.caption)
    TextView caption;
    @BindView(R.id.lock_view)
    GestureLockViewGroup lockView;
    @BindView(R.id.re_draw)
    TextView reDraw;
    @BindView(R.id.create_gesture_layout)
    LinearLayout createGestureLayout;

    /**
     * Holds the stored password for the step 4 comparison, and is replaced by the first drawing at
     * step 1.
     */
    private String firstPattern = "";
    private int step;
    private int style = 0;
    /**
     * Wrong tries left at step 4; it drops on every step 4 attempt, whether the pattern is right
     * or wrong.
     */
    private int retryCount = 5;

    @Override
    protected void initLayout() {
        setContentView(R.layout.create_gesture_layout);
        ButterKnife.bind(this);
        bindListeners();

        readIntentExtras();

        firstPattern = AppLockManager.getGesturePassword();

        // Any other style leaves step at 0, for which showStep changes nothing and checkPattern
        // only resets the lock view.
        if (style == 900) {
            step = 1;
            title.setText("设置手势密码");
        } else if (style == 901) {
            step = 4;
            title.setText("修改手势密码");
        } else if (style == 902) {
            title.setText("校验手势密码");
            step = 4;
        }

        showStep(step);
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            style = bundle.getInt("style");
        }

        // A missing bundle or a zero style falls back to 900, setting a new pattern.
        if (style == 0)
            style = 900;
    }

    private void checkPattern(String pattern) {
        switch (step) {
            case 1:
                step = 3;
                showStep(step);
                firstPattern = pattern;
                break;

            case 3:
                // On a mismatch step stays 3, so the next drawing is compared with the same first
                // pattern again.
                if (!firstPattern.equalsIgnoreCase(pattern)) {
                    showStep(2);
                    lockView.markError();
                    break;
                } else {
                    AppLockManager.setGesturePassword(pattern);
                    ViewUtils.showToast(CreateGestureActivity.this, "设置成功");
                    finish();
                }
                break;

            case 4:
                // Example: the first wrong try takes retryCount from 5 to 4 and the caption offers
                // 4 more; the fifth wrong try reaches 0 and logs the user out.
                retryCount--;
                if (!firstPattern.equalsIgnoreCase(pattern)) {
                    showStep(5);
                    lockView.markError();
                    if (retryCount <= 0) {
                        AppAplication.getsInstance().logout();
                    }
                    break;
                } else {
                    // Changing needs the old pattern first: after it matches, step goes back to 1
                    // so the new one is drawn and then confirmed.
                    if (style == 901) {
                        step = 1;
                        showStep(step);
                        break;
                    } else if (style == 902) {
                        //校验成功
                        //清空手势密码
                        AppLockManager.clearGesturePassword();
                        finish();
                    }
                }
                break;
        }
        // After every gesture, whatever the outcome, the lock view is cleared 500 ms later,
        // leaving any error marking visible until then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lockView != null) {
                    lockView.reset();
                }
            }
        }, 500);
    }

    private void bindListeners() {
        rightButton.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lockView.setOnGestureLockViewListener(new GestureLockViewGroup.GestureLockListener() {
            @Override
            public void onBlockSelected(int step) {

            }

            @Override
            public void onGestureFinished(String password) {
                checkPattern(password);
            }
        });

        reDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redrawing restarts from step 1; firstPattern keeps its old value until the next
                // drawing replaces it.
                step = 1;
                showStep(step);
            }
        });

    }

    private void showStep(int step) {
        reDraw.setVisibility(View.GONE);
        switch (step) {
            case 1:
                caption.setText("绘制解锁图案");
                break;

            case 2:
                caption.setText("与上次绘制不一致，请重新绘制");
                reDraw.setVisibility(View.VISIBLE);
                shakeCaption();
                break;

            case 3:
                reDraw.setVisibility(View.VISIBLE);
                caption.setText("请再次绘制解锁图案");
                break;

            case 4:
                caption.setText("请输入手势密码");
                break;

            case 5:
                caption.setText("密码不正确，还可以再输入" + retryCount + "次");
                shakeCaption();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void shakeCaption() {
        caption.setTextColor(0xffff0000);
        // Shakes the caption 20 pixels left and back: a 10 ms move, repeated 5 times in reverse
        // mode, after turning the text red.
        TranslateAnimation animation = new TranslateAnimation(0, -20, 0, 0);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(10);
        animation.setRepeatCount(5);
        animation.setRepeatMode(Animation.REVERSE);
        caption.startAnimation(animation);
    }

}
