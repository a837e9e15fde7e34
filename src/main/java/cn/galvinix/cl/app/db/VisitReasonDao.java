/*
 * Loads the data for a visit's reasons screen. The visit's contact is the visit_role column of its
 * Visit row. Selected reasons are visit_solution rows with catalog 'visitreason' for that visit
 * and contact. Suggested reasons are reached in three ORMLite steps, from the visit's 'expect'
 * visit_solution rows through expect_reason to solution, and are merged into the model after the
 * selected ones. The raw SQL paths share queryReasons, which maps the id, content and solutionId
 * columns into VisitReason objects.
 */
package cn.galvinix.cl.app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.ExpectReason;
import cn.galvinix.cl.app.entity.Solution;
import cn.galvinix.cl.app.entity.Visit;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.entity.VisitReason;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 拜访原因数据查询
 */
public class VisitReasonDao extends VisitModelLoader {
    /**
     * Returns the visit's visit_role, or 0 when the visit row is missing or the lookup throws. In
     * that case callers go on to query with contact 0. It returns a single id rather than models.
     */
    public synchronized long queryContact(long visitId) {
        try {
            Dao<Visit, Long> vDao = AppAplication.getDataHelper().getDao(Visit.class);
            Visit visit = vDao.queryForId(visitId);
            if (visit != null) {
                return visit.visit_role;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns null if rawQuery gives no cursor or an exception is thrown before the list is
     * created. Returns an empty list when no rows match. args are bound to ? placeholders, and an
     * empty varargs array is passed when the SQL has none.
     */
    private List<VisitReason> queryReasons(String sql, String... args) {
        List<VisitReason> reasons = null;
        Cursor cursor = null;
        LogUtils.logInfo("****************************", sql);
        try {
            SQLiteDatabase db = AppAplication.getDataHelper().getReadableDatabase();
            cursor = db.rawQuery(sql, args);
            if (cursor != null) {
                reasons = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    long id = cursor.getLong(cursor.getColumnIndex("id"));
                    VisitReason reason = new VisitReason();
                    reason.id = id;
                    reason.content = content;
                    reason.solutionId = cursor.getLong(cursor.getColumnIndex("solutionId"));
                    reasons.add(reason);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return reasons;
    }

    public synchronized VisitReason getVisitReason(long visitId) {
        StringBuffer buff = new StringBuffer();
        // Only the first 'visitreason' row of the visit is returned, or null when there is none or
        // the query failed. With no ORDER BY, "first" is whatever order SQLite yields.
        buff.append("SELECT\n")
                .append("\tvisit_solution.id,visit_solution.content,\n")
                .append("\tvisit_solution.solution_id as solutionId\n")
                .append("FROM\n")
                .append("\tvisit_solution\n")
                .append("WHERE\n")
                .append("\tvisit_solution.catalog = '").append("visitreason").append("'\n")
                .append("AND visit_solution.visit_id = ").append(visitId).append("\n");

        LogUtils.logInfo("****************************", buff.toString());
        List<VisitReason> reasons = queryReasons(buff.toString());
        return reasons == null || reasons.size() <= 0 ? null : reasons.get(0);
    }

    /**
     * The reasons linked to the visit's 'expect' rows through expect_reason, as loadExpectItems
     * follows them, for every contact of the visit. Library reasons have no visit row, so id is 0.
     */
    public synchronized List<VisitReason> queryList(long visitId) {
        // Both values are bound as query arguments, with visitId passed as its decimal string.
        String sql = "SELECT 0 AS id, solution.content AS content, solution.id AS solutionId\n"
                + "FROM solution\n"
                + "WHERE solution.id IN (SELECT expect_reason.reason_id FROM expect_reason\n"
                + "\tWHERE expect_reason.expect_id IN (SELECT visit_solution.solution_id FROM visit_solution\n"
                + "\t\tWHERE visit_solution.visit_id = ? AND visit_solution.catalog = ?))";
        return queryReasons(sql, String.valueOf(visitId), "expect");
    }

    /**
     * Selected reasons go into selectList first. The suggested items from loadExpectItems are then
     * passed with that same list to removeDuplicates, and then to fillUpTo5 with the model.
     */
    public synchronized Model getVisitModel(long visitId) {
        long contactId = queryContact(visitId);
        Model model = newModelForContact(contactId);

        List<ModelItem> modelItems = loadReasonItems(visitId, contactId);
        model.selectList.addAll(modelItems);

        List<ModelItem> items = loadExpectItems(visitId, contactId);
        removeDuplicates(modelItems, items);
        fillUpTo5(model, items);

        return model;
    }

    /**
     * Same as getVisitModel, but only the selected reasons are loaded and no suggested
     * expect-based items.
     */
    public synchronized Model getSimpleVisitModel(long visitId) {
        long contactId = queryContact(visitId);
        Model model = newModelForContact(contactId);

        List<ModelItem> modelItems = loadReasonItems(visitId, contactId);
        model.selectList.addAll(modelItems);

        return model;
    }

    /**
     * Each matching row becomes a checked, deletable item whose parentId and contactId are both
     * the contact. objectId is the linked solution id, and id is the visit_solution row id. An
     * SQLException yields an empty list.
     */
    private synchronized List<ModelItem> loadReasonItems(long visitId, long contactId) {
        List<ModelItem> items = new ArrayList<>();
        try {
            Dao<VisitSolution, Long> dao = AppAplication.getDataHelper().getDao(VisitSolution.class);
            QueryBuilder<VisitSolution, Long> builder = dao.queryBuilder();
            Where<VisitSolution, Long> where = builder.where();
            where.eq("visit_id", visitId).and().eq("contact_id", contactId)
                    .and().eq("catalog", "visitreason");
            List<VisitSolution> solutions = builder.query();
            if (solutions != null) {
                for (VisitSolution s : solutions) {
                    ModelItem item = new ModelItem();
                    item.id = s.id;
                    item.objectId = s.solution_id;
                    item.title = s.content;
                    item.parentId = contactId;
                    item.contactId = contactId;
                    item.checked = true;
                    item.canDel = true;
                    items.add(item);
                }
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return items;
    }

    /**
     * Builds a comma-joined id string in buff in three steps, and the second and third steps run
     * only when buff is non-empty. The steps read expect solution ids for the visit and contact,
     * then reason ids from expect_reason, then the solution rows. The resulting items get no row
     * id, and checked is left unset. markDeletable is applied to the list before it is returned.
     */
    private synchronized List<ModelItem> loadExpectItems(long visitId, long contactId) {
        List<ModelItem> items = new ArrayList<>();

        StringBuilder buff = new StringBuilder();
        try {
            Dao<VisitSolution, Long> vsDao = AppAplication.getDataHelper().getDao(VisitSolution.class);
            QueryBuilder<VisitSolution, Long> bvs = vsDao.queryBuilder();
            Where<VisitSolution, Long> wvs = bvs.where();
            wvs.eq("visit_id", visitId).and().eq("catalog", "expect")
                    .and().eq("contact_id", contactId);
            List<VisitSolution> vss = bvs.query();
            if (vss != null) {
                for (VisitSolution s : vss) {
                    // A comma is added only between ids; for example, solution ids 4 and 9 give
                    // "4,9".
                    if (buff.length() > 0)
                        buff.append(",");
                    buff.append(s.solution_id);
                }
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

        if (buff.length() > 0) {
            try {
                Dao<ExpectReason, Long> reasonDao = AppAplication.getDataHelper().getDao(ExpectReason.class);
                QueryBuilder<ExpectReason, Long> erBuilder = reasonDao.queryBuilder();
                Where<ExpectReason, Long> where = erBuilder.where();
                where.in("expect_id", buff.toString());
                List<ExpectReason> reasons = erBuilder.query();
                if (reasons != null) {
                    // buff is cleared before reuse so that the next step sees only reason ids.
                    buff.setLength(0);
                    for (ExpectReason reason : reasons) {
                        if (buff.length() > 0)
                            buff.append(",");
                        buff.append(reason.reason_id);
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (buff.length() > 0) {
            try {
                Dao<Solution, Long> dao = AppAplication.getDataHelper().getDao(Solution.class);
                Where<Solution, Long> where = dao.queryBuilder().where();
                where.in("id", buff.toString());
                List<Solution> list = where.query();
                if (list != null) {
                    for (Solution s : list) {
                        ModelItem item = new ModelItem();
                        item.objectId = s.id;
                        item.title = s.content;
                        item.parentId = contactId;
                        items.add(item);
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        markDeletable(items);
        return items;
    }
}
