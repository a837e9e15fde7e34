/*
 * Hosts a visit evaluation fragment, chosen by the intent's "object" extra. Value 0 gives the
 * effect-evaluation caption and any other value gives the trust-evaluation caption. The visit id
 * and that value are passed on to `VisitEvaluateFragment`, which is placed in `R.id.container`.
 */
package cn.galvinix.cl.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.fragment.VisitEvaluateFragment;

/**
 * 拜访效果评价
 * 可信度评估
 */
public class VisitViewEvaluateActivity extends BaseActivity {
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.menu)
    ImageView menu;
    private long visitId;
    private int objectType;
    private VisitEvaluateFragment evaluateFragment;
    @BindView(R.id.container)
    LinearLayout container;

    private void readIntent() {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // Both values stay 0 when there are no extras or a key is absent, so a bare intent
            // opens effect evaluation for visit 0.
            visitId = intent.getLongExtra("id", 0);
            objectType = intent.getIntExtra("object", 0);
        }
    }
    @Override
    protected void initLayout() {
        setContentView(R.layout.visit_view_evaluate_layout);
        ButterKnife.bind(this);
        readIntent();
        // The right button is hidden, and `onClick` has no case for it.
        rightButton.setVisibility(View.INVISIBLE);
        // Any nonzero type, not only 1, selects the trust caption.
        if (objectType == 0) {
            title.setText(getString(R.string.effect_evaluate_caption));
        } else {
            title.setText(getString(R.string.trust_evaluate_caption));
        }
        evaluateFragment = new VisitEvaluateFragment();
        // The fragment reads the visit id from setVisitId, not from its arguments, and the object
        // type is its mark (0 effect, 1 trust), set through setCurrentStep.
        Bundle arg = new Bundle();
        // The id is also placed in the arguments bundle, so it is available there alongside the
        // setter.
        arg.putLong("id", visitId);
        evaluateFragment.setVisitId(visitId);
        evaluateFragment.setArguments(arg);
        evaluateFragment.setCurrentStep(objectType);
        showFragment(evaluateFragment);

    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // `replace` drops any fragment already in the container before adding this one.
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }

    @OnClick({R.id.backButton, R.id.rightButton})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
        }
    }
}
