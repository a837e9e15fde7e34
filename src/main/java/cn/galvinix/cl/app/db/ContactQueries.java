/*
 * Runs raw SQL queries against the local contact tables and turns the rows into list and detail
 * entities for the contact screens. Most list queries start from the shared `contactSelectSql`
 * column list, add a WHERE clause from one of the builder methods and an ORDER BY from
 * `buildOrderBy`, and then go through `queryContactList`, which reads columns by position. The
 * detail, project-contact, client-contact and picker queries build their own SELECT and read
 * columns by name instead. The public query methods are synchronized on the instance, so one
 * instance runs only one of them at a time.
 */
package cn.galvinix.cl.app.db;

import cn.galvinix.cl.app.entity.ContactEntity.ContactWithExtraInfo;

import cn.galvinix.cl.app.entity.ContactEntity.ContactListEntity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.Contact;
import cn.galvinix.cl.app.util.DateUtils;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.PinyinHelper2;
import cn.galvinix.cl.app.util.PinyinUtils;
import cn.galvinix.cl.app.util.ViewUtils;

import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContactQueries {


    /**
     * The column order is a contract with queryContactList, which reads by index: 0 id, 1 name, 2
     * positionName, 3 customerName, 4 visitTime, 5 phone, 6 tel, 7 projectCount, 8 pinyin, 9
     * userid, 10 client_id. visitTime is the latest visit date of the contact and projectCount the
     * number of its project links, both from correlated subqueries.
     */
    private static String contactSelectSql = new StringBuffer("SELECT\n")
            .append("\tcontact.id as id,contact.name as name,\n")
            .append("\tcontact.position_name as positionName,\n")
            .append("\tcontact.client_name as customerName,\n")
            .append("\t(select max(visit_date) from visit where visit_role = contact.id ) as visitTime ,\n")
            .append("\tcontact.phone as phone,contact.tel as tel,\n")
            .append("\t(select count(project_contact.project_id) from project_contact where project_contact.contact_id=contact.id) as projectCount,\n")
            .append("\tcontact.pinyin,contact.userid,contact.client_id\n")
            .append("FROM\n")
            .append("\tcontact\n")
            .toString();


    /**
     * 查询一个联系人信息
     *
     * @param id - 主键
     * @return - 联系人
     */
    public Object queryContact(long id) throws java.sql.SQLException {
        // Loads the whole Contact row by primary key through the ORMLite DAO; the result is null
        // when no row has that id.
        return AppAplication.getsInstance().getAppComponent().getDataHelper().getDao(Contact.class).queryForId(id);
    }

    /**
     * Returns null when the contact does not exist. Otherwise it copies position, client and owner
     * names from the contact and looks up the leader's name with a second query.
     */
    public synchronized ContactWithExtraInfo getContactDetail(final long contactId) throws SQLException {
        Contact contact = (Contact) queryContact(contactId);
        if (contact != null) {
            ContactWithExtraInfo contactWithExtraInfo = new ContactWithExtraInfo();
            contactWithExtraInfo.contact = contact;

            SQLiteDatabase db = AppAplication.getsInstance()
                    .getAppComponent()
                    .getDataHelper()
                    .getReadableDatabase();
            contactWithExtraInfo.positionName = contact.position_name;
            contactWithExtraInfo.ClientName = contact.client_name;
            contactWithExtraInfo.owerName = contact.realname;
            // The leader must belong to the same client as the contact. If no such row exists,
            // LeaderName stays unset.
            String sql2 = "select name from contact where id = " + contact.hisleader + " and client_id = " + contact.client_id;
            LogUtils.logInfo("****************************", sql2);
            Cursor c2 = db.rawQuery(sql2, null);
            if (c2.moveToNext()) {
                String leaderName = c2.getString(0);
                contactWithExtraInfo.LeaderName = leaderName;
            }
            c2.close();
            return contactWithExtraInfo;
        }
        return null;
    }

    /**
     * Counts the project links of one contact; the result stays 0 when the cursor is null or
     * returns no row.
     */
    public synchronized long countProjects(long contactId) {
        long count = 0;
        String sql = "select count(project_contact.project_id) from project_contact where project_contact.contact_id=" + contactId;
        Cursor c = AppAplication.getDataHelper().getWritableDatabase().rawQuery(sql, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            count = c.getLong(0);
            c.close();
        }
        return count;
    }

    /**
     * Contacts of one client, optionally narrowed by a substring match on searchText, ordered as
     * buildOrderBy decides.
     */
    public synchronized List<ContactListEntity> searchContacts(final String searchText,
                                                                             long customerId, String orderType) {
        String sql = contactSelectSql + buildClientWhere(searchText, customerId) + buildOrderBy(orderType);

        LogUtils.logInfo("****************************", sql);
        return queryContactList(sql);
    }

    /**
     * Same as searchContacts but leaves out contactID, so a contact is not offered as a match for
     * itself.
     */
    public synchronized List<ContactListEntity> searchContactsInClient(final String searchText,
                                                                                     long contactID, long customerId, String orderType) {
        String sql = contactSelectSql + buildClientExcludeWhere(searchText, contactID, customerId) + buildOrderBy(orderType);

        LogUtils.logInfo("****************************", sql);
        return queryContactList(sql);
    }

    /**
     * With an empty searchText the result starts with up to three recently visited contacts,
     * followed by the full filtered list. Those contacts can therefore appear twice: once in the
     * recent section and once in the main list.
     */
    public synchronized List<ContactListEntity> searchAllContacts(final String searchText,
                                                                                String filterCondition, String orderType) {
        String sql = contactSelectSql + buildFilterClause(searchText, filterCondition) + buildOrderBy(orderType);

        LogUtils.logInfo("****************************", sql);
        List<ContactListEntity> listEntities = new ArrayList<>();

        List<ContactListEntity> resultList = queryContactList(sql);

        if (TextUtils.isEmpty(searchText)) {
            List<ContactListEntity> recentVisitContacts = listRecentVisitContacts();
            if (recentVisitContacts != null) {
                listEntities.addAll(recentVisitContacts);
            }
        }
        if (resultList != null) {
            // Pinyin order keeps the per-letter sections set by queryContactList. Any other order
            // puts the whole list under one "所有" section, because letter headings would not match
            // that order.
            if (!"spell".equalsIgnoreCase(orderType)) {
                for (ContactListEntity listEntity : resultList) {
                    listEntity.section = "所有";
                }
            }
            listEntities.addAll(resultList);
        }
        return listEntities;
    }


    private List<ContactListEntity> listRecentVisitContacts() {
        // The subquery only keeps contacts that have at least one visit. The order that counts is
        // the outer ORDER BY with limit 3, which keeps the three most recently visited contacts.
        String sql = String.format(" where id in(%s)", "select contact.id from contact INNER JOIN visit on contact.id=visit.visit_role ORDER BY visit.visit_date");

        // buildOrderBy("sortBylastVisitTime") refers to the visitTime alias, so it works only on
        // top of contactSelectSql.
        String s = contactSelectSql.concat(sql).concat(buildOrderBy("sortBylastVisitTime")).concat(" limit 3");
        List<ContactListEntity> sql1 = queryContactList(s);
        if (sql1 != null && sql1.size() > 0) {
            for (ContactListEntity contact : sql1) {
                contact.section = "最近拜访";
            }
        }
        return sql1;
    }


    /**
     * 查询项目联系人
     *
     * @param projectId 项目ID
     */
    public synchronized List<ContactListEntity> listProjectContacts(long projectId) throws SQLException {
        // Starts from the link table and LEFT JOINs contact, so a link whose contact row is
        // missing still yields a row, with null contact columns.
        String sqlSelect = new StringBuffer("SELECT\n")
                .append("\tcontact.id AS id,\n")
                .append("\tcontact.name AS name,\n")
                .append("\tcontact.pinyin AS pinyin,\n")
                .append("\tcontact.position_name AS positionName\n")
                .append("\nFROM\n")
                .append("\tproject_contact\n")
                .append("\tLEFT JOIN contact ON project_contact.contact_id = contact.id\n")
                .toString();
        String where = " where project_contact.project_id=" + projectId;
        String sql = sqlSelect + where;

        LogUtils.logInfo("****************************", sql);
        return queryContactListFromDataHelper(sql);
    }

    /**
     * Rows are read by column name, so the aliases here must be id, name, pinyin and positionName.
     */
    public synchronized List<ContactListEntity> listClientContacts(long customer_Id) throws SQLException {
        String sqlSelect = new StringBuffer("SELECT\n")
                .append("\tcontact.id as id,contact.name as name,\n")
                .append("\tcontact.pinyin as pinyin,contact.position_name as positionName\n")
                .append("\nFROM\n")
                .append("\tcontact\n")
                .toString();
        String where = " where client_id=" + customer_Id;
        String sql = sqlSelect + where;

        LogUtils.logInfo("****************************", sql);
        return queryContactListFromDataHelper(sql);
    }

    /**
     * Builds the list for choosing a contact. clientId 0 means any client, keyWords matches phone,
     * name or pinyin as a substring, and contactId is always excluded. Results are sorted by
     * pinyin.
     */
    public synchronized List<Contact> searchContactsForPicker(long clientId, long contactId, String keyWords) {
        String sqlSelect = new StringBuffer("SELECT\n")
                .append("\tcontact.id AS id,\n")
                .append("\tcontact.name AS name,\n")
                .append("\tcontact.position_name as positionName,\n")
                .append("\tcontact.client_name AS clientName,\n")
                .append("\t(select max(visit_date) from visit where visit_role = contact.id ) as visitDate,\n")
                .append("\tcontact.pinyin as pinyin,\n")
                .append("\tcontact.position as positionId\n")
                .append("\nFROM\n")
                .append("\tcontact\n")
                .toString();
        // The always-true start lets every later clause begin with "and" whatever was added before
        // it.
        String where = " 1=1 ";
        if (clientId != 0)
            where = where.concat(" and contact.client_id=").concat(String.valueOf(clientId));
        if (!TextUtils.isEmpty(keyWords)) {
            // Escapes LIKE wildcards in the user's input, so characters such as % are matched
            // literally rather than acting as wildcards.
            keyWords = ViewUtils.escapeLikePattern(keyWords);
            where = where.concat(" and (contact.phone like '%").concat(keyWords).concat("%' or contact.name like '%").
                    concat(keyWords).concat("%' or contact.pinyin like '%").concat(keyWords).concat("%')");
        }
        String or = where.concat(" and contact.id!=").concat(String.valueOf(contactId));
        // Groups by contact.id so each contact is returned once.
        String sql2 = sqlSelect + " where " + or + " group by contact.id order by contact.pinyin asc";
        LogUtils.logInfo("****************************", sql2);
        SQLiteDatabase s = AppAplication.getsInstance()
                .getAppComponent()
                .getDataHelper()
                .getReadableDatabase();
        Cursor c = s.rawQuery(sql2, null);
        List<Contact> contactList = new ArrayList<>();
        if (c != null) {

            while (c.moveToNext()) {
                Contact contact = new Contact();
                contact.id = c.getLong(c.getColumnIndex("id"));
                contact.name = c.getString(c.getColumnIndex("name"));
                contact.position_name = c.getString(c.getColumnIndex("positionName"));
                contact.client_name = c.getString(c.getColumnIndex("clientName"));
                contact.visitDate = c.getLong(c.getColumnIndex("visitDate"));
                contact.pinyin = c.getString(c.getColumnIndex("pinyin"));
                contact.position = c.getLong(c.getColumnIndex("positionId"));
                if (TextUtils.isEmpty(contact.pinyin)) {
                    contact.pinyin = PinyinHelper2.toPinyinInitials(contact.realname, true);
                }
                // The section is the first pinyin letter, used as the heading of the contact list.
                contact.section = "" + PinyinUtils.firstPinyinLetter(contact.pinyin);
                contactList.add(contact);
            }
            c.close();
        }
        return contactList;
    }

    /**
     * Unknown or null order types fall back to the default pinyin order, which is identical to
     * "spell". The visit-time order relies on the visitTime alias from contactSelectSql.
     */
    private String buildOrderBy(String orderType) {
        String orderBy = " ORDER BY UPPER(contact.pinyin),datetime(contact.addtime, 'unixepoch', 'localtime') desc ";
        if ("spell".equalsIgnoreCase(orderType)) {
            orderBy = " ORDER BY UPPER(contact.pinyin),datetime(contact.addtime, 'unixepoch', 'localtime') desc ";
        } else if ("sortBylastVisitTime".equalsIgnoreCase(orderType)) {
            // visitTime holds seconds since the epoch, which is what 'unixepoch' expects; contacts
            // with no visit have a null value and sort after the dated ones.
            orderBy = " ORDER BY datetime(visitTime, 'unixepoch', 'localtime') desc,UPPER(contact.pinyin) asc ";
        } else if ("sortBycreatTime".equalsIgnoreCase(orderType)) {
            orderBy = " ORDER BY datetime(contact.addtime, 'unixepoch', 'localtime') desc,UPPER(contact.pinyin) asc";
        }
        return orderBy;
    }

    /**
     * Reads columns by position, so the SQL passed in must use contactSelectSql's column order.
     */
    private List<ContactListEntity> queryContactList(final String sql) {
        SQLiteDatabase database = AppAplication.getsInstance()
                .getAppComponent()
                .getDataHelper()
                .getReadableDatabase();
        Cursor cursor = database.rawQuery(sql, null);
        List<ContactListEntity> listEntities = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContactListEntity listEntity = new ContactListEntity();
                listEntity.id = cursor.getLong(0);
                listEntity.name = cursor.getString(1);
                listEntity.position = cursor.getString(2);
                String s = cursor.getString(3);
                // An empty client name is replaced by a fixed text, so the list row always shows
                // something.
                if (TextUtils.isEmpty(s)) {
                    listEntity.clientName = "该联系人的客户未设置";
                } else {
                    listEntity.clientName = s;
                }
                long lastVisitTime = cursor.getLong(4);
                // A value below 1 covers contacts without visits (a null max reads back as 0
                // here), and they get an empty label.
                if (lastVisitTime < 1) {
                    listEntity.visitInfo = "";
                } else {
                    // The stored value is in seconds and is multiplied by 1000 to get
                    // milliseconds, e.g. 86400 becomes 86400000 before formatting.
                    listEntity.visitInfo = "最近拜访时间：" + DateUtils.formatIsoDay(lastVisitTime * 1000L);
                }
                listEntity.phone = cursor.getString(5);
                listEntity.tel = cursor.getString(6);
                listEntity.projectCount = cursor.getInt(7);
                listEntity.pinyin = cursor.getString(8);
                listEntity.userId = cursor.getLong(9);
                listEntity.clientId = cursor.getLong(10);
                listEntity.section = "" + PinyinUtils.firstPinyinLetter(listEntity.pinyin);
                listEntities.add(listEntity);
            }
            cursor.close();
        }
        return listEntities;
    }

    /**
     * Restricts to one client and excludes one contact id. A non-empty searchText, after escaping,
     * is matched as a substring against nine contact columns, e.g. "li" gives contact.name like
     * '%li%' or ... contact.pinyin like '%li%'.
     */
    private String buildClientExcludeWhere(final String searchText, long contactID, long customerId) {
        String where = ""
                + " where client_id = " + customerId
                + " and contact.id != " + contactID;
        if (!TextUtils.isEmpty(searchText)) {
            String keywords = ViewUtils.escapeLikePattern(searchText);
            where += " and (contact.name like '%" + keywords + "%' " + "or contact.client_name like '%" + keywords + "%' "
                    + "or contact.position_name like '%" + keywords + "%' " + "or contact.dep like '%" + keywords + "%' "
                    + "or contact.tel like '%" + keywords + "%' " + "or contact.phone like '%" + keywords + "%' "
                    + "or contact.addr like '%" + keywords + "%' " + "or contact.email like '%" + keywords + "%' "
                    + "or contact.pinyin like '%" + keywords + "%')";
        }
        return where;
    }

    /**
     * Same keyword match as buildClientExcludeWhere, without the excluded contact.
     */
    private String buildClientWhere(final String searchText, long customerId) {
        String where = "" + " WHERE client_id = " + customerId;
        if (!TextUtils.isEmpty(searchText)) {
            String keywords = ViewUtils.escapeLikePattern(searchText);
            where += " and (contact.name like '%" + keywords + "%' "
                    + "or contact.client_name like '%" + keywords + "%' "
                    + "or contact.position_name like '%" + keywords + "%' "
                    + "or contact.dep like '%" + keywords + "%' "
                    + "or contact.tel like '%" + keywords + "%' "
                    + "or contact.phone like '%" + keywords + "%' "
                    + "or contact.addr like '%" + keywords + "%' "
                    + "or contact.email like '%" + keywords + "%' "
                    + "or contact.pinyin like '%" + keywords + "%')";
        }
        return where;
    }

    /**
     * Always returns a WHERE clause, either the keyword match or an always-true one, so
     * filterCondition can be added with "and" in both cases.
     */
    private String buildFilterClause(final String searchText, final String filterCondition) {

        String where = "";
        if (!TextUtils.isEmpty(searchText)) {
            String keywords = ViewUtils.escapeLikePattern(searchText);
            where += " where (contact.name like '%" + keywords + "%' "
                    + "or contact.client_name like '%" + keywords + "%' "
                    + "or contact.position_name like '%" + keywords + "%' "
                    + "or contact.dep like '%" + keywords + "%' "
                    + "or contact.tel like '%" + keywords + "%' "
                    + "or contact.phone like '%" + keywords + "%' "
                    + "or contact.addr like '%" + keywords + "%' "
                    + "or contact.email like '%" + keywords + "%' "
                    + "or contact.pinyin like '%" + keywords + "%')";
        } else {
            where += " where 1=1 ";
        }

        // filterCondition is inserted as a raw SQL fragment, so the caller must supply a valid
        // condition on the contact columns.
        if (!TextUtils.isEmpty(filterCondition)) {
            where += " and " + filterCondition;
        }
        return where;
    }

    /**
     * Reads by column name and fills only id, name, position and pinyin; section and the other
     * fields keep their defaults, unlike queryContactList.
     */
    private List<ContactListEntity> queryContactListFromDataHelper(final String sql) {
        SQLiteDatabase database = AppAplication.getDataHelper().getReadableDatabase();
        Cursor cursor = database.rawQuery(sql, null);
        List<ContactListEntity> listEntities = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContactListEntity listEntity = new ContactListEntity();
                listEntity.id = cursor.getLong(cursor.getColumnIndex("id"));
                listEntity.name = cursor.getString(cursor.getColumnIndex("name"));
                listEntity.position = cursor.getString(cursor.getColumnIndex("positionName"));
                listEntity.pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
                listEntities.add(listEntity);
            }
            cursor.close();
        }
        return listEntities;
    }

    /**
     * Only the map's keys are used, and only the id and name columns are selected, so the other
     * fields of the returned contacts keep their defaults. A null map gives null.
     */
    public synchronized List<Contact> getContactsByIds(Map<Long, Contact> contactIds) throws SQLException {
        if (contactIds == null) return null;
        QueryBuilder<Contact, Long> queryBuilder = AppAplication.getDataHelper().getDao(Contact.class).queryBuilder();
        queryBuilder.selectColumns("id", "name");
        List<Long> ids = new ArrayList();
        Iterator<Map.Entry<Long, Contact>> iterator = contactIds.entrySet().iterator();
        while (iterator.hasNext()) {
            ids.add(iterator.next().getKey());
        }
        queryBuilder.where().in("id", ids);
        List<Contact> contactList = queryBuilder.query();
        return contactList;
    }


}
