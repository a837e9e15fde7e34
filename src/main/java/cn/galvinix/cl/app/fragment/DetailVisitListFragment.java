/*
 * Lists visit records, filtered by a status tab row, for the project or other entity set by the
 * caller. onCreateView builds the list, registers for EventBus events, adds one tab per
 * R.array.visit_status entry and loads once through refreshList. Tab positions map to the status
 * codes 0x1002, 0x1003 and 0x1004, which loadVisits stores with projectId before reloading. The
 * reload button and the list's refresh callback go through fetchData, whose result either reloads
 * the list or shows a toast. A "visit.saveSuccess" event reloads the list.
 */
package cn.galvinix.cl.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.VisitDetailActivity;
import cn.galvinix.cl.app.adapter.recycler_adapter.BaseListAdapter;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;
import cn.galvinix.cl.app.viewmodel.DetailVisitListViewModel;
import cn.galvinix.cl.app.visit.entity.VisitListEntity;

import com.ypy.eventbus.EventBus;

import rx.Subscriber;

public class DetailVisitListFragment extends BaseFragment {

    @BindView(R.id.id_stickynavlayout_innerscrollview)
    XRecyclerView dataRecyclerView;
    @BindView(R.id.emptyView)
    RelativeLayout emptyView;
    @BindView(R.id.emptyText)
    TextView emptyText;
    @BindView(R.id.dataLoadIng)
    RelativeLayout dataLoadIng;
    @BindView(R.id.reloadButton)
    Button reloadButton;
    @BindView(R.id.tabGuideView)
    TabLayout tabGuideView;
    /**
     * Created anew in onCreateView for each view this fragment builds.
     */
    public LinearLayoutManager layoutManager;
    private DetailVisitListViewModel viewModel;
    private boolean initialized;
    private int entityType;
    private long projectId;
    private int visitStatus;
    /**
     * When true, refreshList turns on layout auto-measure and turns off nested scrolling so the
     * list takes its full height inside a scrolling parent; when false the list scrolls itself.
     */
    private boolean autoMeasure = false;

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setVisitStatus(int visitStatus) {
        this.visitStatus = visitStatus;
    }

    /**
     * Takes effect at the next refreshList.
     */
    public void setAutoMeasure(boolean autoMeasure) {
        this.autoMeasure = autoMeasure;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.visit_detail_list, container, false);
        ButterKnife.bind(this, rootView);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dataRecyclerView.setLayoutManager(layoutManager);
        viewModel = new DetailVisitListViewModel(getActivity());
        // The type must be set before refreshList, since updateEmptyView branches on
        // viewModel.getType.
        viewModel.setShowProgress(initialized);
        viewModel.setType(entityType);
        // Registration lets onEventMainThread below receive EventMessage posts on the main thread.
        EventBus.getDefault().register(this);
        // The built-in pull-refresh and load-more gestures are off; reloads come from tab
        // selection and the reload button.
        dataRecyclerView.setLoadingMoreEnabled(false);
        dataRecyclerView.setPullRefreshEnabled(false);
        viewModel.getAdapter().setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object object) {
                // A null item is ignored. Otherwise only the visit id goes to the detail screen,
                // under the key "id".
                VisitListEntity dto = (VisitListEntity) object;
                if (dto != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", dto.id);
                    launchActivity(VisitDetailActivity.class, bundle);
                }
            }
        });
        dataRecyclerView.setAdapter(viewModel.getAdapter());
        viewModel.setLoadingView(dataLoadIng);
        dataRecyclerView.setEmptyView(emptyView);
        // 添加拜访状态Tab及点击事件
        String[] statusName = getResources().getStringArray(R.array.visit_status);
        // One tab per array entry. The listener below handles positions 0 and 1 explicitly and
        // sends every later position to 0x1004.
        for (int i = 0; i < statusName.length; i++) {
            tabGuideView.addTab(tabGuideView.newTab().setText(statusName[i]));
        }
        tabGuideView.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                int pos = tab.getPosition();
                // For example, tapping tab 1 calls loadVisits with 0x1003, which stores that
                // status and runs refreshList.
                if (pos == 0) {
                    loadVisits(projectId, 0x1002);
                } else if (pos == 1) {
                    loadVisits(projectId, 0x1003);
                } else {
                    loadVisits(projectId, 0x1004);
                }
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {

            }
        });
        dataRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                fetchData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The first load uses the projectId and visitStatus given through the setters before view
        // creation.
        refreshList();
        return rootView;
    }

    public void onEventMainThread(EventMessage message) {
        // The tag comparison ignores case; any other tag is ignored.
        if (message.getTag().equalsIgnoreCase("visit.saveSuccess")) {
            viewModel.reload();
        }
    }

    /**
     * Before the view exists, this only stores the values for the load in onCreateView. Afterwards
     * it reloads at once.
     */
    public void loadVisits(long projectId, int statusAll) {
        this.projectId = projectId;
        this.visitStatus = statusAll;
        if (viewModel != null) {
            refreshList();
        }
    }

    /**
     * Needs the bound views and viewModel from onCreateView. Sets the empty text and shows the
     * loading view before requesting the list, then binds tab counts to the tab row.
     */
    public void refreshList() {
        updateEmptyView();
        dataLoadIng.setVisibility(View.VISIBLE);
        layoutManager.setAutoMeasureEnabled(autoMeasure);
        dataRecyclerView.setNestedScrollingEnabled(!autoMeasure);
        viewModel.loadList(projectId, visitStatus);
        viewModel.bindTabCounts(tabGuideView);
    }

    private void updateEmptyView() {
        // Types 1 and 2 have fixed resource texts. For any other type the text follows
        // visitStatus: each of the three tab codes has its own message, and any other code gets a
        // general one.
        if (viewModel.getType() == 1) {
            emptyText.setText(R.string.client_no_visitlog);
        } else if (viewModel.getType() == 2) {
            emptyText.setText(R.string.contact_no_visitlog);
        } else {
            if (visitStatus == 0x1002) {
                emptyText.setText("该项目没有准备中拜访记录");
            } else if (visitStatus == 0x1003) {
                emptyText.setText("该项目没有完成的拜访记录");
            } else if (visitStatus == 0x1004) {
                emptyText.setText("该项目没有推迟的拜访记录");
            } else {
                emptyText.setText("该项目没有拜访记录");
            }
        }
        reloadButton.setVisibility(View.VISIBLE);
        // The listener is set again on every refresh, replacing the previous one.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                fetchData();
            }
        });
    }

    private void fetchData() {
        // onNext casts the emitted value to String, so the view model must emit strings here.
        viewModel.fetchStatus(new Subscriber() {

            @Override
            public void onNext(Object o) {
                String message = (String) o;
                showResult(message);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // An error only ends the refresh indicator and shows a non-empty message; the list
                // is left as it is.
                stopRefresh();
                if (!TextUtils.isEmpty(e.getMessage())) {
                    ViewUtils.showToast(getContext(), e.getMessage());
                }
            }

            private void showResult(String message) {
                stopRefresh();
                // An empty message counts as success and reloads the list. A non-empty one is
                // shown as a toast and the list stays unchanged.
                if (TextUtils.isEmpty(message)) {
                    viewModel.reload();
                } else {
                    ViewUtils.showToast(getContext(), message);
                }
            }
        });
    }

    private void stopRefresh() {
        dataRecyclerView.refreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
