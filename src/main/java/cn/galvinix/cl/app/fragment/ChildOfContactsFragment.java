/*
 * Contact list built on AbstratChildOfContactsFragment with ContactListViewModel2 and
 * ContactsRecyclerAdapter, the filter view set up for searching by contact name or phone. Unlike
 * the company list it builds the same adapter for every viewType; viewType only decides whether a
 * "contact.fragmentRefresh" event reloads the list. It also reloads whenever it is shown again.
 */
package cn.galvinix.cl.app.fragment;

import cn.galvinix.cl.app.entity.ContactEntity.ContactListEntity;

import android.os.Bundle;

import cn.galvinix.cl.app.adapter.recycler_adapter.ContactsRecyclerAdapter;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.viewmodel.ContactListViewModel2;

import com.ypy.eventbus.EventBus;

public class ChildOfContactsFragment extends AbstratChildOfContactsFragment<ContactListEntity> {
    public ChildOfContactsFragment() {
        EventBus.getDefault().register(this);
    }

    @Override
    void initAdapter() {
        if (viewModel == null) {
            viewModel = new ContactListViewModel2(getActivity());
        }
        adapter = new ContactsRecyclerAdapter(getActivity());
        filterView.setFilterType(20002);
        filterView.setSearchHint("按联系人名称或电话搜索");
        filterView.setSortType(3002);
    }

    /**
     * 使用此方法构建Fragment，注意ViewType
     *
     * @param viewType
     */
    public static ChildOfContactsFragment newInstance(int viewType, String orderRule) {
        ChildOfContactsFragment fragment = new ChildOfContactsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("showViewType", viewType);
        bundle.putString("OrderRule", orderRule);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onEventMainThread(EventMessage msg) {
        if (viewType == 0) {
            if (msg.getTag().equalsIgnoreCase("contact.fragmentRefresh")) {
                refreshList();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Registration happens only in the constructor, so once the view is destroyed this
        // instance receives no more refresh events even if its view is created again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * @param hidden 隐藏和显示都会触发改回调 需要刷新显示的Fragment开启动画把刷新放到hidden=false里面
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden == false) {
            refreshList();
        }
    }
}
