/*
 * Builds raw SQLite query strings for projects and runs them through the app's database helper,
 * turning cursor rows into list rows, a detail record, products, contacts, members and per-stage
 * summaries. Filter state (keyword, filterCondition, scope, visitFilter, sortKey) is set through
 * setters and read by buildProjectIdSql, which yields a "select id from project where ..."
 * subquery. The list, total, count and forecast queries wrap that subquery as "id in(...)", so the
 * setters must be called before those methods for the filters to apply. Most query methods close
 * their cursor in a finally block and return an empty collection, zero or null when the query
 * throws.
 */
package cn.galvinix.cl.app.db;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.Contact;
import cn.galvinix.cl.app.entity.Member;
import cn.galvinix.cl.app.entity.Product;
import cn.galvinix.cl.app.entity.Project;
import cn.galvinix.cl.app.entity.Stage;
import cn.galvinix.cl.app.entity.projectentity.ProjectDetailEntity;
import cn.galvinix.cl.app.entity.projectentity.ProjectListEntity;
import cn.galvinix.cl.app.entity.projectentity.StageSum;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.Md5Utils;
import cn.galvinix.cl.app.util.ViewUtils;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An instance carries mutable filter state that persists across calls; nothing resets it, so each
 * query reflects whatever the setters last stored.
 */
public class ProjectDao {
    /**
     * Raw search text; buildProjectIdSql passes it to buildKeywordCondition, which matches it
     * against both the client name and the project name.
     */
    protected String keyword;
    /**
     * Defaults to 0, which matches none of the branches in buildProjectIdSql, so the scope part
     * stays " 1=1 " until setScope is called.
     */
    private int scope;

    /**
     * Joins three always-present boolean parts with " and ". Worked example: no keyword or filter,
     * scope 5 with user id 42, visitFilter 274 gives "select id from project where  1=1  and
     * project.userid='42' and  id in (select project_id from visit) ".
     */
    public String buildProjectIdSql() {
        String table = DatabaseTableConfig.extractTableName(Project.class);
        String sql = String.format("select id from %s where ", table);

        // The returned condition always starts with " 1=1 ", so the " and " joins below have a
        // left operand even when there is no keyword and no filter.
        String condition = buildKeywordCondition(keyword, filterCondition);
        // scope 4: all projects, 5: own projects, 6: projects the user takes part in
        String scopeCdt = " 1=1 ";
        // Scope 4 yields the same always-true condition as the default, so any scope other than 5
        // or 6 adds no restriction.
        if (scope == 4) {
            scopeCdt = " 1=1";
        } else if (scope == 5) {
            scopeCdt = buildOwnerCondition();
        } else if (scope == 6) {
            scopeCdt = buildParticipantCondition();
        }
        // visit filter 273: projects without visits, 274: projects with visits
        String visitFilterCdt = " 1=1 ";
        // visitFilter starts at 273, so unless setVisitFilter changes it, only projects with no
        // visit row are selected; any value other than 273 or 274 drops the visit condition.
        if (visitFilter == 273) {
            visitFilterCdt = " id not in (select project_id from visit) ";
        } else if (visitFilter == 274) {
            visitFilterCdt = " id in (select project_id from visit) ";
        }
        // The parts are concatenated in a fixed order; each is a complete boolean expression,
        // which is what lets them be joined with plain " and ".
        sql = sql.concat(condition).concat(" and ")
                .concat(scopeCdt)
                .concat(" and ")
                .concat(visitFilterCdt);
        return sql;
    }

    /**
     * Reads the logged-in user's id afresh on every call and compares it, quoted, against
     * project.userid, keeping only projects owned by that user.
     */
    private String buildOwnerCondition() {
        long uid = AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId();
        return " project.userid='" + uid + "'";
    }

    /**
     * Runs buildProjectIdSql and joins the ids with commas, for example rows 3, 7 and 9 give
     * "3,7,9". Returns an empty string when no row matches or when the query throws, because the
     * exception is swallowed.
     */
    public String queryProjectIds() {
        String sql = buildProjectIdSql();
        Cursor cursor = null;
        StringBuilder sb = new StringBuilder();
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndex("id"));
                    String s = String.valueOf(id);
                    // A comma is added only before the second and later ids, so the result has no
                    // leading or trailing separator.
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(s);
                }

            }
        } catch (Exception e) {

        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return sb.toString();
    }

    /**
     * A project matches if the user appears in either project_user or project_partner.
     * project.userid is not checked, so an owner who is in neither table is not matched.
     */
    private String buildParticipantCondition() {
        long uid = AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId();
        return " (project.id in (select project_id from project_user where user_id='" + uid + "') or project.id in (select project_id from project_partner where user_id='" + uid + "'))";
    }

    /**
     * Read only by buildListSql, which passes it to buildOrderClause; null or an unrecognised
     * value falls back to stage order.
     */
    protected String sortKey;

    /**
     * Matches key case-insensitively, so "MONEY" selects the money branch.
     * datetime(x,'unixepoch','localtime') turns Unix seconds into local "YYYY-MM-DD HH:MM:SS"
     * text, whose text order is also time order. visitDate and money are aliases created by
     * buildProjectListSql, so these clauses fit that query.
     */
    public String buildOrderClause(String key) {
        if (TextUtils.isEmpty(key)) {
            // A null or empty key gets the same ordering as "stage".
            return " stageorder asc,datetime(project.dealtime, 'unixepoch', 'localtime') desc  ";
        }
        if (key.equalsIgnoreCase("stage")) {
            return " stageorder asc,datetime(project.dealtime, 'unixepoch', 'localtime') desc "; //预测阶段升序
        }
        if (key.equalsIgnoreCase("visitDate")) {
            return " datetime(visitDate, 'unixepoch', 'localtime') desc,datetime(project.dealtime, 'unixepoch', 'localtime') desc  "; //跟进时间降序
        }
        if (key.equalsIgnoreCase("addTime")) {
            return " datetime(project.create_time, 'unixepoch', 'localtime') desc "; //添加时间降序
        }
        if (key.equalsIgnoreCase("money")) {
            return " money desc,datetime(project.dealtime, 'unixepoch', 'localtime') desc  "; //预测金额降序
        }
        // Any other key, such as "name", falls back to stage order.
        return " stageorder asc,datetime(project.dealtime, 'unixepoch', 'localtime') desc  ";
    }

    /**
     * Public and also settable through setVisitFilter; its starting value 273 limits
     * buildProjectIdSql to projects without visits.
     */
    public int visitFilter = 273;
    /**
     * Appended verbatim after " and " by buildKeywordCondition, so it must be a complete SQL
     * boolean expression over the project table.
     */
    protected String filterCondition;


    /**
     * Maps the current cursor row of the buildProjectListSql query, so the column aliases there
     * must match these names; the caller positions the cursor. Projects without visits come back
     * with NULL visit columns, which Android's getLong reads as 0. uuid is the MD5 of the decimal
     * id, so the same id always yields the same uuid. stateName stays unset when the stage id has
     * no entry in stageMap.
     */
    @NonNull
    protected ProjectListEntity readListEntity(Cursor cursor, Map<Long, Stage> stageMap) {
        ProjectListEntity entity = new ProjectListEntity();
        entity.stage = cursor.getLong(cursor.getColumnIndex("stage"));
        entity.id = cursor.getLong(cursor.getColumnIndex("id"));
        entity.name = cursor.getString(cursor.getColumnIndex("name"));
        entity.money = cursor.getDouble(cursor.getColumnIndex("money"));
        entity.customerName = cursor.getString(cursor.getColumnIndex("customerName"));
        entity.visitObject = cursor.getString(cursor.getColumnIndex("visitObject"));
        entity.timeoutCount = cursor.getLong(cursor.getColumnIndex("timeoutCount"));
        entity.dep_id = cursor.getString(cursor.getColumnIndex("dep_id"));
        entity.userName = cursor.getString(cursor.getColumnIndex("userName"));
        entity.visitDate = cursor.getLong(cursor.getColumnIndex("visitDate"));
        entity.completeCount = cursor.getLong(cursor.getColumnIndex("completeCount"));
        entity.uuid = Md5Utils.md5(String.valueOf(entity.id));
        if (stageMap.containsKey(entity.stage)) {
            Stage stage = stageMap.get(entity.stage);
            entity.stateName = stage.name;
        }
        return entity;
    }


    /**
     * Loads stages through ORMLite grouped by index_id, so each index_id appears once, and keys
     * them by index_id. On SQLException it returns the map built so far, normally empty.
     */
    public synchronized Map<Long, Stage> getStageMap() {
        Map<Long, Stage> map = new HashMap<>();
        try {
            List<Stage> results = AppAplication.getDataHelper().getDao(Stage.class).queryBuilder().groupBy("index_id").query();
            if (results != null) {
                for (Stage stage : results) {
                    map.put(stage.index_id, stage);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Returns only the SELECT and FROM part; the caller appends any WHERE and a grouping on stage,
     * otherwise all projects collapse into one row. The aliases money, count, id and forecastMoney
     * are the columns queryStageSums reads. forecastMoney weights amount by stagevalue as a
     * percentage: 10000 at stagevalue 30 contributes 3000, and the 100.0 keeps the division in
     * floating point.
     */
    protected String buildStageSumSql() {
        String sql = new StringBuffer()
                .append("SELECT\n")
                .append("\tsum(amount) AS money,\n")
                .append("\tcount(id) AS count,\n")
                .append("\tstage AS id,\n")
                .append("\tsum(\n")
                .append("\t\tproject.amount * stagevalue / 100.0\n")
                .append("\t) AS forecastMoney\n")
                .append("FROM\n")
                .append("\tproject ").toString();

        LogUtils.logInfo("****************************", sql);
        return sql;
    }

    /**
     * Returns the SELECT and FROM part only; the money alias is what querySumMoney reads, and any
     * WHERE is appended by the caller.
     */
    protected String buildTotalAmountSql() {
        String sql = new StringBuffer()
                .append("SELECT\n")
                .append("  sum(project.amount) AS money\n")
                .append("FROM\n")
                .append("  project\n").toString();
        LogUtils.logInfo("****************************", sql);
        return sql;
    }


    /**
     * The inner visitNew subquery groups visits by project and takes max(visit_date); SQLite fills
     * a bare column in a max() aggregate from the row holding the maximum, so visitId is each
     * project's latest visit. The inner join keeps that one visit row, adding its contact name and
     * member realname. Projects are left-joined to it and to the completed (status 1) and timeout
     * (status 0 or 2) counts, so projects without visits still appear. No WHERE is included;
     * buildListSql appends it.
     */
    protected String buildProjectListSql() {
        String visitSubSql = new StringBuilder()
                .append("(")
                .append("SELECT ")
                .append("visit.project_id,")
                .append("visit.visit_date AS visitDate,")
                .append("contact.name AS visitObject,")
                .append("member.realname AS userName ")
                .append(" FROM visit ")
                .append(" LEFT JOIN contact ON visit.visit_role = contact.id ")
                .append(" LEFT JOIN member ON visit.userid = member.userid")
                .append(" INNER JOIN (SELECT max(visit.visit_date),visit.id as visitId from visit GROUP BY project_id) visitNew on visitNew.visitId=visit.id ")
                .append(" ) visit ").toString();
        // The CASE turns an empty-string amount into 0 so the money column sorts and sums as a
        // number.
        String sql = new StringBuffer()
                .append("SELECT ")
                .append("project.stage AS stage,")
                .append("project.id AS id,")
                .append("project.name AS name,").append("project.dep_id AS dep_id,")
                .append(" CASE project.amount WHEN '' THEN 0 WHEN NULL THEN 0 ELSE project.amount END AS money,")
                .append(" project.client_name AS customerName,")
                .append("visit.visitDate,")
                .append("visit.visitObject,")
                .append("visit.userName,")
                .append("completeVisit.completeCount,")
                .append("timeoutVisit.timeoutCount ")
                .append(" FROM project left join ").append(visitSubSql)
                .append(" on project.id=visit.project_id ")
                .append(" left join ")
                .append(" (select count(id) as completeCount,project_id from visit  where status=1 GROUP BY project_id) completeVisit ")
                .append(" on project.id=completeVisit.project_id ")
                .append(" left join ")
                .append(" (select count(id) as timeoutCount,project_id from visit  where  (visit.status=0 or visit.status=2) GROUP BY project_id) timeoutVisit ")
                .append(" on project.id=timeoutVisit.project_id ")
                .toString();

        LogUtils.logInfo("****************************", sql);
        return sql;
    }

    /**
     * Builds its own stage lookup the same way getStageMap does, then reads one StageSum per row
     * of sql, keyed by stage id. Expects the column aliases produced by buildStageSumSql. If the
     * query throws, the partial map is returned silently.
     */
    protected synchronized Map<Long, StageSum> queryStageSums(String sql) {

        Cursor cursor = null;
        Map<Long, Stage> stageMap = new HashMap<>();
        Map<Long, StageSum> result = new HashMap<>();
        try {
            List<Stage> list = AppAplication.getDataHelper().getDao(Stage.class).queryBuilder().groupBy("index_id").query();
            if (list != null) {
                for (Stage stage : list) {
                    stageMap.put(stage.index_id, stage);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The id 0 entry is seeded before the query, so key 0 is present even when the query
        // returns nothing or fails. A row whose stage is 0 replaces it, and that row's name then
        // comes from stageMap only if the map has key 0.
        StageSum unknowSum = new StageSum();
        unknowSum.id = 0L;
        unknowSum.name = "未知";
        result.put(unknowSum.id, unknowSum);

        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    StageSum stageSum = new StageSum();
                    stageSum.sum = cursor.getDouble(cursor.getColumnIndex("money"));
                    stageSum.id = cursor.getLong(cursor.getColumnIndex("id"));
                    // Rows whose stage id has no entry in stageMap keep an unset name.
                    if (stageMap.containsKey(stageSum.id)) {
                        stageSum.name = stageMap.get(stageSum.id).name;
                    }
                    stageSum.count = cursor.getInt(cursor.getColumnIndex("count"));
                    stageSum.forecastSum = cursor.getDouble(cursor.getColumnIndex("forecastMoney"));
                    result.put(stageSum.id, stageSum);
                }
            }
        } catch (Exception e) {

        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * condition is inserted right after WHERE, so it must be a boolean expression; only projects
     * with close_status 0 inside the current filter are summed. Example: open projects of 1000 at
     * stagevalue 50 and 2000 at stagevalue 10 give 500 + 200 = 700. An aggregate without grouping
     * always returns one row, and a sum over no rows is NULL, read as 0.
     */
    public double queryForecastTotal(String condition) {
        double money = 0;
        String sql = new StringBuffer()
                .append("SELECT\n")
                .append("  sum(amount * stagevalue / 100.0) AS money\n")
                .append("FROM\n")
                .append("  project\n")
                .append("WHERE\n")
                .append(condition)
                .append(" AND project.close_status = 0 and id in(").append(buildProjectIdSql()).append(")")
                .toString();
        LogUtils.logInfo("****************************", sql);
        Cursor cursor = AppAplication.getDataHelper().getWritableDatabase().rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            money = cursor.getDouble(cursor.getColumnIndex("money"));
            cursor.close();
        }
        return money;
    }

    /**
     * Expects a one-row result with a money column. If the query throws, or moveToFirst finds no
     * row so getDouble throws, the exception is swallowed and 0 is returned.
     */
    protected synchronized double querySumMoney(String sql) {
        Cursor cursor = null;
        double money = 0;
        LogUtils.logInfo("****************************", sql);
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                cursor.moveToFirst();
                money = cursor.getDouble(cursor.getColumnIndex("money"));
            }
        } catch (Exception e) {
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return money;
    }

    public void setVisitFilter(int visitFilter) {
        this.visitFilter = visitFilter;
    }

    /**
     * Fills only stage, id, name, money and customerName, leaving the visit fields that
     * readListEntity sets at their defaults. If an error occurs partway, it is printed and the
     * rows read before it are still returned.
     */
    protected List<ProjectListEntity> queryListEntities(String sql) {
        Cursor cursor = null;
        List<ProjectListEntity> list = new ArrayList<>();
        LogUtils.logInfo("****************************", sql);

        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ProjectListEntity projectListEntity = new ProjectListEntity();
                    projectListEntity.stage = cursor.getLong(cursor.getColumnIndex("stage"));
                    projectListEntity.id = cursor.getLong(cursor.getColumnIndex("id"));
                    projectListEntity.name = cursor.getString(cursor.getColumnIndex("name"));
                    projectListEntity.money = cursor.getDouble(cursor.getColumnIndex("money"));
                    projectListEntity.customerName = cursor.getString(cursor.getColumnIndex("customerName"));

                    list.add(projectListEntity);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Indexed by the close_status column: 0 is the first label and 5 the last.
     */
    public static final String[] statusNames = new String[]{"进行中", "赢单", "丢单", "延缓", "暂停", "其他"};

    /**
     * Loads the owner-side and partner member names first, each query opening and closing its own
     * cursor, then reads the single project row. Calling the synchronized member queries from this
     * synchronized method is fine because Java monitors are reentrant. Returns null when no
     * project has this id or the query fails.
     */
    public synchronized ProjectDetailEntity queryProjectDetail(long projectId) {
        Cursor cursor = null;
        String sql = new StringBuffer()
                .append("SELECT\n")
                .append("\tproject.id,")
                .append("\n")
                .append("\tproject.name AS name,")
                .append("\n")
                .append("\tproject.client_name AS customerName,")
                .append("\n")
                .append("\tproject.client_id AS customerID,")
                .append("\n")
                .append("\tproject.stage,")
                .append("\n")
                .append("\tproject.stagename AS stageName,")
                .append("\n")
                .append("\tproject.close_status AS closeStatus,")
                .append("\n")
                .append("\tproject.department,")
                .append("\n")
                .append("\tproject.dealtime,")
                .append("\n")
                .append("  project.down_payment,")
                .append("\n")
                .append("  project.amount,")
                .append("\n")
                .append("  project.service,")
                .append("\n")
                .append("  project.note,")
                .append("\n")
                .append("  project.userid,")
                .append("\n")
                .append("    (SELECT\n")
                .append("      max(visit.visit_date)\n")
                .append("    FROM\n")
                .append("      visit\n")
                .append("    WHERE\n")
                .append("      visit.project_id = project.id\n")
                .append("  ) AS lastVisitTime,\n")
                .append("  project.realname AS ownerName\n")
                .append("FROM\n")
                .append("  project\n")
                .append("WHERE\n")
                .append("  project.id = ")
                .append(projectId)
                .toString();

        LogUtils.logInfo("****************************", sql);

        // Names are comma-joined in HashMap iteration order, so their order is not tied to
        // insertion or to user id.
        HashMap<Long, Member> users = queryUserMembers(projectId);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Long, Member> longMemberEntry : users.entrySet()) {
            Member member = longMemberEntry.getValue();
            String name = member.realname;
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(name);
        }
        HashMap<Long, Member> partners = queryPartnerMembers(projectId);
        StringBuilder pb = new StringBuilder();
        for (Map.Entry<Long, Member> longMemberEntry : partners.entrySet()) {
            Member member = longMemberEntry.getValue();
            String name = member.realname;
            if (pb.length() > 0) {
                pb.append(",");
            }
            pb.append(name);
        }
        ProjectDetailEntity projectDetailEntity = null;
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            // getCount() is checked so an unknown id returns null instead of reading from an empty
            // cursor.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                projectDetailEntity = new ProjectDetailEntity();
                projectDetailEntity.id = cursor.getLong(cursor.getColumnIndex("id"));
                projectDetailEntity.dept = cursor.getString(cursor.getColumnIndex("department"));
                projectDetailEntity.dealTime = cursor.getLong(cursor.getColumnIndex("dealtime"));
                // lastVisitTime comes from the correlated max() subquery; a project with no visits
                // gives NULL, read as 0.
                projectDetailEntity.lastVisitTime = cursor.getLong(cursor.getColumnIndex("lastVisitTime"));
                projectDetailEntity.ownerName = cursor.getString(cursor.getColumnIndex("ownerName"));

                projectDetailEntity.firstMoney = cursor.getDouble(cursor.getColumnIndex("down_payment"));
                projectDetailEntity.contractMoney = cursor.getDouble(cursor.getColumnIndex("amount"));
                projectDetailEntity.userId = cursor.getLong(cursor.getColumnIndex("userid"));
                try {
                    // A close_status outside 0..5 throws before either field is assigned; the
                    // catch leaves both unset and the rest of the row is still read.
                    projectDetailEntity.closeStatus = statusNames[cursor.getInt(cursor.getColumnIndex("closeStatus"))];
                    projectDetailEntity.close_status = cursor.getInt(cursor.getColumnIndex("closeStatus"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                projectDetailEntity.customerName = cursor.getString(cursor.getColumnIndex("customerName"));
                projectDetailEntity.clientId = cursor.getLong(cursor.getColumnIndex("customerID"));
                projectDetailEntity.stageName = cursor.getString(cursor.getColumnIndex("stageName"));
                projectDetailEntity.stage = cursor.getInt(cursor.getColumnIndex("stage"));
                projectDetailEntity.name = cursor.getString(cursor.getColumnIndex("name"));
                projectDetailEntity.productName = cursor.getString(cursor.getColumnIndex("service"));
                projectDetailEntity.note = cursor.getString(cursor.getColumnIndex("note"));
                projectDetailEntity.strUsers = sb.toString();
                projectDetailEntity.proPartners = pb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return projectDetailEntity;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }


    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Left-joins from the link table, so a link whose product row is missing still yields an entry
     * with NULL product columns. amount comes from project_product, not from product.
     */
    public synchronized List<Product> queryProducts(long projectId) {
        Cursor cursor = null;
        String sql = "SELECT product.id,project_product.amount,product.name from project_product left join product on project_product.product_id=product.id  where project_product.project_id=" + projectId;
        LogUtils.logInfo("****************************", sql);
        List<Product> list = new ArrayList<>();
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Product product = new Product();
                    product.id = cursor.getLong(cursor.getColumnIndex("id"));
                    product.amount = cursor.getLong(cursor.getColumnIndex("amount"));
                    product.name = cursor.getString(cursor.getColumnIndex("name"));
                    list.add(product);
                }
            }
        } catch (Exception e) {
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Results are keyed by userid, so duplicate links to the same member collapse into one entry.
     * A link with no matching member row reads userid as 0, so several such links also collapse
     * into key 0.
     */
    public synchronized HashMap<Long, Member> queryUserMembers(long projectId) {
        Cursor cursor = null;
        String sql = new StringBuffer()
                .append("SELECT\n")
                .append("\tmember.userid,\n")
                .append("\tmember.realname\n")
                .append("FROM\n")
                .append("\tproject_user\n")
                .append("LEFT JOIN member ON project_user.user_id = member.userid\n")
                .append("WHERE\n")
                .append("\tproject_user.project_id =" + projectId)
                .toString();
        LogUtils.logInfo("****************************", sql);
        HashMap<Long, Member> list = new HashMap<>();
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Member member = new Member();
                    member.userid = cursor.getLong(cursor.getColumnIndex("userid"));
                    member.realname = cursor.getString(cursor.getColumnIndex("realname"));
                    list.put(member.userid, member);
                }
            }
        } catch (Exception e) {
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Same shape and keying as queryUserMembers, reading project_partner instead of project_user.
     */
    public synchronized HashMap<Long, Member> queryPartnerMembers(long projectId) {
        Cursor cursor = null;
        String sql = new StringBuffer()
                .append("SELECT\n")
                .append("\tmember.userid,\n")
                .append("\tmember.realname\n")
                .append("FROM\n")
                .append("\tproject_partner\n")
                .append("LEFT JOIN member ON project_partner.user_id = member.userid\n")
                .append("WHERE\n")
                .append("\tproject_partner.project_id =" + projectId)
                .toString();
        LogUtils.logInfo("****************************", sql);
        HashMap<Long, Member> list = new HashMap<>();
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Member member = new Member();
                    member.userid = cursor.getLong(cursor.getColumnIndex("userid"));
                    member.realname = cursor.getString(cursor.getColumnIndex("realname"));
                    list.put(member.userid, member);
                }
            }
        } catch (Exception e) {
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns a list, not a map, so a contact linked twice appears twice.
     */
    public synchronized List<Contact> queryContacts(long projectId) {
        Cursor cursor = null;
        String sql = "SELECT contact.id,contact.name from project_contact left join contact on project_contact.contact_id=contact.id  where project_contact.project_id=" + projectId;
        LogUtils.logInfo("****************************", sql);
        List<Contact> list = new ArrayList<>();
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Contact contact = new Contact();
                    contact.id = cursor.getLong(cursor.getColumnIndex("id"));
                    contact.name = cursor.getString(cursor.getColumnIndex("name"));
                    list.add(contact);
                }
            }
        } catch (Exception e) {
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Composes list SELECT, "where id in(...)" with the filtered ids, then the ORDER BY from
     * sortKey. The bare id resolves to project.id because none of the joined subqueries exposes an
     * id column.
     */
    public synchronized String buildListSql() {
        StringBuilder sb = new StringBuilder();
        sb.append(buildProjectListSql())
                .append(" where id in(")
                .append(buildProjectIdSql())
                .append(")")
                .append(" order by ").append(buildOrderClause(sortKey));
        String re = sb.toString();
        LogUtils.logInfo("****************************", re);
        return re;

    }

    /**
     * Sums project.amount over the currently filtered projects; with no match SUM gives NULL,
     * which querySumMoney reads as 0.
     */
    public double queryTotalAmount() {
        String sql = new StringBuffer()
                .append("SELECT\n")
                .append("  sum(project.amount) AS money\n")
                .append("FROM project where id in(")
                .append(buildProjectIdSql())
                .append(")")
                .toString();
        return querySumMoney(sql);
    }

    /**
     * count() always returns exactly one row; it is read by position 0 because the column has no
     * alias. Returns 0 if the query throws.
     */
    public long countProjects() {
        long result = 0;
        Cursor cursor = null;
        String sql = new StringBuffer()
                .append("SELECT count(id) ")
                .append(" FROM project where id in(")
                .append(buildProjectIdSql())
                .append(")"
                )
                .toString();
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);

            if (cursor != null) {
                cursor.moveToFirst();
                result = cursor.getLong(0);
            }
        } catch (Exception e) {
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return result;
    }

    public Map<Long, StageSum> loadStageSums(String searchText, String dropId) {
        return null;
    }

    public List<ProjectListEntity> loadProjectList(String searchText, String dropId, String sortType) {
        return null;
    }

    public void setRelatedId(long relatedId) {

    }

    public void setFilterCondition(String filterCondition) {
        this.filterCondition = filterCondition;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }


    /**
     * Takes the keyword and filter as arguments instead of reading the fields; buildProjectIdSql
     * passes the fields. The keyword is run through escapeLikePattern, wrapped in % and quoted by
     * sqlEscapeString, which also doubles embedded single quotes. For a keyword the escaper
     * returns as ab the result is " 1=1  and (project.client_name like '%ab%' or project.name like
     * '%ab%')".
     */
    public synchronized String buildKeywordCondition(String mKeyWord, String mFilterWord) {
        StringBuilder sb = new StringBuilder();
        sb.append(" 1=1 ");

        if (!TextUtils.isEmpty(mKeyWord)) {
            mKeyWord = ViewUtils.escapeLikePattern(mKeyWord);
            String pattern = DatabaseUtils.sqlEscapeString("%" + mKeyWord + "%");
            sb.append(" and (").append("project.client_name like ").append(pattern).append(" or project.name like ").append(pattern).append(")");
        }
        // A non-empty filter is appended as-is after " and ", so it must be a complete condition.
        if (!TextUtils.isEmpty(mFilterWord)) {
            sb.append(" and ").append(mFilterWord);
        }
        return sb.toString();
    }
}
