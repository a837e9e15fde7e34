/*
 * Read-only customer lookups against the local SQLite database reached through the app component's
 * DataHelper. getCustomerWithExtra loads a client through ORMLite Daos and then resolves its
 * level, nature, creator name and area text with raw queries. searchFirstClient returns the first
 * client matching a name or pinyin filter, and loadCustomerDetail returns one client with contact
 * and project counts and its latest visit. listClients assembles a list query from search text, an
 * SQL filter and a sort key, puts up to three recently visited clients first when there is no
 * search, and maps rows through queryCustomerList. Instance methods lock the instance and static
 * ones lock the class, so the two groups do not block each other.
 */
package cn.galvinix.cl.app.db;

import cn.galvinix.cl.app.entity.CustomerEntity.CustomerDetailEntity;

import cn.galvinix.cl.app.entity.CustomerEntity.CustomerWithExtraEntity;

import cn.galvinix.cl.app.entity.CustomerEntity.CustomerListEntity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.Client;
import cn.galvinix.cl.app.entity.ClientMapping;
import cn.galvinix.cl.app.util.DateUtils;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.PinyinUtils;
import cn.galvinix.cl.app.util.ViewUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerQuery {


    /**
     * 获取客户及扩展信息（级别、性质、创建人、地址）
     */

    public synchronized CustomerWithExtraEntity getCustomerWithExtra(long clientId)
            throws SQLException {
        Client client = null;
        DataHelper dataHelper = AppAplication.getsInstance().getAppComponent().getDataHelper();
        // queryForId gives null when no client has this id, which skips every lookup below and
        // makes the method return null.
        client = (Client) dataHelper.getClientDao().queryForId(clientId);
        CustomerWithExtraEntity customerWithExtraEntity = null;
        if (client != null) {
            customerWithExtraEntity = new CustomerWithExtraEntity(client);
            Dao<ClientMapping, Object> clientMapping = dataHelper.getDao(ClientMapping.class);
            // The mapping row is looked up by the client's own primary key; when none exists the
            // null result is stored as is.
            ClientMapping mapping = clientMapping.queryForId(client.id);
            customerWithExtraEntity.clientMapping = mapping;
            customerWithExtraEntity.tradeName = client.trade_name;
            // 查询level
            String sql = "select name from client_level where index_id = " + client.level;
            LogUtils.logInfo("****************************", sql);
            SQLiteDatabase db = dataHelper.getWritableDatabase();
            // Each of these lookups reads only the first matching row; when none matches, the name
            // field stays unset. The cursor is closed right away because c is reused by the next
            // query.
            Cursor c = db.rawQuery(sql, null);
            if (c.moveToNext()) {
                customerWithExtraEntity.levelName = c.getString(0);
            }
            c.close();
            // 查询nature
            sql = "select name from client_natrue where id =" + client.nature;
            LogUtils.logInfo("****************************", sql);
            db = AppAplication.getsInstance().getAppComponent().getDataHelper().getWritableDatabase();
            c = db.rawQuery(sql, null);
            if (c.moveToNext()) {
                customerWithExtraEntity.natureName = c.getString(0);
            }
            c.close();
            // 查询owner
            sql = "select realname from member where userid = " + client.create_userid;
            LogUtils.logInfo("****************************", sql);
            db = dataHelper.getWritableDatabase();
            c = db.rawQuery(sql, null);
            if (c.moveToNext()) {
                customerWithExtraEntity.owerName = c.getString(0);
            }
            c.close();

            // 省市区地址
            String old_provAndCity = client.pro_city_area;
            String old_place = client.place;
            String[] str = AppAplication.getsInstance().getAppComponent().getAreaDataOperation()
                    .findAreaNames(client.province, client.city,
                            client.area);
            // findAreaNames must return at least two entries. The first goes to the entity; the
            // second is written onto the in-memory client only.
            customerWithExtraEntity.pro_city_area = str[0];
            client.pro_city_area = str[1];
        }
        return customerWithExtraEntity;
    }


    public synchronized HashMap<String, Object> searchFirstClient(String filterText) {
        HashMap<String, Object> map = new HashMap<>();
        // Empty or null input returns an empty map, so callers must check for the client_id key
        // rather than for null.
        if (TextUtils.isEmpty(filterText)) {
            return map;
        }
        filterText = ViewUtils.escapeLikePattern(filterText);
        // The escaped text feeds two kinds of pattern: a plain substring match and the pinyin
        // pattern built by PinyinUtils.
        String searchFullPy = PinyinUtils.likePattern(filterText);

        StringBuilder sb = new StringBuilder();
        sb.append("select client.id,client.name from client ");
        sb.append("where client.name like ? or client.pinyin like ? or client.name like ?"
                + " or client.pinyin like ?");
        // Placeholders bind in order: name gets %text%, pinyin gets the upper-cased %TEXT%, then
        // name and pinyin get the pinyin pattern as is and upper-cased; for text ab the first two
        // are %ab% and %AB%.
        String[] selectionArgs = new String[]{
                "%" + filterText + "%",
                "%" + filterText.toUpperCase() + "%",
                searchFullPy,
                searchFullPy.toUpperCase()
        };

        String sql = sb.toString();

        LogUtils.logInfo("****************************", sql);

        SQLiteDatabase db = AppAplication.getsInstance().getAppComponent().getDataHelper()
                .getReadableDatabase();
        Cursor c = db.rawQuery(sql, selectionArgs);
        // Only the first row is taken, and with no ORDER BY it is up to SQLite which matching
        // client comes first.
        if (c.moveToNext()) {
            // client_id is stored as a Long and client_name as a String.
            map.put("client_id", c.getLong(0));
            map.put("client_name", c.getString(1));
        }
        c.close();

        return map;
    }


    public synchronized CustomerDetailEntity loadCustomerDetail(long clientId) {
        CustomerDetailEntity entity = null;
        Cursor c = null;
        try {

            StringBuilder sb = new StringBuilder();
            sb.append("SELECT\n");
            sb.append("\tclient.id,client.name,\n");
            // Columns by index: 0 id, 1 name, 2 contactCount, 3 visitTime, 4 to 6 province, city,
            // area, 7 place, 8 projectCount, 9 level name, 10 pro_city_area, 11 create_userid; the
            // reads below depend on this order.
            sb.append("\t(select count(id) from contact where contact.client_id=client.id) as contactCount,\n");
            sb.append("\t(select max(visit_date) from visit where visit.client_id=client.id) as visitTime,\n");
            sb.append("\tprovince,city,area,place,\n");
            sb.append("\t(select count(id) from project where project.client_id=client.id) as projectCount,\n");
            // add level
            sb.append("\tclient_level.name,pro_city_area,create_userid\n");
            sb.append("FROM\n");
            sb.append("\tclient\n");
            // The LEFT JOIN keeps a client whose level has no client_level row, with column 9 null
            // in that case.
            sb.append("\tLEFT JOIN client_level on client.level = client_level.index_id\n");
            sb.append("WHERE\n");
            sb.append("\tclient.id = ").append(clientId).append("\n");

            String sql = sb.toString();

            LogUtils.logInfo("****************************", sql);

            SQLiteDatabase db = AppAplication.getsInstance().getAppComponent().getDataHelper()
                    .getReadableDatabase();
            c = db.rawQuery(sql, null);

            if (c.moveToFirst()) {
                entity = new CustomerDetailEntity();
                entity.id = c.getLong(0);
                entity.name = c.getString(1);

                entity.contactCount = c.getInt(2);
                // max(visit_date) is NULL for a client with no visits, which getLong reads as 0
                // and turns into an empty visitInfo; otherwise the seconds are scaled to
                // milliseconds, so 1000 becomes 1000000.
                long visitTime = c.getLong(3);
                if (visitTime < 1) {
                    entity.visitInfo = "";
                } else {
                    entity.visitInfo = "最近拜访时间："
                            + DateUtils.formatIsoDay(visitTime * 1000);
                }

                String address = c.getString(7);
                entity.projectCount = c.getInt(8);

                String level = c.getString(9);
                entity.createUserId = c.getLong(11);

                entity.place = address;
                entity.levelName = level;
            }

        } catch (Exception e) {
            // Any failure is logged and swallowed, so null means either no such client or an
            // error; the finally block still closes the cursor.
            e.printStackTrace();
        } finally {

            if (c != null) {
                c.close();
            }

        }

        return entity;
    }


    /**
     * An unknown or null sortBy falls back to the pinyin order, the same clause as spell; the key
     * is matched ignoring case.
     */
    private static String sortClause(String sortBy) {
        String sql = " ORDER BY UPPER(client.pinyin),datetime(client.addtime, 'unixepoch', 'localtime') desc ";
        if ("spell".equalsIgnoreCase(sortBy)) {
            sql = " ORDER BY UPPER(client.pinyin),datetime(client.addtime, 'unixepoch', 'localtime') desc ";
        } else if ("sortBylastVisitTime".equalsIgnoreCase(sortBy)) {
            // visitTime is the alias from the select list; a never-visited client has NULL there,
            // which SQLite puts last in descending order.
            sql = " ORDER BY datetime(visitTime, 'unixepoch', 'localtime') desc,UPPER(client.pinyin) asc ";
        } else if ("sortBycreatTime".equalsIgnoreCase(sortBy)) {
            sql = " ORDER BY datetime(client.addtime, 'unixepoch', 'localtime') desc,UPPER(client.pinyin) asc";
        }

        return sql;

    }

    public static synchronized List<CustomerListEntity> listRecentVisitClients() {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT\n");
        sb.append("\tid,name,\n");
        sb.append("\t(select count(id) from contact where contact.client_id=client.id) as contactCount,\n");
        sb.append("\t(select max(visit_date) from visit where visit.client_id=client.id) as visitTime,\n");
        sb.append("\tphone,pinyin,\n");
        sb.append("\t(select count(id) from project where project.client_id=client.id) as projectCount,\n");
        sb.append("\tCASE client.peoples WHEN '' THEN 0 WHEN NULL THEN 0 ELSE client.peoples END AS staffNum\n");
        sb.append("\nFROM\n");
        sb.append("\tclient\n");
        String sql = sb.toString();
        LogUtils.logInfo("****************************", sql);
        // The base query must hold no other % sign, since String.format below reads every % in it
        // as a format specifier.
        String visit = sql
                + " where id in (%s)";
        StringBuilder sb2 = new StringBuilder();
        sb2.append(
                "select client_id from client INNER JOIN visit on client.id=visit.client_id ");
        sb2.append("ORDER BY visit.visit_date");
        sql = String.format(visit, sb2.toString());
        sql += sortClause("sortBylastVisitTime");
        // Ordering by latest visit and keeping 3 rows gives the three most recently visited
        // clients.
        sql += " limit 3";

        List<CustomerListEntity> entityList = queryCustomerList(sql);
        if (entityList != null && entityList.size() > 0) {
            for (CustomerListEntity entity : entityList) {
                // This label replaces the pinyin letter that queryCustomerList wrote into section.
                entity.section = "最近拜访";

            }
        }
        return entityList;
    }

    /**
     * @param sortBy spell 按拼音排序,sortBylastVisitTime 按拜访时间排序
     */
    public static synchronized List<CustomerListEntity> listClients(String searchString,
                                                                    String filterStr, String sortBy) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT\n");
        sb.append("\tid,name,\n");
        sb.append(
                "\t(select count(id) from contact where contact.client_id=client.id) as contactCount,\n");
        sb.append(
                "\t(select max(visit_date) from visit where visit.client_id=client.id) as visitTime,\n");
        sb.append("\tphone,pinyin,\n");
        sb.append(
                "\t(select count(id) from project where project.client_id=client.id) as projectCount,\n");
        sb.append(
                "\tCASE client.peoples WHEN '' THEN 0 WHEN NULL THEN 0 ELSE client.peoples END AS staffNum\n");
        sb.append("\nFROM\n");
        sb.append("\tclient\n");
        String sql = sb.toString();

        LogUtils.logInfo("****************************", sql);
        StringBuilder sbWhere = new StringBuilder();
        // where 1=1 lets filterStr be appended with and even when there is no search clause.
        String filter = "where 1=1 ";
        String[] selectionArgs = null;
        if (!TextUtils.isEmpty(searchString)) {

            searchString = ViewUtils.escapeLikePattern(searchString);
            sbWhere.append(" WHERE (");

            sbWhere.append("name like ? ");
            sbWhere.append("or province like ? ");
            sbWhere.append("or city like ? ");
            sbWhere.append("or area like ? ");
            sbWhere.append("or place like ? ");
            sbWhere.append("or phone like ? ");
            sbWhere.append("or pinyin like ?");
            sbWhere.append(")");
            filter = sbWhere.toString();
            String pattern = "%" + searchString + "%";
            // Seven placeholders, one per column in the order name, province, city, area, place,
            // phone, pinyin, all bound to the same %text% pattern.
            selectionArgs = new String[]{
                    pattern, pattern, pattern, pattern, pattern, pattern, pattern
            };
        }

        if (!TextUtils.isEmpty(filterStr)) {
            // filterStr goes into the SQL exactly as written, so it must be a complete condition
            // over client columns.
            filter += (" and " + filterStr);
        }

        sql += filter;

        sql += sortClause(sortBy);
        LogUtils.logInfo("****************************", sql);

        List<CustomerListEntity> totalList = new ArrayList<>();
        // Only an empty search puts the recent block first, so its clients can show up again in
        // the full list below.
        if (TextUtils.isEmpty(searchString)) {
            List<CustomerListEntity> entityList = listRecentVisitClients();
            if (entityList != null) {
                totalList.addAll(entityList);

            }
        }
        List<CustomerListEntity> l1 = queryCustomerList(sql, selectionArgs);
        if (l1 != null) {
            // With spell sort each row keeps its first pinyin letter as section, giving alphabetic
            // groups; any other sort, null included, labels every row 所有.
            if (!"spell".equalsIgnoreCase(sortBy)) {
                for (CustomerListEntity entity : l1) {
                    entity.section = "所有";
                }
            }
            totalList.addAll(l1);
        }
        return totalList;
    }

    @NonNull
    private static List<CustomerListEntity> queryCustomerList(String sql) {
        return queryCustomerList(sql, null);
    }

    @NonNull
    private static List<CustomerListEntity> queryCustomerList(String sql, String[] selectionArgs) {
        SQLiteDatabase db = AppAplication.getsInstance().getAppComponent().getDataHelper()
                .getReadableDatabase();
        Cursor c = db.rawQuery(sql, selectionArgs);
        List<CustomerListEntity> l = new ArrayList<>();
        // With no cursor or no rows the result is an empty list rather than null, which keeps the
        // @NonNull contract.
        if (c != null) {
            while (c.moveToNext()) {
                CustomerListEntity entity = new CustomerListEntity();
                entity.id = c.getLong(0);
                entity.name = c.getString(1);
                int contacts = c.getInt(2);

                if (contacts > 0) {
                    // For 3 contacts this gives 有3个联系人; zero gives an empty string.
                    entity.contactInfo = "有" + contacts + "个联系人";
                } else {
                    entity.contactInfo = "";
                }

                long visitTime = c.getLong(3);
                if (visitTime < 1) {
                    entity.visitInfo = "";
                } else {
                    entity.visitInfo = "最近拜访时间："
                            + DateUtils.formatIsoDay(visitTime * 1000);
                }

                entity.phone = c.getString(4);
                entity.pinyin = c.getString(5);
                // Concatenating with an empty string turns the first-letter result into the
                // section text.
                entity.section = "" + PinyinUtils.firstPinyinLetter(entity.pinyin);
                l.add(entity);
            }
            c.close();
        }

        return l;
    }

}
