/*
 * Loads a project list together with its count and amount totals on a new thread. It forwards the
 * list to a caller's subscriber on the main thread, then writes the count and total, or the
 * forecast, into countView. load picks a ProjectListBaseDao from listType and configures it from
 * the filter, sort, scope, column mask and keyword fields. Every setter must therefore be called
 * before load to take effect. The defaults are listType 3, scope 4 and column mask 0x111.
 */
package cn.galvinix.cl.app.viewmodel;

import android.content.Context;
import android.widget.TextView;

import cn.galvinix.cl.app.db.ProjectGroupDao;
import cn.galvinix.cl.app.db.ProjectGroupLoader;
import cn.galvinix.cl.app.db.ProjectListBaseDao;
import cn.galvinix.cl.app.db.ProjectListDao;
import cn.galvinix.cl.app.entity.projectentity.ProjectListEntity;
import cn.galvinix.cl.app.util.ViewUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ProjectSummaryViewModel extends BaseViewModel {
    private TextView countView;
    private double totalAmount;
    private double predictedAmount;

    private String keyword;
    private ProjectListBaseDao dataSource;

    /**
     * 标志是否只显示预测金额
     */
    private boolean predict=false;

    /**
     * 列表类型：1、2、3 分别对应不同的数据源
     */
    private int listType=3;

    private int scope=4;

    /**
     * Copied into the data source's visitFilter field on every load.
     */
    private int columnMask=0x111;

    private String filterName;

    private String sortOrder;
    /**
     * Project count from countProjects, reset to 0 at the start of each load and read in onNext
     * for the summary text.
     */
    private long total;

    public String getFilterName() {
        return filterName;
    }

    public void setPredict(boolean predict) {
        this.predict = predict;
    }

    public ProjectSummaryViewModel(Context context) {
        super(context);
    }

    public void setCountView(TextView countView) {
        this.countView = countView;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setColumnMask(int columnMask) {
        this.columnMask = columnMask;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void load(final Subscriber<List<ProjectListEntity>> subscriber) {
        if (countView != null) {
            countView.setText("数量:0 总金额:￥0.00万");
        }
        total = 0;

        // listType 2 uses ProjectGroupDao, 3 ProjectGroupLoader and 1 ProjectListDao; a new data
        // source is built on every call.
        if (listType == 2) {
            dataSource = new ProjectGroupDao();
        } else if (listType == 3) {
            dataSource = new ProjectGroupLoader();
        } else if (listType == 1) {
            dataSource = new ProjectListDao();
        }
        dataSource.setFilterCondition(filterName);
        dataSource.setSortKey(sortOrder);
        dataSource.setScope(scope);
        dataSource.visitFilter = columnMask;
        dataSource.setKeyword(keyword);

        // just(null) only triggers the flatMap, so all four queries run on the subscribeOn thread
        // rather than the caller's.
        Observable.just(null).flatMap(new Func1<Object, Observable<List<ProjectListEntity>>>() {
            @Override
            public Observable<List<ProjectListEntity>> call(Object o) {
                totalAmount = dataSource.queryTotalAmount();
                if (predict) {
                    // The forecast query takes filterName as its argument, while the other queries
                    // rely on the state configured on the data source above.
                    predictedAmount = dataSource.queryForecastTotal(filterName);
                }
                total = dataSource.countProjects();
                return Observable.just(dataSource.loadProjects());
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<List<ProjectListEntity>>() {
                    @Override
                    public void onCompleted() {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(e);
                    }

                    @Override
                    public void onNext(List<ProjectListEntity> projectListEntities) {
                        // The loading indicator is hidden only when data arrives; errors and
                        // completion pass to the caller's subscriber unchanged.
                        hideLoading();
                        subscriber.onNext(projectListEntities);

                        if (countView != null) {
                            if (!predict) {
                                // total is the countProjects value, not the list size; for example
                                // total 8 gives a count of 8, then totalAmount formatted by
                                // ViewUtils.formatMoney and the 万 unit.
                                countView.setText("数量:" + total + " 总金额:￥" + ViewUtils.formatMoney(totalAmount) + "万");
                            } else {
                                countView.setText("数量:" + total + " 预测金额:￥" + ViewUtils.formatMoney(predictedAmount) + "万");
                            }
                        }
                    }
                });
    }

}
