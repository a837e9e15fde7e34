/*
 * Hosts the project list screen. It inflates fragment_project, binds its views, places an
 * ExpandProjectFragment in the contentView container and connects the FilterView controls to that
 * child. Each filter, sort, search, group and scope listener stores one setting on the child and
 * then calls refreshList, so the child reloads with that setting. A subscriber handed to the child
 * through setFilterCallback dismisses the filter dialog and resets the filter icon whenever the
 * child emits a value. Top-bar clicks open the project editor or show the filtrate dialog.
 */
package cn.galvinix.cl.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.ProjectEditActivity;
import cn.galvinix.cl.app.activity.ProjectSearchActivity;
import cn.galvinix.cl.app.project.ExpandProjectFragment;
import cn.galvinix.cl.app.view.filterview.FilterDialog;
import cn.galvinix.cl.app.view.filterview.FilterView;
import cn.galvinix.cl.app.view.filterview.SortDialog;

import rx.Subscriber;

public class ProjectListFragment extends BaseFragment {
    @BindView(R.id.addButton)
    ImageView addButton;
    @BindView(R.id.filtrateButton)
    ImageView filtrateButton;
    @BindView(R.id.filterView)
    FilterView filterView;
    @BindView(R.id.pro_title)
    TextView proTitle;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.menuDrop)
    ImageView menuDrop;
    @BindView(R.id.searchButton)
    ImageView searchButton;

    /**
     * Created anew by each setupFilters call. The listeners read this field when they fire, so
     * they always act on the child that was created last.
     */
    ExpandProjectFragment expandFragment;

    public ProjectListFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_project, container, false);
        // Binding has to come before setupFilters, because setupFilters uses filterView,
        // searchButton and filtrateButton at once and would fail on null fields.
        ButterKnife.bind(this, v);
        setupFilters();
        return v;
    }

    private void setupFilters() {
        // onNext casts every emitted item to String, so the child must only emit strings. Any
        // other type raises ClassCastException inside the callback.
        Subscriber<Object> expandFragmentSubscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                applyFilter((String) o);
            }

            void applyFilter(String type) {
                filterView.dismissFilterDialog();
                filtrateButton.setImageResource(R.mipmap.visit_filter_ico);
            }

        };
        filterView.setFilterType(20001);
        filterView.setSearchHint("按项目名称或客户名称搜索");
        expandFragment = new ExpandProjectFragment();
        expandFragment.setFilterCallback(expandFragmentSubscriber);
        // replace, rather than add, removes whatever child contentView already holds, so a second
        // onCreateView does not stack two list fragments.
        getChildFragmentManager().beginTransaction().replace(R.id.contentView, expandFragment).show(expandFragment).commit();

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchActivityWithTransition(ProjectSearchActivity.class, searchButton, R.id.commSearchRelativeLayout);
            }
        });


        filterView.setFilterType(20001);
        filterView.setSortType(3001);
        filterView.setFilterDialogListener(new FilterDialog.OnSelectListener() {
            @Override
            public void onSelect(String name) {
                expandFragment.setExtraFilter(name);
                expandFragment.refreshList();
            }
        });
        filterView.setSortDialogListener(new SortDialog.SortListener() {
            @Override
            public void onSortSelected(String sortKey) {
                expandFragment.setSortKey(sortKey);
                expandFragment.refreshList();
            }
        });
        filterView.setSearchListener(new FilterView.OnSearchTextListener() {
            @Override
            public void onSearchTextChanged(String value) {
                expandFragment.setKeyword(value);
                expandFragment.refreshList();
            }
        });

        // Maps group keys, ignoring case, to setSortOrder values: department_group gives 2,
        // stage_group gives 3 and nothing_group gives 1. For example, "Stage_Group" sets 3 and
        // refreshes. Any other key changes nothing and skips the refresh.
        filterView.setGroupDialogListener(new SortDialog.SortListener() {
            @Override
            public void onSortSelected(String key) {
                if ("department_group".equalsIgnoreCase(key)) {
                    expandFragment.setSortOrder(2);
                    expandFragment.refreshList();
                } else if ("stage_group".equalsIgnoreCase(key)) {
                    expandFragment.setSortOrder(3);
                    expandFragment.refreshList();
                } else if ("nothing_group".equalsIgnoreCase(key)) {
                    expandFragment.setSortOrder(1);
                    expandFragment.refreshList();
                }
            }
        });

        // Maps scope values, ignoring case, to setOrderType values: all_all gives 4,
        // responsible_all gives 5 and participation_all gives 6. An unrecognised value leaves the
        // order type unchanged and does not refresh.
        filterView.setAllDialogListener(new SortDialog.SortListener() {
            @Override
            public void onSortSelected(String value) {
                if ("all_all".equalsIgnoreCase(value)) {
                    expandFragment.setOrderType(4);
                    expandFragment.refreshList();
                } else if ("responsible_all".equalsIgnoreCase(value)) {
                    expandFragment.setOrderType(5);
                    expandFragment.refreshList();

                } else if ("participation_all".equalsIgnoreCase(value)) {
                    expandFragment.setOrderType(6);
                    expandFragment.refreshList();
                }
            }
        });
        // The icon tracks the filter state. When isNormal is true the plain icon shows, and
        // otherwise the selected icon shows, so the button signals that a filter is active.
        filterView.setFilterStateListener(new FilterView.OnFilterStateListener() {
            @Override
            public void onStateChanged(boolean isNormal) {
                if (isNormal) {
                    filtrateButton.setImageResource(R.mipmap.visit_filter_ico);
                } else {
                    filtrateButton.setImageResource(R.mipmap.visit_filter_select_ico);
                }
            }
        });
    }


    private void refresh() {
    }

    /**
     * One handler serves all three ids and chooses the action by the id of the clicked view. A
     * view must be listed here to be routed to this method.
     */
    @OnClick({R.id.addButton, R.id.pro_title, R.id.filtrateButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addButton:
                launchActivity(ProjectEditActivity.class);
                break;
            case R.id.filtrateButton:
                filterView.getFilterDialogFiltrate().show(filtrateButton, 0, 2);
                break;
            case R.id.pro_title:
                break;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs refresh only when the fragment becomes visible again, not when it is hidden.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
