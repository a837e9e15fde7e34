/*
 * Shows a search box above a list of projects and fills the list with the results of each search.
 * initLayout binds the views, sets up the list and a ProjectSummaryViewModel, then wires the
 * search box. A search clears the list and asks the view model for matching projects. Clearing the
 * box empties the list, and cancelling closes the screen with its exit transition.
 */
package cn.galvinix.cl.app.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.recycler_adapter.ProjectRecyclerAdapter;
import cn.galvinix.cl.app.entity.projectentity.ProjectListEntity;
import cn.galvinix.cl.app.view.CommSearchView;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.adapter.recycler_adapter.DividerItemDecoration;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;
import cn.galvinix.cl.app.viewmodel.ProjectSummaryViewModel;

import java.util.List;

import rx.Subscriber;

public class ProjectSearchActivity  extends BaseActivity{

    @BindView(R.id.searchView)
    CommSearchView searchView;
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerview;
    @BindView(R.id.emptyText)
    TextView emptyText;
    @BindView(R.id.emptyView)
    RelativeLayout emptyView;

    private ProjectSummaryViewModel viewModel;
    ProjectRecyclerAdapter projectAdapter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.contact_search_activity);

        ButterKnife.bind(this);
        // toggleSoftInput flips the soft keyboard between shown and hidden, so what it does
        // depends on the keyboard's state when the screen opens.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);

        emptyText.setText("搜索无结果");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        projectAdapter = new ProjectRecyclerAdapter(this);
        recyclerview.setAdapter(projectAdapter);
        viewModel = new ProjectSummaryViewModel(this);
        // Pull-to-refresh and load-more are both off. New results arrive only through a new
        // search.
        recyclerview.setPullRefreshEnabled(false);
        recyclerview.setLoadingMoreEnabled(false);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, 1));
        // List type, column mask and scope are set once here and apply to every later load from
        // this screen.
        viewModel.setListType(1);
        viewModel.setColumnMask(0b100010011);
        viewModel.setScope(4);
        searchView.setSearchListener(new CommSearchView.SearchListener() {
            @Override
            public void onSearch(String keyword) {
                // The empty view is detached before the list is cleared, so the no-results
                // placeholder stays hidden while the new search is still loading.
                recyclerview.setEmptyView(null);
                projectAdapter.getItems().clear();
                projectAdapter.notifyDataSetChanged();

                viewModel.setKeyword(keyword);
                // The keyword set just above is the one this load uses.
                viewModel.load(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The emitted object is cast straight to a List of projects. The cast
                        // fails if it is not a List.
                        List<ProjectListEntity> projects = (List<ProjectListEntity>) o;
                        showProjects(projects);
                    }

                    public void showProjects(List<ProjectListEntity> projects) {
                        // The empty view is reattached only when results arrive, so the
                        // placeholder appears only for a finished search that returned nothing.
                        recyclerview.setEmptyView(emptyView);
                        projectAdapter.setItems(projects);
                    }
                });
            }

            @Override
            public void onCancel() {
                finishWithTransition();
            }

            @Override
            public void onClear() {
                // Clearing the box resets the list the same way a new search does, but starts no
                // load.
                recyclerview.setEmptyView(null);
                projectAdapter.getItems().clear();
                projectAdapter.notifyDataSetChanged();
            }
        });
        // The enter transition starts after all views are set up, and no animation listener is
        // passed.
        TransitionController.getInstance().startEnterTransition(this,getIntent(), null);
    }
}
