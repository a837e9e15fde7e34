/*
 * Drives a step-by-step evaluation of one visit. Indicators for visitId and mark are loaded from
 * EvaluateDao on a new thread and shown one at a time in the edit view, and an answer is stored
 * for each step. Passing the last step posts the first item of each answer to the server. On
 * success, the local evaluation rows for that visit and mark are deleted and an incremental sync
 * runs. A successful round with mark 0 reloads the editor with mark 1; success with any other mark
 * posts a save event and notifies the save listener. bindSummaryView shows the same data in a
 * summary view, and loadChart draws radar charts from stored value records.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.db.EvaluateDao;
import cn.galvinix.cl.app.entity.VisitEvaluate;
import cn.galvinix.cl.app.home.viewmodel.VisitFilterViewModel;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.chartsview.ChartsData;
import cn.galvinix.cl.app.view.chartsview.ChartsView;
import cn.galvinix.cl.app.view.chartsview.RadarData;
import cn.galvinix.cl.app.view.chartsview.RadarIndicator;
import cn.galvinix.cl.app.visit.entity.EvaluateEntity;
import cn.galvinix.cl.app.visit.entity.EvaluateItemEntity;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.SelectionListener;
import cn.galvinix.cl.app.visit.entity.ValueRecord;
import cn.galvinix.cl.app.visit.widget.EvaluateSummaryEditView;
import cn.galvinix.cl.app.visit.widget.EvaluateSummaryView;

import com.j256.ormlite.table.DatabaseTableConfig;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EvaluateViewModel extends VisitFilterViewModel {
    public long visitId;
    private Mode mode = Mode.EDIT;
    /**
     * Evaluation round used in the DAO query, the request and the local delete. onSubmitted moves
     * it from 0 to 1 after the first round succeeds.
     */
    private int mark;
    /**
     * Indicators of the round being edited. onLoaded replaces the whole list each time
     * bindEditView loads.
     */
    List<EvaluateEntity> evaluates = new ArrayList<>();
    private int index = 0;
    /**
     * Answers keyed by step index. next overwrites the entry for the current index, so stepping
     * back and forward replaces an answer rather than adding a second one.
     */
    Map<Integer, List<EvaluateItemEntity>> answers = new HashMap<>();
    private EvaluateSummaryEditView editView;
    private StepListener stepListener;
    private SelectionListener saveListener;
    EvaluateDao repository = new EvaluateDao();

    public void setVisitId(long visitId) {
        this.visitId = visitId;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public EvaluateViewModel(Context context) {
        super(context);
    }

    /**
     * True only when index points at the last indicator. With an empty list the last index is -1,
     * so this is false.
     */
    public boolean isLastStep(){
        return index == evaluates.size()-1;
    }

    public void setStepListener(StepListener listener) {
        this.stepListener = listener;
    }

    public void setSaveListener(SelectionListener listener) {
        this.saveListener = listener;
    }

    /**
     * Set mark before calling, because it is pushed to the view and used in the query. Calling
     * this again, as onSubmitted does for mark 1, reloads the indicators, restarts at step 0 and
     * clears all answers.
     */
    public void bindEditView(EvaluateSummaryEditView editView) {
        this.editView = editView;
        this.editView.setMark(mark);
        mode = Mode.EDIT;
        this.editView.setEditMode(mode);
        Observable.just(visitId).map(new Func1<Long, List<EvaluateEntity>>() {
            @Override
            public List<EvaluateEntity> call(Long aLong) {
                return loadEvaluates(aLong);
            }

            public List<EvaluateEntity> loadEvaluates(Long aLong) {
                List<EvaluateEntity> list = repository.queryEvaluations(visitId, mark);
                //未选择任何项的指标, 默认选中第一项
                if (mode == Mode.EDIT && list != null) {
                    for (EvaluateEntity entity : list) {
                        if (entity.itemList != null && entity.itemList.size() > 0
                                && allUnchecked(entity.itemList)) {
                            EvaluateItemEntity item = entity.itemList.get(0);
                            item.isChecked = true;
                        }
                    }
                }
                return list;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<List<EvaluateEntity>>() {
            @Override
            public void onNext(List<EvaluateEntity> list) {
                onLoaded(list);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e.getMessage() != null)
                    ViewUtils.showToast(getContext(), e.getMessage());
            }

            public void onLoaded(List<EvaluateEntity> list) {
                // Resetting before refilling means a reload, such as the switch to mark 1, starts
                // at step one with no stale answers.
                index = 0;
                evaluates.clear();
                evaluates.addAll(list);
                answers.clear();
                // 显示第一项指标
                showCurrent();
            }
        });
    }

    /**
     * Steps back one indicator, clamped at 0. Unlike next, it does not store the view's current
     * data.
     */
    public void prev() {
        index--;
        if (index <= 0) index = 0;
        showCurrent();
    }

    /**
     * Stores the view's data for the current step before moving on. On the last step that store
     * completes the answers, and submit sends them instead of advancing. With 3 indicators, index
     * 0 and 1 advance and index 2 submits.
     */
    public void next() {
        answers.put(index, editView.getData());
        if (index == evaluates.size() - 1) {
            submit();
        } else {
            index++;
            showCurrent();
        }
    }

    /**
     * Needs evaluates to hold an entry at index; with an empty list get(0) throws. The view
     * receives one indicator at a time, its 1-based number and the total count. stepListener gets
     * the index and the last index; for the second of three indicators that is 1 and 2, while
     * setiNumber gets 2.
     */
    private void showCurrent() {
        //显示序号
        List<EvaluateEntity> list = new ArrayList<>();
        list.add(evaluates.get(index));
        editView.setiNumber(index + 1);
        editView.setDataList(list);
        editView.setListLength(evaluates.size());
        if (stepListener != null)
            stepListener.onStepChanged(index, evaluates.size() - 1);
    }

    /**
     * Loads the same indicators for visitId and mark, with the same first-item default as
     * bindEditView. It then hands the whole list to the summary view and leaves index and answers
     * untouched.
     */
    public void bindSummaryView(final EvaluateSummaryView view) {
        view.setEditMode(mode);
        Observable.just(visitId).map(new Func1<Long, List<EvaluateEntity>>() {
            @Override
            public List<EvaluateEntity> call(Long aLong) {
                return loadEvaluates(aLong);
            }

            public List<EvaluateEntity> loadEvaluates(Long aLong) {
                List<EvaluateEntity> list = repository.queryEvaluations(visitId, mark);
                //未选择任何项的指标, 默认选中第一项
                if (mode == Mode.EDIT && list != null) {
                    for (EvaluateEntity entity : list) {
                        if (entity.itemList != null && entity.itemList.size() > 0
                                && allUnchecked(entity.itemList)) {
                            EvaluateItemEntity item = entity.itemList.get(0);
                            item.isChecked = true;
                        }
                    }
                }
                return list;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<List<EvaluateEntity>>() {
            @Override
            public void onNext(List<EvaluateEntity> list) {
                onLoaded(list);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e.getMessage() != null)
                    ViewUtils.showToast(getContext(), e.getMessage());
            }

            public void onLoaded(List<EvaluateEntity> list) {
                if (list != null)
                    view.setDataList(list);
            }
        });

    }

    /**
     * Returns true when no item is checked, which includes an empty list. Both callers test size()
     * > 0 first, so the default never reaches get(0) on an empty list.
     */
    private boolean allUnchecked(List<EvaluateItemEntity> items) {
        boolean isSubmit = true;
        for (EvaluateItemEntity item : items) {
            if (item.isChecked) {
                isSubmit = false;
                break;
            }
        }
        return isSubmit;
    }

    /**
     * Reads value records for visitId and chartType from the visit DAO on a new thread and turns
     * them into radar data. The chart receives that data with chartType as a string label. A null
     * or empty record list produces null radar data, and that null is still passed to
     * setRadarData.
     */
    public void loadChart(final ChartsView view, int chartType) {
        Observable.just(chartType).map(new Func1<Integer, List<ValueRecord>>() {
            @Override
            public List<ValueRecord> call(Integer integer) {
                return loadValueRecords(integer);
            }

            public List<ValueRecord> loadValueRecords(Integer integer) {
                return AppAplication.getsInstance().getAppComponent().getVisitDao().getVisitEvaluates(visitId, chartType);
            }
        }).map(new Func1<List<ValueRecord>, RadarData>() {
            @Override
            public RadarData call(List<ValueRecord> valueRecords) {
                return buildRadarData(valueRecords);
            }

            public RadarData buildRadarData(List<ValueRecord> list) {
                return buildChartData(list, chartType);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<RadarData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(RadarData radarData) {
                        showChart(radarData);
                    }

                    public void showChart(RadarData radarData) {
                        view.setRadarData(radarData, String.valueOf(chartType));
                    }
                });
    }

    /**
     * Builds one series named by type: 0 gives the effect evaluation label and any other value
     * gives the trust evaluation label. Each record adds one indicator with max 5 and one series
     * value. For example, records A with weight 3 and B with weight 4.5 give indicators A and B
     * and series data [3.0, 4.5].
     */
    private RadarData buildChartData(List<ValueRecord> list, int type) {
        RadarData radarData = null;
        if (list != null && list.size() != 0) {
            radarData = new RadarData();
            ChartsData chartsData = new ChartsData();
            if (type == 0) {
                chartsData.name = "效果评估";
            } else {
                chartsData.name = "信任评估";
            }
            chartsData.data = new ArrayList<Float>();
            for (ValueRecord record : list) {
                RadarIndicator radarIndicator = new RadarIndicator();
                radarIndicator.text = record.recordName;
                radarIndicator.max = 5;
                radarData.indicators.add(radarIndicator);
                chartsData.data.add(record.weight);
            }
            radarData.series.add(chartsData);
        }
        return radarData;
    }

    /**
     * Takes the first item of each stored answer list, so every list must be non-empty. The order
     * follows HashMap iteration, not step order.
     */
    private List<EvaluateItemEntity> collectFirstItems(Map<Integer, List<EvaluateItemEntity>> answers) {
        List<EvaluateItemEntity> data = new ArrayList<>();
        for (List<EvaluateItemEntity> items : answers.values()) {
            data.add(items.get(0));
        }
        return data;
    }

    /**
     * Sends the ids of the collected items as content, together with visit_id and mark. A null
     * reply or a code other than 1 becomes an error. Otherwise the result depends on the string
     * the incremental sync emits.
     */
    public void submit() {
        showLoading();
        List<EvaluateItemEntity> data = collectFirstItems(answers);
        Map<String, Object> params = new HashMap<>();
        params.put("visit_id", visitId);
        params.put("mark", mark);
        List<Long> values = new ArrayList<>();
        for (EvaluateItemEntity entity : data) {
            values.add(entity.id);
        }
        params.put("content", values);
        Subscription subscription = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class)
                .postToIndex(buildMethodPath("cl.visit.visitEvaluate"), JsonUtils.toJson(params))
                .flatMap(new Func1<Response, Observable<String>>() {
                    @Override
                    public Observable<String> call(Response response) {
                        return handleSubmitResponse(response);
                    }

                    public Observable<String> handleSubmitResponse(Response response) {
                        Observable<String> observable = null;
                        if (response == null) {
                            Throwable error = new Throwable("服务器异常");
                            observable = Observable.error(error);
                        } else if (response.code != 1) {
                            Throwable error = new Throwable(response.zh_desc);
                            observable = Observable.error(error);
                        } else {
                            //删除上次保存的评估项数据
                            String tableName = DatabaseTableConfig.extractTableName(VisitEvaluate.class);
                            AppAplication.getDataHelper().getWritableDatabase()
                                    .execSQL("delete from " + tableName + " where visit_id=" + visitId + " and mark=" + mark);
                            // The sync observable replaces the server reply, so onNext receives
                            // the sync result rather than the response.
                            observable = AppAplication.getsInstance().getAppComponent().getSyncManager().syncIncremental();
                        }
                        return observable;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        onSubmitted(s);
                    }

                    @Override
                    public void onCompleted() {
                        // Loading is hidden in onSubmitted as well, so on success hideLoading runs
                        // twice.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        if (!TextUtils.isEmpty(e.getMessage()))
                            ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    // An empty string counts as success. After mark 0, the editor is rebound with
                    // mark 1 for the second round. After any other mark, visit.saveSuccess is
                    // posted and visitId is reported to saveListener. A non-empty string is shown
                    // as a toast, and the mark stays the same.
                    public void onSubmitted(String s) {
                        hideLoading();
                        if (TextUtils.isEmpty(s)) {
                            if (mark == 0) {
                                mark = 1;
                                bindEditView(editView);
                            } else {
                                EventBus.getDefault().post(new EventMessage<Object>("visit.saveSuccess"));
                                if (saveListener != null)
                                    saveListener.onItemSelected(visitId);

                            }
                        } else {
                            ViewUtils.showToast(getContext(), s);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * length receives the last index (size minus 1), not the count.
     */
    public interface StepListener {
        void onStepChanged(int index, int length);
    }
}
