/*
 * Shows whether a gesture lock is set and offers to create, turn off, change or reset it. State
 * comes solely from whether AppLockManager.getGesturePassword is empty; onResume re-reads it each
 * time the screen comes back into view, so changes made in CreateGestureActivity show up on
 * return. The switch and modify rows open CreateGestureActivity with a numeric style code, and the
 * forget row logs the user out.
 */
package cn.galvinix.cl.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.AppLockManager;

public class GestureManagerActivity extends BaseActivity {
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
    @BindView(R.id.open_status)
    ImageView openStatus;
    @BindView(R.id.create_password)
    RelativeLayout createPassword;
    @BindView(R.id.modify_view)
    RelativeLayout modifyView;
    @BindView(R.id.forget_view)
    RelativeLayout forgetView;

    @Override
    protected void initLayout() {
        // Setting the content view before binding lets ButterKnife find the ids; initView then
        // uses the bound fields.
        setContentView(R.layout.gesture_manager_layout);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        rightButton.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("管理手势密码");
        openStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 900 creates a gesture password, 902 turns the existing one off
                if (TextUtils.isEmpty(AppLockManager.getGesturePassword())) {
                    openGestureActivity(900);
                } else {
                    openGestureActivity(902);
                }
            }
        });
        modifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always passes 901; the row is only visible while a password is set, per
                // updateGestureStatus.
                openGestureActivity(901);
            }
        });
        forgetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A forgotten gesture is handled by logging out through the application instance
                // rather than by opening the gesture screen.
                AppAplication.getsInstance().logout();
            }
        });
    }

    private void openGestureActivity(int style) {
        Bundle bundle = new Bundle();
        // The style code travels in the Bundle under the key "style".
        bundle.putInt("style", style);
        openActivity(CreateGestureActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * GONE rather than INVISIBLE so the hidden rows take no space in the layout.
     */
    private void updateGestureStatus(boolean isOpened) {
        if (isOpened) {
            openStatus.setImageResource(R.mipmap.switch_on);
            modifyView.setVisibility(View.VISIBLE);
            forgetView.setVisibility(View.VISIBLE);
        } else {
            openStatus.setImageResource(R.mipmap.switch_off);
            modifyView.setVisibility(View.GONE);
            forgetView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        // TextUtils.isEmpty counts both null and "" as no password, so either turns the switch
        // image off and hides the modify and forget rows.
        if (TextUtils.isEmpty(AppLockManager.getGesturePassword())) {
            updateGestureStatus(false);
        } else {
            updateGestureStatus(true);
        }
        super.onResume();
    }
}
