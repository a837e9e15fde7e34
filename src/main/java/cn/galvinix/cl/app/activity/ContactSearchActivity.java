/*
 * Runs a one-shot contact search. Each query submitted in the search box clears the list, hands
 * the text to the list view model and shows the list that comes back. Pull-to-refresh and
 * load-more are both turned off, so one load per query fills the list. The empty-state view is
 * detached while a search is pending and attached again only when results arrive, so the
 * no-results message appears only after an actual answer.
 */
package cn.galvinix.cl.app.activity;

import cn.galvinix.cl.app.entity.ContactEntity.ContactListEntity;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.recycler_adapter.ContactsRecyclerAdapter;
import cn.galvinix.cl.app.adapter.recycler_adapter.DividerItemDecoration;
import cn.galvinix.cl.app.view.CommSearchView;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;
import cn.galvinix.cl.app.viewmodel.ContactListViewModel2;

import java.util.List;

import rx.Subscriber;

//联系人搜索
public class ContactSearchActivity extends BaseActivity {
  @BindView(R.id.searchView)
  CommSearchView searchView;

  @BindView(R.id.recyclerview)
  XRecyclerView recyclerview;

  @BindView(R.id.emptyText)
  TextView emptyText;

  @BindView(R.id.emptyView)
  RelativeLayout emptyView;

  private ContactListViewModel2 viewModel;

  ContactsRecyclerAdapter adapter;

  @Override
  protected void initLayout() {
    setContentView(R.layout.contact_search_activity);
    ButterKnife.bind(this);
    emptyText.setText("搜索无结果");
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerview.setLayoutManager(manager);
    adapter = new ContactsRecyclerAdapter(this);
    recyclerview.setAdapter(adapter);
    recyclerview.addItemDecoration(new DividerItemDecoration(this, 1));
    viewModel = new ContactListViewModel2(this);
    recyclerview.setPullRefreshEnabled(false);
    recyclerview.setLoadingMoreEnabled(false);///关闭进入更多

    searchView.setSearchListener(new CommSearchView.SearchListener() {
      @Override
      public void onSearch(String text) {
        // Dropping the empty view first keeps the no-results text from showing while the list is
        // briefly empty before results come back.
        recyclerview.setEmptyView(null);
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
        viewModel.setAction(text);
        viewModel.load(new Subscriber<List<ContactListEntity>>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onNext(List<ContactListEntity> listEntities) {
            // The empty view is attached again only here, so it depends on a list being received;
            // an error leaves it detached.
            recyclerview.setEmptyView(emptyView);
            adapter.setItems(listEntities);
          }
        });
      }

      @Override
      public void onCancel() {
        finishWithTransition();
      }

      @Override
      public void onClear() {
        // Clearing the box empties the list the same way a new search does, but starts no load.
        recyclerview.setEmptyView(null);
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
      }
    });
    TransitionController.getInstance().startEnterTransition(this, getIntent(), null);
  }
}
