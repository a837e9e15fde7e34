/*
 * Drives the advantage part of a visit. It fills a title view and a text view from a queried
 * example, and it posts new advantages and deletes existing ones through the ApiService JSON
 * endpoint. It also turns a stored SolutionAdvantage into a ModelItem. Database and network work
 * is subscribed on a new thread and its results are observed on the Android main thread. addItem
 * stores the server-assigned id in the inherited extraId field and hands that value to
 * loadSolution; toSolutionItem also reads extraId when it looks up attachments, so extraId must
 * already hold the new id by then. Each request subscription is handed to addSubscription so the
 * base class keeps it.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.db.AdvantageDataOperation;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.entity.ClExample;
import cn.galvinix.cl.app.entity.SolutionAdvantage;
import cn.galvinix.cl.app.entity.VisitFile;
import cn.galvinix.cl.app.visit.entity.ModelItem;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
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

public class AdvantageViewModel extends VisitBaseViewModel
{
    public AdvantageViewModel(Context context)
    {
        super(context);
    }

    /**
     * 绑定视图数据.
     *
     * @param titleView 标题控件.
     * @param views     视图控件.
     */
    @Override
    public void bindViews(final TextView titleView, final TextView... views)
    {
        // The example query runs on a new thread. A null result is dropped by the filter, so
        // onNext only ever receives a non-null example, and the views stay unchanged when no
        // example is found.
        Observable.just(null).map(new Func1<Object, ClExample>()
        {
            @Override
            public ClExample call(Object o)
            {
                return queryExample();
            }
        }).filter(new Func1<ClExample, Boolean>()
        {
            @Override
            public Boolean call(ClExample clExample)
            {
                return clExample != null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<ClExample>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    // Errors are ignored, so a failed query leaves both views as they were and
                    // nothing is reported.
                    @Override
                    public void onError(Throwable e)
                    {

                    }

                    @Override
                    public void onNext(ClExample example)
                    {
                        bindExample(example);
                    }

                    private void bindExample(ClExample example)
                    {
                        if (example == null)
                        {
                            titleView.setVisibility(View.GONE);
                            views[0].setVisibility(View.GONE);
                            return;
                        }
                        // An empty or null sijides hides the title instead of setting it. The
                        // views array must hold at least one TextView, because views[0] always
                        // receives the sijiadvantage text.
                        if (!TextUtils.isEmpty(example.sijides))
                        {
                            titleView.setText(example.sijides);
                        } else
                        {
                            titleView.setVisibility(View.GONE);
                        }
                        views[0].setText(example.sijiadvantage);
                    }
                });
    }

    /**
     * 添加新项.
     * <p/>
     * 结束后通过{@link AdvantageViewModel#addSubscription(Subscription)}将订阅对象添加进基类.
     *
     * @param item       新项的Item对象
     * @param subscriber 记录操作结果
     */
    @Override
    public void addItem(final ModelItem item, final Subscriber<Object> subscriber)
    {
        // An empty or null title stops here with only a toast. The caller's subscriber gets no
        // callback at all, and no loading indicator is shown.
        if (TextUtils.isEmpty(item.title))
        {
            ViewUtils.showToast(getContext(), "内容不能为空");
            return;
        }
        showLoading();
        // The body is one JSON object: content comes from the title, file is the attachment info
        // that toFileInfos builds from the item's file list, solution_id comes from expectId and
        // standardid from parentId.
        String path = buildMethodPath("cl.solution.addAdvantage");
        Map<String, Object> params = new HashMap<>();
        params.put("content", item.title);
        params.put("file", toFileInfos(item.filelist));
        params.put("solution_id", item.expectId);
        params.put("standardid", item.parentId);

        String json = JsonUtils.toJson(params);
        Subscription subscription = AppAplication.getsInstance().getAppComponent().getRetrofit()
                .create(ApiService.class)
                .postToIndex(path, json).flatMap(new Func1<Response, Observable<Long>>()
                {
                    @Override
                    public Observable<Long> call(Response response)
                    {
                        return parseResponse(response);
                    }

                    // A missing response, or any code other than 1, becomes an error carrying
                    // either a fixed server-error message or the server's zh_desc text. On success
                    // the data payload is serialised to JSON again and read back as a
                    // SolutionAdvantage to obtain its id.
                    private Observable<Long> parseResponse(Response response)
                    {
                        Observable<Long> observable;
                        if (response == null)
                        {
                            observable = Observable.error(new Throwable("服务器异常"));
                            return observable;
                        }
                        if (response.code != 1)
                        {
                            observable = Observable.error(new Throwable(response.zh_desc));
                        } else
                        {
                            SolutionAdvantage advantage = JsonUtils.fromJson(JsonUtils.toJson(response.data),
                                    SolutionAdvantage.class);
                            // The new id goes into the shared extraId field because the next step
                            // and toSolutionItem read it from there rather than from the emitted
                            // value.
                            extraId = advantage.id;
                            observable = Observable.just(extraId);
                        }
                        return observable;
                    }
                }).flatMap(new Func1<Long, Observable<Object>>()
        {
            @Override
            public Observable<Object> call(Long aLong)
            {
                return loadSolutionFor(aLong);
            }

            private Observable<Object> loadSolutionFor(Long aLong)
            {
                return loadSolution(extraId);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<Object>()
                {
                    @Override
                    public void onCompleted()
                    {
                        subscriber.onCompleted();
                    }

                    // The caller's subscriber is told first, and then the error message is also
                    // shown as a toast.
                    @Override
                    public void onError(Throwable e)
                    {
                        hideLoading();
                        subscriber.onError(e);
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(Object o)
                    {
                        // Loading is hidden only in onNext and onError; completion just forwards
                        // to the caller.
                        hideLoading();
                        subscriber.onNext(o);
                        // After the caller has received the loaded object, an
                        // advantage.saveSuccess event carries the same object to other listeners.
                        postEvent(o, "advantage.saveSuccess");
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 转换对象实体到Item.
     *
     * @param id 数据实体的主键.
     * @return 转换后的Item对象.
     */
    @Override
    protected Observable<ModelItem> toSolutionItem(long id)
    {

        // Reads the advantage row by primary key and converts it to an item. Files are then
        // queried with the extraId value and the table name cl_solution_siji_advantage, and the
        // returned map is keyed by row id. For id 42 only the list under key 42 is appended; an id
        // missing from the map leaves filelist as the converter built it.
        try
        {
            Dao<SolutionAdvantage, Long> dao = AppAplication
                    .getDataHelper()
                    .getDao(SolutionAdvantage.class);
            SolutionAdvantage advantage = dao.queryForId(id);
            ModelItem item = AdvantageDataOperation.fromSolutionAdvantage(advantage);

            //加载附件列表
            Map<Long, List<VisitFile>> listMap =
                    new AdvantageDataOperation()
                            .queryClFiles(String.valueOf(extraId),
                                    "cl_solution_siji_advantage");
            if (listMap.containsKey(id))
            {
                item.filelist.addAll(listMap.get(id));
            }

            // These three flags are set to true for every item built here, whatever the stored row
            // held.
            item.checked = true;
            item.canDel = true;
            item.isAdd = true;
            return Observable.just(item);
        } catch (SQLException e)
        {
            e.printStackTrace();
            return Observable.error(new Throwable(e.getMessage()));
        }
    }

    /**
     * Posts the id to the delete endpoint, then runs an incremental sync and passes the sync's
     * emitted string to the caller. The loading indicator is hidden on both outcomes, and unlike
     * addItem no toast is shown on error.
     */
    public void deleteAdvantage(long id, final Subscriber<String> subscriber)
    {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        Subscription subscription = AppAplication.getsInstance().getAppComponent().getRetrofit()
                .create(ApiService.class).postToIndex(
                        buildMethodPath("cl.solution.delAdvantage")
                        , JsonUtils.toJson(params)).flatMap(new Func1<Response, Observable<String>>()
                {
                    @Override
                    public Observable<String> call(Response response)
                    {
                        return parseResponse(response);
                    }

                    private Observable<String> parseResponse(Response response)
                    {
                        if (response == null)
                        {
                            return Observable.error(new Throwable("服务器异常"));
                        }
                        if (response.code != 1)
                        {
                            return Observable.error(new Throwable(response.zh_desc));
                        } else
                        {
                            // Success emits null. checkResult treats null as empty, so an accepted
                            // delete always moves on to the sync.
                            return Observable.just(null);
                        }
                    }
                }).flatMap(new Func1<String, Observable<String>>()
        {
            @Override
            public Observable<String> call(String s)
            {
                return checkResult(s);
            }

            private Observable<String> checkResult(String s)
            {
                // A non-empty string would become an error with that text. An empty or null one
                // starts syncIncremental, whose emitted value becomes the next item.
                if (!TextUtils.isEmpty(s))
                {
                    return Observable.error(new Throwable(s));
                }
                return AppAplication.getsInstance().getAppComponent().getSyncManager().syncIncremental();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<String>()
        {
            @Override
            public void onCompleted()
            {
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e)
            {
                hideLoading();
                subscriber.onError(e);
            }

            @Override
            public void onNext(String s)
            {
                hideLoading();
                onResult(s);
            }

            private void onResult(String errorMsg)
            {
                subscriber.onNext(errorMsg);
            }
        });

        addSubscription(subscription);
    }

    /**
     * 选中项.
     *
     * @param item 选中项
     */
    @Override
    public void selectItem(final ModelItem item, Subscriber<Object> subscriber)
    {
        // Runs synchronously on the calling thread. An empty title only shows a toast. Otherwise
        // the subscriber receives the item and then completion, and only after that is the
        // advantage.updateSuccess event posted.
        if (TextUtils.isEmpty(item.title))
        {
            ViewUtils.showToast(getContext(), "没有输入任何内容");
            return;
        }
        subscriber.onNext(item);
        subscriber.onCompleted();

        postEvent(item,"advantage.updateSuccess");
    }

    /**
     * 保存显示的多个项.
     *
     * @param items 需要显示的多个项.
     */
    @Override
    public void showItems(final List<ModelItem> items, String catalogPid)
    {
        // Sends one four-string row per item, in list order: parent id, object id, title and tag.
        // For example, parentId 12 and objectId 34 give ["12", "34", title, tag], and all rows are
        // sent together with visitid.
        Map<String, Object> params = new HashMap<>();
        params.put("visitid", visitId);

        List<String[]> actions = new ArrayList<>();

        for (ModelItem item : items)
        {
            String[] actionPromise = new String[4];
            actionPromise[0] = String.valueOf(item.parentId);
            actionPromise[1] = String.valueOf(item.objectId);
            actionPromise[2] = item.title;
            actionPromise[3] = item.tag;
            actions.add(actionPromise);
        }

        params.put("actpromise_list", actions);
        // The finished JSON and the updateActionPromise method path are handed to the inherited
        // saveVisit.
        saveVisit(buildMethodPath("cl.visit.updateActionPromise"), JsonUtils.toJson(params));
    }
}
