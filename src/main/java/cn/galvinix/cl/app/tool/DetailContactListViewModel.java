/*
 * Loads the contacts linked to an id and shows them as tappable rows. setMode picks which
 * ContactLoader loadContacts will use. The query runs on a new thread, and the resulting list is
 * handed to the adapter on the main thread. Each row shows a name and position, and a tap opens
 * that contact's detail. ViewHolder gets its views through ButterKnife and the generated binding
 * class.
 */
package cn.galvinix.cl.app.tool;

import cn.galvinix.cl.app.entity.ContactEntity.ContactListEntity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.recycler_adapter.BaseListAdapter;
import cn.galvinix.cl.app.util.AppHelper;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 明细相关联系人view model
 */

public class DetailContactListViewModel extends BaseViewModel {
    private ContactListAdapter adapter;
    private ContactLoader dataSource;
    /**
     * Selects the loader in loadContacts: 1 uses RoleContactLoader, and 2 and 3 both use
     * ProjectContactLoader. Any other value keeps whatever loader an earlier call chose.
     */
    private int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public ContactListAdapter getAdapter() {
        return adapter;
    }

    private Context context3;

    public DetailContactListViewModel(Context context) {
        super(context);
        this.context3 = context;
        adapter = new ContactListAdapter(context);
    }

    /**
     * Call setMode before this, because the loader is chosen here from the current mode on every
     * call.
     */
    public void loadContacts(final long id) {
        if(mode == 1){
            dataSource = new RoleContactLoader();
        }else if(mode == 2){
            dataSource = new ProjectContactLoader();
        }else if(mode == 3){
            dataSource = new ProjectContactLoader();
        }
        addSubscription(Observable.create(new Observable.OnSubscribe<List<ContactListEntity>>() {
            @Override
            public void call(Subscriber<? super List<ContactListEntity>> subscriber) {
                try {
                    // The loader's raw list is cast without a check. A SQLException is passed on
                    // as a new Throwable that carries only its message, and onError shows that
                    // text.
                    subscriber.onNext((List<ContactListEntity>) dataSource.loadContacts(id));
                    subscriber.onCompleted();
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(new Throwable(e.getMessage()));
                }
            }
        }).filter(new Func1<List<ContactListEntity>, Boolean>() {
            @Override
            public Boolean call(List<ContactListEntity> list) {
                // A null result is dropped, so the stream completes without reaching setItems and
                // the rows already shown stay.
                return list != null;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ContactListEntity>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error with a null or empty message, such as a SQLException without
                        // one, shows no toast.
                        if(!TextUtils.isEmpty(e.getMessage())){
                            ViewUtils.showToast(context3,e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<ContactListEntity> contactListEntities) {
                        getAdapter().setItems(contactListEntities);
                    }
                }));
    }

    public class ContactListAdapter extends BaseListAdapter<ContactListEntity> {

        public ContactListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.detail_contact_list_item, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // The item is read from the adapter's list when the row is bound. The listener
            // captures it, so a tap opens the id of the row as it was bound.
            final ContactListEntity item = getItems().get(position);
            viewHolder.name.setText(item.name);
            viewHolder.position.setText(item.position);
            viewHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppHelper.openContactDetail(context, viewHolder.name, item.id);
                }
            });
        }
    }

    /**
     * Its fields are package-private so the generated
     * DetailContactListViewModel$ViewHolder_ViewBinding can assign them when ButterKnife.bind runs
     * in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.position)
        TextView position;
        @BindView(R.id.detail_contact_content)
        View content;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
