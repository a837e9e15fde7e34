/*
 * Shows a list from the home screen in one of two modes, picked by the launching intent. Visit
 * mode lists visits and opens VisitDetailActivity on a tap. Project mode lists projects and opens
 * ProjectVisitActivity on a tap. The visitMode field is read from the extras before loading, and
 * it decides both the data source and how a tapped row is cast.
 */
package cn.galvinix.cl.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.ProjectListAdapter;
import cn.galvinix.cl.app.entity.projectentity.ProjectListEntity;
import cn.galvinix.cl.app.view.refreshview.XListView;
import cn.galvinix.cl.app.viewmodel.ProjectSummaryViewModel;
import cn.galvinix.cl.app.viewmodel.VisitListViewModel;
import cn.galvinix.cl.app.visit.entity.VisitListEntity;

import java.util.List;

import rx.Subscriber;

public class HomeViewListActivity extends BaseActivity {
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.list)
    XListView list;

    @BindView(R.id.emptyView)
    RelativeLayout emptyView;
    @BindView(R.id.totalmoney)
    TextView totalmoney;
    private VisitListViewModel visitViewModel;
    private ProjectSummaryViewModel projectViewModel;
    private boolean visitMode = false;
    String filter;
    String caption;

    @Override
    protected void initLayout() {
        setContentView(R.layout.home_view_list);
        ButterKnife.bind(this);
        // Hidden with INVISIBLE rather than GONE, so it still takes up its place in the title bar.
        rightButton.setVisibility(View.INVISIBLE);
        // Paging and pull-to-refresh are both off, so each list is loaded once when the screen
        // opens.
        list.setPullLoadEnable(false);
        list.setPullRefreshEnable(false);
        list.setEmptyView(emptyView);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast must match the adapter set by the loader below. Visit mode uses the
                // view model's adapter, and project mode uses a ProjectListAdapter.
                if (visitMode) {
                    VisitListEntity visitListEntity = (VisitListEntity) parent.getAdapter().getItem(position);
                    if (visitListEntity != null) {
                        Intent intent = new Intent();
                        intent.setClass(HomeViewListActivity.this, VisitDetailActivity.class);
                        intent.putExtra("id", visitListEntity.id);
                        startActivity(intent);
                    }
                } else {
                    ProjectListEntity projectListEntity = (ProjectListEntity) parent.getAdapter().getItem(position);
                    if (projectListEntity != null) {
                        Intent intent = new Intent();
                        intent.setClass(HomeViewListActivity.this, ProjectVisitActivity.class);
                        intent.putExtra("id", projectListEntity.id);
                        intent.putExtra("name", projectListEntity.name);
                        startActivity(intent);
                    }
                }
            }
        });
        // Must run before the mode check, because it sets visitMode and filter. Without extras the
        // screen falls back to project mode with a null filter.
        readIntentExtras();
        if (visitMode) {
            loadVisitList();
        } else {
            loadProjectList();
        }
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            filter = bundle.getString("home_filter");
            caption = bundle.getString("home_caption");
            // Defaults to false when the extra is absent.
            visitMode = bundle.getBoolean("home_visit");
            title.setText(caption);
        }
    }

    private void loadVisitList() {
        // The total view is only used by the project count, so it is hidden in visit mode.
        totalmoney.setVisibility(View.GONE);
        visitViewModel = new VisitListViewModel(this);
        visitViewModel.setFilter(filter);
        // Start 0 and end Long.MAX_VALUE leave the time window open, so only the filter narrows
        // the visits.
        visitViewModel.setStartTime(0L);
        visitViewModel.setEndTime(Long.MAX_VALUE);
        list.setAdapter(visitViewModel.getAdapter());
        visitViewModel.loadData();
    }

    private void loadProjectList() {
        projectViewModel = new ProjectSummaryViewModel(this);
        projectViewModel.setFilterName(filter);
        projectViewModel.setSortOrder("addTime");
        projectViewModel.setListType(1);
        // Kept final so the subscriber below can fill this same adapter when the data arrives.
        final ProjectListAdapter adapter = new ProjectListAdapter(this);
        list.setAdapter(adapter);
        // The view model is given the total view to write its count into.
        projectViewModel.setCountView(totalmoney);
        projectViewModel.load(new Subscriber<List<ProjectListEntity>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed load only shows the error message. The list keeps its empty view.
                showToast(e.getMessage());
            }

            @Override
            public void onNext(List<ProjectListEntity> projects) {
                // Each batch of projects replaces the adapter's list.
                adapter.setList(projects);
            }
        });
    }

    @OnClick(R.id.backButton)
    public void onClick() {
        finish();
    }
}
