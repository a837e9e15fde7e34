/*
 * Fills a ProjectRecyclerAdapter with project rows and a summary line for one of several project
 * lists, chosen by mode. refresh first clears the adapter and the summary. On a new thread it then
 * checks the Project list menu permission, picks a ProjectDao through selectRepository, and loads
 * stage totals, amounts and the list. On the main thread it sets grouping, items and the summary
 * text. mode, userId, listKey and the loading view are read when the background work runs, so set
 * them before calling refresh. The subscription is handed to the base class through
 * addSubscription.
 */
package cn.galvinix.cl.app.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.adapter.recycler_adapter.ProjectRecyclerAdapter;
import cn.galvinix.cl.app.db.AllProjectDao;
import cn.galvinix.cl.app.db.ClientProjectQuery;
import cn.galvinix.cl.app.db.ContactProjectQuery;
import cn.galvinix.cl.app.db.ParticipatedProjectDao;
import cn.galvinix.cl.app.db.PersonalProjectDao;
import cn.galvinix.cl.app.db.ProjectDao;
import cn.galvinix.cl.app.entity.projectentity.ProjectListEntity;
import cn.galvinix.cl.app.entity.projectentity.StageSum;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ProjectListViewModel extends BaseViewModel {


    /**
     * Stage totals keyed by id; each refresh adds that load's map with putAll and nothing in this
     * class removes entries, so keys from earlier loads remain.
     */
    private Map<Long, StageSum> stageSums;

    private long userId;
    private String listKey;
    private String stageKey;
    private int mode;
    private String groupBy;
    private Context context;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setListKey(String listKey) {
        this.listKey = listKey;
    }

    private View loadingView;

    /**
     * When true the summary shows the forecast amount instead of the total amount.
     */
    private boolean predict = false;

    private ProjectDao repository;

    private TextView summaryView;

    private double totalAmount;
    private double predictedAmount;
    private ProjectRecyclerAdapter adapter;

    public ProjectRecyclerAdapter getAdapter() {
        return adapter;
    }

    public ProjectListViewModel(Context context) {
        super(context);
        this.context = context;

        adapter = new ProjectRecyclerAdapter(context);

        stageSums = new HashMap<>();
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    /**
     * synchronized covers only the clearing and subscribing done on the calling thread; the
     * queries run later on their own thread, so the background work of separate calls can overlap.
     */
    public synchronized void refresh() {
        if (summaryView != null) {
            summaryView.setText("数量:0 总金额:￥0.00万");
        }

        adapter.clearGroups();
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();

        // The emitted listKey is ignored by the filter, which only checks the menu permission;
        // without it nothing reaches onNext, and onCompleted hides the loading view with the list
        // left empty.
        Subscription sub = Observable.just(listKey)
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String key) {
                        return AppAplication.getsInstance()
                                .getAppComponent()
                                .getMenuPermission()
                                .hasMenu("Project", "list");
                    }
                })
                .map(new Func1<String, List<ProjectListEntity>>() {
                    @Override
                    public List<ProjectListEntity> call(String s) {
                        // The repository is rebuilt on the worker thread at every refresh, so a
                        // mode or userId change takes effect on the next call.
                        selectRepository();

                        Map<Long, StageSum> map = repository.loadStageSums(listKey, stageKey);

                        if (map != null) {
                            stageSums.putAll(map);
                        }

                        // The adapter gets this call's map, which may be null, not the accumulated
                        // stageSums.
                        adapter.setStageSums(map);

                        // totalAmount and predictedAmount are written here on the worker thread
                        // and read later in onNext on the main thread.
                        totalAmount = repository.queryTotalAmount();
                        if (predict) {
                            predictedAmount = repository.queryForecastTotal(repository.buildKeywordCondition(listKey, stageKey));
                        }
                        return repository.loadProjectList(listKey, stageKey, groupBy);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<List<ProjectListEntity>>() {
                    @Override
                    public void onCompleted() {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures thrown by any query in map end here as a log entry and a toast;
                        // the loading view stays visible because only onCompleted hides it.
                        e.printStackTrace();
                        LogUtils.logInfo("**",e.toString());
                        ViewUtils.showToast(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<ProjectListEntity> entities) {
                        // Grouping is on when groupBy is null, empty or "stage" in any letter
                        // case, and off for every other value.
                        if (TextUtils.isEmpty(groupBy)) {
                            adapter.setGroupMode(true);
                        } else if (groupBy.equalsIgnoreCase("stage")) {
                            adapter.setGroupMode(true);
                        } else {
                            adapter.setGroupMode(false);
                        }
                        adapter.clearGroups();
                        adapter.setItems(entities);

                        if (summaryView != null) {
                            if (!predict) {
                                // The count is the number of rows received; for example 12
                                // entities give a count of 12, followed by totalAmount formatted
                                // by ViewUtils.formatMoney and the 万 unit.
                                summaryView.setText("数量:" + entities.size() + " 总金额:￥" + ViewUtils.formatMoney(totalAmount) + "万");
                            } else {
                                summaryView.setText("数量:" + entities.size() + " 预测金额:￥" + ViewUtils.formatMoney(predictedAmount) + "万");
                            }
                        }
                    }
                });

        addSubscription(sub);
    }

    /**
     * mode 1 selects all projects, 2 personal, 3 participated, 4 client and 5 contact projects,
     * with 4 and 5 scoped to userId through setRelatedId; any other value, including the default
     * 0, falls back to AllProjectDao.
     */
    private void selectRepository() {
        repository = null;
        if (mode == 1) {
            repository = new AllProjectDao();
        } else if (mode == 5) {
            repository = new ContactProjectQuery();
            repository.setRelatedId(userId);
        } else if (mode == 4) {
            repository = new ClientProjectQuery();
            repository.setRelatedId(userId);
        } else if (mode == 2) {
            repository = new PersonalProjectDao();
        } else if (mode == 3) {
            repository = new ParticipatedProjectDao();
        } else {
            repository = new AllProjectDao();
        }
    }
}
