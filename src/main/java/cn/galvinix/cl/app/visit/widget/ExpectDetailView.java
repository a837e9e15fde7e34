/*
 * Shows the detail of one expectation: title, concept, standard and vision texts, a list of
 * advantages and a list of attached files. loadDetail starts two independent RxJava loads. Each
 * runs its database query on a new thread and delivers the result on the main thread, where the
 * bound text views and the two adapters are filled. The inner AdvantageAdapter renders advantages
 * as numbered rows of colored HTML captions, and file records are copied into VisitFile rows for
 * FileAdapter. The captionVisible flag must be set before loadDetail for the caption to appear.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.adapter.FileAdapter;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.ToastUtils;
import cn.galvinix.cl.app.entity.ClFile;
import cn.galvinix.cl.app.entity.VisitFile;
import cn.galvinix.cl.app.entity.SolutionAdvantage;
import cn.galvinix.cl.app.visit.entity.ExpectDetail;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 期望详情view
 */
public class ExpectDetailView extends LinearLayout {
    /**
     * Kept so AdvantageAdapter can inflate rows and read caption strings from resources.
     */
    private Context context;

    @BindView(R.id.fileListView)
    MyListView fileListView;
    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.conceptView)
    TextView conceptView;
    @BindView(R.id.standardView)
    TextView standardView;
    @BindView(R.id.advantageListView)
    ListView advantageListView;
    @BindView(R.id.visionView)
    TextView visionView;
    @BindView(R.id.captionView)
    TextView captionView;

    private LayoutInflater inflater;
    private AdvantageAdapter advantageAdapter;
    private FileAdapter fileAdapter;

    /**
     * Read only by loadDetail; while it is false the caption keeps whatever visibility the layout
     * gives it.
     */
    private boolean captionVisible = false;

    public ExpectDetailView(Context context) {
        super(context);
        init(context);
    }

    public ExpectDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public ExpectDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Takes effect only on the next loadDetail call and can only show the caption; passing false
     * does not hide a caption that is already visible.
     */
    public void setCaptionVisible(boolean visible) {
        this.captionVisible = visible;
    }


    /**
     * All three constructors funnel here. The layout is inflated with this view as root, so its
     * children are attached directly to this LinearLayout.
     */
    private void init(Context context) {
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        advantageAdapter = new AdvantageAdapter(context);
        fileAdapter = new FileAdapter(context);
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.visit_expect_detail_view, this);

        // Binding has to come before the setAdapter calls below, because the bound view fields are
        // null until then.
        ButterKnife.bind(view);

        advantageListView.setAdapter(advantageAdapter);
        fileListView.setAdapter(fileAdapter);
        // A divider height of zero removes the separator lines between file rows.
        fileListView.setDividerHeight(0);
    }


    /**
     * 加载期望明细
     */
    public void loadDetail(long expectId) {
        if (captionVisible) {
            captionView.setVisibility(View.VISIBLE);
        }
        // The two loads run on separate threads, so the text fields and the file list can be
        // filled in either order.
        loadExpectDetail(expectId);
        loadFiles(expectId);
    }


    /**
     * 加载文件列表
     */
    private void loadFiles(long expectId) {
        // Does a two-step lookup: first the id of the first SolutionAdvantage whose solution_id
        // equals expectId, then the ClFile rows linked to that id through relationtable
        // "cl_solution_siji_advantage". subscribeOn acts on the whole chain wherever it is placed,
        // so this map runs on a new thread while observeOn hands the result to the subscriber on
        // the main thread, where the adapter may be touched.
        Observable.just(expectId)
                .map(new Func1<Long, List<ClFile>>() {
                    @Override
                    public List<ClFile> call(Long id) {
                        List<ClFile> files = null;
                        try {
                            // selectColumns("id") loads only the id, and queryForFirst yields null
                            // when no row matches.
                            SolutionAdvantage advantage = (SolutionAdvantage) AppAplication.getDataHelper()
                                    .getDao(SolutionAdvantage.class)
                                    .queryBuilder().selectColumns("id")
                                    .where().eq("solution_id", id).queryForFirst();
                            // When no advantage matches, the file query runs with relationid 0.
                            long relationid = advantage != null ? advantage.id : 0;
                            files = AppAplication.getDataHelper()
                                    .getDao(ClFile.class)
                                    .queryBuilder()
                                    .where().eq("relationtable", "cl_solution_siji_advantage")
                                    .and().eq("relationid", relationid).query();

                        } catch (SQLException e) {
                            // A SQLException leaves files null, and the filter below drops null.
                            // The subscriber then gets nothing and the file list keeps its
                            // previous contents.
                            e.printStackTrace();
                        }
                        return files;
                    }
                })
                .filter(new Func1<List<ClFile>, Boolean>() {
                    @Override
                    public Boolean call(List<ClFile> clFiles) {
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
                        // Reached only by errors other than the caught SQLException, for example
                        // runtime exceptions thrown inside map or filter.
                        ToastUtils.showToast(ExpectDetailView.this.getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(List<ClFile> clFiles) {
                        // Called at most once, because Observable.just emits the single expectId.
                        showFiles(clFiles);
                    }

                    private void showFiles(List<ClFile> clFiles) {
                        // The adapter shows VisitFile rows, so each ClFile is copied into one, as
                        // VisitModelLoader.queryClFiles does.
                        List<VisitFile> files = new ArrayList<>();
                        for (ClFile file : clFiles) {
                            VisitFile tmp = new VisitFile();
                            tmp.filenewname = file.filenewname;
                            tmp.filename = file.filename;
                            tmp.id = file.id;
                            tmp.relationid = file.relationid;
                            tmp.relationtable = file.relationtable;
                            files.add(tmp);
                        }
                        // Replaces the adapter's whole list with the converted rows.
                        fileAdapter.setList(files);
                    }
                })
        ;

    }


    /**
     * Uses the same threading as loadFiles: the VisitDao lookup runs on a new thread and
     * showDetail runs on the main thread.
     */
    private void loadExpectDetail(final long expectId) {
        Observable.just(expectId).map(new Func1<Long, ExpectDetail>() {
                    @Override
                    public ExpectDetail call(Long expectId) {
                        ExpectDetail expectDetail = AppAplication.getsInstance().getAppComponent().getVisitDao()
                                .getExpectDetail(expectId);
                        return expectDetail;
                    }
                })
                .onErrorReturn(new Func1<Throwable, ExpectDetail>() {
                    // Any error thrown by the lookup is logged and turned into null, which the
                    // filter then drops. Lookup failures therefore never reach the subscriber's
                    // onError, and the views keep their earlier content.
                    @Override
                    public ExpectDetail call(Throwable throwable) {
                        LogUtils.logError("****", throwable.getMessage());
                        return null;
                    }
                })
                .filter(new Func1<ExpectDetail, Boolean>() {
                    @Override
                    public Boolean call(ExpectDetail expectDetail) {
                        return expectDetail != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<ExpectDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(ExpectDetailView.this.getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(ExpectDetail detail) {
                        showDetail(detail);
                    }

                    private void showDetail(ExpectDetail detail) {
                        // Each text is set only when it is non-empty. A null or empty field leaves
                        // the view's current text in place, such as text from an earlier
                        // loadDetail.
                        if (!TextUtils.isEmpty(detail.expectTitle)) {
                            titleView.setText(detail.expectTitle);
                        }
                        if (!TextUtils.isEmpty(detail.conceptContent)) {
                            conceptView.setText(detail.conceptContent);
                        }
                        if (!TextUtils.isEmpty(detail.standardContent)) {
                            standardView.setText(detail.standardContent);
                        }
                        if (!TextUtils.isEmpty(detail.visionContent)) {
                            visionView.setText(detail.visionContent);
                        }
                        // The advantage rows are rebuilt from this list through
                        // AdvantageAdapter.getView.
                        advantageAdapter.setList(detail.advantageList);
                    }
                });
    }


    /**
     * Renders each SolutionAdvantage as a numbered title plus four lines: situation, person,
     * action and result. Each line is a colored caption from string resources followed by the
     * field value, and is rendered through Html.fromHtml.
     */
    class AdvantageAdapter extends BaseListAdapter<SolutionAdvantage> {

        public AdvantageAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated, and its holder stored as the tag, only when convertView is
            // null. Recycled rows reuse the holder already attached to them.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.visit_adavange_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SolutionAdvantage advantage = getList().get(position);
            // Numbering is 1-based: position 0 gives "优势1" and position 2 gives "优势3".
            String name = "优势" + (position + 1);

            // When the value is empty the line shows the caption alone; otherwise the value
            // follows the closing font tag uncolored. The same pattern repeats for person, action
            // and result.
            String situation = "";
            if (!TextUtils.isEmpty(advantage.situation)) {
                situation = "<font color=#3FAFEF>"
                        + context.getString(R.string.visit_Situation_caption)
                        + "</font>"
                        + advantage.situation;
            } else {
                situation = "<font color=#3FAFEF>"
                        + context.getString(R.string.visit_Situation_caption)
                        +"</font>";
            }

            String person = "";
            if (!TextUtils.isEmpty(advantage.persion)) {
                person = "<font color=#3CB450>"
                        + context.getString(R.string.visit_Person_caption) + "</font>"
                        + advantage.persion;
            } else {
                person = "<font color=#3CB450>" + context.getString(R.string.visit_Person_caption) + "</font>";
            }

            String action = "";
            if (!TextUtils.isEmpty(advantage.action)) {
                action = "<font color=#FF8D3A>"
                        + context.getString(R.string.visit_Action_caption) + "</font>"
                        + advantage.action;
            } else {
                action = "<font color=#FF8D3A>" + context.getString(R.string.visit_Action_caption) + "</font>";
            }

            String result = "";

            if (!TextUtils.isEmpty(advantage.result)) {
                result = "<font color=#3CB450>"
                        + context.getString(R.string.visit_Result_caption) + "</font>"
                        + advantage.result;
            } else {
                result = "<font color=#3CB450>" + context.getString(R.string.visit_Result_caption) + "</font>";
            }

            // The title is plain text; the other four lines go through Html.fromHtml so the font
            // tags become colored spans.
            holder.title.setText(name);
            holder.sluationView.setText(Html.fromHtml(situation));
            holder.personView.setText(Html.fromHtml(person));
            holder.actionView.setText(Html.fromHtml(action));
            holder.resultView.setText(Html.fromHtml(result));
            return convertView;
        }
    }

    /**
     * Caches the five row views per inflated row, so recycled rows skip repeated view lookups.
     */
    static class ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.sluationView)
        TextView sluationView;
        @BindView(R.id.personView)
        TextView personView;
        @BindView(R.id.actionView)
        TextView actionView;
        @BindView(R.id.resultView)
        TextView resultView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
