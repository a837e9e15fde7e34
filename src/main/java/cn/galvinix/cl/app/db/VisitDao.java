/*
 * Reads visit records and their related rows from the app's SQLite database through raw SQL
 * cursors and ORMLite DAOs, and shapes them into list and detail entities for display. Every visit
 * list shares one SELECT from buildVisitSelect. The caller narrows it by project, client, contact
 * or date range and a status filter, and queryVisitList maps the rows, marking overdue visits and
 * visits with expectations. The three count methods and getVisitListByDateRange also AND in the
 * instance's extraWhere, so setExtraWhere must be called before them for the extra condition to
 * apply. Names of deleted related records get a localized suffix, and most methods catch failures
 * and return empty lists, zero, an empty string or null.
 */
package cn.galvinix.cl.app.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.Client;
import cn.galvinix.cl.app.entity.Contact;
import cn.galvinix.cl.app.entity.Member;
import cn.galvinix.cl.app.entity.Project;
import cn.galvinix.cl.app.entity.Solution;
import cn.galvinix.cl.app.entity.SolutionAdvantage;
import cn.galvinix.cl.app.entity.SolutionConcept;
import cn.galvinix.cl.app.entity.SolutionStandard;
import cn.galvinix.cl.app.entity.SolutionVision;
import cn.galvinix.cl.app.entity.Visit;
import cn.galvinix.cl.app.util.DateUtils;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.visit.entity.ExpectDetail;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.entity.ValueRecord;
import cn.galvinix.cl.app.visit.entity.VisitDetailEntity;
import cn.galvinix.cl.app.visit.entity.VisitListEntity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitDao {

    /**
     * Raw SQL fragment ANDed into the date-range counts and getVisitListByDateRange only; when it
     * is null or empty those queries add no extra condition, and it stays set for later calls on
     * the same instance.
     */
    private String extraWhere;

    /**
     * 获取联系人名字
     *
     * @param id 拜访ID
     * @return 联系人名字
     */
    public static String getContactName(long id) {
        // Static lookup of the contact_name column of one visit row; returns an empty string when
        // no row matches or the query throws.
        Cursor c = null;
        String sql = "select visit.contact_name from visit"
                + " where id=" + id;
        String name = "";
        try {
            c = AppAplication.getDataHelper().getWritableDatabase()
                    .rawQuery(sql, null);
            // The count check keeps the empty default when the id matches nothing, instead of
            // reading from an empty cursor.
            if (null != c && c.getCount() > 0) {
                c.moveToFirst();
                name = c.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return name;
    }

    /**
     * 获取拜访的联系人
     *
     * @param visitId 拜访ID
     * @return contact list
     */
    public synchronized List<Contact> getVisitContacts(long visitId) {
        Cursor c = null;
        // The left join keeps visit_contact rows whose contact row no longer exists; for those
        // rows contact.id comes back NULL, which the cursor reads as 0.
        String sql = new StringBuffer("SELECT visit_contact.contact_id as id,visit_contact.contact_name as name,contact.id as existsId \n")
                .append("\tfrom visit_contact left join contact on visit_contact.contact_id=contact.id ")
                .append("\twhere visit_contact.visit_id=")
                .append(visitId).toString();
        LogUtils.logInfo("***********************", sql);
        List<Contact> list = new ArrayList<Contact>();
        // The suffix text is loaded once from resources before the loop and appended to the name
        // of each contact found to be deleted.
        String  delteMsg = AppAplication.getContext().getResources().getString(R.string.object_has_del) ;
        try {
            c = AppAplication.getDataHelper().getReadableDatabase()
                    .rawQuery(sql, null);
            if (c != null) {
                while (c.moveToNext()) {
                    Contact v = new Contact();
                    // The id comes from visit_contact.contact_id, so it is filled even when the
                    // contact row itself is gone.
                    v.id = c.getLong(c.getColumnIndex("id"));
                    v.name = c.getString(c.getColumnIndex("name"));
                    // existsId 0 means the join found no contact row, so a name stored on the
                    // visit as X is returned as X followed by the deleted-object text.
                    if(c.getLong(c.getColumnIndex("existsId")) == 0){
                        v.name +=delteMsg;
                    }
                    list.add(v);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    public void setExtraWhere(String extraWhere) {
        this.extraWhere = extraWhere;
    }

    /**
     * 获取拜访参与人
     *
     * @param visitId 拜访ID
     * @return member list
     */
    public synchronized List<Member> getVisitUsers(long visitId) {
        Cursor c = null;
        // Lists the participants other than the main one (is_main=0). Because of the left join, a
        // participant with no member row yields userid 0 and a null realname.
        String sql = new StringBuffer("SELECT member.userid as id,member.realName as name \n")
                .append("\tfrom visit_user left join member on visit_user.userid=member.userid\n")
                .append("\twhere visit_user.is_main=0 and visit_user.visit_id=")
                .append(visitId).toString();
        LogUtils.logInfo("***********************", sql);
        List<Member> list = new ArrayList<Member>();
        try {
            c = AppAplication.getDataHelper().getReadableDatabase()
                    .rawQuery(sql, null);
            // Rows are added as they are read, so a failure part-way returns the members mapped so
            // far.
            if (c != null) {
                while (c.moveToNext()) {
                    Member v = new Member();
                    v.userid = c.getLong(c.getColumnIndex("id"));
                    v.realname = c.getString(c.getColumnIndex("name"));
                    list.add(v);
                }
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * 获取拜访观察人
     *
     * @param visitId 拜访ID
     * @return member list
     */
    public synchronized List<Member> getVisitObservers(long visitId) {
        Cursor c = null;
        // Same shape as getVisitUsers but reads visit_observer and applies no is_main filter, so
        // every observer row of the visit is returned.
        String sql = new StringBuffer("SELECT member.userid as id,member.realName as name \n")
                .append("\tfrom visit_observer left join member on visit_observer.userid=member.userid\n")
                .append("\twhere visit_observer.visit_id=")
                .append(visitId).toString();
        LogUtils.logInfo("***********************", sql);
        List<Member> list = new ArrayList<Member>();
        try {
            c = AppAplication.getDataHelper().getReadableDatabase()
                    .rawQuery(sql, null);
            if (c != null) {
                while (c.moveToNext()) {
                    Member v = new Member();
                    v.userid = c.getLong(c.getColumnIndex("id"));
                    v.realname = c.getString(c.getColumnIndex("name"));
                    list.add(v);
                }
            }
        } catch (Exception e) {

        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * 获取项目拜访详情
     *
     * @param visitId 拜访id
     * @return 拜访详情
     */
    public synchronized VisitDetailEntity getVisitDetail(long visitId) {
        Cursor c = null;
        // visit_role is returned under the alias contact_id and is used as the contact's id, which
        // matches fillDeletedNames looking up the contact by visit_role.
        String sql = new StringBuffer("SELECT\n").append("\tvisit.id AS id,\n")
                .append("\tvisit.visit_date AS visitDate,\n")
                .append("\tvisit.client_name AS customerName,visit.client_id as client_id,\n")
                .append("\tvisit.project_name AS projectName,visit.userid,\n")
                .append("\tvisit.contact_name AS visitObject,visit.visit_role as contact_id,visit.status as status,visit.logic_id\n")
                .append("FROM\n").append("\tvisit\n").append("WHERE\n")
                .append("visit.id= ").append(visitId)
                .append(" \n").toString();
        LogUtils.logInfo("Visit", sql);
        VisitDetailEntity entity = null;
        // Current time in whole seconds; it is compared directly with visit_date, so visit dates
        // are expected to be stored as Unix seconds.
        long currentDate = System.currentTimeMillis() / 1000;
        // This query runs outside the try block, so an exception from opening the database or
        // executing the SQL reaches the caller instead of being logged.
        c = AppAplication.getDataHelper().getReadableDatabase()
                .rawQuery(sql, null);
        boolean hasExpect = false;
        // hasExpect is decided by a separate query through VisitSolutionDao: any selected item for
        // the visit marks it as having expectations.
        List<ModelItem> selItems = new VisitSolutionDao().getSelectedItems(visitId);
        if(null!=selItems&&selItems.size()>0){
            hasExpect=true;
        }

        try {
            // With no matching row, entity stays null and the method returns null without calling
            // fillDeletedNames.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                entity = new VisitDetailEntity();
                entity.id = c.getLong(c.getColumnIndex("id"));
                entity.projectName = c.getString(c.getColumnIndex("projectName"));
                entity.clientName=c.getString(c.getColumnIndex("customerName"));
                entity.visitDate = c.getLong(c.getColumnIndex("visitDate"));
                entity.status = c.getInt(c.getColumnIndex("status"));
                entity.userid = c.getLong(c.getColumnIndex("userid"));
                entity.logic_id=c.getLong(c.getColumnIndex("logic_id"));
                entity.contact_id = c.getLong(c.getColumnIndex("contact_id"));
                entity.client_id = c.getLong(c.getColumnIndex("client_id"));
                entity.hasExpect = hasExpect;
                // visitObject is assigned only when contact_name is non-empty; otherwise it keeps
                // the entity's default.
                if (!TextUtils.isEmpty(c.getString(c
                        .getColumnIndex("visitObject")))) {
                    entity.visitObject = c.getString(c.getColumnIndex("visitObject"));
                }
                // The comparison is strict: with visitDate 1000 and now 1001 the visit is timed
                // out, while equal values are not.
                if (currentDate > entity.visitDate) {
                    entity.isTimeOut = true;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // The deleted-name check needs the entity's id, so it runs only after a row has been
        // mapped.
        if (entity != null) {
            fillDeletedNames(entity);
        }

        return entity;
    }

    /**
     * 检查对象是否已被删除，填写已删除标志到名称
     * @param entity
     */
    private void fillDeletedNames(VisitDetailEntity entity) {
        // Reloads the visit through ORMLite by entity.id, then looks up its client, contact
        // (visit_role) and project by id. Each lookup that finds no row appends the deleted-object
        // text to the matching display name.
        String  delteMsg = AppAplication.getContext().getResources().getString(R.string.object_has_del) ;
        try {
            Dao<Visit,Long> visitDao = (Dao<Visit, Long>) AppAplication.getDataHelper().getDao(Visit.class);
            Visit visit = visitDao.queryForId(entity.id);
            // If the visit row itself cannot be loaded, no names are changed.
            if(null != visit){
                Dao<Client,Long> clientDao = (Dao<Client, Long>) AppAplication.getDataHelper().getDao(Client.class);
                Client client = clientDao.queryForId(visit.client_id);
                if(null == client){ //已被删除
                    entity.clientName +=delteMsg;
                }
                Dao<Contact,Long> contactDao = (Dao<Contact, Long>) AppAplication.getDataHelper().getDao(Contact.class);
                Contact contact = contactDao.queryForId(visit.visit_role);
                if(null == contact){ //已被删除
                    entity.visitObject +=delteMsg;
                }
                Dao<Project,Long> prjDao = (Dao<Project, Long>) AppAplication.getDataHelper().getDao(Project.class);
                Project prj = prjDao.queryForId(visit.project_id);
                if(null == prj){ //已被删除
                    entity.projectName +=delteMsg;
                }
            }


        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取项目拜访列表
     *
     * @param projectId
     * @return
     */
    public synchronized List<VisitListEntity> getVisitList(long projectId, int filter) {
        // Project visits, newest first, narrowed by the same status filter codes that
        // buildStatusCondition accepts.
        String s = buildVisitSelect();
        String where = " WHERE visit.project_id=" + projectId + " and " + buildStatusCondition(filter);
        String sql = s + where + "\norder by visit.visit_date desc";
        return queryVisitList(sql);
    }

    /**
     * Maps each row of a buildVisitSelect-based query into a VisitListEntity, reading columns by
     * the aliases defined there. Failures are logged, and the rows read so far are returned.
     */
    private List<VisitListEntity> queryVisitList(String sql) {
        Cursor c = null;
        List<VisitListEntity> list = new ArrayList<VisitListEntity>();
        long currentDate = System.currentTimeMillis() / 1000;
        // The set of visits with expectations is loaded once per call and checked for each row,
        // rather than running one query per visit.
        Map<Long, Long> expectVisitMap = getExpectVisitIds();
        try {
            c = AppAplication.getDataHelper().getReadableDatabase()
                    .rawQuery(sql, null);
            if (c != null) {
                while (c.moveToNext()) {
                    VisitListEntity v = new VisitListEntity();
                    v.id = c.getLong(c.getColumnIndex("id"));
                    v.visitUserName = c.getString(c
                            .getColumnIndex("visitUserName"));
                    v.ownerName = c.getString(c.getColumnIndex("ownerName"));
                    v.status = c.getInt(c.getColumnIndex("status"));
                    v.visitDate = c.getLong(c.getColumnIndex("visitDate"));
                    v.projectName = c.getString(c.getColumnIndex("projectName"));
                    v.logic_id=c.getLong(c.getColumnIndex("logic_id"));
                    // amount comes from the left-joined project, so a visit without a matching
                    // project row gets 0.
                    v.projectMoney=c.getLong(c.getColumnIndex("amount"));
                    v.customerName=c.getString(c.getColumnIndex("customerName"));
                    // The list type is taken from prjstage_id, the stage column selected in
                    // buildVisitSelect.
                    v.type = c.getInt(c.getColumnIndex("prjstage_id"));
                    // Same strict rule as in getVisitDetail: a visit dated before the current
                    // second is marked timed out, whatever its status.
                    if (currentDate > v.visitDate) {
                        v.isTimeOut = true;
                    }
                    if(expectVisitMap.containsKey(v.id)){
                        v.hasExpect = true;
                    }
                    list.add(v);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * Builds a map whose keys are the visit ids that have at least one visit_solution row of
     * catalog 'expect'. GROUP BY gives each id once, and the value repeats the key because callers
     * only use containsKey.
     */
    private Map<Long,Long> getExpectVisitIds() {
        Cursor c = null;
        Map<Long,Long> m = new HashMap<Long, Long>();
        StringBuffer  sql = new StringBuffer("SELECT\n")
                .append("  visit_solution.visit_id\n")
                .append("FROM\n")
                .append("  visit_solution\n")
                .append("WHERE\n")
                .append("  catalog = 'expect' GROUP BY visit_id ");

        try {
            c = AppAplication.getDataHelper().getReadableDatabase()
                    .rawQuery(sql.toString(), null);
            if (c != null) {
                while (c.moveToNext()) {
                    long visitId = c.getLong(0);
                    m.put(visitId,visitId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return m;
    }

    /**
     * 根据筛选类型生成拜访状态条件
     *
     * @param filter 4097 全部，4098 待办，4100 超时，4099 已完成
     * @return 查询条件
     */
    public static String buildStatusCondition(int filter) {
        // 4098 and 4100 split status 0 and 2 visits at the current Unix second
        // (strftime('%s','now')): today-or-later visits are pending and earlier ones are overdue.
        // 4099 ignores the date. Any other code returns an empty string.
        String where = "";
        if (4097 == filter) {
            where = " (1=1)";
        } else if (4098 == filter) {
            where = " visit_date>=strftime('%s','now') and (visit.status=0 or visit.status=2)";
        } else if (4100 == filter) {
            where = " visit_date<strftime('%s','now')  and (visit.status=0 or visit.status=2) ";
        } else if(4099 == filter){
            where = " ( visit.status=1) ";
        }
        return where;
    }

    /**
     * 统计时间段内待办拜访数
     */
    public long countUpcomingVisits(long startDate, long endDate) throws SQLException {
        // Uses the same condition as filter 4098 plus the date range and extraWhere; although
        // SQLException is declared, every failure is caught here and the result stays 0.
        long total = 0;
        StringBuffer sql = new StringBuffer("select count"+ "(id)\n");
        sql.append("from visit\n")
                .append("where visit_date>=strftime('%s','now') and (visit.status=0 or visit.status=2)\n")
                .append("\tand\t").append(buildDateRangeCondition(startDate, endDate));
        // extraWhere is pasted into the SQL as written, so it must be a valid condition on the
        // visit table.
        if(!TextUtils.isEmpty(this.extraWhere)){
            sql.append("\nand ").append(this.extraWhere);
        }
        LogUtils.logInfo("***********************", sql.toString());
        Cursor c = null;
        try {
            c = AppAplication.getDataHelper().getReadableDatabase()
                    .rawQuery(sql.toString(), null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                total = c.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return total;
    }

    /**
     * 统计时间段内超时拜访数
     */
    public long countOverdueVisits(long startDate, long endDate) throws SQLException {
        // Mirror of countUpcomingVisits with the 4100 overdue condition: status 0 or 2 and dated
        // before now, inside the range.
        long total = 0;
        StringBuffer sql = new StringBuffer("select count"+ "(id)\n");
        sql.append("from visit\n")
                .append("where visit_date<strftime('%s','now') " +
                " and (visit.status=0 or visit.status=2)\n")
                .append("\tand\t").append(buildDateRangeCondition(startDate, endDate));
        if(!TextUtils.isEmpty(this.extraWhere)){
            sql.append(" and ").append(this.extraWhere);
        }
        LogUtils.logInfo("***********************", sql.toString());
        Cursor c = null;
        try {
            c = AppAplication.getDataHelper().getReadableDatabase()
                    .rawQuery(sql.toString(), null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                total = c.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return total;
    }

    /**
     * 获取平均预期评测分
     *
     * @param visitId 拜访ID
     * @return 平均分
     */
    public float getExpectAverageScore(long visitId) {
        // Averages the evaluate_set scores linked to the visit's mark 0 evaluations; mark 1 rows
        // are read by getActualAverageScore instead.
        Cursor c = null;
        String sql = new StringBuffer("SELECT\n")
                .append("\tavg(evaluatevalue)\n").append("FROM\n")
                .append("visit_evaluate\n")
                .append("LEFT JOIN evaluate_set ON evaluateid = evaluate_set.id\n")
                .append("WHERE\n").append("\tvisit_evaluate.mark = 0\n")
                .append("\tAND visit_id = ").append(visitId)
                .toString();
        LogUtils.logInfo("Visit", sql);
        float result = 0.0f;
        try {
            c = AppAplication.getDataHelper().getReadableDatabase()
                    .rawQuery(sql, null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                // avg over no rows yields NULL, which getFloat reads as 0, so a visit without mark
                // 0 evaluations scores 0.
                result = c.getFloat(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Rounds to one decimal: 3.46 gives round(34.6) = 35, which becomes 3.5.
        return Math.round(result*10)*1.0f/10;
    }

    /**
     * Returns one record per visit_evaluate row with the given mark, taking the category id and
     * name from evaluate through evaluate_set.catalog and the score as weight.
     */
    public synchronized List<ValueRecord> getVisitEvaluates(long visitId,int mark) {
        Cursor c = null;
        String sql = new StringBuffer("SELECT\n")
                .append("\tevaluate.id,\n")
                .append("\tevaluate.classname,\n")
                .append("\tevaluate_set.evaluatevalue\n").append("FROM\n")
                .append("visit_evaluate\n")
                .append("LEFT JOIN evaluate_set ON evaluate_set.id = visit_evaluate.evaluateid\n")
                .append("LEFT JOIN evaluate ON evaluate_set.catalog = evaluate.id\n")
                .append("WHERE\n").append("visit_evaluate.visit_id = ")
                .append(visitId).append("\nAND visit_evaluate.mark = ").append(mark).append("\n").toString();
        LogUtils.logInfo("Visit", sql);

        List<ValueRecord> list = new ArrayList<ValueRecord>();
        try {
            c = AppAplication.getDataHelper().getReadableDatabase()
                    .rawQuery(sql, null);
            if (c != null) {
                while (c.moveToNext()) {
                    ValueRecord v = new ValueRecord();
                    // Both joins are left joins, so a missing evaluate_set or evaluate row gives
                    // id 0, a null name and a weight of 0.
                    v.recordId = c.getLong(c.getColumnIndex("id"));
                    v.recordName = c.getString(c.getColumnIndex("classname"));
                    v.weight = c.getFloat(c.getColumnIndex("evaluatevalue"));
                    list.add(v);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * 获取平均实际评测分
     *
     * @return 平均分
     */
    public float getActualAverageScore(long visitId) {
        // Same average as getExpectAverageScore but over mark 1 rows.
        String sql = new StringBuffer("SELECT\n")
                .append("\tavg(evaluatevalue)\n").append("FROM\n")
                .append("visit_evaluate\n")
                .append("LEFT JOIN evaluate_set ON evaluateid = evaluate_set.id\n")
                .append("WHERE\n").append("visit_evaluate.mark = 1\n")
                .append("AND visit_id = ").append(visitId)
                .toString();
        LogUtils.logInfo("Visit", sql);
        float result = 0.0f;
            // This method has no try block, so exceptions from opening or querying the database
            // propagate to the caller.
            Cursor c = AppAplication.getDataHelper().getReadableDatabase()
                    .rawQuery(sql, null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                result = c.getFloat(0);
                c.close();
            }

        // Rounds to one decimal in the same way: 4.04 gives round(40.4) = 40, which becomes 4.0.
        return Math.round(result*10)*1.0f/10;
    }

    /**
     * 统计时间段内已完成拜访数
     */
    public long countCompletedVisits(long startDate, long endDate) throws SQLException {
        // Counts status 1 visits in the range without comparing against the current time, unlike
        // the upcoming and overdue counts.
        long total = 0;
        StringBuffer sql = new StringBuffer("select count"+ "(id)\n");
        sql.append("from visit\n")
                .append("where ( visit.status=1)\n")
                .append("\tand\t").append(buildDateRangeCondition(startDate, endDate));
        if(!TextUtils.isEmpty(this.extraWhere)){
            sql.append(" and ").append(this.extraWhere);
        }
        LogUtils.logInfo("Visit", sql.toString());
        Cursor c = null;
        try {
            c = AppAplication.getDataHelper().getReadableDatabase()
                    .rawQuery(sql.toString(), null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                total = c.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return total;
    }

    /**
     * Shared projection for every visit list. Its aliases (id, ownerName, visitUserName,
     * customerName, visitDate, amount) must match the names queryVisitList reads. The project left
     * join keeps visits with no project and supplies amount. The text ends after the join, so
     * callers append a WHERE clause directly.
     */
    private String buildVisitSelect() {

        StringBuffer sql = new StringBuffer(
                "SELECT visit.project_name AS projectName,\n").append("\tvisit.id,\n")
                .append("\tvisit.realname AS ownerName,\n")
                .append("\tvisit.visit_date AS visitDate,\n")
                .append("\tvisit.status AS status,\n")
                .append("\tvisit.client_name AS customerName,\n")
                .append("\tvisit.contact_name AS visitUserName,\n")
                .append("\tvisit_date AS visitDate,\n")
                .append("\tvisit.status,visit.logic_id,visit.auth,prjstage_id,project.amount as amount").append("\tFROM visit\n")
                .append("LEFT JOIN project ON project.id = visit.project_id\n");
        LogUtils.logInfo("Visit", sql.toString());
        return sql.toString();
    }

    /**
     * 获取客户拜访列表
     * @param clientId
     * @param filter 查询条件
     * @return
     */
    public synchronized List<VisitListEntity> getVisitListByClient(long clientId, int filter) {
        // Client visits, newest first, filtered by the same status codes as getVisitList.
        String where = "\nwhere visit.client_id=" + clientId+
                " and " + buildStatusCondition(filter);
        String sql = buildVisitSelect() + where+
                "\norder by visit.visit_date desc";
        LogUtils.logInfo("Visit", sql);
        return queryVisitList(sql);
    }

    /**
     * 获取联系人拜访历史排查
     *
     * @param contactId 联系人ID
     * @param filter    查询条件
     * @return 结果
     */
    public synchronized List<VisitListEntity> getVisitListByContact(long contactId,
                                                                    int filter) {
        // visit_role holds the contact's id, so this lists the visits made to that contact, newest
        // first.
        String where = "\twhere visit.visit_role=" + contactId
                + "\nand " + buildStatusCondition(filter);
        String sql = buildVisitSelect() + where +
                "\n\torder by visit.visit_date desc";
        LogUtils.logInfo("Visit", sql);
        return queryVisitList(sql);
    }

    public synchronized List<VisitListEntity> getVisitListByDateRange(long startDate,
                                                                    long endDate) throws SQLException {
        // No status condition is applied here: every visit in the range is listed, further
        // narrowed only by extraWhere.
        String where = "\twhere  " +
                buildDateRangeCondition(startDate, endDate);
        if(!TextUtils.isEmpty(this.extraWhere)){
            where += " and " + extraWhere;
        }
        String sql = buildVisitSelect() + where +
                "\norder by visit.visit_date desc";
        LogUtils.logInfo("Visit", sql);
        return queryVisitList(sql);
    }

    /**
     * The library texts of one expectation (a solution row of catalog 'expect'): its content as
     * title, and the concepts, standards and visions stored against it, each joined one per line.
     * Returns null when the solution row is missing or a query fails.
     */
    public synchronized ExpectDetail getExpectDetail(long expectId) {
        try {
            Dao<Solution, Long> solutionDao = AppAplication.getDataHelper().getDao(Solution.class);
            Solution expect = solutionDao.queryForId(expectId);
            if (expect == null) {
                return null;
            }
            ExpectDetail detail = new ExpectDetail();
            detail.expectTitle = expect.content;
            StringBuilder concepts = new StringBuilder();
            Dao<SolutionConcept, Long> conceptDao = AppAplication.getDataHelper().getDao(SolutionConcept.class);
            // The concept, standard and vision loops each query rows by solution_id and fold their
            // text into one string through appendLine, so an expectation with no rows yields an
            // empty string.
            for (SolutionConcept concept : conceptDao.queryBuilder().where().eq("solution_id", expectId).query()) {
                appendLine(concepts, concept.conceptdes);
            }
            detail.conceptContent = concepts.toString();
            StringBuilder standards = new StringBuilder();
            Dao<SolutionStandard, Long> standardDao = AppAplication.getDataHelper().getDao(SolutionStandard.class);
            for (SolutionStandard standard : standardDao.queryBuilder().where().eq("solution_id", expectId).query()) {
                appendLine(standards, standard.standarddes);
            }
            detail.standardContent = standards.toString();
            StringBuilder visions = new StringBuilder();
            Dao<SolutionVision, Long> visionDao = AppAplication.getDataHelper().getDao(SolutionVision.class);
            for (SolutionVision vision : visionDao.queryBuilder().where().eq("solution_id", expectId).query()) {
                appendLine(visions, vision.visioninfo);
            }
            detail.visionContent = visions.toString();
            Dao<SolutionAdvantage, Long> advantageDao = AppAplication.getDataHelper().getDao(SolutionAdvantage.class);
            // Advantages are kept as entity rows rather than being joined into text.
            detail.advantageList = advantageDao.queryBuilder().where().eq("solution_id", expectId).query();
            return detail;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Empty texts are skipped, so "a", "" and "b" give "a\nb".
     */
    private static void appendLine(StringBuilder buff, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The newline goes only between entries, so the result never starts or ends with one.
        if (buff.length() > 0) {
            buff.append("\n");
        }
        buff.append(text);
    }

    /**
     * Turns the stored Unix seconds into local-time text and compares it with
     * DateUtils.formatDateMinute output as strings, giving a half-open range that includes start
     * and excludes end. The text comparison matches chronological order only if formatDateMinute
     * uses the same field layout as SQLite's datetime output.
     */
    private String buildDateRangeCondition(long startDate, long endDate) {
        return "datetime(visit.visit_date,'unixepoch','localtime') >= '" + DateUtils.formatDateMinute(startDate)
                + "' AND datetime(visit.visit_date,'unixepoch','localtime')<'" + DateUtils.formatDateMinute(endDate) + "'";
    }

}
