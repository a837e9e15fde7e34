/*
 * Saves a whole visit to the server and loads the solutions expected for a visit. saveAll gathers
 * the checked entries under each StandardModelItem into two lists. It then chains four posts in a
 * fixed order (concepts, standards, visions, advantages) followed by an incremental sync, and each
 * step starts only after the previous one has emitted. A post answered with code 1 deletes this
 * visit's rows from one local table before the chain moves on, and any failure ends the chain and
 * shows its message. Work is subscribed on new threads and observed on the Android main thread.
 * visitId, parentId and saveListener come from the base class.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.db.VisitSolutionDao;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.entity.ClExample;
import cn.galvinix.cl.app.entity.VisitAdvantage;
import cn.galvinix.cl.app.entity.VisitConcept;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.entity.VisitStandard;
import cn.galvinix.cl.app.entity.VisitVision;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.entity.StandardModelItem;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VisitSaveViewModel extends VisitBaseViewModel
{
    public VisitSaveViewModel(Context context)
    {
        super(context);
    }

    /**
     * 加载对应的方案列表.
     */
    public synchronized void loadSolutions(long visitId, final Subscriber<List<VisitSolution>> subscriber)
    {
        // The synchronized lock covers only building and subscribing this chain. The DAO query
        // itself runs later on a new thread, outside the lock.
        showLoading();
        Observable.just(visitId).flatMap(new Func1<Long, Observable<List<VisitSolution>>>()
        {
            @Override
            public Observable<List<VisitSolution>> call(Long aLong)
            {
                return loadSolutionList(aLong);
            }

            private Observable<List<VisitSolution>> loadSolutionList(Long aLong)
            {
                // The query uses the visitId parameter, which shadows the base-class field of the
                // same name. The emitted aLong holds the same value.
                List<VisitSolution> visitSolutions = new VisitSolutionDao().queryExpectSolutions(visitId);
                return Observable.just(visitSolutions);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<List<VisitSolution>>()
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
                    public void onNext(List<VisitSolution> solutions)
                    {
                        // Loading is hidden before the list is passed on, and onError hides it
                        // too, so the indicator clears on both outcomes.
                        onSolutions(solutions);
                    }

                    private void onSolutions(List<VisitSolution> solutions)
                    {
                        hideLoading();
                        subscriber.onNext(solutions);
                    }
                });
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
        // Queries the example on a new thread and drops a null result, so the views are left
        // unchanged when no example exists. Errors are ignored as well.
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

                    @Override
                    public void onError(Throwable e)
                    {

                    }

                    @Override
                    public void onNext(ClExample example)
                    {
                        bindExample(example);
                    }

                    // The views array needs at least two entries: views[0] gets the sijiconcept
                    // text and views[1] the sijistandard text. An empty or null sijides hides the
                    // title.
                    private void bindExample(ClExample example)
                    {
                        if (!TextUtils.isEmpty(example.sijides))
                        {
                            titleView.setText(example.sijides);
                        } else
                        {
                            titleView.setVisibility(View.GONE);
                        }
                        views[0].setText(example.sijiconcept);
                        views[1].setText(example.sijistandard);
                    }
                });
    }

    /**
     * 保存所有的概念类型.
     *
     * @param items 所有的概念类型.
     */
    private Observable<String> saveConcepts(final List<ModelItem> items)
    {
        // Each concept becomes a four-value row: the item's expectId, the shared parentId field,
        // objectId and title. An item with expectId 5 and objectId 8 under a parentId of 3 gives
        // [5, 3, 8, title].
        List<List<Object>> params = new ArrayList<>();
        for (ModelItem item : items)
        {
            List<Object> conceptList = new ArrayList<>();
            conceptList.add(item.expectId);
            conceptList.add(parentId);
            conceptList.add(item.objectId);
            conceptList.add(item.title);
            params.add(conceptList);
        }
        Map<String, Object> p = new HashMap<>();
        p.put("list", params);
        p.put("visit_id", visitId);
        String path = buildMethodPath("cl.visit.addVisitConcept");
        String json = JsonUtils.toJson(p);
        return AppAplication
                .getsInstance()
                .getAppComponent()
                .getRetrofit()
                .create(ApiService.class)
                .postToIndex(path, json).flatMap(new Func1<Response, Observable<String>>()
                {
                    @Override
                    public Observable<String> call(Response response)
                    {
                        return parseResponse(response);
                    }

                    private Observable<String> parseResponse(Response response)
                    {
                        Observable<String> observable;
                        // A null response, or any code other than 1, ends here as an error
                        // carrying either a fixed server-error message or the server's zh_desc.
                        // The local table is then left untouched.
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
                            // The visit id is formatted straight into the SQL text, so for visitId
                            // 7 the statement reads delete from the VisitConcept table where
                            // visit_id=7. Local rows are removed only after the server has
                            // accepted the list.
                            String sql = String.format("delete  from %s where visit_id=%s",
                                    DatabaseTableConfig.extractTableName(VisitConcept.class),
                                    visitId);
                            AppAplication
                                    .getsInstance()
                                    .getAppComponent()
                                    .getDataHelper()
                                    .getWritableDatabase()
                                    .execSQL(sql);
                            // A null value is emitted on success only so that the next flatMap
                            // step in saveAll runs; its content is ignored.
                            observable = Observable.just(null);
                        }
                        return observable;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * 保存所有的标准类型.
     *
     * @param items 所有的标准项.
     */

    private Observable<String> saveStandards(final List<ModelItem> items)
    {
        List<List<Object>> params = new ArrayList<>();
        for (ModelItem item : items)
        {
            List<Object> standardList = new ArrayList<>();
            // Every item passed in must be a StandardModelItem, because each one is cast. Each row
            // holds expectId, contactId, objectId, catalog and title, in that order.
            StandardModelItem modelItem = (StandardModelItem) item;
            standardList.add(modelItem.expectId);
            standardList.add(modelItem.contactId);
            standardList.add(modelItem.objectId);
            standardList.add(modelItem.catalog);
            standardList.add(modelItem.title);
            params.add(standardList);
        }
        Map<String, Object> p = new HashMap<>();
        p.put("list", params);
        p.put("visit_id", visitId);
        String path = buildMethodPath("cl.visit.addVisitStandard");
        String json = JsonUtils.toJson(p);
        return AppAplication
                .getsInstance()
                .getAppComponent()
                .getRetrofit()
                .create(ApiService.class)
                .postToIndex(path, json).flatMap(new Func1<Response, Observable<String>>()
                {
                    @Override
                    public Observable<String> call(Response response)
                    {
                        return parseResponse(response);
                    }

                    private Observable<String> parseResponse(Response response)
                    {
                        Observable<String> observable;
                        // Same acceptance rule as for concepts: a null response or a code other
                        // than 1 becomes an error, and nothing is deleted locally.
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
                            // On success, this visit's rows are removed from the table mapped by
                            // VisitVision.
                            String sql = String.format("delete from %s  where visit_id=%s",
                                    DatabaseTableConfig.extractTableName(VisitVision.class),
                                    visitId);
                            AppAplication
                                    .getsInstance()
                                    .getAppComponent()
                                    .getDataHelper()
                                    .getWritableDatabase()
                                    .execSQL(sql);

                            observable = Observable.just(null);
                        }
                        return observable;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());

    }

    /**
     * 保存所有的优势项.
     *
     * @param items 所有的优势项.
     */

    private Observable<String> saveAdvantages(final List<ModelItem> items)
    {
        List<List<Object>> params = new ArrayList<>();
        for (ModelItem item : items)
        {
            // Advantage rows carry six values: expectId, contactId, objectId, parentId, title and
            // the attachment info that toFileInfos builds from the item's files.
            List<Object> advantageList = new ArrayList<>();
            advantageList.add(item.expectId);
            advantageList.add(item.contactId);
            advantageList.add(item.objectId);
            advantageList.add(item.parentId);
            advantageList.add(item.title);
            //附件相关
            advantageList.add(toFileInfos(item.filelist));

            params.add(advantageList);
        }
        Map<String, Object> p = new HashMap<>();
        p.put("list", params);
        p.put("visit_id", visitId);
        String path = buildMethodPath("cl.visit.addVisitAdvantage");
        String json = JsonUtils.toJson(p);
        return AppAplication
                .getsInstance()
                .getAppComponent()
                .getRetrofit()
                .create(ApiService.class)
                .postToIndex(path, json).flatMap(new Func1<Response, Observable<String>>()
                {
                    @Override
                    public Observable<String> call(Response response)
                    {
                        return parseResponse(response);
                    }

                    private Observable<String> parseResponse(Response response)
                    {
                        Observable<String> observable;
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
                            // On success, this visit's rows in the table mapped by VisitAdvantage
                            // are deleted, so the local copy is cleared only once the server holds
                            // the new list.
                            String sql = String.format("delete from %s  where visit_id=%s",
                                    DatabaseTableConfig.extractTableName(VisitAdvantage.class),
                                    visitId);
                            AppAplication
                                    .getsInstance()
                                    .getAppComponent()
                                    .getDataHelper()
                                    .getWritableDatabase()
                                    .execSQL(sql);

                            observable = Observable.just(null);
                        }
                        return observable;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());

    }

    /**
     * 保存所有的愿景项.
     *
     * @param items 所有的愿景项.
     */
    private Observable<String> saveVisions(final List<ModelItem> items)
    {
        List<List<Object>> params = new ArrayList<>();
        for (ModelItem item : items)
        {
            // Vision rows put the shared parentId field second and the item's own parentId fourth.
            // A field parentId of 3 with an item whose expectId is 5, objectId 8 and parentId 2
            // gives [5, 3, 8, 2, title].
            List<Object> visionList = new ArrayList<>();
            visionList.add(item.expectId);
            visionList.add(parentId);
            visionList.add(item.objectId);
            visionList.add(item.parentId);
            visionList.add(item.title);
            params.add(visionList);
        }
        Map<String, Object> p = new HashMap<>();
        p.put("list", params);
        p.put("visit_id", visitId);
        String path = buildMethodPath("cl.visit.addVisitVision");
        String json = JsonUtils.toJson(p);
        return AppAplication
                .getsInstance()
                .getAppComponent()
                .getRetrofit()
                .create(ApiService.class)
                .postToIndex(path, json).flatMap(new Func1<Response, Observable<String>>()
                {
                    @Override
                    public Observable<String> call(Response response)
                    {
                        return parseResponse(response);
                    }

                    private Observable<String> parseResponse(Response response)
                    {
                        Observable<String> observable;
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
                            // On success, this visit's rows are removed from the table mapped by
                            // VisitStandard.
                            String sql = String.format("delete from %s  where visit_id=%s",
                                    DatabaseTableConfig.extractTableName(VisitStandard.class),
                                    visitId);
                            AppAplication
                                    .getsInstance()
                                    .getAppComponent()
                                    .getDataHelper()
                                    .getWritableDatabase()
                                    .execSQL(sql);
                            observable = Observable.just(null);
                        }
                        return observable;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());

    }

    /**
     * 保存显示的多个项.
     *
     * @param items 需要显示的多个项.
     */
    @Override
    public void showItems(List<ModelItem> items, String catalogPid)
    {
        super.showItems(items, catalogPid);
    }

    /**
     * 保存所有类型.
     *
     * @param items   聊程概念列表.
     * @param visions 标准数据.
     */
    public synchronized void saveAll(final List<ModelItem> items, final List<ModelItem> visions)
    {
        // The synchronized lock covers only collecting the lists and subscribing; the posts and
        // the sync run later on other threads.
        showLoading();
        final List<ModelItem> advantages = new ArrayList<>();
        final List<ModelItem> standards = new ArrayList<>();
        // Each entry of visions is cast to StandardModelItem. Checked entries in the selectList
        // and moreList of its advantage group go to advantages, and checked entries of its vision
        // group go to standards. Unchecked entries are left out of both lists.
        if (visions != null)
        {
            for (ModelItem item : visions)
            {
                StandardModelItem smi = (StandardModelItem) item;
                for (ModelItem modelItem : smi.advantage.selectList)
                {
                    if (modelItem.checked)
                    {
                        advantages.add(modelItem);
                    }
                }
                for (ModelItem modelItem : smi.advantage.moreList)
                {
                    if (modelItem.checked)
                    {
                        advantages.add(modelItem);
                    }
                }
                for (ModelItem modelItem : smi.vision.selectList)
                {
                    if (modelItem.checked)
                    {
                        standards.add(modelItem);
                    }
                }
                for (ModelItem modelItem : smi.vision.moreList)
                {
                    if (modelItem.checked)
                    {
                        standards.add(modelItem);
                    }
                }
            }
        }
        // The steps run strictly one after another, because each flatMap starts its post only when
        // the previous post emits. An error at any step skips the remaining posts and the sync and
        // goes straight to onError.
        Observable.just(null)
                .flatMap(new Func1<Object, Observable<String>>()
                {
                    @Override
                    public Observable<String> call(Object o)
                    {
                        return loadConcepts(o);
                    }

                    private Observable<String> loadConcepts(Object o)
                    {
                        return saveConcepts(items);
                    }
                }).flatMap(new Func1<String, Observable<String>>()
        {
            @Override
            public Observable<String> call(String s)
            {
                return loadStandards(s);
            }

            private Observable<String> loadStandards(String s)
            {
                // The whole visions list, checked or not, is posted by saveStandards. The next
                // step posts the checked vision entries collected into standards.
                return saveStandards(visions);
            }
        }).flatMap(new Func1<String, Observable<String>>()
        {
            @Override
            public Observable<String> call(String s)
            {
                return loadVisions(s);
            }

            private Observable<String> loadVisions(String s)
            {
                return saveVisions(standards);
            }
        }).flatMap(new Func1<String, Observable<String>>()
        {
            @Override
            public Observable<String> call(String s)
            {
                return loadAdvantages(s);
            }

            private Observable<String> loadAdvantages(String s)
            {
                // Only the checked advantage entries gathered from both advantage lists are sent
                // here, together with their attachments.
                return saveAdvantages(advantages);
            }
        }).flatMap(new Func1<String, Observable<String>>()
        {
            @Override
            public Observable<String> call(String s)
            {
                return loadFinal(s);
            }

            private Observable<String> loadFinal(String s)
            {
                // The sync runs only after all four posts have succeeded, and its emitted string
                // decides the outcome in onSaved.
                return AppAplication.getsInstance().getAppComponent().getSyncManager().syncIncremental();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<String>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                // Any failure, whether a post, a rejected response or the sync, hides the loading
                // indicator and shows the error message as a toast. No caller subscriber is
                // involved.
                hideLoading();
                ViewUtils.showToast(getContext(), e.getMessage());
            }

            @Override
            public void onNext(String msg)
            {
                onSaved(msg);
            }

            private void onSaved(String msg)
            {
                hideLoading();
                // An empty or null sync result counts as success: a visit.saveSuccess event
                // carrying visitId is posted, and saveListener, when set, receives the same id. A
                // non-empty result is shown as a toast instead.
                if (TextUtils.isEmpty(msg))
                {
                    postEvent(visitId,"visit.saveSuccess");
                    if(saveListener!=null)
                    {
                        saveListener.onItemSelected(visitId);
                    }

                } else
                {
                    ViewUtils.showToast(getContext(), msg);
                }
            }
        });
    }
}
