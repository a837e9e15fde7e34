/*
 * Shows a list of visits for a time range picked on a calendar or by tab, narrowed by an optional
 * key chosen in a filter dialog. Each change of range or key is written into the VisitViewModel
 * and then followed by updateViewState, which reloads the counts, the list and the add button.
 * Pull-to-refresh and the reload button first run a sync through SyncManager. A date panel is
 * animated open or shut as the list scrolls, except on the all-visits tab. The fragment registers
 * with EventBus when its view is created and unregisters when the view is destroyed; save and
 * delete events reload the list.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.VisitDetailActivity;
import cn.galvinix.cl.app.activity.VisitEditActivity;
import cn.galvinix.cl.app.adapter.recycler_adapter.BaseListAdapter;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.fragment.BaseFragment;
import cn.galvinix.cl.app.sync.SyncManager;
import cn.galvinix.cl.app.util.DateUtils;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.calendarview.CalendarView;
import cn.galvinix.cl.app.view.calendarview.OnDateSelectListener;
import cn.galvinix.cl.app.view.filterview.FilterDialog;
import cn.galvinix.cl.app.view.loadingview.LoadingView;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;
import cn.galvinix.cl.app.viewmodel.VisitViewModel;
import cn.galvinix.cl.app.visit.entity.VisitListEntity;

import com.nineoldandroids.animation.ValueAnimator;
import com.ypy.eventbus.EventBus;

import java.util.Calendar;

public class VisitListFragment extends BaseFragment {

    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.dataListView)
    XRecyclerView dataListView;
    @BindView(R.id.addButton)
    ImageView addButton;
    @BindView(R.id.emptyView)
    RelativeLayout emptyView;
    @BindView(R.id.readCount)
    TextView readCount;
    @BindView(R.id.completeCount)
    TextView completeCount;
    @BindView(R.id.timeCount)
    TextView timeCount;
    @BindView(R.id.emptyIco)
    ImageView emptyIco;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.filterView)
    ImageView filterView;
    @BindView(R.id.emptyText)
    TextView emptyText;
    @BindView(R.id.resetFilterButton)
    Button resetFilterButton;
    @BindView(R.id.dataLoadIng)
    RelativeLayout dataLoadIng;
    @BindView(R.id.reloadButton)
    Button reloadButton;

    @BindView(R.id.dateView)
    LinearLayout dateView;
    /**
     * Vertical manager handed to the list. The scroll listener casts the list's manager to
     * LinearLayoutManager to read the first visible position.
     */
    public LinearLayoutManager layoutManager;

    /**
     * Created on first use by getFilterDialog and then kept. The reset button reads this field
     * directly, so the field is null until getFilterDialog has run once.
     */
    private FilterDialog filterDialog;

    @BindView(R.id.processIco)
    LoadingView processIco;

    private VisitViewModel viewModel;

    /**
     * Starts true to match the panel as it is laid out. Only toggleDateView flips it, so each
     * caller tests it first to get the direction it wants.
     */
    private boolean dateExpanded = true;

    /**
     * Zero means the panel has not been measured yet. The first toggle always collapses, so the
     * full height is read then and reused as the target when expanding, at which point getHeight
     * would return 0. If the panel had no height at that moment, the value stays 0 and is read
     * again on the next toggle.
     */
    private int dateViewHeight = 0;

    /**
     * True only while the last tab is selected. The scroll handlers check it so that the panel
     * stays collapsed on that tab.
     */
    private boolean isAllVisits = false;

    /**
     * Builds the dialog and attaches its listener once. A chosen filter becomes the view model's
     * date key, the icon is switched, and the list reloads.
     */
    private FilterDialog getFilterDialog() {
        if(filterDialog == null) {
            filterDialog = new FilterDialog(getActivity(), 20004);
            filterDialog.setListener(new FilterDialog.OnSelectListener() {
                @Override
                public void onSelect(String filter) {
                    viewModel.setDateKey(filter);
                    if(!TextUtils.isEmpty(filter)) {
                        Drawable drawable;
                        // Only a non-empty key other than the exact literal " (1=1)" shows the
                        // selected icon; that literal and an empty key both show the plain icon.
                        if(filter.equals(" (1=1)")) {
                            drawable = getResources().getDrawable(R.mipmap.visit_filter_ico);
                        } else {
                            drawable = getResources().getDrawable(R.mipmap.visit_filter_select_ico);
                        }
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        filterView.setImageDrawable(drawable);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.visit_filter_ico);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        filterView.setImageDrawable(drawable);
                    }
                    updateViewState();
                }
            });
        }
        return filterDialog;
    }

    /**
     * Restores the plain filter icon without touching the view model; the reset button pairs it
     * with clearing the date key.
     */
    private void resetFilterIcon() {
        Drawable drawable = getResources().getDrawable(R.mipmap.visit_filter_ico);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        filterView.setImageDrawable(drawable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visit, container, false);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Bound fields are null until this call, so every view access below has to come after it.
        ButterKnife.bind(this, view);
        dataListView.setLayoutManager(layoutManager);
        // Paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);

        String[] titles = getResources().getStringArray(R.array.visit_title);
        for (int i = 0; i < titles.length; i++){
            tab.addTab(tab.newTab().setText(titles[i]));
        }

        viewModel = new VisitViewModel(getActivity());
        viewModel.setEmptyView(dataLoadIng);

        calendarView.setDayChangeListener(new OnDateSelectListener() {
            @Override
            public void onDateSelected(long minDate, long maxDate) {
                calendarView.setDateCaption(minDate, maxDate);
                viewModel.setUserId(minDate);
                viewModel.setDeptId(maxDate);
                updateViewState();
            }
        });

        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Cleared on every selection and set again only for the last tab, so switching
                // away from that tab turns scroll-driven toggling back on.
                isAllVisits = false;
                int position = tab.getPosition();
                // Positions 0, 1 and 2 reopen the panel if it is collapsed and pass view styles 3,
                // 1 and 2 to the calendar. None of them triggers a reload here; positions above 3
                // match no branch.
                if(position == 0){
                    if(!dateExpanded){
                        toggleDateView();
                    }
                    calendarView.setViewStyle(3);
                } else if(position == 1) {
                    if(!dateExpanded){
                        toggleDateView();
                    }
                    calendarView.setViewStyle(1);
                } else if(position == 2) {
                    if(!dateExpanded){
                        toggleDateView();
                    }
                    calendarView.setViewStyle(2);
                } else if(position == 3){
                    // The last tab lists all visits, so the date range is opened fully
                    isAllVisits = true;
                    if(dateExpanded){
                        toggleDateView();
                    }
                    viewModel.setUserId(0L);
                    viewModel.setDeptId(Long.MAX_VALUE);
                    updateViewState();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // The first load covers today, from the start to the end of the current day as DateUtils
        // computes them.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        viewModel.setUserId(DateUtils.startOfDay(calendar));
        viewModel.setDeptId(DateUtils.endOfDay(calendar));



        // Load-more is off and onLoadMore is empty, so pull-to-refresh is the only list gesture
        // that leads into loadData.
        dataListView.setLoadingMoreEnabled(false);
        dataListView.setPullRefreshEnabled(true);
        dataListView.setEmptyView(emptyView);
        dataListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The branches are checked in order and only one runs. At the top an open panel
                // stays or becomes open; at the bottom the code only logs; otherwise the sign of
                // dy picks the direction. On the all-visits tab no branch toggles.
                if (!recyclerView.canScrollVertically(-1)) {
                    LogUtils.logInfo("***********", "滚动到头部");
                    if(!dateExpanded && !isAllVisits){
                       toggleDateView();
                    }
                } else if (!recyclerView.canScrollVertically(1)) {
                    LogUtils.logInfo("***********", "滚动到底部");
                } else if (dy < 0) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

                    // While moving back toward the top, the panel collapses only if it is still
                    // open and the first visible position is exactly 1.
                    if(firstVisibleItem == 1 && dateExpanded && !isAllVisits){
                        toggleDateView();
                    }
                } else if(dy > 0){
                    LogUtils.logInfo("***********", "向上滚动");
                    // A positive dy (moving toward later items) collapses an open panel. For
                    // example, dy = 15 in mid-list with the panel open hides it over 300 ms.
                    if(dateExpanded && !isAllVisits){
                        toggleDateView();
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        viewModel.getAdapter().setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data) {
                // The clicked item is cast to VisitListEntity. A null item is ignored; otherwise
                // its id is passed to VisitDetailActivity under the key "id".
                VisitListEntity dataItem =  (VisitListEntity) data;
                if (dataItem != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", dataItem.id);
                    launchActivity(VisitDetailActivity.class, bundle);
                }
            }
        });
        dataListView.setAdapter(viewModel.getAdapter());
        resetFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the dialog's selection, the icon and the key, then reloads. With an empty
                // key, updateViewState swaps the reset button for the reload button.
                filterDialog.reset();
                resetFilterIcon();
                viewModel.setDateKey("");
                updateViewState();
            }
        });
        dataListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        dataListView.setScrollListener(new XRecyclerView.ScrollListener() {
            @Override
            public void onScrollTop() {
                // Applies the same rule as reaching the top in onScrolled: reopen the panel unless
                // the all-visits tab is selected.
                if(!dateExpanded && !isAllVisits){
                    toggleDateView();
                }
            }

            @Override
            public void onScrollBottom() {

            }
        });

        filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFilterDialog().show(tab, 0, 0);
            }
        });

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

        // Puts the list into its refreshing state and loads today's range for the first time.
        dataListView.setRefreshing(true);
        updateViewState();
        return view;
    }



    // Animates the date panel's height between collapsed and expanded
    private void toggleDateView(){
        // The flag is flipped first, so the branch below animates toward the new state: expanding
        // runs from 0 to the stored height, collapsing the other way. With a 480 px panel, a
        // collapse animates from 480 to 0 over 300 ms.
        dateExpanded = !dateExpanded;

        if(dateViewHeight == 0){
           dateViewHeight = dateView.getHeight();
        }
        ValueAnimator animator;
        if(dateExpanded){
            animator = ValueAnimator.ofFloat(0f, dateViewHeight);
        } else {
            animator = ValueAnimator.ofFloat(dateViewHeight, 0f);

        }
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(300L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float current = (Float) animator.getAnimatedValue();
                // Each frame writes the value, truncated to int, into the height and requests a
                // new layout. The cast requires dateView's parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dateView.getLayoutParams();
                layoutParams.height = (int) current;
                dateView.requestLayout();
            }

        });
        animator.start();
    }

    private void loadData() {
        SyncManager syncManager = AppAplication.getsInstance().getAppComponent().getSyncManager();
        syncManager.startSyncWithCallback(new SyncManager.SyncCallback() {
            @Override
            public void onResult(SyncManager.SyncResult result) {
                // Only code 200 reloads the list. Any other code shows result.message as a toast,
                // ends the refreshing state and leaves the list as it was.
                if(result.code == 200) {
                    refreshList();
                    updateViewState();
                } else {
                    refreshList();
                    ViewUtils.showToast(getContext(), result.message);
                }
            }
        });
    }

    /**
     * Ends the list's refreshing state; does nothing when dataListView is null.
     */
    private void refreshList() {
        if(dataListView != null) {
            dataListView.refreshComplete();
        }
    }

    /**
     * Every range, filter, last-tab, event and unhide change ends up here. Each call shows the
     * loading view, sets the empty-state text and buttons, and then asks the view model for
     * counts, the list and the add button's visibility.
     */
    private void updateViewState() {
        dataLoadIng.setVisibility(View.VISIBLE);
        // With a non-empty filter key the empty state shows list_filter_no_data and the reset
        // button. With no key it shows the fixed text and the reload button.
        if(!TextUtils.isEmpty(viewModel.getDateKey())) {

            emptyText.setText(R.string.list_filter_no_data);
            resetFilterButton.setVisibility(View.VISIBLE);
            reloadButton.setVisibility(View.GONE);
        } else {
            emptyText.setText("暂无拜访记录");
            resetFilterButton.setVisibility(View.GONE);
            reloadButton.setVisibility(View.VISIBLE);
        }
        viewModel.showVisitCounts(readCount, completeCount, timeCount);
        viewModel.loadVisitList((TextView) null);
        viewModel.showIfPermitted(addButton, "Visit");
    }

    /**
     * EventBus calls this on the main thread for each posted EventMessage. The save and delete
     * tags, compared without regard to case, each trigger a full reload.
     */
    public void onEventMainThread( EventMessage message) {
        if (message.getTag().equalsIgnoreCase("visit.saveSuccess")) {
            updateViewState();
        }
        if (message.getTag().equalsIgnoreCase("visit.delSuccess")) {
            updateViewState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the fragment is shown again after being hidden.
        if(!hidden) {
            updateViewState();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wired to the add button through the view binding's debounced click listener. Opens the edit
     * screen with no extras.
     */
    @OnClick(R.id.addButton)
    public void onClick() {
        launchActivity(VisitEditActivity.class);
    }
}
