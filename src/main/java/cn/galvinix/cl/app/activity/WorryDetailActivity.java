/*
 * Shows one stored SolutionTaiji record and its attached files on a read-only detail screen.
 * initLayout binds the views, sets up the file adapter, reads the record id from the launching
 * intent and then calls loadDetail. loadDetail starts two independent queries off the main thread:
 * one for the ClFile rows linked to the record, one for the record itself. Each result goes to
 * showFiles or showDetail on the main thread. A query that yields null is filtered out, so its
 * views keep their layout defaults.
 */
package cn.galvinix.cl.app.activity;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.FileAdapter;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ToastUtils;
import cn.galvinix.cl.app.entity.ClFile;
import cn.galvinix.cl.app.entity.VisitFile;
import cn.galvinix.cl.app.entity.SolutionTaiji;
import cn.galvinix.cl.app.visit.widget.MyListView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WorryDetailActivity extends BaseActivity {

    /**
     * Created in initLayout and refilled by showFiles, so it must exist before the file query
     * delivers a result.
     */
    private FileAdapter adapter;

    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.rightView)
    LinearLayout rightView;
    @BindView(R.id.possibleconcernsView)
    TextView possibleconcernsView;
    @BindView(R.id.concernsproblemView)
    TextView concernsproblemView;
    @BindView(R.id.listenHeartView)    //倾听内心
            TextView listenHeartView;
    @BindView(R.id.sluationView)
    TextView sluationView;
    @BindView(R.id.personView)
    TextView personView;
    @BindView(R.id.actionView)
    TextView actionView;
    @BindView(R.id.resultView)
    TextView resultView;
    @BindView(R.id.solutionConfirmnView)
    TextView solutionConfirmnView;

    @BindView(R.id.fileListView)
    MyListView fileListView;

    /**
     * Set to this activity in initLayout; showDetail uses it to look up the caption strings.
     */
    private Context context;

    /**
     * Serves both as the SolutionTaiji primary key and as the relationid that the file rows are
     * matched on.
     */
    private long id;

    /**
     * rightButton is hidden in initLayout() and has no action here, so only backButton does anything.
     */
    @OnClick({R.id.rightButton, R.id.backButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.rightButton:
                break;
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.worry_detail_layout);
        ButterKnife.bind(this);
        context = this;

        title.setText(getString(R.string.worry_detail_caption));
        rightButton.setVisibility(View.INVISIBLE);
        // The adapter is attached before loadDetail runs, because showFiles calls adapter.setList
        // when the file query returns.
        adapter = new FileAdapter(this);
        fileListView.setAdapter(adapter);
        fileListView.setDividerHeight(0);

        // With no "id" extra this is 0, and 0 is passed unchanged to both queries.
        id = getIntent().getLongExtra("id", 0L);

        // Called last, so every bound view and the adapter are ready before either result can
        // arrive.
        loadDetail(id);
    }

    // 加载文件
    private void loadFiles(final long relationId) {

        // After a 100 ms delay the query runs off the main thread, and only the subscriber runs on
        // the main thread through observeOn.
        Observable.just(relationId).delay(100, TimeUnit.MILLISECONDS)
                .map(new Func1<Long, List<ClFile>>() {
                    @Override
                    public List<ClFile> call(Long relationId) {
                        List<ClFile> list = null;
                        try {
                            // A file belongs to this record when relationtable is
                            // "cl_solution_taiji" and relationid equals the given id; a
                            // SQLException is printed and turns the result into null.
                            list = AppAplication.getDataHelper().getDao(ClFile.class).queryBuilder().where()
                                    .eq("relationtable", "cl_solution_taiji").and().eq("relationid",
                                            relationId).query();

                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        return list;
                    }
                })
                .filter(new Func1<List<ClFile>, Boolean>() {
                    @Override
                    public Boolean call(List<ClFile> clFiles) {
                        // A null list is dropped, so onNext is not called after a failed query; an
                        // empty list still passes and clears the adapter.
                        return clFiles != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<List<ClFile>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception thrown inside the chain reaches this handler, which shows
                        // its message as a toast.
                        ToastUtils.showToast(WorryDetailActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(List<ClFile> list) {
                        showFiles(list);
                    }
                });

    }

    private void showFiles(List<ClFile> list) {
        // The adapter shows VisitFile rows, so each ClFile is copied into one, as
        // VisitModelLoader.queryClFiles does.
        List<VisitFile> files = new ArrayList<>();
        for (ClFile file : list) {
            VisitFile tmp = new VisitFile();
            tmp.filenewname = file.filenewname;
            tmp.filename = file.filename;
            tmp.id = file.id;
            tmp.relationid = file.relationid;
            tmp.relationtable = file.relationtable;
            files.add(tmp);
        }
        adapter.setList(files);
    }

    // 加载详情
    private void loadDetail(final long id) {
        // The file query and the record query run independently, so either result may be shown
        // first.
        loadFiles(id);
        addSubscription(Observable.just(id).delay(100, TimeUnit.MILLISECONDS)
                .map(new Func1<Long, SolutionTaiji>() {
                    @Override
                    public SolutionTaiji call(Long id) {
                        SolutionTaiji solutionTaiji = null;
                        try {
                            // Fetches the record by primary key; a SQLException is printed and
                            // yields null.
                            solutionTaiji = (SolutionTaiji) AppAplication.getDataHelper().getDao(SolutionTaiji.class).queryForId
                                    (id);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        return solutionTaiji;
                    }
                })
                .filter(new Func1<SolutionTaiji, Boolean>() {
                    @Override
                    public Boolean call(SolutionTaiji solutionTaiji) {
                        // A missing record is dropped here, leaving every detail view as laid out.
                        return solutionTaiji != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<SolutionTaiji>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors from the record query are ignored, unlike the file query, which shows
                    // a toast.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(SolutionTaiji solutionTaiji) {
                        showDetail(solutionTaiji);
                    }
                }));
    }

    private void showDetail(SolutionTaiji taiji) {
        // possibleconcerns is shown exactly as stored.
        TextViewUtils.setTextSafe(possibleconcernsView, taiji.possibleconcerns);
        // The raw concernsproblem text is shown first and is only replaced below if it parses as a
        // JSON list.
        TextViewUtils.setTextSafe(concernsproblemView, taiji.concernsproblem);
        if (!TextUtils.isEmpty(taiji.concernsproblem)) {
            // For the stored text ["a","b"] the loop builds "1、a\n2、b". If fromJson returns null,
            // the raw text set above stays visible.
            List<String> problems = JsonUtils.fromJson(taiji.concernsproblem, List.class);
            if (problems != null) {
                StringBuilder problemBuilder = new StringBuilder();
                for (int i = 0; i < problems.size(); i++) {
                    // The length check puts a newline only between entries, never before the first
                    // one.
                    if (problemBuilder.length() > 0) {
                        problemBuilder.append("\n");
                    }
                    // Numbering starts at 1 from the zero-based index, so i = 0 is shown as "1、".
                    problemBuilder.append((i + 1) + "、" + problems.get(i));
                }
                TextViewUtils.setTextSafe(concernsproblemView, problemBuilder.toString());
            }
        }
        TextViewUtils.setTextSafe(listenHeartView, taiji.listen_heart);
        TextViewUtils.setTextSafe(solutionConfirmnView, taiji.solutionConfirm);
        TextViewUtils.setTextSafe(solutionConfirmnView, taiji.solutionConfirm);
        // 深入详情
        String sluation = TextUtils.isEmpty(taiji.situation) ?
                "<font color=#3FAFEF>" + context.getString(R.string.visit_Situation_caption) + "</font>"
                : "<font color=#3FAFEF>" + context.getString(R.string.visit_Situation_caption) + "</font>"
                + taiji.situation;
        // Each of the four detail lines puts its caption in a colored font tag and appends the
        // field text only when it is non-empty. Because the whole string goes through
        // Html.fromHtml, markup in the stored text is rendered and not shown literally.
        sluationView.setText(Html.fromHtml(sluation));
        String person = TextUtils.isEmpty(taiji.person) ?
                "<font color=#3CB450>" + context.getString(R.string.visit_Person_caption) + "</font>"
                : "<font color=#3CB450>" + context.getString(R.string.visit_Person_caption) + "</font>"
                + taiji.person;
        // Same pattern for person, with a green caption.
        personView.setText(Html.fromHtml(person));
        String action = TextUtils.isEmpty(taiji.action) ?
                "<font color=#FF8D3A>" + context.getString(R.string.visit_Action_caption) + "</font>"
                : "<font color=#FF8D3A>" + context.getString(R.string.visit_Action_caption) + "</font>"
                + taiji.action;
        // Same pattern for action, with an orange caption.
        actionView.setText(Html.fromHtml(action));
        String result = TextUtils.isEmpty(taiji.result) ?
                "<font color=#3CB450>" + context.getString(R.string.visit_Result_caption) + "</font>"
                : "<font color=#3CB450>" + context.getString(R.string.visit_Result_caption) + "</font>"
                + taiji.result;
        // Result uses the same green caption color as person.
        resultView.setText(Html.fromHtml(result));
    }
}
