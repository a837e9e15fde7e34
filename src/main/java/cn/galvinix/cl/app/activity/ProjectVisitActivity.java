/*
 * Shows the visits of one project, split into tabs by visit status, in a DetailVisitListFragment
 * placed in the body container. initLayout registers the activity on the default EventBus and
 * builds one tab per entry of the visit_status array. It also reads the project id and name from
 * the intent and puts the fragment in place, showing the first status. Choosing a tab makes the
 * fragment reload with that tab's status. The add button opens the visit editor, the menu opens
 * project details, and a deletion event for this project closes the screen.
 */
package cn.galvinix.cl.app.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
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
import cn.galvinix.cl.app.fragment.DetailVisitListFragment;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;

import com.ypy.eventbus.EventBus;

public class ProjectVisitActivity extends BaseActivity {

    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.tabGuideView)
    TabLayout tab;
    @BindView(R.id.body)
    LinearLayout body;
    private long projectId;
    private DetailVisitListFragment listFragment;
    private String projectName;

    @Override
    protected void initLayout() {
        setContentView(R.layout.project_visit_layout);
        ButterKnife.bind(this);
        // Keep this call paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        String[] strings = getResources().getStringArray(R.array.visit_status);
        for (int i = 0; i < strings.length; i++) {
            tab.addTab(tab.newTab().setText(strings[i]));
        }
        // The listener is attached after the tabs are added. The automatic selection of the first
        // tab therefore triggers nothing while listFragment is still null; showVisitList sets up
        // that first load instead.
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Positions 0 and 1 each have their own status code. Every later position falls
                // through to the third code.
                if (position == 0) {
                    listFragment.loadVisits(projectId, 0x1002);
                } else if (position == 1) {
                    listFragment.loadVisits(projectId, 0x1003);
                } else {
                    listFragment.loadVisits(projectId, 0x1004);
                }
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {

            }
        });
        BaseViewModel baseViewModel = new BaseViewModel(this);
        baseViewModel.showIfPermittedWithAction(rightButton, "Visit", "add");
        // Extras must be read before the title is set and before showVisitList, since those use
        // projectName and projectId.
        readIntentExtras();
        title.setText(projectName);
        menu.setVisibility(View.VISIBLE);
        showVisitList();
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // A missing id leaves projectId at 0, and a missing name leaves the title text null.
        this.projectId = extras.getLong("id", 0);
        this.projectName = extras.getString("name");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A menu click reaches this empty overload as well as onClick(View), which does the menu's
     * actual work.
     */
    @OnClick(R.id.menu)
    public void onClick() {

    }

    @OnClick({R.id.backButton, R.id.rightButton, R.id.menu})
    public void onClick(final View v) {
        // The Bundle is built on every click but filled only for the add and menu cases, both of
        // which pass projectId under project_id.
        Bundle arguments = new Bundle();
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.rightButton: // 新建拜访
                arguments.putLong("project_id", projectId);
                openActivity(VisitEditActivity.class, arguments);
                break;
            case R.id.menu: // 项目详情
                arguments.putLong("project_id", projectId);
                openActivity(ProjectDetailActivity.class, arguments);
                break;
        }

    }

    /**
     * EventBus calls this on the main thread for each posted EventMessage. Only a
     * project_data_delete tag is handled, matched without regard to case.
     */
    public void onEventMainThread(EventMessage event) {
        if (event.getTag().equalsIgnoreCase("project_data_delete")) {
            // The event data must be a boxed long. The screen closes only when that value equals
            // this screen's projectId.
            long id = (long) event.getData();
            if (id == projectId) {
                finish();
            }
        }

    }

    private void showVisitList() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is created only on the first call and reused after that.
        if (listFragment == null) {
            listFragment = new DetailVisitListFragment();
        }
        listFragment.setEntityType(3);
        listFragment.setProjectId(projectId);
        // It starts on the same status as tab 0, which is the tab selected once the tabs have been
        // added.
        listFragment.setVisitStatus(0x1002);
        transaction.replace(R.id.body, listFragment);
        transaction.commit();
    }
}
