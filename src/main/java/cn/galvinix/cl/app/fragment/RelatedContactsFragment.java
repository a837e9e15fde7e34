/*
 * Shows contacts as a child of a contacts screen, with the adapter and view model chosen by the
 * viewType argument. The two factories store different argument keys: newInstance keeps the parent
 * id under "Id", and newInstanceWithSelf keeps it under "selfId" together with a customer id and a
 * name. In mode 2, picking a contact opens a confirmation dialog. Confirming returns the contact's
 * name and id to the calling activity with result code 1401 and closes that activity.
 */
package cn.galvinix.cl.app.fragment;

import cn.galvinix.cl.app.entity.ContactEntity.ContactListEntity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.recycler_adapter.ContactsRecyclerAdapter;
import cn.galvinix.cl.app.adapter.recycler_adapter.BaseGroupAdapter;
import cn.galvinix.cl.app.viewmodel.ContactListViewModel;
import cn.galvinix.cl.app.viewmodel.ContactListViewModel3;

public class RelatedContactsFragment extends AbstratChildOfContactsFragment<ContactListEntity> {

    /**
     * Stores only showViewType, OrderRule and Id, and no self keys.
     */
    public static RelatedContactsFragment newInstance(int showViewType, String orderRule, long parentId) {
        RelatedContactsFragment fragment = new RelatedContactsFragment();
        Bundle args = new Bundle();
        args.putInt("showViewType", showViewType);//决定displayView的类型
        args.putString("OrderRule", orderRule);
        args.putLong("Id", parentId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * parentId goes under "selfId", not "Id", next to the customer id and the display name that
     * mode 2 uses.
     */
    public static RelatedContactsFragment newInstanceWithSelf(int showViewType, String orderRule, long parentId, long customerId, String name) {
        RelatedContactsFragment fragment = new RelatedContactsFragment();
        Bundle args = new Bundle();
        args.putInt("showViewType", showViewType);//决定displayView的类型
        args.putString("OrderRule", orderRule);
        args.putLong("selfId", parentId);
        args.putLong("selfCustomerId", customerId);
        args.putString("selfName", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void initAdapter() {
        // viewType 1 builds ContactListViewModel3 from itemId with a plain adapter. viewType 2
        // builds ContactListViewModel from selfId and selfCustomerId with a selectable adapter.
        // Any other value assigns neither here.
        if (viewType == 1) {
            viewModel = new ContactListViewModel3(getActivity(), itemId);
            adapter = new ContactsRecyclerAdapter(getActivity());
        } else if (viewType == 2) {//选择参与人（负责人）
            viewModel = new ContactListViewModel(getActivity(), selfId, selfCustomerId);
            adapter = new ContactsRecyclerAdapter(getActivity(), new BaseGroupAdapter.OnSectionSelectListener() {
                @Override
                public void onSelect(long id, String colleagueName) {
                    String message;
                    // When selfName is null or empty, the message ends with the no-name suffix.
                    // Otherwise set_as and selfName are placed between the colleague name and the
                    // suffix.
                    if (TextUtils.isEmpty(selfName)) {
                        message = getActivity().getString(R.string.prefix_select_leader) + colleagueName + getActivity().getString(R.string.postfix_select_leader_no_name);
                    } else {
                        message = getActivity().getString(R.string.prefix_select_leader) + colleagueName + getActivity().getString(R.string.set_as) + selfName
                                + getActivity().getString(R.string.postfix_select_leader);
                    }
                    // The callback parameters are not final, so final copies are made for the
                    // inner dialog listener to capture.
                    final String name = colleagueName;
                    final long tem_id = id;
                    new AlertDialog.Builder(getActivity())
                            .setTitle(getResources().getString(R.string.dialog_title))
                            .setMessage(message)
                            .setPositiveButton(R.string.answer_true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("LeaderName", name);
                                    bundle.putLong("LeaderId", tem_id);
                                    intent.putExtras(bundle);
                                    // The caller receives result code 1401 with LeaderName and
                                    // LeaderId in its extras. finish closes the picker so that the
                                    // result is delivered.
                                    getActivity().setResult(1401, intent);
                                    getActivity().finish();
                                }
                            })
                            .setNegativeButton(R.string.re_select, null).create().show();
                }
            });
        }
        // These filter and sort codes are set for every viewType, after the adapter has been
        // chosen.
        filterView.setFilterType(20002);
        filterView.setSortType(3002);
    }
}
