/*
 * initLayout binds the views, starts the enter transition, reads the extras, and wires the list,
 * the search box and the clear and reload buttons. No query runs there: loadProjects is called
 * from onResume, on every search edit and on reload. It reads the current search text, queries on
 * a new thread, and on the main thread replaces projects and the adapter rows together. Back and
 * right are handled by onClick through Butter Knife's @OnClick. Right opens ProjectEditActivity,
 * and the next onResume reloads the list.
 */
package cn.galvinix.cl.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.Project;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Project picker of the visit form. Lists open projects, only those of "Client_Id" when
 * "client_final" is set, filtered by the search text; a tap returns the project's "id" with
 * RESULT_OK. The right button opens a new project form, and the list reloads on return.
 */
public class SelectProjectActivity extends BaseActivity {
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.editSearch)
    EditText editSearch;
    @BindView(R.id.emptyView)
    RelativeLayout emptyView;
    @BindView(R.id.deleteButton)
    ImageView deleteButton;
    @BindView(R.id.reloadButton)
    Button reloadButton;

    /**
     * Used only together with clientFinal; both places that read it require clientFinal and a
     * positive id.
     */
    private long clientId;
    private boolean clientFinal;
    /**
     * Row i of the adapter shows projects.get(i); the two are replaced together in onNext.
     */
    private List<Project> projects = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.select_project_layout);
        // bind also registers the @OnClick handler for the back and right buttons.
        ButterKnife.bind(this);
        TransitionController.getInstance().startEnterTransition(this, getIntent(), null);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            clientFinal = bundle.getBoolean("client_final", false);
            clientId = bundle.getLong("Client_Id", 0);
        }
        title.setText("选择项目");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // The ListView shows emptyView by itself whenever the adapter has no rows.
        list.setEmptyView(emptyView);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Only the id is returned; the caller reads it under "id".
                intent.putExtra("id", projects.get(position).id);
                setResult(Activity.RESULT_OK, intent);
                finishWithTransition();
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
                // The clear button shows only while there is text.
                deleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // loadProjects reads the text from editSearch itself, so nothing is passed in.
                loadProjects();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires afterTextChanged, which hides this button and reloads with no
                // keyword.
                editSearch.setText("");
            }
        });
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user run the query again, with the current search text.
                loadProjects();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the activity resumes, for example after returning from the project
        // form opened by the right button.
        loadProjects();
    }

    @OnClick({R.id.backButton, R.id.rightButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finishWithTransition();
                break;
            case R.id.rightButton:
                Bundle bundle = new Bundle();
                // The new project form is locked to the client only when this picker is; otherwise
                // it gets an empty bundle.
                if (clientFinal && clientId > 0) {
                    bundle.putBoolean("client_final", true);
                    bundle.putLong("Client_Id", clientId);
                }
                openActivity(ProjectEditActivity.class, bundle);
                break;
        }
    }

    private void loadProjects() {
        // The text is read here on the main thread, before the query moves to the background
        // thread.
        final String keyword = editSearch.getText().toString().trim();
        addSubscription(Observable.just(keyword).map(new Func1<String, List<Project>>() {
            @Override
            public List<Project> call(String key) {
                try {
                    QueryBuilder<Project, ?> builder = AppAplication.getDataHelper().getDao(Project.class).queryBuilder();
                    // Only projects with is_del 0 and close_status 0 are listed.
                    Where<Project, ?> where = builder.where().eq("is_del", 0).and().eq("close_status", 0);
                    if (clientFinal && clientId > 0) {
                        where.and().eq("client_id", clientId);
                    }
                    if (!TextUtils.isEmpty(key)) {
                        where.and().like("name", new SelectArg("%" + key + "%"));
                    }
                    // Ordered by create_time descending, newest first.
                    return builder.orderBy("create_time", false).query();
                } catch (Exception e) {
                    // Wrapped so that database errors reach onError, which shows the cause's class
                    // and message in a toast.
                    throw new RuntimeException(e);
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Project>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<Project> result) {
                        projects = result;
                        adapter.clear();
                        for (Project project : result) {
                            // A project named A with client B shows as "A（B）" with full-width
                            // brackets; an empty client name shows just "A".
                            adapter.add(TextUtils.isEmpty(project.client_name)
                                    ? project.name : project.name + "（" + project.client_name + "）");
                        }
                    }
                }));
    }
}
