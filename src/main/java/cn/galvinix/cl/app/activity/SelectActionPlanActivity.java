/*
 * Shows the action plans for a project, contact and visit date taken from the launching intent,
 * and returns the one the user taps to the caller. initLayout does all setup: it builds the view
 * model with those three values and attaches an adapter and an empty view to the list. It also
 * registers a data listener that turns each loaded row into a Visit and, while a search is active,
 * keeps only titles containing the search text. A load starts at setup, on the keyboard search
 * action, when the search is cleared, and after a successful sync from the reload button. Tapping
 * a row puts its id, logic id and title into the result and closes the screen.
 */
package cn.galvinix.cl.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.entity.Visit;
import cn.galvinix.cl.app.sync.SyncManager;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.visit.entity.DataLoadListener;
import cn.galvinix.cl.app.visit.viewmodel.ActionPlanViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectActionPlanActivity extends BaseActivity {
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.rightView)
    LinearLayout rightView;
    @BindView(R.id.editSearch)
    EditText editSearch;
    @BindView(R.id.deleteButton)
    ImageView deleteButton;
    @BindView(R.id.reloadButton)
    Button reloadButton;
    @BindView(R.id.emptyView)
    RelativeLayout emptyView;
    @BindView(R.id.list)
    ListView list;


    private VisitAdapter adapter;
    private ActionPlanViewModel viewModel;
    /**
     * Each of these stays 0 if the intent has no extras or lacks the key. They are only read here
     * and handed to the view model.
     */
    private long projectId = 0;
    private long contactId = 0;
    private long visitDate = 0;
    /**
     * Set by the search box watcher; the data listener filters only while this is true. searchText
     * holds the last non-empty trimmed entry.
     */
    private boolean searching = false;
    private String searchText;

    @Override
    protected void initLayout() {
        setContentView(R.layout.select_action_plan_layout);
        ButterKnife.bind(this);
        TransitionController.getInstance().startEnterTransition(this, this.getIntent(), null);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            projectId = extras.getLong("project_id", 0);
            contactId = extras.getLong("Contact_Id", 0);
            visitDate = extras.getLong("VisitDate", 0);
        }
        this.viewModel = new ActionPlanViewModel(this);
        this.viewModel.setProjectId(projectId);
        this.viewModel.setContactId(contactId);
        this.viewModel.setVisitDate(visitDate);
        this.adapter = new VisitAdapter(this);
        list.setAdapter(adapter);
        title.setText(getString(R.string.select_actionPlan_title));
        rightView.setVisibility(View.GONE);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row object comes from the adapter, so the position indexes the list the
                // adapter is actually showing, including after filtering.
                Visit visit = (Visit) adapterView.getAdapter().getItem(i);
                returnSelection(visit);
            }
        });
        list.setEmptyView(emptyView);

        editSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        editSearch.setSingleLine(true);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is the value of EditorInfo.IME_ACTION_SEARCH, the action set above. Returning
                // false leaves the event to default handling. Typing alone never reloads; only
                // this action, clearing or a sync does.
                if (actionId == 3) {
                    loadActionPlans();
                }
                return false;
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text, even spaces alone, turns searching on. searchText is trimmed, so "  ab
                // " searches for "ab", while spaces alone search for "", which indexOf matches in
                // every title.
                if (s.toString().length() > 0) {
                    deleteButton.setVisibility(View.VISIBLE);
                    searching = true;
                    searchText = s.toString().trim();
                } else {
                    searching = false;
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher with an empty value, which already sets
                // searching to false; the reload then shows the unfiltered list.
                editSearch.setText("");
                deleteButton.setVisibility(View.GONE);
                searching = false;
                loadActionPlans();
            }
        });
        reloadButton.setVisibility(View.VISIBLE);

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A code other than 200 counts as failure and is shown as a toast only if it
                // carries a message. On 200 the list reloads so synced plans appear.
                AppAplication.getsInstance().getAppComponent().getSyncManager().startSyncWithCallback(new SyncManager.SyncCallback() {
                    @Override
                    public void onResult(SyncManager.SyncResult syncResult) {
                        if (syncResult.code != 200) {
                            if (!TextUtils.isEmpty(syncResult.message)) {
                                ViewUtils.showToast(SelectActionPlanActivity.this, syncResult.message);
                            }
                        } else {
                            loadActionPlans();
                        }
                    }
                });
            }
        });
        this.viewModel.setPlanView(new DataLoadListener() {
            @Override
            public void onDataLoaded(List<Map<String, Object>> data) {
                // toVisits gives null for an empty result; then no filtering happens and null goes
                // to the adapter. Filtering replaces the contents of the same list in place.
                // Example: loaded titles "Plan A" and "Plan B" with searchText "A" leave only
                // "Plan A".
                List<Visit> visits = toVisits(data);
                if (adapter != null && visits != null && searching) {
                    List<Visit> searchingVisits = filterVisits(visits);
                    visits.clear();
                    visits.addAll(searchingVisits);
                }
                adapter.setList(visits);
            }
        });
        loadActionPlans();
        BaseViewModel vm = new BaseViewModel(this);
        // Whether the right button shows is left to showIfPermitted with the "Project" key.
        vm.showIfPermitted(this.rightButton, "Project");
    }

    /**
     * Does a case-sensitive substring match on logic_title and returns a new list, which is empty
     * for null or empty input.
     */
    private List<Visit> filterVisits(List<Visit> visits) {
        List<Visit> filterVisits = new ArrayList<>();
        if (visits != null && visits.size() > 0) {
            for (Visit visit : visits) {
                if (visit.logic_title.indexOf(this.searchText) != -1) {
                    filterVisits.add(visit);
                }
            }
        }
        return filterVisits;
    }

    /**
     * Results come back through the listener given to setPlanView, not as a return value.
     */
    private void loadActionPlans() {
        viewModel.loadActionPlans();
    }

    /**
     * Reads the keys "id", "logicid" and "title" from each map through JsonUtils. Returns null,
     * not an empty list, when data is null or empty.
     */
    private List<Visit> toVisits(List<Map<String, Object>> data) {
        List<Visit> visits = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (Map<String, Object> item : data) {
                Visit visit = new Visit();
                visit.id = JsonUtils.getLong(item, "id");
                visit.logic_id = JsonUtils.getLong(item, "logicid");
                visit.logic_title = JsonUtils.getString(item, "title");
                visits.add(visit);
            }
        } else {
            visits = null;
        }
        return visits;
    }

    /**
     * The extra keys match the map keys that toVisits reads. The result is set before closing so
     * the caller receives it with RESULT_OK.
     */
    private void returnSelection(Visit visit) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("id", visit.id);
        resultIntent.putExtra("logicid", visit.logic_id);
        resultIntent.putExtra("title", visit.logic_title);
        setResult(Activity.RESULT_OK, resultIntent);
        onBackPressed();
    }


    @OnClick(R.id.backButton)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
        }
    }

    /**
     * Runs the base creation first, then binds the views to this activity; the remaining setup
     * lives in initLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Routed through finishWithTransition, so the system back key, the back button and a selection
     * all leave the same way.
     */
    @Override
    public void onBackPressed() {
        finishWithTransition();
    }


    /**
     * 内部类
     */
    private class VisitAdapter extends BaseListAdapter<Visit> {
        public VisitAdapter(Context ctx) {
            super(ctx);
        }

        /**
         * Rows are reused through a holder: a new row is inflated and gets a holder in its tag,
         * while a reused row takes its holder from the tag. Only the title is reset for each
         * position.
         */
        @Override
        public View getView(int position, View v, ViewGroup parent) {
            ViewHolder holder;
            if (v == null) {
                v = LayoutInflater.from(context).inflate(R.layout.select_action_plan_item, null);
                holder = new ViewHolder(v);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            Visit visit = getList().get(position);
            holder.actionPlanTitle.setText(visit.logic_title);

            return v;
        }
    }

    /**
     * 内部类
     */
    static class ViewHolder {

        @BindView(R.id.actionPlanTitle)
        TextView actionPlanTitle;

        /**
         * Binding fills actionPlanTitle from the row view through the matching holder ViewBinding
         * class.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
