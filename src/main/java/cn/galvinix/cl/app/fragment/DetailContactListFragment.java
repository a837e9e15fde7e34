/*
 * Shows the contacts of one client in a vertical list that sizes to its content. Callers set
 * clientId and contactType before the view is created, because onCreateView reads contactType into
 * the view model's mode. They then call loadData once the view exists. The list shows emptyView
 * with a fixed message while the adapter has no rows.
 */
package cn.galvinix.cl.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.tool.DetailContactListViewModel;
import cn.galvinix.cl.app.adapter.recycler_adapter.DividerItemDecoration;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;

public class DetailContactListFragment extends BaseFragment {

    private long clientId;
    private int contactType;
    private DetailContactListViewModel viewModel;
    @BindView(R.id.dataRecyclerView)
    XRecyclerView dataRecyclerView;
    @BindView(R.id.emptyText)
    TextView emptyText;
    @BindView(R.id.emptyView)
    RelativeLayout emptyView;
    private LinearLayoutManager layoutManager;

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.contact_detail_list, container, false);
        // Auto-measure is enabled and nested scrolling is turned off below, so the list takes its
        // full content height inside an outer scrolling parent.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        ButterKnife.bind(this, rootView);
        viewModel = new DetailContactListViewModel(getActivity());
        // Uses the contactType current at view creation; calling setContactType later has no
        // effect on this view model.
        viewModel.setMode(contactType);
        dataRecyclerView.setLayoutManager(layoutManager);
        dataRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        dataRecyclerView.setNestedScrollingEnabled(false);
        layoutManager.setAutoMeasureEnabled(true);
        dataRecyclerView.setAdapter(viewModel.getAdapter());
        dataRecyclerView.setEmptyView(emptyView);
        emptyText.setText("暂无相关联系人");
        return rootView;
    }

    /**
     * Must come after onCreateView, which creates viewModel. It loads for the clientId set at call
     * time.
     */
    public void loadData() {
        viewModel.loadContacts(clientId);
    }
}
