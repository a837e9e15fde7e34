/*
 * Shows a pull-to-refresh list of visits, scoped by a base filter from the launching intent, and
 * lets the user narrow it further with a filter dialog. initLayout reads the intent extras, builds
 * the VisitViewModel and its adapter, and then setupViews wires up the list and the buttons and
 * starts the first load. Every later load goes through reloadVisitList, which reads the view
 * model's current date key. Pull-to-refresh and the reload button first run a sync and reload only
 * if it succeeds. The filter dialog, both reset paths and a visit.saveSuccess event reload
 * straight away.
 */
package cn.galvinix.cl.app.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.BaseActivity;
import cn.galvinix.cl.app.activity.VisitDetailActivity;
import cn.galvinix.cl.app.adapter.recycler_adapter.BaseListAdapter;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.sync.SyncManager;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.view.filterview.FilterDialog;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;
import cn.galvinix.cl.app.viewmodel.VisitViewModel;
import cn.galvinix.cl.app.visit.entity.VisitListEntity;

import com.ypy.eventbus.EventBus;

import java.util.Calendar;

public class HomeVisitActivity extends BaseActivity {

    @BindView(R.id.backButton)
    ImageView backButton;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.topBar)
    RelativeLayout topBar;

    @BindView(R.id.rightButton)
    TextView rightButton;

    @BindView(R.id.recycler_home_visit)
    XRecyclerView myRecyclerView;
    @BindView(R.id.emptyIco)
    ImageView emptyIco;
    @BindView(R.id.emptyText)
    TextView emptyText;
    @BindView(R.id.resetFilterButton)
    Button resetFilterButton;
    @BindView(R.id.emptyView)
    RelativeLayout emptyView;

    @BindView(R.id.totalCount)
    TextView totalCount;
    @BindView(R.id.dataLoadIng)
    RelativeLayout dataLoadIng;
    @BindView(R.id.reloadButton)
    Button reloadButton;
    /**
     * Vertical layout manager, created before ButterKnife.bind but attached only after it, because
     * the recycler field is null until binding.
     */
    public LinearLayoutManager layoutManager;

    /**
     * Default caption, kept when the intent has no extras or no home_caption.
     */
    private String pageTitle = "本月的拜访";
    private String baseFilter; //本页面的基础过滤条件
    /**
     * Last key built from baseFilter and a dialog selection; both reset paths set it to an empty
     * string.
     */
    private String filterCondition;
    /**
     * Created lazily by getFilterDialog, so it stays null until the filter button is first
     * pressed.
     */
    private FilterDialog filterDialog;

    private VisitViewModel visitListViewModel;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_home_visit);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        ButterKnife.bind(this);
        myRecyclerView.setLayoutManager(layoutManager);
        Bundle bundle = getIntent().getExtras();
        EventBus.getDefault().register(this);

        // With no extras, baseFilter stays null; with extras but no home_filter, it becomes an
        // empty string. TextUtils.isEmpty treats both as no filter.
        if (bundle != null) {
            baseFilter = bundle.getString("home_filter", "");
            pageTitle = bundle.getString("home_caption", "本月的拜访");
        }
        visitListViewModel = new VisitViewModel(this);
        visitListViewModel.setDateKey(baseFilter);

        // Tapping a row opens the detail screen with the entity id under the key id; a null item
        // is ignored.
        visitListViewModel.getAdapter().setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o) {
                VisitListEntity visitListEntity = (VisitListEntity) o;
                if (visitListEntity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", visitListEntity.id);
                    openActivity(VisitDetailActivity.class, bundle);
                }
            }
        });

        setupViews();
        myRecyclerView.setRefreshing(true);
        TransitionController.getInstance().startEnterTransition(this, getIntent(), null);
    }

    private void setupViews() {
        title.setText(pageTitle);
        rightButton.setText("筛选");
        rightButton.setVisibility(View.VISIBLE);
        // Clears any icon on the top-bar button so that only the filter text shows.
        rightButton.setCompoundDrawables(null, null, null, null);

        myRecyclerView.setPullRefreshEnabled(true);
        // Only pull-to-refresh is active; onLoadMore below is empty, so reaching the end of the
        // list triggers no further load.
        myRecyclerView.setLoadingMoreEnabled(false);
        // The recycler shows emptyView when it has no rows, while dataLoadIng is handed to the
        // view model as its own empty view.
        myRecyclerView.setEmptyView(emptyView);
        myRecyclerView.setAdapter(visitListViewModel.getAdapter());
        visitListViewModel.setEmptyView(dataLoadIng);
        visitListViewModel.setDateKey(baseFilter);
        myRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });

        // Reset clears the dialog's selection and the combined condition, then reloads with only
        // the base filter.
        resetFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterDialog.reset();
                filterCondition = "";
                visitListViewModel.setDateKey(baseFilter);
                reloadVisitList();
            }
        });
        reloadVisitList();
    }

    /**
     * Runs a full sync first and reloads the list only when the sync reports code 200. Otherwise
     * it toasts the sync's message and keeps the current rows.
     */
    private void refreshData() {
        AppAplication.getsInstance().getAppComponent().getSyncManager().startSyncWithCallback(new SyncManager.SyncCallback() {
            @Override
            public void onResult(SyncManager.SyncResult result) {
                // Ends the refresh animation whatever the result, so a failed sync does not leave
                // the header spinning.
                stopRefreshing();
                if (result.code == 200) {
                    reloadVisitList();
                } else {
                    ViewUtils.showToast(HomeVisitActivity.this, result.message);
                }
            }
        });
    }

    private void stopRefreshing() {
        // Guards against the callback arriving after the view fields have been cleared.
        if (myRecyclerView != null) {
            myRecyclerView.refreshComplete();
        }
    }

    /**
     * Creates the dialog once and reuses it, so its selection is kept between openings.
     */
    private FilterDialog getFilterDialog() {
        if (filterDialog == null) {
            filterDialog = new FilterDialog(this, 20005);
            filterDialog.setListener(new FilterDialog.OnSelectListener() {
                @Override

                public void onSelect(String key) {
                    String str = filterDialog.getSelectedName();
                    if (!TextUtils.isEmpty(str)) {
                        title.setText(pageTitle + "(" + str + ")");
                    } else {
                        title.setText(pageTitle);

                    }
                    // Joins the two parts with and: base a with key b gives "a and b", an empty
                    // base gives "b", and an empty key leaves the base alone.
                    filterCondition = baseFilter;
                    if (!TextUtils.isEmpty(key)) {
                        filterCondition = TextUtils.isEmpty(baseFilter) ? key : baseFilter + " and " + key;
                    }
                    visitListViewModel.setDateKey(filterCondition);
                    reloadVisitList();
                }
            });
        }
        return filterDialog;
    }

    /**
     * Every load path ends here; which empty-state controls show depends on whether the current
     * key is empty.
     */
    public void reloadVisitList() {
        // With a filter active, the empty state shows the no-data-for-filter text and offers reset
        // instead of reload.
        if (!TextUtils.isEmpty(visitListViewModel.getDateKey())) {
            emptyText.setText(R.string.list_filter_no_data);
            resetFilterButton.setVisibility(View.VISIBLE);
            reloadButton.setVisibility(View.GONE);
        } else {
            resetFilterButton.setVisibility(View.GONE);
            reloadButton.setVisibility(View.VISIBLE);
        }
        // The count shows 0 until the view model, which receives this view, has loaded.
        totalCount.setText("总拜访次数：" + 0);
        totalCount.setVisibility(View.VISIBLE);
        // Both values are the current moment with only the year replaced, by 1970 and 2999, and
        // are passed in milliseconds.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, 1970);
        visitListViewModel.setUserId(cal.getTimeInMillis());
        cal.set(Calendar.YEAR, 2999);
        visitListViewModel.setDeptId(cal.getTimeInMillis());
        visitListViewModel.loadVisitList(totalCount);
    }

    /**
     * EventBus calls this on the main thread for each posted EventMessage, because initLayout
     * registers the activity. Only a visit.saveSuccess tag, compared case-insensitively, triggers
     * a reload.
     */
    public void onEventMainThread(EventMessage message) {
        if (message.getTag().equalsIgnoreCase("visit.saveSuccess")) {
            reloadVisitList();
        }
    }

    @OnClick({R.id.backButton, R.id.rightButton, R.id.resetFilterButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.rightButton:
                // Anchors the dialog to the top bar with no offset.
                getFilterDialog().show(topBar, 0, 0);
                break;
            // Restores the plain caption and the base filter, then reloads.
            case R.id.resetFilterButton:
                title.setText(pageTitle);
                visitListViewModel.setDateKey(baseFilter);
                filterCondition = "";
                reloadVisitList();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        // The transition controller handles back instead of the default finish.
        TransitionController.getInstance().exit(this);
    }
}
