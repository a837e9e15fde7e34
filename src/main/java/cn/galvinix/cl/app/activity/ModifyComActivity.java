/*
 * Creates a customer, or edits one when a positive "id" extra loads a record. Text fields sit in
 * two positional arrays that ViewBinder pairs with key arrays: on edit it fills them from the
 * Client and ClientMapping entities, and on save it collects them into one string map. Trade,
 * level, nature and region are picked in other activities opened with request code 601. Their ids
 * and names are kept in fields that syncToEntity folds into the customer entity, so they survive
 * recreation through onSaveInstanceState and restoreState. Saving checks the form, builds the map
 * for SaveContactViewModel and, on success, posts "client.dataChange" and finishes with a result.
 */
package cn.galvinix.cl.app.activity;

import cn.galvinix.cl.app.entity.CustomerEntity.CustomerWithExtraEntity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.PinyinUtils;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ViewBinder;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.entity.Client;
import cn.galvinix.cl.app.entity.ClientMapping;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.viewmodel.SaveContactViewModel;

import com.gyf.barlibrary.ImmersionBar;
import com.ypy.eventbus.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 *  客户信息-创建客户 & 客户信息-编辑客户
 */
public class ModifyComActivity extends BaseActivity {

    /**
     * The Back button.
     */
    @BindView(R.id.backButton)
    ImageView backButton;
    /**
     * The Title.
     */
    @BindView(R.id.title)
    TextView title;
    /**
     * The Right button.
     */
    @BindView(R.id.rightButton)
    TextView rightButton;
    /**
     * The Org structure modify.
     */
    @BindView(R.id.org_structure_modify)
    EditText orgStructureModify;
    /**
     * The Enterprise summary modify.
     */
    @BindView(R.id.enterprise_summary_modify)
    EditText enterpriseSummaryModify;
    /**
     * The Goals motivation modify.
     */
    @BindView(R.id.goals_motivation_modify)
    EditText goalsMotivationModify;
    /**
     * The Decision process modify.
     */
    @BindView(R.id.decision_process_modify)
    EditText decisionProcessModify;
    /**
     * The Feedback support modify.
     */
    @BindView(R.id.feedback_support_modify)
    EditText feedbackSupportModify;
    /**
     * The Influence participation modify.
     */
    @BindView(R.id.influence_participation_modify)
    EditText influenceParticipationModify;
    /**
     * The Position role modify.
     */
    @BindView(R.id.position_role_modify)
    EditText positionRoleModify;
    /**
     * The Edit tel modify.
     */
    @BindView(R.id.edit_tel_modify)
    EditText editTelModify;
    /**
     * The Web modify.
     */
    @BindView(R.id.web_modify)
    EditText webModify;
    /**
     * The Fax modify.
     */
    @BindView(R.id.fax_modify)
    EditText faxModify;
    /**
     * The Addr modify.
     */
    @BindView(R.id.addr_modify)
    EditText addrModify;
    /**
     * The Pro city area.
     */
    @BindView(R.id.pro_city_area)
    TextView proCityArea;
    /**
     * The Edit name modify.
     */
    @BindView(R.id.edit_name_modify)
    EditText editNameModify;
    /**
     * The Trade modify.
     */
    @BindView(R.id.trade_modify)
    TextView tradeModify;
    /**
     * The Level modify.
     */
    @BindView(R.id.level_modify)
    TextView levelModify;
    /**
     * The Post modify.
     */
    @BindView(R.id.post_modify)
    EditText postModify;
    /**
     * The Staff modify.
     */
    @BindView(R.id.staff_modify)
    EditText staffModify;
    /**
     * The Annincome modify.
     */
    @BindView(R.id.annincome_modify)
    EditText annincomeModify;
    /**
     * The Enterprise nature.
     */
    @BindView(R.id.enterpriseNature)
    TextView enterpriseNature;
    /**
     * The Main products.
     */
    @BindView(R.id.mainProducts)
    EditText mainProducts;
    /**
     * The Policy guidance modify.
     */
    @BindView(R.id.policy_guidance_modify)
    EditText policyGuidanceModify;
    /**
     * The Technology trends modify.
     */
    @BindView(R.id.technology_trends_modify)
    EditText technologyTrendsModify;
    /**
     * The Customer demand modify.
     */
    @BindView(R.id.customer_demand_modify)
    EditText customerDemandModify;
    /**
     * The Environment modify.
     */
    @BindView(R.id.environment_modify)
    EditText environmentModify;
    /**
     * The Business model modify.
     */
    @BindView(R.id.business_model_modify)
    EditText businessModelModify;
    /**
     * The Branch structure modify.
     */
    @BindView(R.id.branch_structure_modify)
    EditText branchStructureModify;
    /**
     * The Strategy modify.
     */
    @BindView(R.id.strategy_modify)
    EditText strategyModify;
    /**
     * The Internal chain modify.
     */
    @BindView(R.id.internal_chain_modify)
    EditText internalChainModify;
    /**
     * The Potential changes modify.
     */
    @BindView(R.id.potential_changes_modify)
    EditText potentialChangesModify;

    /**
     * The customer id
     */
    private long customerId = (long) -1;
    /**
     * The customer info
     */
    private CustomerWithExtraEntity customer;

    
    /**
     * The save task.
     */
    private SaveContactViewModel saveTask;
    
    //客户信息映射
    private ViewBinder mappingBinder;
    /**
     * Paired by position with mappingKeys: field i is bound to and collected under key i. Both
     * arrays must keep the same length and order; the fields are filled in initView.
     */
    TextView[] mappingFields;
    /**
     * Sixteen keys, one per mapping field. For example, index 0 pairs "enterprise_summary" with
     * enterpriseSummaryModify, and index 15 pairs "goals_motivation" with goalsMotivationModify.
     */
    String[] mappingKeys = new String[]{"enterprise_summary", "business_model", "branch_structure",
            "strategy", "policy_guidance", "technology_trends", "customer_demand", "environment",
            "org_structure", "decision_process", "internal_chain", "potential_changes", "position_role",
            "influence_participation", "feedback_support", "goals_motivation"
    };
    //客户基本信息
    private ViewBinder clientBinder;
    /**
     * Uses the same positional pairing, but with clientKeys. It stays null until initView fills
     * it.
     */
    TextView[] clientFields;
    /**
     * Six keys. "name", at index 0, comes from editNameModify, and buildParams also reads it back
     * to build the pinyin key.
     */
    String[] clientKeys = new String[]{"name","phone","fax","place","url","product_service"};

    /**
     * -1 means nothing has been picked, and buildParams then leaves trade_id, level and nature
     * out. Picker results and showCustomer overwrite these values.
     */
    private long natureId = (long) -1,tradeId = (long) -1, levelId = (long) -1;
    /**
     * Display names of the picked trade, level and nature. syncToEntity copies them into the
     * entity so they return after recreation.
     */
    private String tradeName = "", levelName = "", natureName = "";
    /**
     * Read from the intent extras. For a new customer, all three are passed to the save task;
     * isCreateForProject and isCreateForContact also decide the result code on success.
     */
    private boolean isSelectClient,isCreateForProject,isCreateForContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_com);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // With no extras, the screen stays in create mode with customerId -1.
        if (bundle != null) {
            isSelectClient = bundle.getBoolean("isSelectClient", false);
            isCreateForProject = bundle.getBoolean("isCreateForProject", false);
            isCreateForContact = bundle.getBoolean("isCreateForContact", false);
            customerId = bundle.getLong("id", -1);
            // Only a positive id loads a record. If the query throws, the id goes back to -1, so
            // saving creates instead of updating.
            if (customerId > 0){
                try {
                    customer = AppAplication.getsInstance().getAppComponent().getCustomerQuery().getCustomerWithExtra(customerId);
                } catch (SQLException e) {
                    e.printStackTrace();
                    customerId = (long) -1;
                }
            }
            if (isCreateForContact) {
                LogUtils.logInfo("SAVE","现在能记住是在联系人中新建的客户");
            }
        }

        // initView must run first: it builds the field arrays and edit-mode contents, and
        // restoreState then overwrites the picker selections with the saved ones.
        initView();
        restoreState(savedInstanceState);
    }

    /**
     * keyboardEnable with ADJUST_RESIZE resizes the layout while the soft keyboard is open, so the
     * lower fields stay reachable.
     */
    @Override
    protected void initStatusBar() {
        /**沉浸式状态栏*/
        ImmersionBar.with(this)
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .statusBarColor(R.color.TopColorBlack)
                .init();
    }

    @Override
    protected void initLayout() {

    }

    private void initView() {
        // The arrays are built here, not in field initializers, because the bound views exist only
        // after ButterKnife.bind; built earlier, they would hold nulls.
        clientFields = new TextView[]{
                editNameModify, //客户名称
                editTelModify, //手机
                faxModify, //传真
                addrModify, //办公地址
                webModify, //网址
                mainProducts //主要经营业务与产品服务
        };
        mappingFields = new TextView[]{
                enterpriseSummaryModify, //企业简介
                businessModelModify, //业务模块
                branchStructureModify, //分公司结构
                strategyModify, //企业战略
                policyGuidanceModify, //产业政策指导
                technologyTrendsModify, //技术发展趋势
                customerDemandModify, //客户需求
                environmentModify, //市场环境
                orgStructureModify, //组织架构
                decisionProcessModify, //决策流程
                internalChainModify, //内部关系
                potentialChangesModify, //潜在变动
                positionRoleModify, //职位角色
                influenceParticipationModify, //影响力参与度
                feedbackSupportModify, //反馈支持
                goalsMotivationModify //目标动机
        };

        // Edit mode. zip, peoples and income are not among clientKeys and are filled by hand, each
        // only when it is positive, so a 0 shows as an empty field.
        if (customer != null) {
            title.setText(getString(R.string.modify_title));
            showCustomer(customer);
            Client client = customer.client;
            if (client.zip > 0){
                TextViewUtils.setLong(postModify,client.zip);
            }
            if (client.peoples > 0){
                TextViewUtils.setInt(staffModify,client.peoples);
            }
            if (client.income > 0){
                TextViewUtils.setDouble(annincomeModify,client.income);
            }

            bindClient(client);
            ClientMapping mapping = customer.clientMapping;
            if (mapping != null) {
                bindClientMapping(mapping);
            }

        }

        // Removes the right button's drawables and makes it a text save button.
        rightButton.setCompoundDrawables(null, null, null, null);
        rightButton.setText("保存");
    }

    /**
     * The binder is made once and bound to the entity so it fills the fields. If its constructor
     * throws, clientBinder stays null and buildParams creates one later; every reflective
     * exception is only printed.
     */
    private void bindClient(Client client) {
        try {
            if (clientBinder == null) {
                clientBinder = new ViewBinder(client, "cn.galvinix.cl.app.entity.Client", clientKeys, clientFields);
                clientBinder.bindAll();
            }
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

    /**
     * Called only when the entity has a mapping; otherwise buildParams creates the mapping binder
     * at save time.
     */
    private void bindClientMapping(ClientMapping mapping) {
        try {
            if (mappingBinder == null) {
                mappingBinder = new ViewBinder(mapping, "cn.galvinix.cl.app.entity.ClientMapping", mappingKeys, mappingFields);
                mappingBinder.bindAll();
            }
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every picker uses request code 601 and is told apart by its result code.
        if (requestCode == 601) {
            switch (resultCode) {
                // Keeps the three region ids for buildParams and shows the names through showArea.
                case 1402: {//省市区
                    String pro, city, area;
                    pro = data.getStringExtra("pro");
                    city = data.getStringExtra("city");
                    area = data.getStringExtra("area");
                    provinceId = data.getStringExtra("proId");
                    cityId = data.getStringExtra("cityId");
                    areaId = data.getStringExtra("areaId");
                    showArea(pro,city,area);
                    break;
                }
                case 1404://企业性质
                    // A missing "indextId" extra gives -1, which counts as no selection.
                    natureId = data.getLongExtra("indextId", -1);
                    natureName = data.getStringExtra("name");
                    TextViewUtils.setTextSafe(enterpriseNature,natureName);
                    break;
                case 1405://客户级别
                    levelId = data.getLongExtra("indextId", -1);
                    levelName = data.getStringExtra("name");
                    TextViewUtils.setTextSafe(levelModify,levelName);
                    break;
                // The trade picker returns a bundle. A missing "id" reads as 0 through
                // Bundle.getLong, not -1.
                case 1410: {//选择行业
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        tradeName = bundle.getString("name");
                        tradeModify.setText(tradeName);
                        tradeId = bundle.getLong("id");
                        LogUtils.logInfo("SAVE","临时存储的行业名称为：" + tradeName);
                    }
                    break;
                }
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Copies the picker state into the customer entity, creating the entity and its Client when
     * absent. Text field contents are not copied. tradeId and natureId are narrowed to int, so -1
     * stays -1.
     */
    private void syncToEntity() {
        if (customer == null) {
            customer = new CustomerWithExtraEntity();
        }
        customer.tradeName = tradeName;
        customer.levelName = levelName;
        customer.natureName = natureName;
        customer.pro_city_area = proCityAreaText;

        Client client = customer.client;
        if (client == null) {
            client = new Client();
        }
        client.trade_id = (int) tradeId;
        client.level = levelId;
        client.nature = (int) natureId;
        client.province = provinceId;
        client.city = cityId;
        client.area = areaId;
        customer.setClient(client);
    }

    /**
     * The entity is synced first so that the saved copy holds the current selections.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        syncToEntity();
        outState.putSerializable("saveCustomerInfo", customer);
    }

    /**
     * On recreation, the saved entity replaces customer and its selections are shown again.
     * customerId is still taken from the intent, so create or update mode does not change.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            customer = (CustomerWithExtraEntity) savedInstanceState.getSerializable("saveCustomerInfo");
            if (customer != null) {
                showCustomer(customer);
            }
        }
    }

    /**
     * Needs customer.client to be non-null; an entity saved through syncToEntity always has one.
     * It shows the names and copies the ids back into the picker fields.
     */
    private void showCustomer(CustomerWithExtraEntity customer) {
        tradeName = customer.tradeName;
        levelName = customer.levelName;
        natureName = customer.natureName;
        TextViewUtils.setTextSafe(tradeModify,tradeName);
        TextViewUtils.setTextSafe(levelModify,levelName);
        TextViewUtils.setTextSafe(enterpriseNature,natureName);
        //省，市，区
        Client client = customer.client;
        setArea(customer.pro_city_area);
        provinceId = client.province;
        cityId = client.city;
        areaId = client.area;
        tradeId = client.trade_id;
        natureId = client.nature;
        levelId = client.level;
    }

    /**
     * With pro "P", city "C" and area "A", the stored text is "P,C,A" and the display is "PCA". It
     * becomes "PA" when pro matches, ignoring case, one of the four municipality names from the
     * string resources.
     */
    private void showArea(String pro, String city, String area) {
        //直辖市不显示市
        proCityAreaText = pro + "," + city + "," + area;
        String proCity = "";
        if(pro.equalsIgnoreCase(getString(R.string.beijing)) || pro.equalsIgnoreCase(getString(R.string.tianjin))
                || pro.equalsIgnoreCase(getString(R.string.shanghai))  || pro.equalsIgnoreCase(getString(R.string.chongqing))){
            proCity = pro + area;
        }else {
            proCity = pro + city + area;
        }
        TextViewUtils.setTextSafe(proCityArea, proCity);
    }

    /**
     * Shows the stored comma-separated text exactly as it is.
     */
    private void setArea(String str) {
        proCityAreaText = str;
        TextViewUtils.setTextSafe(proCityArea, str);
    }

    private boolean validateInput() {
        // Both the name field and the trade label must be non-empty; otherwise a toast is shown
        // and saving stops.
        if (TextViewUtils.anyEmpty(new TextView[]{editNameModify, tradeModify})) { // 客户名称为必填项
            ViewUtils.showToast(this, getString(R.string.cannot_be_blank_customer_modify));
            return false;
        }
        return true;
    }

    /**
     * Null until a region is picked or loaded, and buildParams puts them into the map even when
     * null.
     */
    private String provinceId;
    private String cityId;
    private String areaId;
    private String proCityAreaText;//"省,市,区"

    /**
     * In create mode no binder exists yet, so each is built without an entity and only reads the
     * fields. Client values go in first and mapping values second, so a repeated key would keep
     * the mapping value.
     */
    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        if (clientBinder == null) {
            try {
                clientBinder = new ViewBinder("cn.galvinix.cl.app.entity.Client", clientKeys, clientFields);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (mappingBinder == null) {
            try {
                mappingBinder = new ViewBinder("cn.galvinix.cl.app.entity.ClientMapping", mappingKeys, mappingFields);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        params.putAll(clientBinder.collectValues());
        params.putAll(mappingBinder.collectValues());
        // The pinyin sort key is derived from the collected "name" value.
        params.put("pinyin", PinyinUtils.pinyinSortKey(params.get("name")));
        if (tradeId != (long) -1) {
            params.put("trade_id", String.valueOf(tradeId));
        }
        if (levelId != (long) -1) {
            params.put("level", String.valueOf(levelId));
        }
        // zip, peoples and income are sent as raw text, including empty strings.
        params.put("zip",TextViewUtils.getText(postModify));
        params.put("peoples",TextViewUtils.getText(staffModify));
        params.put("income",TextViewUtils.getText(annincomeModify));

        params.put("pro_city_area", proCityAreaText);
        params.put("province", provinceId);
        params.put("city", cityId);
        params.put("area", areaId);
        if (natureId != (long) -1) {
            params.put("nature", String.valueOf(natureId));
        }

        return params;
    }

    /**
     * An update sends the same map plus the client's id.
     */
    private HashMap<String, String> buildParamsWithId(long pmId) {
        HashMap<String, String> params = buildParams();
        params.put("id", String.valueOf(pmId));
        return params;
    }

    /**
     * On click.
     *
     * @param view the view
     */
    @OnClick({R.id.trade_modify, R.id.level_modify, R.id.pro_city_area, R.id.enterpriseNature, R.id.backButton, R.id.rightButton})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.trade_modify:
                // The trade picker receives the current tradeId as "seconId".
                bundle.putLong("seconId", tradeId);
                openActivityForResult(SelectTradeActivity.class, bundle, 601);
                break;
            case R.id.level_modify:
                openActivityForResult(SelectLevelActivity.class, bundle, 601);
                break;
            case R.id.pro_city_area://地区
                openActivityForResult(UrbanLinkageActivity.class, bundle, 601);
                break;
            case R.id.enterpriseNature://企业性质
                openActivityForResult(SelectOrgNatureActivity.class, bundle, 601);
                break;
            case R.id.backButton:
                finish();
                break;
            case R.id.rightButton://保存
                if (validateInput()) {
                    // A customerId of 0 or less takes the create path (type 2) with the three
                    // intent flags. Otherwise the update path (type 3) runs with the loaded
                    // client's id.
                    if (customerId <= (long) 0) {
                        saveTask = new SaveContactViewModel(this, 2, buildParams());
                        saveTask.setNameChanged(isSelectClient);
                        saveTask.setRemarkChanged(isCreateForProject);
                        saveTask.setEmailChanged(isCreateForContact);
                    } else {
                        saveTask = new SaveContactViewModel(this, 3, buildParamsWithId(customer.client.id));
                    }
                    saveTask.save(new BaseViewModel.ResultCallback() {
                        @Override
                        public void onResult(String errMsg, Object dto) {
                            // An empty errMsg means success. A non-null dto is read as a map with
                            // a Long "id" and a String "name", which are returned to the caller.
                            if (TextUtils.isEmpty(errMsg)) {
                                if (dto == null) {
                                    EventMessage message = new EventMessage<>("client.dataChange");
                                    EventBus.getDefault().post(message);
                                    finish();
                                } else {
                                    EventMessage message = new EventMessage<>("client.dataChange");
                                    EventBus.getDefault().post(message);

                                    Map<String, Object> result = (Map<String, Object>) dto;
                                    long id = (Long) result.get("id");
                                    String name = (String) result.get("name");
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("id", id);
                                    bundle.putString("name", name);
                                    bundle.putBoolean("isCreateForContact",isCreateForContact);
                                    intent.putExtras(bundle);
                                    // RESULT_OK goes back when the screen was opened to create a
                                    // customer for a project or a contact; any other caller gets
                                    // 1408.
                                    if (isCreateForProject||isCreateForContact) {
                                        //本身就是从其他界面跳转过来的
                                        setResult(RESULT_OK, intent);
                                    }else {
                                        setResult(1408, intent);
                                    }
                                    finish();
                                }
                            } else {
                                // On failure the message is shown as a toast and the screen stays
                                // open for correction.
                                ViewUtils.showToast(ModifyComActivity.this, errMsg);
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
