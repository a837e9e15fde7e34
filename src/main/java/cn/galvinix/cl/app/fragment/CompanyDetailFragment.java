/*
 * Customer detail page: onCreateView inflates the layout, binds the views and calls loadCustomer,
 * which fetches a CustomerWithExtraEntity for customerId on a new thread and hands control to
 * bindCustomerData on the main thread. bindCustomerData writes name fields such as trade and level
 * directly, positive numbers through typed setters, and the remaining Client and ClientMapping
 * text through ViewBinder, fed by parallel key and view arrays. Tapping the phone field offers a
 * choice between comma-separated numbers, or asks for confirmation before dialing a single number.
 */
package cn.galvinix.cl.app.fragment;

import cn.galvinix.cl.app.entity.CustomerEntity.CustomerWithExtraEntity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.CallUtils;
import cn.galvinix.cl.app.util.PinyinUtils;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ViewBinder;
import cn.galvinix.cl.app.entity.Client;
import cn.galvinix.cl.app.entity.ClientMapping;
import cn.galvinix.cl.app.view.NoUnderlineSpan;
import cn.galvinix.cl.app.view.SelectPopup;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 客户资料详细页
 */
public class CompanyDetailFragment extends Fragment {
    @BindView(R.id.name_detail)
    TextView nameDetail;
    @BindView(R.id.tel_detail)
    TextView telDetail;
    @BindView(R.id.trade_detail)
    TextView tradeDetail;
    @BindView(R.id.staffNum_detail)
    TextView staffNumDetail;
    @BindView(R.id.fax_detail)
    TextView faxDetail;
    @BindView(R.id.annincome_detail)
    TextView annincomeDetail;
    @BindView(R.id.web_detail)
    TextView webDetail;
    @BindView(R.id.property_detail)
    TextView propertyDetail;
    @BindView(R.id.owner_detail)
    TextView ownerDetail;
    @BindView(R.id.mainProduct_detail)
    TextView mainProductDetail;
    @BindView(R.id.address_detail)
    TextView addressDetail;
    @BindView(R.id.pro_city_area_detail)
    TextView proCityAreaDetail;
    @BindView(R.id.postcode_detail)
    TextView postcodeDetail;
    @BindView(R.id.level_detail)
    TextView levelDetail;

    /**
     * The sixteen views from here show ClientMapping analysis text and appear in the same order as
     * summaryKeys.
     */
    @BindView(R.id.enterprise_summary_detail)
    TextView enterpriseSummaryDetail;
    @BindView(R.id.business_model_detail)
    TextView businessModelDetail;
    @BindView(R.id.branch_structure_detail)
    TextView branchStructureDetail;
    @BindView(R.id.strategy_detail)
    TextView strategyDetail;
    @BindView(R.id.policy_guidance_detail)
    TextView policyGuidanceDetail;
    @BindView(R.id.technology_trends_detail)
    TextView technologyTrendsDetail;
    @BindView(R.id.customer_demand_detail)
    TextView customerDemandDetail;
    @BindView(R.id.environment_detail)
    TextView environmentDetail;
    @BindView(R.id.org_structure_detail)
    TextView orgStructureDetail;
    @BindView(R.id.decision_process_detail)
    TextView decisionProcessDetail;
    @BindView(R.id.internal_chain_detail)
    TextView internalChainDetail;
    @BindView(R.id.potential_changes_detail)
    TextView potentialChangesDetail;
    @BindView(R.id.position_role_detail)
    TextView positionRoleDetail;
    @BindView(R.id.influence_participation_detail)
    TextView influenceParticipationDetail;
    @BindView(R.id.feedback_support_detail)
    TextView feedbackSupportDetail;
    @BindView(R.id.goals_motivation_detail)
    TextView goalsMotivationDetail;

    /**
     * Read by loadCustomer, which onCreateView calls, so it must be set before the view is
     * created; it is 0 otherwise.
     */
    private long customerId;

    private ClientMapping clientMapping;
    /**
     * Written on the background thread in loadCustomer and read on the main thread in
     * bindCustomerData; a failed query leaves its previous value, null on the first load.
     */
    private CustomerWithExtraEntity customer;

    public void setCustomerId(long id) {
        this.customerId = id;
    }

    public void loadCustomer() {
        //根据客户ID从数据库加载客户资料，完成后显示
        Observable.just(customerId).map(new Func1<Long, Object>() {
            @Override
            public Object call(Long aLong) {
                try {
                    customer = AppAplication.getsInstance().getAppComponent().getCustomerQuery().getCustomerWithExtra(customerId);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // RxJava 1 lets map emit null, so the subscriber still runs after a failed first
                // load.
                return customer;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object aBoolean) {
                // Runs on the main thread via observeOn, where writing to the bound views is
                // allowed; the null check in bindCustomerData covers a failed load.
                bindCustomerData();
                return;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comdet, container, false);
        ButterKnife.bind(this, view);

        // Loading starts only after ButterKnife.bind, since the result is written into the bound
        // views.
        loadCustomer();
        return view;
    }

    private void bindCustomerData() {

        //客户基本信息
        if (customer != null) {
            //设置TextView
            TextViewUtils.setTextSafe(tradeDetail, customer.tradeName);
            TextViewUtils.setTextSafe(levelDetail, customer.levelName);
            TextViewUtils.setTextSafe(propertyDetail, customer.natureName);
            TextViewUtils.setTextSafe(ownerDetail, customer.owerName);
            TextViewUtils.setTextSafe(proCityAreaDetail, customer.pro_city_area);

            Client client = customer.client;

            // Numeric fields are written only when positive; for example a peoples value of 0
            // leaves the staff count view with its layout text, while 120 is set through setInt.
            if (client.zip > 0) {
                TextViewUtils.setLong(postcodeDetail, client.zip);
            }

            if (client.peoples > 0) {
                TextViewUtils.setInt(staffNumDetail, client.peoples);
            }

            if (client.income > 0) {
                TextViewUtils.setDouble(annincomeDetail, client.income);
            }

            //设置其他TextView
            clientKeys = new String[]{"name", "phone", "fax", "url", "product_service", "place"};
            // The two arrays are written in matching order, key i beside view i, for example "url"
            // and webDetail at index 3; edit both together.
            clientValueViews = new TextView[]{nameDetail, telDetail, faxDetail, webDetail, mainProductDetail, addressDetail};
            bindClientFields(client);

            //去掉网址的下划线
            underlineView(webDetail);

            //客户分析结果决策链
            clientMapping = customer.clientMapping;
            // Without a mapping the sixteen analysis views keep their layout text.
            if (clientMapping != null) {
                //设置TextView
                summaryKeys = new String[]{
                        "enterprise_summary", "business_model", "branch_structure", "strategy", "policy_guidance",
                        "technology_trends", "customer_demand", "environment", "org_structure", "decision_process", "internal_chain",
                        "potential_changes", "position_role", "influence_participation", "feedback_support", "goals_motivation"};
                mappingValueViews = new TextView[]{
                        enterpriseSummaryDetail, businessModelDetail, branchStructureDetail, strategyDetail, policyGuidanceDetail,
                        technologyTrendsDetail, customerDemandDetail, environmentDetail, orgStructureDetail, decisionProcessDetail, internalChainDetail,
                        potentialChangesDetail, positionRoleDetail, influenceParticipationDetail, feedbackSupportDetail, goalsMotivationDetail};
                bindMappingFields(clientMapping);
            }
        }
    }


    /**
     * Filled in bindCustomerData just before each bind call and read only by the ViewBinder
     * constructors below.
     */
    String[] clientKeys;
    TextView[] clientValueViews;
    String[] summaryKeys;
    TextView[] mappingValueViews;

    private ViewBinder clientBinder;

    private void bindClientFields(Client client) {
        try {
            // The target class is given by name along with the instance; each reflective exception
            // is only printed, so binding failures never reach bindCustomerData.
            clientBinder = new ViewBinder(client, "cn.galvinix.cl.app.entity.Client", clientKeys, clientValueViews);
            clientBinder.bindAll();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private ViewBinder mappingBinder;

    private void bindMappingFields(ClientMapping clientMapping) {
        try {
            // Same pattern as bindClientFields for the analysis fields; failures are printed and
            // swallowed.
            mappingBinder = new ViewBinder(clientMapping, "cn.galvinix.cl.app.entity.ClientMapping", summaryKeys, mappingValueViews);
            mappingBinder.bindAll();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    private void underlineView(TextView view) {
        NoUnderlineSpan noUnderLineSpan = new NoUnderlineSpan();
        // Only a Spannable text can take the span, which covers the whole text from 0 to its
        // length; plain text is left unchanged. It is called after bindClientFields so it acts on
        // the web address just bound.
        if (view.getText() instanceof Spannable) {
            Spannable s = (Spannable) view.getText();
            s.setSpan(noUnderLineSpan, 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }


    @OnClick(R.id.tel_detail)
    public void onClick(final View view) {
        // An empty phone view makes the tap do nothing.
        if (TextViewUtils.isEmpty(telDetail)) {
            return;
        }

        final String number = TextViewUtils.getText(telDetail);
        //判断是否有多个电话
        if (number.contains(",")) {
            // A comma means several numbers: they are split into phones and listed in a popup
            // anchored at the tapped view, and the chosen position indexes back into phones to
            // dial.
            final String[] phones = PinyinUtils.splitIds(number);
            SelectPopup popup = new SelectPopup("请选择您要拨打的电话", view, phones, new SelectPopup.ItemSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    CallUtils.dial(getActivity(), phones[position]);
                }
            }, getActivity());
            popup.showPopup();
            return;
        } else {    //电话只有一个
            // A single number is dialed only after the user confirms; the cancel button has no
            // listener and just closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.dialog_title));
            builder.setMessage(getActivity().getString(R.string.are_you_call_client))
                    .setPositiveButton(R.string.answer_true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CallUtils.dial(getActivity(), number);
                        }
                    })
                    .setNegativeButton(R.string.answer_cancel, null);
            builder.create().show();
        }
    }
}
