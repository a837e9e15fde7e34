/*
 * Hosts a single status-analysis fragment for one report and project. onCreate binds views, sets
 * the title and reads project_id and id from the intent. showPage(0) then passes both ids to the
 * fragment as arguments and places it in the container. Back, whether from the button or the
 * system key, finishes the activity.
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
import cn.galvinix.cl.app.visit.fragment.VisitStatusAnalysisFragment;

public class VisitStatusAnalysisActivity extends BaseActivity {

    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.rightView)
    View rightView;
    @BindView(R.id.container)
    LinearLayout container;
    /**
     * Both ids stay 0 when the intent has no extras or lacks the key.
     */
    private long projectId;
    private long reportId;
    private VisitStatusAnalysisFragment analysisFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visit_status_analysis_layout);
        ButterKnife.bind(this);
        title.setText("现状分析");
        // Extras must be read before showPage, because showPage copies projectId and reportId into
        // the fragment arguments.
        readIntentExtras();
        showPage(0);
    }

    @Override
    protected void initLayout() {

    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            projectId = intent.getLongExtra("project_id", 0);
            reportId = intent.getLongExtra("id", 0);
        }

    }

    /**
     * replace removes whatever fragment is in container, so the container holds only the newly
     * shown fragment.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    /**
     * Only backButton has a case; a tap on rightView passes through the switch with no effect.
     */
    @OnClick({R.id.backButton, R.id.rightView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
        }
    }

    /**
     * Only position 0 is handled; any other position leaves fragment null and nothing is shown.
     * The analysis fragment is created once and reused on later calls.
     */
    private void showPage(int position) {
        Fragment fragment = null;
        Bundle arg = new Bundle();
        arg.putLong("id", reportId);
        arg.putLong("project_id", projectId);
        switch (position) {
            case 0:
                if (analysisFragment == null) {
                    analysisFragment = new VisitStatusAnalysisFragment();
                }
                rightView.setVisibility(View.INVISIBLE);
                fragment = analysisFragment;
                break;
        }
        if (fragment != null) {
            fragment.setArguments(arg);
            showFragment(fragment);
        }
    }

    /**
     * Finishes the activity directly instead of popping the fragment back stack.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
