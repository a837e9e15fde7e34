/*
 * Builds the model lists for a visit's action-promise screen. Contact models come from two raw SQL
 * lookups, role-based first and contact-based second. Each lookup is limited to contacts that have
 * an 'actionpromise' row in visit_solution for the visit. Promise items come either from the
 * shared solution_obtain_promise table or from the visit's own visit_obtain_promise rows; they are
 * grouped by parentId into maps and passed with the contact models to inherited fill helpers. The
 * per-contact loaders find a tagged visit_solution row, repoint the model's parentId to its
 * solution_id, and load that solution's recorded promises and, in the Items variants, its library
 * promises.
 */
package cn.galvinix.cl.app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.SolutionObtainPromise;
import cn.galvinix.cl.app.entity.VisitObtainPromise;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拜访行动承诺数据查询
 */
public class VisitModelDao extends ActionPromiseModelLoader {

    @Override
    public synchronized List<Model> queryContact(long visitId) {
        // Role models are added before contact models. A null from either loader is skipped, so
        // the result is never null.
        List<Model> models = new ArrayList<>();
        List<Model> roleModel = loadRoleModels(visitId);
        List<Model> contactModel = loadContactModels(visitId);
        if (roleModel != null) models.addAll(roleModel);
        if (contactModel != null) models.addAll(contactModel);
        return models;
    }

    private synchronized List<Model> loadRoleModels(long visitId) {
        // Starts from the inherited visit query and narrows it to the visit's role. visitId is a
        // long, so appending it yields a plain numeric literal in the SQL.
        StringBuffer buff = new StringBuffer(buildVisitSql(visitId));
        buff.append("\tAND visit.visit_role in\n")
                .append("\t(\n")
                .append("\t\tselect contact_id from visit_solution where catalog = '").append("actionpromise").append("'\n")
                .append("\t\tAND visit_solution.visit_id = ").append(visitId)
                .append("\t)\n");

        LogUtils.logInfo("****************************", buff.toString());
        return queryModels(buff.toString());
    }

    private synchronized List<Model> loadContactModels(long visitId) {
        // Counterpart of loadRoleModels that filters on visit_contact.contact_id instead of
        // visit.visit_role, using the same 'actionpromise' subquery.
        StringBuffer buff = new StringBuffer(buildVisitContactSql(visitId));
        buff.append("\tAND visit_contact.contact_id in\n")
                .append("\t(\n")
                .append("\t\tselect contact_id from visit_solution where catalog = '").append("actionpromise").append("'\n")
                .append("\t\tAND visit_solution.visit_id = ").append(visitId)
                .append("\t)\n");

        LogUtils.logInfo("****************************", buff.toString());
        return queryModels(buff.toString());
    }

    private synchronized Map<Long, List<ModelItem>> loadActionPromiseMap(long visitId) {
        StringBuffer buff = new StringBuffer();
        // Joins each library promise to every 'actionpromise' visit_solution row of the visit
        // whose solution_id matches its solution_id. A promise therefore appears once per matching
        // contact, with that contact as parentId.
        buff.append("SELECT\n")
                .append("\tsolution_obtain_promise.id as solutionId,\n")
                .append("\tsolution_obtain_promise.suggestexplore as suggestexplore,\n")
                .append("\tsolution_obtain_promise.obtainproblem as obtainproblem ,\n")
                .append("\tsolution_obtain_promise.tag as tag,t.parentId as parentId\n")
                .append("FROM\n")
                .append("\tsolution_obtain_promise\n")
                .append("INNER JOIN \n")
                .append("(\n")
                .append("\tSELECT\n")
                .append("\t\tvisit_solution.solution_id AS solutionId,\n")
                .append("\t\tvisit_solution.contact_id AS parentId\n")
                .append("\tFROM\n")
                .append("\t\tvisit_solution\n")
                .append("\tWHERE\n")
                .append("\t\tcatalog = '").append("actionpromise").append("'\n")
                .append("\tAND visit_solution.visit_id = ").append(visitId).append("\n")
                .append(") t ON t.solutionId = solution_obtain_promise.solution_id\n");
        LogUtils.logInfo("****************************", buff.toString());
        return queryItemsByParent(buff.toString());
    }

    /**
     * Groups rows by parentId, keeping cursor order inside each list. For example, rows with
     * parentId 3, 5, 3 give key 3 with two items and key 5 with one. Any exception ends the loop
     * silently and returns the items read so far, so callers get an empty map on failure, never
     * null.
     */
    private synchronized Map<Long, List<ModelItem>> queryItemsByParent(String sql) {
        Cursor cursor = null;
        Map<Long, List<ModelItem>> map = new HashMap<>();
        try {
            SQLiteDatabase db = AppAplication.getDataHelper().getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The column names looked up here are the aliases set in the SQL that
                    // loadActionPromiseMap builds.
                    long parentId = cursor.getLong(cursor.getColumnIndex("parentId"));
                    List<ModelItem> models = map.get(parentId);
                    if (models == null) {
                        models = new ArrayList<>();
                        map.put(parentId, models);
                    }

                    ModelItem item = new ModelItem();
                    item.objectId = cursor.getLong(cursor.getColumnIndex("solutionId"));
                    item.title = cursor.getString(cursor.getColumnIndex("suggestexplore"));
                    item.content = cursor.getString(cursor.getColumnIndex("obtainproblem"));
                    item.tag = cursor.getString(cursor.getColumnIndex("tag"));
                    item.parentId = parentId;
                    models.add(item);
                }
            }
        } catch (Exception ignore) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return map;
    }

    /**
     * Groups visit_obtain_promise rows by parentId the same way as queryItemsByParent. It also
     * reads the row id and marks every item checked, since these are promises already recorded for
     * the visit. Exceptions are printed and the partial map is returned.
     */
    private synchronized Map<Long, List<ModelItem>> queryVisitSolutionMap(String sql) {
        Cursor cursor = null;
        Map<Long, List<ModelItem>> map = new HashMap<>();
        try {
            SQLiteDatabase db = AppAplication.getDataHelper().getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long parentId = cursor.getLong(cursor.getColumnIndex("parentId"));
                    List<ModelItem> models = map.get(parentId);
                    if (models == null) {
                        models = new ArrayList<>();
                        map.put(parentId, models);
                    }

                    ModelItem item = new ModelItem();
                    item.id = cursor.getLong(cursor.getColumnIndex("id"));
                    item.objectId = cursor.getLong(cursor.getColumnIndex("solutionId"));
                    item.title = cursor.getString(cursor.getColumnIndex("suggestexplore"));
                    item.content = cursor.getString(cursor.getColumnIndex("obtainproblem"));
                    // tag comes from the LEFT JOIN, so it is null when promise_id has no matching
                    // solution_obtain_promise row.
                    item.tag = cursor.getString(cursor.getColumnIndex("tag"));
                    item.parentId = parentId;
                    item.checked = true;
                    models.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return map;
    }

    private synchronized Map<Long, List<ModelItem>> queryVisitPromiseItems(long visitId) {
        StringBuffer buff = new StringBuffer();
        // Reads every promise recorded for the visit, keyed by the contact it was recorded for.
        // The LEFT JOIN keeps rows that have no matching library promise.
        buff.append("SELECT\n")
                .append("\tvisit_obtain_promise.id,\n")
                .append("\tvisit_obtain_promise.contact_id AS parentId,\n")
                .append("\tvisit_obtain_promise.promise_id AS solutionId,\n")
                .append("\tvisit_obtain_promise.obtainproblem AS obtainproblem,\n")
                .append("\tvisit_obtain_promise.suggestexplore AS suggestexplore,\n")
                .append("\tvisit_obtain_promise.promisedes AS promisedes,\n")
                .append("\tsolution_obtain_promise.tag as tag\n")
                .append("FROM\n")
                .append("\tvisit_obtain_promise\n")
                .append("LEFT JOIN solution_obtain_promise on visit_obtain_promise.promise_id=solution_obtain_promise.id\n")
                .append("WHERE\n")
                .append("\tvisit_obtain_promise.visit_id = ").append(visitId).append("\n");

        LogUtils.logInfo("****************************", buff.toString());
        return queryVisitSolutionMap(buff.toString());
    }

    @Override
    public synchronized List<Model> getVisitModels(long visitId) {
        // Pairs the contact models with library promises only. getContactModels also passes the
        // visit's recorded promises.
        List<Model> models = queryContact(visitId);
        Map<Long, List<ModelItem>> map = loadActionPromiseMap(visitId);
        fillModels(models, map);
        return models;
    }

    @Override
    public synchronized List<Model> getContactModels(long visitId) {
        List<Model> models = queryContact(visitId);
        // Recorded promises are loaded first and passed to fillFromMaps ahead of the library map.
        Map<Long, List<ModelItem>> map = queryVisitPromiseItems(visitId);
        Map<Long, List<ModelItem>> actionMap = loadActionPromiseMap(visitId);
        fillFromMaps(models, map, actionMap);
        return models;
    }

    /**
     * Loads the library promises for one solution; parentId here is a solution id, not a contact.
     * canDel is set only when the promise's userid equals the logged-in user's id. For example,
     * user 42 may delete promises with userid 42 but not those with userid 7. On SQLException an
     * empty list is returned.
     */
    private synchronized List<ModelItem> loadSolutionPromises(long visitId, long parentId) {
        List<ModelItem> items = new ArrayList<>();
        long userId = AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId();
        try {
            Dao<SolutionObtainPromise, Long> dao = AppAplication.getDataHelper().getDao(SolutionObtainPromise.class);
            QueryBuilder<SolutionObtainPromise, Long> builder = dao.queryBuilder();
            Where<SolutionObtainPromise, Long> where = builder.where();
            where.eq("solution_id", parentId);
            List<SolutionObtainPromise> list = builder.query();
            for (SolutionObtainPromise item : list) {
                ModelItem model = new ModelItem();
                model.objectId = item.id;
                model.title = item.suggestexplore;
                model.content = item.obtainproblem;
                model.parentId = parentId;
                model.visitId = visitId;
                model.tag = item.tag;
                if (userId == item.userid) {
                    model.canDel = true;
                }
                items.add(model);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Loads the visit's recorded promises for one solution, all checked and deletable. objectId
     * holds the library promise id, and id holds the visit_obtain_promise row id.
     */
    private synchronized List<ModelItem> loadVisitPromises(long visitId, long parentId) {
        List<ModelItem> items = new ArrayList<>();
        try {
            Dao<VisitObtainPromise, Long> dao = AppAplication.getDataHelper().getDao(VisitObtainPromise.class);
            QueryBuilder<VisitObtainPromise, Long> builder = dao.queryBuilder();
            Where<VisitObtainPromise, Long> where = builder.where();
            where.eq("visit_id", visitId).and().eq("solution_id", parentId);
            List<VisitObtainPromise> list = builder.query();
            for (VisitObtainPromise item : list) {
                ModelItem model = new ModelItem();
                model.objectId = item.promise_id;
                model.title = item.suggestexplore;
                model.content = item.obtainproblem;
                model.supplement = item.promisedes;
                model.parentId = parentId;
                model.visitId = visitId;
                model.tag = item.tag;
                model.checked = true;
                model.id = item.id;
                model.canDel = true;
                items.add(model);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return items;
    }

    @Override
    public synchronized Model loadModelWithItemsB(long visitId, long parentId) {
        // The parentId argument is used only to create the model and to find the B-tagged
        // visit_solution row. Once that row is found, model.parentId is replaced by its
        // solution_id, and both promise loaders are keyed by that id. When no row exists, the
        // model is returned as created, with no items.
        Model model = newModelForContact(parentId);
        VisitSolution vs = findSolutionWithTagB(visitId, parentId);
        if (vs != null) {
            long solutoinId = vs.solution_id;
            model.parentId = solutoinId;
            model.des = vs.des;
            List<ModelItem> actionPromiseItems = loadVisitPromises(visitId, solutoinId);
            model.selectList.addAll(actionPromiseItems);

            // Library promises go to attachItems after the recorded ones are already in
            // selectList, because attachItems compares against that list.
            List<ModelItem> items = loadSolutionPromises(visitId, solutoinId);
            return attachItems(model, items);
        }
        return model;
    }

    @Override
    public synchronized Model loadModelWithItemsL(long visitId, long parentId) {
        // Same flow as loadModelWithItemsB, except that the visit_solution row is found with
        // findSolutionWithTagL.
        Model model = newModelForContact(parentId);
        VisitSolution v = findSolutionWithTagL(visitId, parentId);
        if (v != null) {
            long solutoinId = v.solution_id;
            model.parentId = solutoinId;
            model.des = v.des;
            List<ModelItem> visitpromiseItems = loadVisitPromises(visitId, solutoinId);
            model.selectList.addAll(visitpromiseItems);

            List<ModelItem> items = loadSolutionPromises(visitId, solutoinId);
            return attachItems(model, items);
        }
        return model;
    }

    @Override
    public synchronized Model loadModelWithTagB(long visitId, long parentId) {
        // Like loadModelWithItemsB, but loads only the recorded visit promises into selectList and
        // no library items.
        Model model = newModelForContact(parentId);
        VisitSolution vs = findSolutionWithTagB(visitId, parentId);
        if (vs != null) {
            model.parentId = vs.solution_id;
            model.des = vs.des;
            List<ModelItem> actionPromiseItems = loadVisitPromises(visitId, vs.solution_id);
            model.selectList.addAll(actionPromiseItems);
        }
        return model;
    }

    @Override
    public synchronized Model loadModelWithTagL(long visitId, long parentId) {
        // L-tagged counterpart of loadModelWithTagB, with the same parentId replacement and
        // recorded-promise loading.
        Model model = newModelForContact(parentId);
        VisitSolution vs = findSolutionWithTagL(visitId, parentId);
        if (vs != null) {
            model.parentId = vs.solution_id;
            model.des = vs.des;
            List<ModelItem> actionPromiseItems = loadVisitPromises(visitId, vs.solution_id);
            model.selectList.addAll(actionPromiseItems);
        }
        return model;
    }

    @NonNull
    private Model attachItems(Model model, List<ModelItem> items) {
        removeDuplicates(model.selectList, items);
        fillUpTo5(model, items);
        return model;
    }
}
