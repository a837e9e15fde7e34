/*
 * The fragment keeps the current query in plain fields and copies them into
 * ProjectSummaryViewModel on each refreshList, then hands the loaded entities to ProjectAdapter.
 * Loads start from onCreateView, from a swipe (which first tells filterCallback "refresh") and
 * from EventBus project change or delete events. The adapter keeps the loaded entities and a row
 * list derived from them. Tapping a group header flips that entity's isExpand flag and rebuilds
 * the rows, so the expansion state lives on the entity objects themselves.
 */
package cn.galvinix.cl.app.project;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.entity.projectentity.ChildViewHolder;
import cn.galvinix.cl.app.entity.projectentity.ParentViewHolder;
import cn.galvinix.cl.app.entity.projectentity.ProjectListEntity;
import cn.galvinix.cl.app.fragment.BaseFragment;
import cn.galvinix.cl.app.viewmodel.ProjectSummaryViewModel;

import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Project list of the project tab: a flat list (sort order 1) or projects grouped by department (2)
 * or stage (3) under headers that expand and collapse. Scope (order type) 4 all, 5 own,
 * 6 participated. Setters only store a value; refreshList reloads.
 */
public class ExpandProjectFragment extends BaseFragment {
    @BindView(R.id.countView)
    TextView countView;
    @BindView(R.id.emptyView)
    TextView emptyView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Built in onCreateView. refreshList returns at once before that, so setters called earlier
     * only take effect at the first load.
     */
    private ProjectSummaryViewModel viewModel;
    private ProjectAdapter adapter;
    /**
     * Optional and may be null; it is told "refresh" when the user swipes, before the reload
     * starts.
     */
    private Subscriber<Object> filterCallback;

    /**
     * Defaults: grouped by stage (3) and all projects (4).
     */
    private int sortOrder = 3;
    private int orderType = 4;
    /**
     * keyword, extraFilter and sortKey stay null until set and are passed to the view model as
     * they are.
     */
    private String keyword;
    private String extraFilter;
    private String sortKey;

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setExtraFilter(String extraFilter) {
        this.extraFilter = extraFilter;
    }

    public void setFilterCallback(Subscriber<Object> filterCallback) {
        this.filterCallback = filterCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        View root = inflater.inflate(R.layout.fragment_expand_project, container, false);
        ButterKnife.bind(this, root);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ProjectAdapter(context);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The callback hears of the swipe first, then the list reloads with the fields as
                // they stand.
                if (filterCallback != null) {
                    filterCallback.onNext("refresh");
                }
                refreshList();
            }
        });

        viewModel = new ProjectSummaryViewModel(context);
        viewModel.setCountView(countView);
        // A fixed column mask for this list, passed through unchanged; its bits are read by the
        // view model.
        viewModel.setColumnMask(0b100010011);
        refreshList();
        EventBus.getDefault().register(this);
        return root;
    }

    /**
     * A project saved, changed or deleted elsewhere (edit form, detail menu) reloads the list.
     */
    public void onEventMainThread(EventMessage event) {
        // The onEventMainThread name makes EventBus deliver on the main thread, so refreshList can
        // touch views directly. Tags are compared ignoring case, and any other tag is ignored.
        if (event.getTag().equalsIgnoreCase("project_data_change")
                || event.getTag().equalsIgnoreCase("project_data_delete")) {
            refreshList();
        }
    }

    public void refreshList() {
        if (viewModel == null) {
            return;
        }
        // The names differ between the two classes: sortOrder is the view model's list type,
        // orderType its scope, extraFilter its filter name and sortKey its sort order.
        viewModel.setListType(sortOrder);
        viewModel.setScope(orderType);
        viewModel.setKeyword(keyword);
        viewModel.setFilterName(extraFilter);
        viewModel.setSortOrder(sortKey);
        // The spinner shows for every load, including the first and event-driven ones, and is
        // hidden on completion or error.
        refreshLayout.setRefreshing(true);
        viewModel.load(new Subscriber<List<ProjectListEntity>>() {
            @Override
            public void onCompleted() {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                // On error the list keeps what it showed before; only the spinner stops.
                e.printStackTrace();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onNext(List<ProjectListEntity> entities) {
                // Emptiness is judged on the flattened rows. Headers are rows, so a grouped list
                // with every group collapsed is still not empty.
                adapter.setEntities(entities);
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Flattens group headers and the projects of expanded groups into one row list.
     */
    private static class ProjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * entities holds the loaded list in order. rows is derived from it and is what positions
         * index into, so both must change together through rebuildRows.
         */
        private final Context context;
        private final List<ProjectListEntity> entities = new ArrayList<>();
        private final List<ProjectListEntity> rows = new ArrayList<>();

        ProjectAdapter(Context context) {
            this.context = context;
        }

        /**
         * A null list clears the adapter. The list is copied, so later changes to the caller's
         * list do not show until the next call.
         */
        void setEntities(List<ProjectListEntity> list) {
            entities.clear();
            if (list != null) {
                entities.addAll(list);
            }
            rebuildRows();
        }

        /**
         * Example: entities [G1 expanded with p1 and p2, G2 collapsed, p3] give rows [G1, p1, p2,
         * G2, p3]. Ungrouped entities are rows of their own, so a flat list maps one row to each
         * entity.
         */
        private void rebuildRows() {
            rows.clear();
            for (ProjectListEntity entity : entities) {
                rows.add(entity);
                if (entity instanceof ProjectGroupEntity && ((ProjectGroupEntity) entity).isExpand) {
                    rows.addAll(((ProjectGroupEntity) entity).projectList);
                }
            }
            // A full refresh: every visible row is rebound, which also gives each header a fresh
            // click listener.
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // The row type comes from the class, not from a field, so a header must be a
            // ProjectGroupEntity to get the group layout and the toggle.
            return rows.get(position) instanceof ProjectGroupEntity
                    ? ProjectListEntity.ITEM_TYPE_PARENT : ProjectListEntity.ITEM_TYPE_CHILD;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            if (viewType == ProjectListEntity.ITEM_TYPE_PARENT) {
                return new ParentViewHolder(context, inflater.inflate(R.layout.item_project_group, parent, false));
            }
            return new ChildViewHolder(context, inflater.inflate(R.layout.item_project_child, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ProjectListEntity entity = rows.get(position);
            // The listener is created on each bind and captures this row's entity, so a recycled
            // header holder always toggles the group it now shows.
            if (holder instanceof ParentViewHolder) {
                ParentViewHolder parentHolder = (ParentViewHolder) holder;
                parentHolder.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProjectGroupEntity group = (ProjectGroupEntity) entity;
                        // Toggling changes the shared entity and rebuilds all rows. Collapsing
                        // removes the group's projects from rows, and expanding inserts them right
                        // after the header.
                        group.isExpand = !group.isExpand;
                        rebuildRows();
                    }
                });
                parentHolder.bind(entity, position);
            } else {
                ((ChildViewHolder) holder).bind(entity, position);
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
