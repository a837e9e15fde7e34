/*
 * Reads member records through ORMLite queries and raw SQL on the app's database helper.
 * queryMembers lists the non-deleted members other than the current user, sorted by pinyin. It can
 * narrow the list to the user's child departments, to a search word, and to the id list stored
 * earlier by setUserIds. getManagerIds and getDepartmentIdOfUser resolve the user's department and
 * hand it to DepartmentHelper. isRoot and isManager read flags from the current user's own record.
 */
package cn.galvinix.cl.app.db;

import android.database.Cursor;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.Member;
import cn.galvinix.cl.app.util.LogUtils;

import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MemberDao {

    /**
     * Comma-separated ids that are spliced into the SQL of queryMembers. A null or empty value
     * adds no filter. The value stays set across calls until it is replaced.
     */
    private String userIds;

    public void setUserIds(String userIds) {

        this.userIds = userIds;
    }

    /**
     * Returns null for a null map. Otherwise it queries the members whose userid is among the
     * map's keys; the values are ignored. SQLException from ORMLite propagates to the caller
     * instead of being caught.
     */
    public synchronized List<Member> queryMembersByIds(Map<Long, Member> memberSelectedMaps) throws SQLException {
        List<Member> result = null;
        if(memberSelectedMaps == null){
            result =  null;
        }else{
            QueryBuilder<Member, ?> qb = AppAplication.getDataHelper().getDao(Member.class).queryBuilder();
            List<Long> ids = new ArrayList<>();
            Iterator<Map.Entry<Long, Member>> it = memberSelectedMaps.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Long, Member> entry = it.next();
                ids.add(entry.getKey());
            }
            qb.where().in("userid", ids);
            result = qb.query();
        }
        return result;
    }


    /*查询员工信息
	 * isRelated:是否只查询下属的员工信息，true：只查询下属的员工，false：查询所有的员工
	 */
    public synchronized List<Member> queryMembers(String word, boolean isRelated) {
        List<Member> listRt = new ArrayList<Member>();
        // The current user's id is excluded by the userid<> clause below, so a user never appears
        // in their own list.
        long currentId = AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId();
        StringBuilder sql = new StringBuilder();
        sql.append("select realname,pinyin,userid,head").
                append(" from member where is_del<>1 and userid<>").append(currentId);
        //只获取下属信息
        if (isRelated) {
            // depId is 0 when the user has no member row. The result of getChildDepartmentIds is
            // inserted as-is into the IN list.
            long depId = getDepartmentIdOfUser(currentId);
            sql.append(" and departmentid in (" + new DepartmentHelper().getChildDepartmentIds(depId) + ")");
        }

        String[] args = null;
        // The word is bound as two parameters and wrapped in % for a substring match. For example,
        // "li" becomes "%li%" and is tested against both pinyin and realname.
        if (!TextUtils.isEmpty(word)) {
            sql.append(" and (pinyin like ? or realname like ?)");
            args = new String[]{"%" + word + "%", "%" + word + "%"};
        }

        if (!TextUtils.isEmpty(userIds)) {
            sql.append(" and (userid in (" + userIds + "))");
        }
        sql.append(" order by pinyin asc ");
        LogUtils.logInfo("****************************", sql.toString());

        try {
            // If rawQuery or the mapping throws, the empty list created at the start is returned.
            Cursor cursor = AppAplication.getDataHelper().getWritableDatabase().rawQuery(sql.toString(), args);
            listRt = (List<Member>) CursorMapper.mapCursorToList(cursor, Member.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listRt;
    }

    /**
     * Returns a comma-separated list of the userids of managers in the departments that
     * getAncestorDepartmentIds gives for the user's department. For example, manager rows 3 and 8
     * give "3,8". The result is an empty string when there are no rows or the query fails.
     */
    public synchronized String getManagerIds(long currentId) {
        Cursor cursor = null;
        StringBuilder managerIds = new StringBuilder();
        long depId = getDepartmentIdOfUser(currentId);
        String sql = "select userid from member where is_del<>1 and is_manager=1  and departmentid in (" + new DepartmentHelper().getAncestorDepartmentIds(depId) + ")";
        LogUtils.logInfo("****************************", sql);
        try {
            cursor = AppAplication.getDataHelper().getWritableDatabase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                // A comma is written only before the second and later ids, so the string has no
                // leading or trailing comma.
                if (managerIds.length() > 0) {
                    managerIds.append(",");
                }
                managerIds.append(cursor.getLong(0));

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return managerIds.toString();
    }

    /**
     * True only when the current user's record exists and is_root equals 1. A missing record or a
     * SQLException gives false.
     */
    public static boolean isRoot() {
        long currentId = AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId();
        try {
            Member member = (Member) AppAplication.getDataHelper().getDao(Member.class)
                    .queryForId(currentId);
            if (member != null) {
                return member.is_root == 1;
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same lookup as isRoot, but it tests is_manager equal to 1. It returns false when the record
     * is missing or the query fails.
     */
    public static boolean isManager() {
        long currentId = AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId();
        try {
            Member member = (Member) AppAplication.getDataHelper().getDao(Member.class)
                    .queryForId(currentId);
            if (member != null) {
                return member.is_manager == 1;
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns 0 when no member matches or the query throws. Callers pass this 0 straight on to
     * DepartmentHelper.
     */
    private long getDepartmentIdOfUser(long userId) {
        try {
            Member member = (Member) AppAplication.getDataHelper().getDao(Member.class)
                    .queryBuilder().where()
                    .eq("userId", userId).queryForFirst();
            if (member != null) {
                return member.departmentid;
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;

    }
}
