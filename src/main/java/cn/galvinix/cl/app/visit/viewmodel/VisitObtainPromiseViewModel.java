/*
 * Reads local tables for one visit on a background thread and hands grouped lists to the views on
 * the main thread. Each bind follows one path: an Observable of visitId, a query that builds
 * groups, then setDataList on the main thread. The promise and worry queries share the same
 * main-contact lookup and the same contact-name map. The boolean picks one side of the split, so
 * binding both the main and the other variant for one visit shows each row exactly once.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.Visit;
import cn.galvinix.cl.app.entity.VisitContact;
import cn.galvinix.cl.app.entity.VisitObtainPromise;
import cn.galvinix.cl.app.entity.VisitWorry;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.visit.entity.ObtainPromiseGroup;
import cn.galvinix.cl.app.visit.entity.ObtainPromiseItem;
import cn.galvinix.cl.app.visit.entity.WorryGroup;
import cn.galvinix.cl.app.visit.entity.WorryItem;
import cn.galvinix.cl.app.visit.widget.ObtainPromiseView;
import cn.galvinix.cl.app.visit.widget.WorryView;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Shows the promises (visit_obtain_promise) and worries (visit_worry) saved for one visit, split
 * into the main contact (the visit's visit_role) and every other contact. Rows are grouped per
 * contact and named after the visit's contact rows. setVisitId must be called before a bind.
 */
public class VisitObtainPromiseViewModel extends VisitBaseViewModel {

    public VisitObtainPromiseViewModel(Context context) {
        super(context);
    }

    public void bindMainContactPromise(ObtainPromiseView view) {
        bindPromises(view, true);
    }

    public void bindOtherContactPromise(ObtainPromiseView view) {
        bindPromises(view, false);
    }

    public void bindMainContactWorry(WorryView view) {
        bindWorries(view, true);
    }

    public void bindOtherContactWorry(WorryView view) {
        bindWorries(view, false);
    }

    /**
     * Queries on a new thread and fills the view on the main thread. A failed query shows its
     * message and leaves the view loading.
     */
    private void bindPromises(final ObtainPromiseView view, final boolean mainContact) {
        // Each call starts its own query, so binding the same view twice queries twice.
        addSubscription(Observable.just(visitId)
                .map(new Func1<Long, List<ObtainPromiseGroup>>() {
                    @Override
                    public List<ObtainPromiseGroup> call(Long id) {
                        // Runs on the new thread chosen by subscribeOn.
                        try {
                            return queryPromiseGroups(id, mainContact);
                        } catch (SQLException e) {
                            // The checked exception is wrapped so that RxJava can carry it to
                            // onError.
                            throw new RuntimeException(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ObtainPromiseGroup>>() {
                    // Nothing to do here, because the single list has already arrived in onNext.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(List<ObtainPromiseGroup> groups) {
                        // Replaces the view's data with the groups, and an empty list is passed on
                        // as it is.
                        view.setDataList(groups);
                    }
                }));
    }

    private void bindWorries(final WorryView view, final boolean mainContact) {
        // Same flow as bindPromises, with worry groups instead.
        addSubscription(Observable.just(visitId)
                .map(new Func1<Long, List<WorryGroup>>() {
                    @Override
                    public List<WorryGroup> call(Long id) {
                        try {
                            return queryWorryGroups(id, mainContact);
                        } catch (SQLException e) {
                            throw new RuntimeException(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<WorryGroup>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same failure handling as bindPromises.
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(List<WorryGroup> groups) {
                        view.setDataList(groups);
                    }
                }));
    }

    /**
     * One group per contact, in the order the rows come; mainContact keeps only the visit_role
     * contact, otherwise only the others.
     */
    private List<ObtainPromiseGroup> queryPromiseGroups(long visitId, boolean mainContact) throws SQLException {
        // Looked up once per query, before the rows are scanned.
        long mainContactId = queryMainContactId(visitId);
        Map<Long, String> names = queryContactNames(visitId);
        Dao<VisitObtainPromise, Long> dao = AppAplication.getDataHelper().getDao(VisitObtainPromise.class);
        List<VisitObtainPromise> rows = dao.queryBuilder().where().eq("visit_id", visitId).query();
        // The LinkedHashMap keeps the groups in the order each contact first appears among the
        // rows.
        Map<Long, ObtainPromiseGroup> groups = new LinkedHashMap<>();
        for (VisitObtainPromise row : rows) {
            // Worked case with main contact 7 and mainContact true: a row of contact 7 gives true
            // != true, which is false, so it is kept; a row of contact 9 gives false != true and
            // is skipped. If the visit row is missing the id is 0, so only contact 0 counts as
            // main.
            if ((row.contact_id == mainContactId) != mainContact) {
                continue;
            }
            ObtainPromiseGroup group = groups.get(row.contact_id);
            if (group == null) {
                group = new ObtainPromiseGroup();
                group.contactId = row.contact_id;
                // Null when the contact has no visit_contact row for this visit.
                group.contactName = names.get(row.contact_id);
                groups.put(row.contact_id, group);
            }
            // Each row becomes one item copied field by field, and the row itself is not kept.
            ObtainPromiseItem item = new ObtainPromiseItem();
            item.id = row.id;
            item.promiseId = row.promise_id;
            item.contactId = row.contact_id;
            item.tag = row.tag;
            item.obtainproblem = row.obtainproblem;
            item.promisedes = row.promisedes;
            group.itemList.add(item);
        }
        // A new list of the groups, which is empty when no row passes the filter.
        return new ArrayList<>(groups.values());
    }

    /**
     * Same split as queryPromiseGroups. An item's id is the worry's taiji_id, the id the worry
     * detail screen opens.
     */
    private List<WorryGroup> queryWorryGroups(long visitId, boolean mainContact) throws SQLException {
        long mainContactId = queryMainContactId(visitId);
        Map<Long, String> names = queryContactNames(visitId);
        Dao<VisitWorry, Long> dao = AppAplication.getDataHelper().getDao(VisitWorry.class);
        List<VisitWorry> rows = dao.queryBuilder().where().eq("visit_id", visitId).query();
        Map<Long, WorryGroup> groups = new LinkedHashMap<>();
        for (VisitWorry row : rows) {
            // Same keep-or-skip test as for promises.
            if ((row.contact_id == mainContactId) != mainContact) {
                continue;
            }
            WorryGroup group = groups.get(row.contact_id);
            if (group == null) {
                group = new WorryGroup();
                // Worry groups carry only the name, not the contact id.
                group.name = names.get(row.contact_id);
                groups.put(row.contact_id, group);
            }
            WorryItem item = new WorryItem();
            item.id = row.taiji_id;
            item.contactId = row.contact_id;
            item.possibleconcerns = row.possibleconcerns;
            group.items.add(item);
        }
        // Empty when no worry row passes the filter.
        return new ArrayList<>(groups.values());
    }

    /**
     * The visit's visit_role, or 0 when the visit row is missing.
     */
    private long queryMainContactId(long visitId) throws SQLException {
        Dao<Visit, Long> dao = AppAplication.getDataHelper().getDao(Visit.class);
        Visit visit = dao.queryForId(visitId);
        // The fallback of 0 lets the split still run, with the effect traced in
        // queryPromiseGroups.
        return visit != null ? visit.visit_role : 0;
    }

    /**
     * Maps contact_id to contact_name for the visit's contacts, and a later row for the same
     * contact replaces an earlier row's name.
     */
    private Map<Long, String> queryContactNames(long visitId) throws SQLException {
        Dao<VisitContact, Long> dao = AppAplication.getDataHelper().getDao(VisitContact.class);
        Map<Long, String> names = new HashMap<>();
        for (VisitContact contact : dao.queryBuilder().where().eq("visit_id", visitId).query()) {
            names.put(contact.contact_id, contact.contact_name);
        }
        return names;
    }
}
