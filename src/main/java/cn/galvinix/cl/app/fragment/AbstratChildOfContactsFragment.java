/*
 * Shows a sectioned, pull-to-refresh list of T items with a letter side bar, search, filter and
 * sort controls, and an empty-state panel; subclasses supply the adapter. onCreate reads the view
 * type and sort rule from the arguments. onCreateView binds the views, builds the layout manager
 * and calls setupViews, which calls initAdapter and then either shows the cached items or calls
 * refreshList. refreshList picks the empty-state text and buttons from the view model's action and
 * keyword, then loads through the view model and pushes the result into items, the adapter and the
 * section decoration. The loading listener's refresh and the reload button go through requestData,
 * which fetches first and calls refreshList when no error comes back.
 */
package cn.galvinix.cl.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.recycler_adapter.BaseGroupAdapter;
import cn.galvinix.cl.app.adapter.recycler_adapter.DividerItemDecoration;
import cn.galvinix.cl.app.adapter.recycler_adapter.Indexable;
import cn.galvinix.cl.app.adapter.recycler_adapter.SectionDecoration;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.SideBar;
import cn.galvinix.cl.app.view.filterview.FilterDialog;
import cn.galvinix.cl.app.view.filterview.FilterView;
import cn.galvinix.cl.app.view.filterview.SortDialog;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.ArrowRefreshHeader;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;
import cn.galvinix.cl.app.viewmodel.ListViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * initAdapter must assign adapter, and viewModel must be non-null before onCreateView runs.
 * setupViews uses adapter right after initAdapter, and refreshList reads viewModel at once unless
 * dataLoaded is true.
 */
public abstract class AbstratChildOfContactsFragment<T> extends BaseFragment {

    @BindView(R.id.filterView)
    FilterView filterView;
    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    @BindView(R.id.emptyView)
    RelativeLayout emptyView;
    @BindView(R.id.emptyText)
    TextView emptyText;
    @BindView(R.id.resetFilterButton)
    Button resetFilterButton;
    @BindView(R.id.dataLoadIng)
    RelativeLayout dataLoadIng;
    @BindView(R.id.reloadButton)
    Button reloadButton;

    public BaseGroupAdapter<T> adapter;
    private int selectedPosition = -1;
    public LinearLayoutManager layoutManager;
    private SectionDecoration sectionDecoration;
    public boolean loading;

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * The sort key passed to the adapter and the view model. Only "spell" wires up the letter side
     * bar. A Bundle without "OrderRule" makes it null, so the side bar is then not wired.
     */
    public String orderRule = "spell";//排序规则
    /**
     * Holds the last loaded list. handleItems clears and refills this same list object rather than
     * replacing it.
     */
    public ArrayList<T> items = new ArrayList<>();
    public ListViewModel<T> viewModel;
    /**
     * 0 shows the filter bar, 1 reads an item id, 2 reads the caller's own ids and name, and 4
     * forces "spell" order and makes a refresh reload without fetching first.
     */
    public int viewType;
    public long itemId;
    public long selfId;
    public long selfCustomerId;
    public String selfName;
    /**
     * When true, setupViews hands items straight to the adapter instead of loading again.
     */
    public boolean dataLoaded;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            viewType = args.getInt("showViewType");
            orderRule = args.getString("OrderRule");
            if (viewType == 1) {
                itemId = args.getLong("Id");
            } else if (viewType == 2) {
                this.selfId = args.getLong("selfId");
                this.selfCustomerId = args.getLong("selfCustomerId");
                this.selfName = args.getString("selfName");
            } else if (viewType == 4) {
                // View type 4 overrides whatever "OrderRule" held.
                orderRule = "spell";
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_child_of_contacts, container, false);
        ButterKnife.bind(this, layout);
        // Created anew for each view, so onCreateView can attach it and the letter bar can
        // scroll it.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        setupViews();
        List<? extends Indexable> items = new ArrayList<>();
        // The decoration starts with an empty list. handleItems later gives it each loaded list so
        // its section headers line up with the adapter. The 35dp title height and the 14sp text
        // size are converted to pixels for this screen.
        mRecyclerView.addItemDecoration(sectionDecoration = new SectionDecoration(getContext(), items)
                .setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, this.getResources().getDisplayMetrics()))
                .setTitleBackground(0xffefefef)
                .setTitleTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, this.getResources().getDisplayMetrics()))
                .setTitleTextColor(this.getContext().getResources().getColor(R.color.first_title_color)));
        sectionDecoration.setStyle(1);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this.getContext(), 1));
        // Shows the refresh header at once. The refreshComplete calls in the load and fetch
        // callbacks hide it again.
        mRecyclerView.setRefreshing(true);
        return layout;
    }

    abstract void initAdapter();

    private void setupViews() {
        initAdapter();
        // If items were loaded earlier, the cached list is reused as it is; otherwise a load
        // starts here, before the adapter is attached.
        if (dataLoaded) {
            adapter.setItemsWithSortKey(items, orderRule);
        } else {
            refreshList();
        }
        mRecyclerView.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshListener(new ArrowRefreshHeader.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onPullRefresh();
            }
        });
        // This button is only visible when a filter keyword is set and no search text is, so
        // clearing the keyword and reloading brings back the full list.
        resetFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterView.dismissFilterDialog();
                viewModel.setKeyword("");
                refreshList();
            }
        });
        if ("spell".equals(orderRule)) {
            sidebar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // When the side bar's bottom moves up, as when its container shrinks, the bar
                    // is hidden; any other layout change shows it again.
                    if (bottom < oldBottom) {
                        sidebar.setVisibility(View.INVISIBLE);
                    } else {
                        sidebar.setVisibility(View.VISIBLE);
                    }
                }
            });
            sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String letter) {
                    // findSectionPosition returns -1 for a letter with no section, and then
                    // nothing scrolls. Otherwise the layout position is the adapter position plus
                    // one (a section at 5 scrolls to 6). A one-item list always scrolls to 0.
                    int position = adapter.findSectionPosition(letter.toUpperCase());
                    if (position != -1) {
                        if (adapter.getItems().size() == 1) {
                            layoutManager.scrollToPositionWithOffset(0, 0);
                        } else {
                            layoutManager.scrollToPositionWithOffset(position + 1, 0);
                        }
                    }
                }
            });
        }
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                setLoading(true);
                // View type 4 skips fetchStatus and only reloads from the view model.
                if (viewType == 4) {
                    refreshList();
                } else {
                    requestData();
                }
            }

            @Override
            public void onLoadMore() {
            }
        });
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });

        // Search, filter and sort controls exist only for view type 0.
        if (viewType == 0) {
            filterView.setVisibility(View.VISIBLE);
            filterView.setSearchListener(new FilterView.OnSearchTextListener() {
                @Override
                public void onSearchTextChanged(String str) {
                    // The search text is stored as the view model's action, which refreshList
                    // checks first when it picks the empty-state message.
                    viewModel.setAction(str);
                    refreshList();
                }
            });
            filterView.setFilterDialogListener(new FilterDialog.OnSelectListener() {
                @Override
                public void onSelect(String p) {
                    viewModel.setKeyword(p);
                    refreshList();
                }
            });
            filterView.setSortDialogListener(new SortDialog.SortListener() {
                @Override
                public void onSortSelected(String sortKey) {
                    // Keys are compared ignoring case, so choosing the current order again does
                    // nothing. A new key is stored, passed to the view model and reloaded, and the
                    // side bar is shown only for "spell".
                    if (!sortKey.equalsIgnoreCase(orderRule)) {
                        orderRule = sortKey;
                        viewModel.setSpell(sortKey);
                        refreshList();
                        if (!orderRule.equals("spell")) {
                            sidebar.setVisibility(View.GONE);
                        } else {
                            sidebar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } else {
            filterView.setVisibility(View.GONE);
        }
    }

    private void requestData() {
        // onNext receives an error string. An empty string means the fetch succeeded and the list
        // reloads from the view model; any other string is shown as a toast. The null checks are
        // needed because unbind sets mRecyclerView to null, and a callback can arrive after the
        // view is gone.
        viewModel.fetchStatus(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((String) o);
            }

            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable e) {
                if (mRecyclerView != null) {
                    mRecyclerView.refreshComplete();
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    ViewUtils.showToast(getContext(), e.getMessage());
                }
            }

            public void handleResult(String error) {
                if (mRecyclerView != null) {
                    mRecyclerView.refreshComplete();
                }
                if (TextUtils.isEmpty(error)) {
                    refreshList();
                } else {
                    ViewUtils.showToast(getContext(), error);
                }
            }
        });
    }

    public void onPullRefresh() {
        setLoading(false);
    }

    /**
     * The null check uses dataLoadIng because unbind clears it along with the other views. The
     * empty text follows a priority order: search text first, then filter keyword, then the plain
     * no-data message. For example, action "ab" together with keyword "x" shows the search message
     * and hides both buttons.
     */
    public synchronized void refreshList() {
        if (dataLoadIng != null) {// skip when the views are not bound
            if (!TextUtils.isEmpty(viewModel.getAction())) {
                emptyText.setText(R.string.list_search_no_data);
                resetFilterButton.setVisibility(View.GONE);
                reloadButton.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(viewModel.getKeyword())) {
                emptyText.setText(R.string.list_filter_no_data);
                resetFilterButton.setVisibility(View.VISIBLE);
                reloadButton.setVisibility(View.GONE);
            } else {
                // Subclass type alone decides between the company and the contact wording.
                if (this instanceof ChildOfCompanyFragment) {
                    emptyText.setText(R.string.list_no_company_data);
                } else {
                    emptyText.setText(R.string.list_no_contact_data);
                }
                resetFilterButton.setVisibility(View.GONE);
                reloadButton.setVisibility(View.VISIBLE);
            }
            // onNext replaces the data. onCompleted and onError both hide the loading panel and
            // stop the refresh header, so the list never stays in the loading state after a
            // failure.
            viewModel.load(new Subscriber() {
                @Override
                public void onNext(Object o) {
                    handleItems((List<T>) o);
                }

                @Override
                public void onCompleted() {
                    dataLoadIng.setVisibility(View.GONE);
                    if (mRecyclerView != null) {
                        mRecyclerView.refreshComplete();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    dataLoadIng.setVisibility(View.GONE);
                    if (mRecyclerView != null) {
                        mRecyclerView.refreshComplete();
                    }
                }

                public void handleItems(List<T> list) {
                    items.clear();
                    items.addAll(list);
                    adapter.setItemsWithSortKey(items, orderRule);
                    // T's elements must implement Indexable. This cast is unchecked, so a mismatch
                    // only fails once the decoration reads the elements.
                    sectionDecoration.setItems((List<? extends Indexable>) list);
                }
            });
        }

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
