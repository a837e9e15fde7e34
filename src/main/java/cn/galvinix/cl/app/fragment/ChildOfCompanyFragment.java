/*
 * Customer list built on AbstratChildOfContactsFragment that supplies a CustomerListViewModel and
 * a CompanyRecyclerAdapter whose role depends on viewType. With viewType 0 it is a browsing list
 * whose filter view is set up for customer search, and it reloads on a "contact.fragmentRefresh"
 * event. Any other viewType makes it a picker that returns the chosen id and name to the calling
 * activity. It also reloads each time it is shown again.
 */
package cn.galvinix.cl.app.fragment;

import cn.galvinix.cl.app.entity.CustomerEntity.CustomerListEntity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.galvinix.cl.app.adapter.recycler_adapter.BaseGroupAdapter;
import cn.galvinix.cl.app.adapter.recycler_adapter.CompanyRecyclerAdapter;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.viewmodel.CustomerListViewModel;

import com.ypy.eventbus.EventBus;

public class ChildOfCompanyFragment extends AbstratChildOfContactsFragment<CustomerListEntity> {
    public ChildOfCompanyFragment() {
        EventBus.getDefault().register(this);
    }

    @Override
    void initAdapter() {
        // An existing view model is kept, so calling initAdapter again reuses it.
        if (viewModel == null) {
            viewModel = new CustomerListViewModel(getActivity());
        }
        if (viewType == 0) {
            adapter = new CompanyRecyclerAdapter(getActivity());
            filterView.setFilterType(20003);
            filterView.setSortType(3003);
            filterView.setSearchHint("按客户名称搜索");
        } else {
            // In picker mode a selected section ends the host activity with RESULT_OK and the
            // extras "id" (long) and "name", which the activity that started it for a result
            // receives.
            adapter = new CompanyRecyclerAdapter(getActivity(), new BaseGroupAdapter.OnSectionSelectListener() {
                @Override
                public void onSelect(long id, String name) {
                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    intent.putExtra("name", name);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
            // viewType 3 is a picker whose adapter is also editable.
            if (viewType == 3) {
                adapter.setEditable(true);
            }
        }
    }

    /**
     * 使用此方法构建Fragment，注意ViewType
     *
     * @param viewType
     */
    public static ChildOfCompanyFragment newInstance(int viewType, String orderRule) {
        ChildOfCompanyFragment fragment = new ChildOfCompanyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("showViewType", viewType);
        bundle.putString("OrderRule", orderRule);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onEventMainThread(EventMessage msg) {
        // Only the browsing list reloads on the broadcast; tags match ignoring case, so
        // "Contact.FragmentRefresh" also triggers it.
        if (viewType == 0) {
            if (msg.getTag().equalsIgnoreCase("contact.fragmentRefresh")) {
                refreshList();
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * @param hidden 隐藏和显示都会触发改回调 需要刷新显示的Fragment开启动画把刷新放到hidden=false里面
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reload only when the fragment becomes visible; hiding it does nothing.
        if (hidden == false) {
            refreshList();
        }
    }
}
