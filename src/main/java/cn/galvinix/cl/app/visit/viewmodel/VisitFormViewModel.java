/*
 * Backs the visit create and edit form: each bind method writes the chosen value into one shared
 * Visit at once. For client, contact and project, it then loads the entity from the local database
 * on a new thread and updates the given TextView on the main thread. Binding a contact refreshes
 * the contact fragment and then asks the server for matching action plans, which go to planView.
 * saveVisit posts the visit with the ids of contacts, members and observers, clears local child
 * rows when the reply marks the visit deleted, and chains an incremental sync whose result decides
 * success.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.SelectTradeActivity;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.entity.Client;
import cn.galvinix.cl.app.entity.Contact;
import cn.galvinix.cl.app.entity.Member;
import cn.galvinix.cl.app.entity.Project;
import cn.galvinix.cl.app.entity.Visit;
import cn.galvinix.cl.app.fragment.SelectContactFragment;
import cn.galvinix.cl.app.fragment.SelectUserFragment;
import cn.galvinix.cl.app.util.AppHelper;
import cn.galvinix.cl.app.util.DateUtils;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.visit.entity.DataLoadListener;
import cn.galvinix.cl.app.visit.entity.SelectionListener;

import com.j256.ormlite.stmt.QueryBuilder;
import com.ypy.eventbus.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VisitFormViewModel extends BaseViewModel {
    boolean initialized = false;
    /**
     * loadActionPlans calls this directly, so it has to be set before bindContact or
     * loadActionPlans runs.
     */
    protected DataLoadListener planView;
    /**
     * This is the working copy that every bind method writes into and saveVisit reads. It starts
     * as an empty Visit, so an id of 0 marks a visit that is not yet stored.
     */
    private Visit visit = new Visit();

    public Visit getVisit() {
        return visit;
    }

    public void setVisit(Visit visit) {
        this.visit = visit;
    }

    /**
     * A nonzero id switches saveVisit to the update endpoint and makes it send the id. A zero id
     * means the add endpoint with no id.
     */
    public boolean isSaved() {
        return visit.id != 0;
    }

    public void setContactFragment(SelectContactFragment contactFragment) {
        this.contactFragment = contactFragment;
    }

    /**
     * selectClient, reloadContacts and the success path of bindContact all call this without a
     * null check, so setContactFragment must come first.
     */
    private SelectContactFragment contactFragment;

    public void setSaveListener(SelectionListener saveListener) {
        this.saveListener = saveListener;
    }

    /**
     * It gets the visit id after a save whose sync reports no error. It may be left null.
     */
    private SelectionListener saveListener;

    public void setPlanView(DataLoadListener planView) {
        this.planView = planView;
    }

    public void reloadVisit() {
        try {
            // Only a stored visit is read again, and a new one keeps its in-memory fields. If the
            // row is gone, queryForId gives null and the check below puts in a blank Visit. On
            // SQLException the old object stays.
            if (visit.id != 0) {
                visit = (Visit) AppAplication.getDataHelper().getDao(Visit.class).queryForId(visit.id);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (visit == null) {
            visit = new Visit();
        }
    }


    public void bindVisitDate(long visit_date, final TextView vVisitDate) {
        // The view's tag keeps the raw millisecond value, boxed as a Long, while its text shows
        // the time formatted to the minute.
        vVisitDate.setTag(visit_date);
        vVisitDate.setText(DateUtils.formatDateMinute(visit_date));
        // saveVisit refuses to send a visit whose date is still 0, so this is the call that makes
        // a visit savable.
        visit.visit_date = visit_date;
    }

    public void bindClient(final long clientId, final TextView view) {
        // The id is stored before the lookup, so it is saved even if the client row is never
        // found.
        visit.client_id = clientId;

        // The lookup runs on a new thread and the subscriber runs on the main thread. A missing
        // row or an SQLException becomes null, which the filter drops, and then the view is left
        // unchanged.
        addSubscription(Observable.just(clientId).map(new Func1<Long,Client>(){

            @Override
            public Client call(Long aLong) {
                return loadClient(aLong);
            }

            public Client loadClient(Long clientId) {
                Client c = null;
                try {
                    c = AppAplication.getsInstance().getAppComponent().getDataHelper().getClientDao().queryForId(clientId);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return c;
            }
        }).filter(new Func1<Client,Boolean>(){

            @Override
            public Boolean call(Client entity) {
                return isNotNull(entity);
            }

            public Boolean isNotNull(Client entity) {
                return entity != null;
            }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread())
        .subscribe(new Action1<Client>(){

            @Override
            public void call(Client client) {
                handleClient(client);
            }

            public void handleClient(final Client client) {
                // A client with a trade set is shown and passed to the contact fragment. Otherwise
                // the view keeps its old text and a dialog that cannot be cancelled sends the user
                // to pick a trade.
                if (client.trade_id > 0) {
                    view.setText(client.name);
                    selectClient(client.id);
                } else {
                    final long id = client.id;
                    new AlertDialog.Builder(getContext())
                            .setTitle(getContext().getString(R.string.dialog_title))
                            .setCancelable(false)
                            .setMessage(client.name + "的行业未设置,请为其设置行业")
                            .setPositiveButton("立即前往", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The bundle gives SelectTradeActivity the client id and a
                                    // flag telling it that a trade must be selected.
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("Client_Id", id);
                                    bundle.putBoolean("isMustSelect", true);
                                    AppHelper.openActivity(getContext(), SelectTradeActivity.class, bundle);
                                }
                            }).create().show();
                }
            }
        }));

    }

    /**
     * Narrows the contact fragment to this client and records the client on the visit. bindProject
     * also calls this, so a project's client replaces any client bound earlier.
     */
    public void selectClient(long clientId) {
        contactFragment.setClientId(clientId);
        getVisit().client_id = clientId;
    }

    public void reloadContacts() {
        // This only clears the fragment's selection. visit.visit_role keeps whatever contact id
        // was bound before.
        contactFragment.clearSelection();
    }

    public void bindContact(final long contactId, final TextView view) {
        // visit_role holds the contact id. loadActionPlans also sends it as contact_id.
        visit.visit_role = contactId;
        // Text and tag are cleared first, so the old contact is not shown while the lookup runs or
        // after it finds nothing.
        view.setText("");
        view.setTag(null);

        addSubscription(Observable.just(contactId).map(new Func1<Long,Contact>(){

            @Override
            public Contact call(Long aLong) {
                return loadContact(aLong);
            }

            public Contact loadContact(Long contactId) {
                Contact c = null;
                try {
                    // Filters on the id column and takes the first match, so an unknown id gives
                    // null.
                    QueryBuilder qb = AppAplication.getDataHelper().getDao(Contact.class).queryBuilder();
                    qb.where().eq("id", contactId);
                    c = (Contact) qb.queryForFirst();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return c;
            }
        }).onErrorReturn(new Func1<Throwable,Contact>(){

            @Override
            public Contact call(Throwable throwable) {
                return handleError(throwable);
            }

            // Any exception in the lookup is logged and turned into null, which the filter then
            // drops. The stream completes instead of reaching the subscriber with an error.
            public Contact handleError(Throwable e) {
                LogUtils.logInfo("*****", e.getMessage());
                return null;
            }
        }).filter(new Func1<Contact,Boolean>(){

            @Override
            public Boolean call(Contact entity) {
                return isNotNull(entity);
            }

            public Boolean isNotNull(Contact entity) {
                return entity != null;
            }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread())
        .subscribe(new Action1<Contact>(){

            @Override
            public void call(Contact contact) {
                bindContactView(contact);
            }

            public void bindContactView(Contact contact) {
                view.setText(contact.name);
                // The tag holds the whole Contact object, unlike the date view, whose tag is a
                // Long.
                view.setTag(contact);
                contactFragment.setVisitContactId(contact.id);
                contactFragment.setVisitContact(contact);
                contactFragment.refresh();
                // Plans are requested only after a contact is found. The request uses whatever
                // project_id and visit_date the visit holds at that moment.
                loadActionPlans();
            }
        }));

    }

    public void bindProject(long projectId, final TextView view, final TextView clientView) {
        // As with the client, the id is stored first and stays even if no project row exists.
        visit.project_id = projectId;

        addSubscription(Observable.just(projectId).map(new Func1<Long,Project>(){

            @Override
            public Project call(Long aLong) {
                return loadProject(aLong);
            }

            public Project loadProject(Long projectId) {
                Project p = null;
                try {
                    p = (Project) AppAplication.getDataHelper().getDao(Project.class).queryForId(projectId);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return p;
            }
        }).onErrorReturn(new Func1<Throwable,Project>(){

            @Override
            public Project call(Throwable throwable) {
                return handleError(throwable);
            }

            public Project handleError(Throwable e) {
                LogUtils.logInfo("*****", e.getMessage());
                return null;
            }
        }).filter(new Func1<Project,Boolean>(){

            @Override
            public Boolean call(Project entity) {
                return isNotNull(entity);
            }

            public Boolean isNotNull(Project entity) {
                return entity != null;
            }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread())
        .subscribe(new Action1<Project>(){

            @Override
            public void call(Project project) {
                bindProjectView(project);
            }

            public void bindProjectView(Project project) {
                view.setText(project.name);
                visit.project_name = project.name;
                clientView.setText(project.client_name);
                // The client view shows the project's client_name, and the visit's client becomes
                // the project's client through selectClient. This path skips the trade check that
                // bindClient makes.
                selectClient(project.client_id);
            }
        }));
    }

    public void loadContactsInto(final SelectContactFragment fragment) {
        // The map reads visit.id when it runs, not the emitted value. The contacts are keyed by
        // contact id, so a repeated id keeps the last entry. A null list is filtered out and the
        // fragment is then never called.
        Observable.just(visit.id).map(new Func1<Long,List<Contact>>(){

            @Override
            public List<Contact> call(Long aLong) {
                return loadContacts(aLong);
            }

            public List<Contact> loadContacts(Long aLong) {
                return AppAplication.getsInstance().getAppComponent().getVisitDao().getVisitContacts(visit.id);
            }
        }).filter(new Func1<List,Boolean>(){

            @Override
            public Boolean call(List entity) {
                return isNotNull(entity);
            }

            public Boolean isNotNull(List<Contact> entity) {
                return entity != null;
            }
        }).map(new Func1<List,HashMap>(){

            @Override
            public HashMap call(List list) {
                return toContactMap(list);
            }

            public HashMap<Long, Contact> toContactMap(List<Contact> list) {
                HashMap<Long, Contact> models = new HashMap<>();
                for (Contact contact : list) {
                    models.put(contact.id, contact);
                }
                return models;
            }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread())
        .subscribe(new Action1<HashMap>(){

            @Override
            public void call(HashMap map) {
                applyContacts(map);
            }

            public void applyContacts(HashMap<Long, Contact> models) {
                fragment.showContacts(models);
            }
        });
    }

    public void loadMembersInto(final SelectUserFragment fragment) {
        // This uses the same pipeline as loadContactsInto, but it reads the visit's users and keys
        // them by userid, so a repeated userid keeps the last member.
        Observable.just(visit.id).map(new Func1<Long,List<Member>>(){

            @Override
            public List<Member> call(Long aLong) {
                return loadMembers(aLong);
            }

            public List<Member> loadMembers(Long aLong) {
                return AppAplication.getsInstance().getAppComponent().getVisitDao().getVisitUsers(visit.id);
            }
        }).filter(new Func1<List,Boolean>(){

            @Override
            public Boolean call(List entity) {
                return isNotNull(entity);
            }

            public Boolean isNotNull(List<Member> entity) {
                return entity != null;
            }
        }).map(new Func1<List,HashMap>(){

            @Override
            public HashMap call(List list) {
                return toMemberMap(list);
            }

            public HashMap<Long, Member> toMemberMap(List<Member> list) {
                HashMap<Long, Member> models = new HashMap<Long, Member>();
                for (Member m : list) {
                    models.put(m.userid, m);
                }
                return models;
            }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread())
        .subscribe(new Action1<HashMap>(){

            @Override
            public void call(HashMap map) {
                applyMembers(map);
            }

            public void applyMembers(HashMap<Long, Member> models) {
                fragment.loadMembersFromDb(models);
            }
        });
    }

    public void loadObserversInto(final SelectUserFragment fragment) {
        // It matches loadMembersInto except that it reads the visit's observers. Both hand their
        // map to SelectUserFragment.loadMembersFromDb.
        Observable.just(visit.id).map(new Func1<Long,List<Member>>(){

            @Override
            public List<Member> call(Long aLong) {
                return loadObservers(aLong);
            }

            public List<Member> loadObservers(Long aLong) {
                return AppAplication.getsInstance().getAppComponent().getVisitDao().getVisitObservers(visit.id);
            }
        }).filter(new Func1<List,Boolean>(){

            @Override
            public Boolean call(List entity) {
                return isNotNull(entity);
            }

            public Boolean isNotNull(List<Member> entity) {
                return entity != null;
            }
        }).map(new Func1<List,HashMap>(){

            @Override
            public HashMap call(List list) {
                return toMemberMap(list);
            }

            public HashMap<Long, Member> toMemberMap(List<Member> list) {
                HashMap<Long, Member> models = new HashMap<Long, Member>();
                for (Member m : list) {
                    models.put(m.userid, m);
                }
                return models;
            }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread())
        .subscribe(new Action1<HashMap>(){

            @Override
            public void call(HashMap map) {
                applyObservers(map);
            }

            public void applyObservers(HashMap<Long, Member> models) {
                fragment.loadMembersFromDb(models);
            }
        });
    }

    public VisitFormViewModel(Context context) {
        super(context);
    }

    public void saveVisit(HashMap<Long, Member> ourMembers, HashMap<Long, Contact> contacts, HashMap<Long, Member> observers) {
        // The date is the only field checked. A missing date shows a toast and returns before the
        // loading indicator appears.
        if (visit.visit_date == 0) {
            ViewUtils.showToast(getContext(), "拜访日期不能为空");
            return;
        }
        showLoading();
        Map params = new HashMap();
        // Only the update call carries an id, and an unsaved visit is posted without one.
        if (isSaved()) {
            params.put("id", visit.id);
        }
        params.put("project_id", visit.project_id);
        params.put("client_id", visit.client_id);
        // The date is sent as text formatted to the minute, the same format the date view shows.
        params.put("visit_date", DateUtils.formatDateMinute(visit.visit_date));

        params.put("visit_role", visit.visit_role);
        params.put("actionplanid", visit.actionplan_id);
        params.put("logicid", visit.logic_id);

        // Only map keys are sent, contact ids under to and member ids under our, in HashMap
        // iteration order. The mapped values are not used.
        List toIds = new ArrayList();
        Iterator it = contacts.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            toIds.add(entry.getKey());
        }
        List ourIds = new ArrayList();
        it = ourMembers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            ourIds.add(entry.getKey());
        }

        params.put("to", toIds);
        params.put("our", ourIds);

        // Observers go as one string with a comma before each id and one at the end, so keys 5 and
        // 9 give ,5,9, and a null or empty map gives ,, instead.
        if (observers != null && observers.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Iterator iterator = observers.keySet().iterator();
            while (iterator.hasNext()){
                long userid = (long)iterator.next();
                sb.append("," + userid);
            }
            sb.append(",");
            params.put("observer", sb.toString());
        } else {
            params.put("observer", ",,");
        }
        LogUtils.logInfo("VT", params.toString());

        // isSaved is checked here, before the server reply can update the visit, so a new visit
        // always goes to the add endpoint.
        String api = isSaved() ? buildMethodPath("cl.visit.updateBase") : buildMethodPath("cl.visit.addBase");
        addSubscription(
                AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class)
                        .postToIndex(api, JsonUtils.toJson(params))
                        .flatMap(new Func1<Response, Observable<String>>() {
                            @Override
                            public Observable<String> call(Response body) {
                                // A null body, or any code other than 1, becomes an error. It
                                // carries either a fixed message or the server's zh_desc, which
                                // onError shows as a toast.
                                if (body == null) {
                                    return Observable.error(new Throwable("服务器异常"));
                                } else if (body.code != 1) {
                                    return Observable.error(new Throwable(body.zh_desc));
                                } else {
                                    Map data = (Map) body.data;
                                    // The server's data is copied into the visit before the child
                                    // tables are handled, so deleteChildRecords and the save
                                    // listener see the values the server returned.
                                    visit.fromServerResult(data);

                                    deleteChildRecords();
                                    // This null item only starts the next step, which ignores its
                                    // value.
                                    return Observable.just(null);
                                }
                            }
                        })
                        .flatMap(new Func1<String, Observable<String>>() {
                            @Override
                            public Observable<String> call(String s) {
                                // The sync starts only after a successful save and the child-table
                                // step. Each string it emits is what onNext judges.
                                return AppAplication.getsInstance().getAppComponent().getSyncManager().syncIncremental();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Both onError and onNext hide the loading indicator shown at the
                                // start, while onCompleted does nothing.
                                hideLoading();
                                ViewUtils.showToast(getContext(), e.getMessage());
                            }

                            @Override
                            public void onNext(String s) {
                                hideLoading();
                                // An empty or null string from the sync counts as success: a
                                // visit.saveSuccess event goes out on EventBus and the listener
                                // gets the visit id. Any other string is shown as a toast.
                                if (TextUtils.isEmpty(s)) {
                                    EventBus.getDefault().post(new EventMessage("visit.saveSuccess"));
                                    if (saveListener != null) {
                                        saveListener.onItemSelected(visit.id);
                                    }
                                } else {
                                    ViewUtils.showToast(getContext(), s);
                                }
                            }
                        })
        );
    }

    /**
     * 删除所有子表数据
     */
    private String deleteChildRecords() {
        // All deletes share one transaction on the writable database. If an execSQL throws,
        // setTransactionSuccessful is skipped, and endTransaction in the finally block then leaves
        // nothing committed.
        AppAplication.getDataHelper().getWritableDatabase().beginTransaction();
        try {
            // Rows for this visit id are removed from the eleven child tables only when delMark is
            // 1. Otherwise the transaction commits with no changes.
            if (visit.delMark == 1) {
                //删除子表
                AppAplication.getDataHelper().getWritableDatabase().execSQL("delete from visit_solution where visit_id=" + visit.id);
                AppAplication.getDataHelper().getWritableDatabase().execSQL("delete from visit_contact where visit_id=" + visit.id);
                AppAplication.getDataHelper().getWritableDatabase().execSQL("delete from visit_user where visit_id=" + visit.id);
                AppAplication.getDataHelper().getWritableDatabase().execSQL("delete from visit_advantage where visit_id=" + visit.id);
                AppAplication.getDataHelper().getWritableDatabase().execSQL("delete from visit_concept where visit_id=" + visit.id);
                AppAplication.getDataHelper().getWritableDatabase().execSQL("delete from visit_evaluate where visit_id=" + visit.id);
                AppAplication.getDataHelper().getWritableDatabase().execSQL("delete from visit_obtain_promise where visit_id=" + visit.id);
                AppAplication.getDataHelper().getWritableDatabase().execSQL("delete from visit_standard where visit_id=" + visit.id);
                AppAplication.getDataHelper().getWritableDatabase().execSQL("delete from visit_vision where visit_id=" + visit.id);
                AppAplication.getDataHelper().getWritableDatabase().execSQL("delete from visit_worry where visit_id=" + visit.id);
                AppAplication.getDataHelper().getWritableDatabase().execSQL("delete from visit_observer where visit_id=" + visit.id);
            }
            AppAplication.getDataHelper().getWritableDatabase().setTransactionSuccessful();
        } finally {
            AppAplication.getDataHelper().getWritableDatabase().endTransaction();
        }
        // This always returns null, and saveVisit does not use the result.
        return null;
    }


    public void loadActionPlans() {

        // The indicator shown here is hidden again in onNext or onError of the subscriber below.
        showLoading();
        Map params = new HashMap();
        params.put("project_id", visit.project_id);
        params.put("contact_id", visit.visit_role);
        // The date goes in the same minute format that saveVisit uses.
        params.put("visitdate", DateUtils.formatDateMinute(visit.visit_date));
        LogUtils.logInfo("VT", params.toString());


        addSubscription(
                AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class)
                        .postToIndex(buildMethodPath("cl.actionplan.planlist"), JsonUtils.toJson(params))
                        .flatMap(new Func1<Response, Observable<List<Map<String, Object>>>>() {
                            @Override
                            public Observable<List<Map<String, Object>>> call(Response body) {

                                if (body == null) {
                                    return Observable.error(new Throwable("服务器异常"));
                                } else if (body.code != 1) {
                                    return Observable.error(new Throwable(body.zh_desc));
                                } else {
                                    // The data field is cast to a list of maps. A null or empty
                                    // list is passed on as a null item.
                                    List data = (ArrayList) body.data;
                                    if (data == null || data.size() == 0) {
                                        return Observable.just(null);
                                    }
                                    return Observable.just((List<Map<String, Object>>) data);

                                }
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Subscriber<List<Map<String, Object>>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                hideLoading();
                                ViewUtils.showToast(getContext(), e.getMessage());
                            }

                            @Override
                            public void onNext(List<Map<String, Object>> maps) {
                                hideLoading();
                                // planView receives the list, or null when the server found no
                                // plans, so its handler has to accept null.
                                if (maps != null && maps.size() > 0) {
                                    planView.onDataLoaded(maps);
                                } else {
                                    planView.onDataLoaded(maps);
                                }
                            }
                        })
        );
    }

    public void bindActionPlan(long id, long logicId, String planName, TextView vPlanname) {
        // These ids are stored here and sent by saveVisit as actionplanid and logicid.
        visit.actionplan_id = id;
        visit.logic_id = logicId;

        // Clearing first leaves the tag null after binding, so no tag from an earlier contact or
        // plan binding remains.
        vPlanname.setText("");
        vPlanname.setTag(null);

        vPlanname.setText(planName);
    }
}
