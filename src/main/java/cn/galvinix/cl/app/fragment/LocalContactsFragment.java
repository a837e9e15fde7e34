/*
 * Shows the device's local contacts in the shared contacts list. The view model and adapter are
 * created only for one view type. refreshList loads data through the view model's subscriber,
 * refills the shared item list, re-sorts the adapter and then hides the host activity's loading
 * dialog. The host must be a PhoneBookActivity, since the dialog is dismissed through it.
 */
package cn.galvinix.cl.app.fragment;

import cn.galvinix.cl.app.entity.ContactEntity.LocalContactEntity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.PhoneBookActivity;
import cn.galvinix.cl.app.adapter.recycler_adapter.LocalContactsRecyclerAdapter;
import cn.galvinix.cl.app.viewmodel.LocalContactListViewModel;

import java.util.List;

import rx.Subscriber;

/**
 * 本地联系人Fragment
 */

public class LocalContactsFragment extends AbstratChildOfContactsFragment<LocalContactEntity> {

    private PhoneBookActivity phoneBookActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is of any other type.
        phoneBookActivity = (PhoneBookActivity) context;
    }

    /**
     * 初始化Adapter
     */
    @Override
    void initAdapter() {
        // For any view type other than 4, this method leaves viewModel and adapter untouched.
        if (viewType == 4) {
            viewModel = new LocalContactListViewModel(getActivity());
            adapter = new LocalContactsRecyclerAdapter(getActivity(), items);
        }
    }

    // 加载数据
    @Override
    public void refreshList() {
        // 重置条件
        emptyText.setText(R.string.list_no_data);
        resetFilterButton.setVisibility(View.GONE);

        viewModel.load(new Subscriber() {
            @Override
            public void onNext(Object o) {
                // The raw Subscriber hands over an Object, which is cast here without a check to
                // the contact list.
                addContacts((List<LocalContactEntity>) o);
            }

            // 完成
            @Override
            public void onCompleted() {
                viewModel.reload();
            }

            // 错误
            @Override
            public void onError(Throwable e) {
                // Unlike the success path, the loading dialog is dismissed at once here, not after
                // the delay.
                viewModel.reload();
                phoneBookActivity.dismissLoadingDialog();
            }

            // 添加清单
            public void addContacts(List<LocalContactEntity> contactList) {
                // The adapter was built over this same list, so the list is cleared and refilled
                // in place rather than replaced.
                items.clear();
                items.addAll(contactList);
                adapter.setItemsWithSortKey(items, orderRule);
                mRecyclerView.refreshComplete();
                setupViews();
            }
        });
    }

    public void setupViews() {
        // The Handler binds to the calling thread's looper, and the dialog closes 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                phoneBookActivity.dismissLoadingDialog();
            }
        }, 200L);
    }

    public static LocalContactsFragment newInstance(int viewType) {
        LocalContactsFragment localContactsFragment = new LocalContactsFragment();
        Bundle bundle = new Bundle();
        // The view type travels in the fragment arguments under "showViewType", which the
        // framework keeps when it recreates the fragment.
        bundle.putInt("showViewType", viewType);
        localContactsFragment.setArguments(bundle);
        return localContactsFragment;
    }
}
