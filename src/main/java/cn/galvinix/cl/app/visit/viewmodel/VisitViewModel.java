/*
 * Loads the details of a single visit and pushes them into Android views, and sends a visit's date
 * change to the server. Each read method wraps a visit id in an RxJava Observable and queries the
 * local DAO on a new thread. It builds a display value from the result and delivers it on the main
 * thread to a TextView, a RoundProgressBar or a callback. updateVisitDate posts the change and,
 * only when the server reports success, mirrors it into the local database. It then broadcasts an
 * EventBus message. The canEdit field is the only state the class keeps across calls.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.entity.Contact;
import cn.galvinix.cl.app.entity.Member;
import cn.galvinix.cl.app.entity.Visit;
import cn.galvinix.cl.app.view.RoundProgressBar;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.visit.entity.VisitDetailEntity;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Each method subscribes on its own when called, so calls can overlap and finish in any order; a
 * view passed to two loaders shows whichever result arrives last.
 */
public class VisitViewModel extends BaseViewModel {

    /**
     * Written from the worker thread inside loadVisitDetail; it keeps its previous value when the
     * visit is missing or its auth is zero.
     */
    private boolean canEdit;

    public VisitViewModel(Context context) {
        super(context);
    }

    /**
     * Fills the view with the visit's observers joined by "/". The query runs on a new thread and
     * the text is set on the main thread.
     */
    public void showMemberNames(final TextView view, final long visitId) {
        //获取参与人名称
        Observable.just(visitId)
                .map(new Func1<Long, List<Member>>() {
                    @Override
                    public List<Member> call(Long visitId) {
                        return AppAplication.getsInstance().getAppComponent().getVisitDao().getVisitObservers(visitId);
                    }
                })
                .filter(new Func1<List<Member>, Boolean>() {
                    @Override
                    public Boolean call(List<Member> members) {
                        // A null list ends the stream without emitting, so the view keeps whatever
                        // text it had.
                        return members != null;
                    }
                })
                .map(new Func1<List<Member>, String>() {
                    @Override
                    public String call(List<Member> members) {
                        StringBuilder sb = new StringBuilder();
                        // Members with an empty realname are skipped, and a separator goes in only
                        // once something has already been appended. For example, realnames "A", ""
                        // and "B" give "A/B".
                        for (Member m : members) {
                            if (!TextUtils.isEmpty(m.realname)) {
                                if (sb.length() > 0) {
                                    sb.append("/");
                                }
                                sb.append(m.realname);
                            }
                        }
                        return sb.toString();
                    }
                }).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                // When every name is empty, nothing reaches the subscriber and the existing text
                // is left in place.
                return !TextUtils.isEmpty(s);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown by the DAO call or the join ends up here; only its
                        // message is shown.
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        // observeOn(mainThread) routes this call to the UI thread, which is why it
                        // can touch the view. subscribeOn(newThread) still moves the DAO work off
                        // it, whatever order the two calls appear in.
                        setNameText(s);
                    }

                    private void setNameText(String names) {
                        TextViewUtils.setTextSafe(view, names);
                    }
                });
    }

    /**
     * Works like showMemberNames, but the visit's own userid member (the seller) is placed before
     * the visit users. For example, seller "S" with users "A" and "B" gives "S/A/B".
     */
    public void showVisitorNames(final TextView view, final long visitId) {
        //获取参与人名称
        Observable.just(visitId)
                .map(new Func1<Long, List<Member>>() {
                    @Override
                    public List<Member> call(Long visitId) {
                        return AppAplication.getsInstance().getAppComponent().getVisitDao().getVisitUsers(visitId);
                    }
                })
                .filter(new Func1<List<Member>, Boolean>() {
                    @Override
                    public Boolean call(List<Member> members) {
                        return members != null;
                    }
                })
                .map(new Func1<List<Member>, String>() {
                    @Override
                    public String call(List<Member> members) {
                        StringBuilder sb = new StringBuilder();
                        //如果有销售员
                        try {
                            // These are separate ORM lookups inside the map step, so they also run
                            // on the worker thread.
                            Visit visit = (Visit) AppAplication.getDataHelper().getDao(Visit.class).queryForId(visitId);
                            if (visit != null) {
                                Member seller = (Member) AppAplication.getDataHelper().getDao(Member.class)
                                        .queryForId(visit.userid);
                                if (seller != null) {
                                    sb.append(seller.realname);
                                }
                            }
                        } catch (SQLException e) {
                            // The SQLException is swallowed here, so a failed seller lookup still
                            // lets the user list be shown on its own.
                            e.printStackTrace();
                        }
                        // The seller's name is already in sb, so the first user gets a "/" in
                        // front of it; with no seller, the first user starts the string.
                        for (Member m : members) {
                            if (!TextUtils.isEmpty(m.realname)) {
                                if (sb.length() > 0) {
                                    sb.append("/");
                                }
                                sb.append(m.realname);
                            }
                        }
                        return sb.toString();
                    }
                }).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return !TextUtils.isEmpty(s);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        setVisitorText(s);
                    }

                    private void setVisitorText(String s) {
                        TextViewUtils.setTextSafe(view, s);
                    }
                });
    }

    /**
     * Joins contact names the same way as showVisitorNames. The contact whose id is stored in the
     * visit's visit_role comes first, followed by the rest of the visit contacts.
     */
    public void showContactNames(final TextView view, final long visitId) {

        //获取名称
        Observable.just(visitId)
                .map(new Func1<Long, List<Contact>>() {
                    @Override
                    public List<Contact> call(Long visitId) {
                        return AppAplication.getsInstance().getAppComponent().getVisitDao().getVisitContacts(visitId);
                    }
                })
                .filter(new Func1<List<Contact>, Boolean>() {
                    @Override
                    public Boolean call(List<Contact> contacts) {
                        return contacts != null;
                    }
                })
                .map(new Func1<List<Contact>, String>() {
                    @Override
                    public String call(List<Contact> contacts) {
                        StringBuilder sb = new StringBuilder();
                        //如果有主拜访人
                        Visit visit = null;
                        try {
                            // A missing visit or main contact just leaves sb empty, and the list
                            // of contacts is joined as in the other loaders.
                            visit = (Visit) AppAplication.getDataHelper().getDao(Visit.class).queryForId
                                    (visitId);
                            if (visit != null) {
                                Contact mainContact = (Contact) AppAplication.getDataHelper().getDao
                                        (Contact.class)
                                        .queryForId(visit.visit_role);
                                if (mainContact != null) {
                                    sb.append(mainContact.name);
                                }
                            }
                        } catch (SQLException e) {
                            // A failed lookup is swallowed, so the other contacts are still shown.
                            e.printStackTrace();
                        }
                        for (Contact c : contacts) {
                            if (!TextUtils.isEmpty(c.name)) {
                                if (sb.length() > 0) {
                                    sb.append("/");
                                }
                                sb.append(c.name);
                            }
                        }
                        return sb.toString();
                    }
                }).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return !TextUtils.isEmpty(s);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        setContactText(s);
                    }

                    private void setContactText(String roleText) {
                        TextViewUtils.setTextSafe(view, roleText);
                    }
                });
    }

    /**
     * Looks up edit permission, then loads the VisitDetailEntity off the main thread and hands it
     * to the callback on the main thread.
     */
    public void loadVisitDetail(final long visitId, final BaseViewModel.ResultCallback
            callback) {
        //加载预览编辑界面的内容
        Observable.just(visitId)
                .map(new Func1<Long, VisitDetailEntity>() {
                    @Override
                    public VisitDetailEntity call(Long id) {
                        try {
                            Visit item = (Visit) AppAplication.getDataHelper().getDao(Visit.class)
                                    .queryForId(id);
                            //查询是否还有权限编辑
                            if (item != null && item.auth != 0) {
                                // The "Visit"/"edit" menu permission is checked only when the
                                // stored visit exists and has a non-zero auth, and canEdit is set
                                // from that check.
                                canEdit = AppAplication.getsInstance()
                                        .getAppComponent()
                                        .getMenuPermission()
                                        .hasMenu("Visit", "edit");
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        // The detail is fetched even when the permission lookup threw, because the
                        // catch sits only around the visit query.
                        return AppAplication.getsInstance().getAppComponent().getVisitDao().getVisitDetail(id);
                    }
                })
                .filter(new Func1<VisitDetailEntity, Boolean>() {
                    @Override
                    public Boolean call(VisitDetailEntity visitDetailEntity) {
                        // A null detail is dropped, so the callback is never called with null; in
                        // that case it is not called at all.
                        return visitDetailEntity != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<VisitDetailEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(VisitDetailEntity visitDetailEntity) {
                        notifyResult(visitDetailEntity);
                    }

                    private void notifyResult(VisitDetailEntity entity) {
                        if (callback != null) {
                            // The first argument is always null on this path; the entity travels
                            // as the second one.
                            callback.onResult(null, entity);
                        }
                    }
                });
    }

    /**
     * Unlike the name loaders, there is no null filter, so whatever getExpectAverageScore returns
     * reaches the progress bar.
     */
    public void loadProgress(final RoundProgressBar progressBar, final long visitId) {
        Observable.just(visitId)
                .map(new Func1<Long, Float>() {
                    @Override
                    public Float call(Long visitId) {
                        // The DAO returns the expected average score as a boxed Float that goes
                        // straight to onNext.
                        return AppAplication.getsInstance().getAppComponent().getVisitDao().getExpectAverageScore(visitId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Float>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(Float aFloat) {
                        showProgress(aFloat);
                    }

                    private void showProgress(Float aFloat) {
                        progressBar.setProgress(aFloat);
                        // The caption is the Float's string form followed by a fixed suffix. For
                        // example, 3.5f becomes "3.5" plus that suffix.
                        progressBar.setCaption(aFloat + "分");
                    }
                });
    }

    /**
     * Same display as loadProgress, but fed from getActualAverageScore.
     */
    public void loadScore(final RoundProgressBar progressBar, final long visitId) {
        Observable.just(visitId)
                .map(new Func1<Long, Float>() {
                    @Override
                    public Float call(Long visitId) {
                        // This is the only place the actual score is read; the rest of the chain
                        // matches loadProgress.
                        return AppAplication.getsInstance().getAppComponent().getVisitDao().getActualAverageScore(visitId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Float>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(Float aFloat) {
                        showProgress(aFloat);
                    }

                    private void showProgress(Float aFloat) {
                        progressBar.setProgress(aFloat);
                        progressBar.setCaption(aFloat + "分");
                    }
                });
    }

    /**
     * Sends the new date to the server through the "cl.visit.modify_visit_date" method. On success
     * it writes the same value into the local visit row and posts "visit.saveSuccess" on EventBus;
     * on failure it shows the server's text.
     */
    public void updateVisitDate(final long visitId, long dateMillis) {
        // Every exit path of the subscriber below calls hideLoading, so this indicator is closed
        // on success, error or completion.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        // Integer division truncates to whole seconds. For example, 1,500,999 ms becomes 1500, and
        // the server and the local row both get that value.
        final long seconds = dateMillis / 1000;
        map.put("visit_date", seconds);
        map.put("visit_id", visitId);

        // The subscription is handed to addSubscription instead of being kept locally. Unlike the
        // loaders above, this lets the base class hold it.
        addSubscription(AppAplication.getsInstance().getAppComponent().getRetrofit()
                .create(ApiService.class)
                .postToIndex(buildMethodPath("cl.visit.modify_visit_date"), JsonUtils.toJson(map))
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        // A null response becomes a fixed error message that is shown as a toast.
                        if (response == null) {
                            return "服务器异常";
                        } else if (response.code == 1) {
                            //更新本地数据
                            String updateStatement = "update visit set visit_date=" +
                                    seconds + " where id=" + visitId;
                            // The local update runs in the map step on the worker thread, and only
                            // when code is 1. The server and the database are therefore changed
                            // before any UI reaction.
                            AppAplication.getDataHelper().getWritableDatabase().execSQL
                                    (updateStatement);
                            // Null is the success marker the subscriber checks for; any other
                            // string is treated as an error to show.
                            return null;
                        } else {
                            // This is the server's own description, passed through as the error
                            // text.
                            return response.zh_desc;
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ViewUtils.showToast(getContext(), e.getMessage());
                        hideLoading();
                    }

                    @Override
                    public void onNext(String s) {
                        showResult(s);
                    }

                    private void showResult(String err) {
                        // Called here as well as in onCompleted, so hideLoading runs twice on a
                        // normal finish.
                        hideLoading();
                        // TextUtils.isEmpty treats both null (success) and an empty description as
                        // success, so an empty zh_desc also posts the success event.
                        if (TextUtils.isEmpty(err)) {
                            // Other screens listen for this message to learn that the visit was
                            // saved.
                            com.ypy.eventbus.EventBus.getDefault().post(new EventMessage<>("visit.saveSuccess"));
                        } else {
                            ViewUtils.showToast(getContext(), err);
                        }
                    }
                }));
    }
}
