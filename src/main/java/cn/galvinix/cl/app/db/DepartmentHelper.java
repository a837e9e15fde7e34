/*
 * Works out department ids for the logged-in member and for department trees, and returns them as
 * comma-separated id strings. The current member is found through the user id in the user
 * preferences. The tree walks load all non-deleted departments once and then recurse over that
 * list upward through parentid or downward through children, building the string as they go. Every
 * lookup catches its own database errors and falls back to "0" or 0.
 */
package cn.galvinix.cl.app.db;

import android.database.Cursor;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.Department;
import cn.galvinix.cl.app.entity.Member;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 部门ID查询工具
 */
public class DepartmentHelper {


    /**
     * 获取自己的一系列部门id（包含父级部门ID）
     */
    public String getOwnDepartmentTreeIds() {
        // Stays "0" when the member is missing or the lookup fails.
        String treeIds = "0";
        try {
            long memberId = AppAplication.getsInstance()
                    .getAppComponent()
                    .getUserPrefs()
                    .getUserId();
            Member member = (Member) AppAplication.getDataHelper().getDao(Member.class)
                    .queryForId(memberId);
            if (member != null) {
                treeIds = getAncestorDepartmentIds(member.departmentid);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return treeIds;
    }

    /**
     * 获取当前登录人的部门id
     */
    public long getCurrentDepartmentId() {
        long departmentId = 0;
        try {
            long memberId = AppAplication.getsInstance()
                    .getAppComponent()
                    .getUserPrefs()
                    .getUserId();
            Member member = (Member) AppAplication.getDataHelper().getDao(Member.class)
                    .queryForId(memberId);
            if (member != null) {
                departmentId = member.departmentid;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return departmentId;
    }

    /**
     * 获取当前登录人的部门id
     */
    public long getCurrentDepartmentIdOrZero() {


        try {
            long memberId = AppAplication.getsInstance()
                    .getAppComponent()
                    .getUserPrefs()
                    .getUserId();
            Member member = (Member) AppAplication.getDataHelper().getDao(Member.class)
                    .queryForId(memberId);
            if (member != null) {
                return member.departmentid;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the root followed by its direct children only, with no deeper levels. For example,
     * root 3 with children 7 and 8 gives "3,7,8". When the query fails, only the root is returned.
     */
    public String getChildDepartmentIds(long rootId) {
        Cursor c = null;
        StringBuffer sb = new StringBuffer();
        String sql = "select id from department where parentid=" + rootId;
        sb.append(rootId);
        try {
            c = AppAplication.getDataHelper().getWritableDatabase().rawQuery(sql, null);
            while (c.moveToNext()) {
                long id = c.getLong(0);
                if (sb.length() > 0)
                    sb.append(",");
                sb.append(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return sb.toString();
    }

    /**
     * 是否存在子部门
     */
    public boolean hasChildDepartments() {
        Cursor c = null;
        long count = 0;
        // When the member cannot be found, the id falls back to 0, and the count then covers
        // departments whose parentid is 0.
        String sql = "select count(id) from department where parentid=" + getCurrentDepartmentIdOrZero();
        try {
            c = AppAplication.getDataHelper().getWritableDatabase().rawQuery(sql, null);
            while (c.moveToNext()) {
                count = c.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return count != 0;
    }



    /**
     * 树形向上递归搜索部门Id
     */
    public String getAncestorDepartmentIds(long rootId) {
        // The result always starts with "0", then the department itself and each parent up to the
        // top. For example, department 9 with parent 4, whose parent is 0, gives "0,9,4".
        StringBuffer sb = new StringBuffer();
        sb.append("0");
        try {
            Dao<Department, Long> departmentDao = AppAplication.getDataHelper().getDao(Department.class);

            // Only departments with is_del 0 are loaded, so the walk stops at a deleted
            // department.
            List<Department> departments = departmentDao.queryBuilder().where()
                    .eq("is_del", 0).query();

            appendAncestorIds(sb, departments, rootId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


    /**
     * 树形向下遍历获取子级部门Id
     */
    public String getDescendantDepartmentIds(long rootId) {
        // Lists the root and then its descendants depth-first. For example, root 1 with children 2
        // and 3, where 2 has child 5, gives "1,2,5,3". Deleted departments and everything below
        // them are left out.
        StringBuffer sb = new StringBuffer();
        sb.append(rootId);
        try {
            Dao<Department, Long> departmentDao = AppAplication.getDataHelper().getDao(Department.class);

            List<Department> departments = departmentDao.queryBuilder().where()
                    .eq("is_del", 0).query();

            appendDescendantIds(sb, departments, rootId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 递归追加子级部门Id
     */
    private void appendDescendantIds(StringBuffer sb, List<Department> departments, long rootId) {
        // Each level scans the whole department list again to find children of rootId.
        for (Department department : departments) {
            if (department.parentid == rootId) {
                if (sb.length() > 0)
                    sb.append(",");
                sb.append(department.id);
                appendDescendantIds(sb, departments, department.id);
            }
        }
    }

    /**
     * 向上递归追加父级部门Id
     */
    private void appendAncestorIds(StringBuffer sb, List<Department> departments, long departmentId) {
        // Parent id 0 marks the top of the tree and ends the recursion.
        if (departmentId != 0) {
            for (Department department : departments) {
                if (department.id == departmentId) {
                    if (sb.length() > 0)
                        sb.append(",");
                    sb.append(departmentId);
                    appendAncestorIds(sb, departments, department.parentid);
                }
            }
        }
    }


}
