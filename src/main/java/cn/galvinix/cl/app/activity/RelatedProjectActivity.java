/*
 * Shows a searchable project list backed by ProjectListViewModel, whose mode and user id come from
 * the launching intent's extras. Pull-to-refresh and load-more are switched off, so the list
 * reloads only through refresh calls: at creation, on each search edit and whenever the activity
 * restarts. Tapping a project opens ProjectVisitActivity. The right button opens
 * ProjectEditActivity with the client id, plus the contact when showType is 5.
 */
package cn.galvinix.cl.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.recycler_adapter.BaseListAdapter;
import cn.galvinix.cl.app.entity.projectentity.ProjectListEntity;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.adapter.recycler_adapter.DividerItemDecoration;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;
import cn.galvinix.cl.app.viewmodel.ProjectListViewModel;

public class RelatedProjectActivity extends BaseActivity {

    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.searchIco)
    ImageView searchIco;
    @BindView(R.id.editSearch)
    EditText editSearch;
    @BindView(R.id.deleteButton)
    ImageView deleteButton;
    @BindView(R.id.searchView)
    RelativeLayout searchView;
    @BindView(R.id.list)
    XRecyclerView list;
    @BindView(R.id.dataLoadIng)
    RelativeLayout dataLoadIng;
    @BindView(R.id.emptyView)
    RelativeLayout emptyView;
    /**
     * Holds the Client_Id extra, or -1 when that key is missing.
     */
    private long clientId;
    private int showType;
    private String contactName = "";
    /**
     * Stays null when the intent has no extras; otherwise it holds the relatedId extra, or 0 when
     * that key is missing.
     */
    private Long relatedId;
    public LinearLayoutManager layoutManager;
    private ProjectListViewModel viewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_project);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Binding must run before list is used below, because it assigns that field.
        ButterKnife.bind(this);

        list.setLayoutManager(layoutManager);
        list.setPullRefreshEnabled(false);
      /*
       *是否启用上拉加载功能
       */
        list.setLoadingMoreEnabled(false);

        list.addItemDecoration(new DividerItemDecoration(this, 1));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            clientId = bundle.getLong("Client_Id", -1);
            // getInt gives 0 when the showType key is missing, which selects the related-project
            // title.
            showType = bundle.getInt("showType");
            relatedId = bundle.getLong("relatedId");
            contactName = bundle.getString("Contact_Name", "");
        }
        viewModel = new ProjectListViewModel(this);
        // The mode, user id and loading view are all set before the first refresh call.
        viewModel.setMode(showType);
        viewModel.setUserId(relatedId);
        viewModel.setLoadingView(dataLoadIng);
        viewModel.refresh();
        initView();

        //判断有没有增加权限
        viewModel.showIfPermittedWithAction(rightButton,"Project","add");
    }

    @Override
    protected void initLayout() {

    }

    private void initView() {
        // showType 5 selects the participating-projects title, and in onClick it also adds the
        // contact to the edit screen's extras.
        if (showType == 5) {
            title.setText(R.string.participating_projects);
        } else {
            title.setText(R.string.related_project);
        }
        rightButton.setText(getString(R.string.select_customer_ok));
        rightButton.setCompoundDrawables(null, null, null, null);
        list.setVisibility(View.VISIBLE);
        // The adapter from getAdapter is also what the list shows. Tapping an item opens
        // ProjectVisitActivity with its id and name; a null item is ignored.
        viewModel.getAdapter().setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o) {
                ProjectListEntity entity = (ProjectListEntity) o;
                if (entity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", entity.id);
                    bundle.putString("name", entity.name);
                    openActivity(ProjectVisitActivity.class, bundle);
                }
            }
        });
        list.setAdapter(viewModel.getAdapter());
        list.setEmptyView(emptyView);


        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is only made visible here; the delete click is what hides it again.
                if (editable.toString().length() > 0) {
                    deleteButton.setVisibility(View.VISIBLE);
                }
                // Each change sets the search key and reloads; for example, typing three letters
                // triggers three refreshes.
                viewModel.setListKey(TextViewUtils.getText(editSearch));
                viewModel.refresh();
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the list with the current search text each time the activity comes back from
        // being stopped.
        viewModel.setListKey(TextViewUtils.getText(editSearch));
        viewModel.refresh();

    }

    @OnClick({R.id.backButton, R.id.deleteButton, R.id.rightButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                this.finish();
                break;
            case R.id.deleteButton:
                // Setting empty text fires the watcher, which reloads with an empty key but does
                // not hide the button, so the next line hides it.
                editSearch.setText("");
                deleteButton.setVisibility(View.INVISIBLE);
                break;
            case R.id.rightButton:
                Bundle bundle = new Bundle();
                bundle.putLong("Client_Id", clientId);
                // client_final is always true from this screen; Contact_Id and Contact_Name are
                // added only when showType is 5.
                bundle.putBoolean("client_final", true);
                if (5 == showType) {
                    bundle.putLong("Contact_Id", relatedId);
                    bundle.putString("Contact_Name", contactName);
                }
                this.openActivity(ProjectEditActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
