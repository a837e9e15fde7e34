/*
 * Shows the customer linked to a record and enables a tap-through to its detail page only when the
 * current user can see that customer. customerId and customerName must be set, and the views bound
 * in onCreateView, before loadCustomerState runs, since it reads both fields and the bound views.
 * That method first shows a disabled, not-available state, then on a new thread checks the
 * "Customer"/"list" menu permission and looks up the Client row by id. Only a positive result
 * reaches the main thread, where it shows the arrow icon, enables the row and hides the not-exists
 * label.
 */
package cn.galvinix.cl.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.AppHelper;
import cn.galvinix.cl.app.entity.Client;

import java.sql.SQLException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ClientObjectFragment extends BaseFragment {

    /**
     * Used by both the click handler and the visibility check; 0 until setCustomerId is called.
     */
    private long customerId;

    private String customerName;

    @BindView(R.id.customerName_comdet)
    TextView customerNameComdet;

    @BindView(R.id.customerRightIco)
    ImageView customerRightIco;

    @BindView(R.id.customerView)
    LinearLayout customerView;

    @BindView(R.id.clientNotExists)
    TextView clientNotExists;

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String name) {
        this.customerName = name;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.client_object_layout, container, false);
        ButterKnife.bind(this, view);

        // customerId is read at click time; after loadCustomerState runs, clicks arrive only if
        // the visibility check succeeded and re-enabled the row.
        customerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //激活客户按钮事件
                AppHelper.openCompanyDetail(getActivity(), customerRightIco, customerId);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void loadCustomerState() {
        //初始化UI
        customerRightIco.setVisibility(View.INVISIBLE);
        // The default state assumes the customer is not visible and stays so whenever the check
        // yields false, including when the query fails.
        customerView.setEnabled(false);
        clientNotExists.setVisibility(View.VISIBLE);
        customerNameComdet.setText(customerName);

        //根据客户ID从数据库判断此客户对当前用户是否可见
        //如果可见，则激活客户查看按钮
        Observable.just(customerId).map(new Func1<Long, Boolean>() {
            // Runs on the thread from subscribeOn(Schedulers.newThread()), keeping the permission
            // check and database query off the UI thread.
            @Override
            public Boolean call(Long customerId) {
                // Without the menu permission the database is not queried and the result is false.
                if (AppAplication.getsInstance().getAppComponent().getMenuPermission().hasMenu("Customer", "list")) {
                    try {
                        Client client = (Client) AppAplication.getDataHelper().getDao(Client.class).queryForId(customerId);
                        // A null from queryForId means the customer is not in the local table,
                        // giving false.
                        return client != null;
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        }).filter(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean isExists) {
                // Drops false, so the subscriber below runs only for a visible customer and
                // nothing changes otherwise.
                return isExists;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                //改变UI
                customerRightIco.setVisibility(View.VISIBLE);
                // Runs on the main thread because of observeOn, so the views can be changed here.
                customerView.setEnabled(true);
                clientNotExists.setVisibility(View.GONE);
            }
        });
    }
}
