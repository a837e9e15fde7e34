/*
 * Answers menu permission checks for the signed-in user by querying the menu_group table through
 * the DataHelper's database. Both public checks first resolve the user's group id through
 * getCurrentGroupId(), which takes the user id from UserPrefs and then reads the matching Member
 * row. They then match rows with m fixed to Home, the given controller c, the action a and that
 * group. hasMenu tests one action, while getMenuMap tests several in one query and returns those
 * it finds.
 */
package cn.galvinix.cl.app.menu;

import android.database.Cursor;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.Member;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 菜单权限
 */
public class MenuPermission {

    /**
     * 获取当前用户所在组ID
     */
    private long getCurrentGroupId() {
        long userId = AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId();
        // Stays 0 when no Member has this userid or the query throws SQLException, so later
        // lookups then run against group 0.
        long currentGroupId = 0;

        try {
            Member currentMember = (Member) AppAplication.getDataHelper().getDao(Member.class).queryBuilder().where().eq("userid", userId).queryForFirst();
            if (currentMember != null) {
                currentGroupId = currentMember.groupid;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return currentGroupId;
    }

    /**
     * 是否有菜单权限
     *
     * @param controllerName controller名称
     * @param actionName     action名称
     */
    public boolean hasMenu(String controllerName, String actionName) {
        long groupId = getCurrentGroupId();

        // The action is lowercased before binding, so a null actionName throws
        // NullPointerException, while String.valueOf turns a null controller into the text "null".
        String sql = "select id from menu_group where m='" + "Home" + "' and c=? and a=? and groupid=?";
        Cursor cursor = AppAplication.getDataHelper().getWritableDatabase().rawQuery(sql,
                new String[]{String.valueOf(controllerName), actionName.toLowerCase(), String.valueOf(groupId)});
        boolean hasMenu = false;
        // Any matching row grants the permission, and the id column itself is never read.
        if (cursor != null && cursor.getCount() > 0) {
            hasMenu = true;
        }

        if (cursor != null) {
            cursor.close();
        }

        return hasMenu;
    }

    /**
     * 判断菜单权限是否存在
     *
     * @param controllerName controller名称
     */
    public Map<String, String> getMenuMap(String controllerName, String... actionNames) {
        Map<String, String> menuMap = new HashMap<>();
        // Returns an empty map without resolving the group or touching the database.
        if (actionNames == null || actionNames.length == 0) {
            return menuMap;
        }

        long groupId = getCurrentGroupId();

        List<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(String.valueOf(controllerName));
        StringBuilder whereParam = new StringBuilder();
        // Builds the OR list of action placeholders and adds each action to the arguments in the
        // same order as its placeholder.
        for (String actionName : actionNames) {
            if (whereParam.length() > 0) {
                whereParam.append(" or ");
            }
            whereParam.append(" a=? ");
            selectionArgs.add(String.valueOf(actionName));
        }
        whereParam = whereParam.insert(0, "(").append(")");
        selectionArgs.add(String.valueOf(groupId));

        // For actions add and edit this gives c=? and ( a=?  or  a=? )and groupid=? with arguments
        // [controller, add, edit, groupId]. The group id is added last because its placeholder
        // comes last.
        String sql = "select a from menu_group where m='" + "Home" + "' and c=? and " + whereParam + "and groupid=?";
        Cursor cursor = null;
        try {
            cursor = AppAplication.getDataHelper().getWritableDatabase().rawQuery(sql, selectionArgs.toArray(new String[0]));

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String actionName = cursor.getString(0);
                    // Each found action maps to itself, so callers can test containsKey, and
                    // duplicate rows collapse into one entry.
                    menuMap.put(actionName, actionName);
                }
            }

        } catch (Exception e) {
            // Failures are printed and swallowed, so the method returns whatever was collected,
            // possibly an empty map.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return menuMap;
    }
}
