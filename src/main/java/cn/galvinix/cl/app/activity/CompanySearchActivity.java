/*
 * Lets the user search customers by keyword and lists the matches. initLayout sets up the list
 * with its adapter and divider, and switches off pull-to-refresh and load-more. It then hooks the
 * search view: a search empties the list, gives the key to the view model and loads; clearing the
 * search only empties the list; cancel ends the screen with its exit transition. The empty view is
 * attached only once results arrive, so the no-results text stays hidden while a search is
 * pending.
 */
package cn.galvinix.cl.app.activity;

import cn.galvinix.cl.app.entity.CustomerEntity.CustomerListEntity;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.recycler_adapter.CompanyRecyclerAdapter;
import cn.galvinix.cl.app.adapter.recycler_adapter.DividerItemDecoration;
import cn.galvinix.cl.app.view.CommSearchView;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;
import cn.galvinix.cl.app.viewmodel.CustomerListViewModel;

import java.util.List;

import rx.Subscriber;

public class CompanySearchActivity extends BaseActivity {

    @BindView(R.id.emptyText)
    TextView emptyText;
    @BindView(R.id.emptyView)
    RelativeLayout emptyView;
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerview;
    @BindView(R.id.searchView)
    CommSearchView searchView;
    CompanyRecyclerAdapter adapter;

    private CustomerListViewModel viewModel;


    @Override
    protected void initLayout() {
        setContentView(R.layout.contact_search_activity);
        ButterKnife.bind(this);

        // The shared empty view's text is set here to the search-specific message.
        emptyText.setText("搜索无结果");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new CompanyRecyclerAdapter(this);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        viewModel = new CustomerListViewModel(this);

        // Results come only from explicit searches, so pull-to-refresh and paging are both turned
        // off.
        recyclerview.setPullRefreshEnabled(false);
        recyclerview.setLoadingMoreEnabled(false);

        searchView.setSearchListener(new CommSearchView.SearchListener() {
            @Override
            public void onSearch(String key) {
                // Old results are cleared in place and the adapter is notified before the new
                // query starts. This way a slow search shows an empty list rather than stale
                // matches.
                recyclerview.setEmptyView(null);
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
                viewModel.setAction(key);
                viewModel.load(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // onNext is expected to deliver a List<CustomerListEntity>. The cast is
                        // unchecked, so any other payload only fails when the items are used.
                        showResults((List<CustomerListEntity>) o);
                    }

                    public void showResults(List<CustomerListEntity> datas) {
                        // Re-attaching the empty view here means an empty result list shows the
                        // no-results text.
                        recyclerview.setEmptyView(emptyView);
                        adapter.setItems(datas);
                    }
                });
            }

            @Override
            public void onCancel() {
                finishWithTransition();
            }

            @Override
            public void onClear() {
                recyclerview.setEmptyView(null);
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
            }
        });

        // Passing null runs the enter transition without any start or end callbacks.
        TransitionController.getInstance().startEnterTransition(this, getIntent(), null);
    }
}
