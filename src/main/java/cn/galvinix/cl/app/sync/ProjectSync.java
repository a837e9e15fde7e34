/*
 * Stores projects and rebuilds their link tables. sync takes a batch of string rows and syncMap
 * takes a single field map; both insert through TableWriter with the shared column list, then call
 * the matching saveRelations overload. That overload reads each project's id and its
 * comma-separated observer, partner and contact ids. It passes them to saveUsers, savePartners and
 * saveContacts, which replace every link row for that project id in ProjectUser, ProjectPartner
 * and ProjectContact through the app's writable database.
 */
package cn.galvinix.cl.app.sync;

import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.Project;
import cn.galvinix.cl.app.entity.ProjectContact;
import cn.galvinix.cl.app.entity.ProjectPartner;
import cn.galvinix.cl.app.entity.ProjectUser;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ModelItemFactory;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProjectSync implements TableSync {
    /**
     * Shared by both entry points, so the row batch and the single map write the same twenty-nine
     * columns.
     */
    String[] columns = {"id", "name","close_status", "client_id", "trade_id", "dep_id","observer", "contacts",
            "department", "service", "amount",  "dealtime","stage", "down_payment","create_time","edittime", "userid", "corpid", "note", "is_del", "partners",
            "trade_name", "stagename", "realname","client_name", "stagevalue", "stageorder", "auth","carry_down"};

    @Override
    public void sync(List<ArrayList<String>> data) throws SQLException {
        if(data == null || data.size() == 0)return ;
        TableWriter.insertRows(DatabaseTableConfig.extractTableName(Project.class), columns, data);
        // Relations are rebuilt only after the project rows are inserted. An empty batch has
        // already returned, so no link rows are deleted for it.
        saveRelations(data);
    }

    public void syncMap(Map<String, Object> map) throws SQLException {
        if (map == null || map.size() == 0) return;
        TableWriter.insertRow(DatabaseTableConfig.extractTableName(Project.class), columns, map);
        saveRelations(map);
    }

    public void saveRelations(List<ArrayList<String>> data) throws SQLException {
        // Row 0 holds the column names, the data rows follow
        int observerIdx = TableWriter.findColumn(data.get(0), "observer");
        int contactsIdx = TableWriter.findColumn(data.get(0), "contacts");
        int partnersIdx = TableWriter.findColumn(data.get(0), "partners");
        int idIdx = TableWriter.findColumn(data.get(0), "id");
        // Starts at 1 to skip the header row. With only a header, the loop body never runs and no
        // link table is touched.
        for (int i = 1; i <= data.size() - 1; i++) {
            String projectId = TableWriter.valueAt(data.get(i), idIdx);
            String observers = TableWriter.valueAt(data.get(i), observerIdx);
            String contacts = TableWriter.valueAt(data.get(i), contactsIdx);
            String partners = TableWriter.valueAt(data.get(i), partnersIdx);
            // Each call deletes before inserting, so a row whose observer, partner or contact
            // field is empty clears that project's existing links of that kind.
            saveUsers(projectId, observers);
            savePartners(projectId, partners);
            saveContacts(projectId, contacts);
        }
    }

    public void saveRelations(Map<String, Object> map) throws SQLException {
        String observers = JsonUtils.getString(map, "observer");
        String contacts = JsonUtils.getString(map, "contacts");
        String partners = JsonUtils.getString(map, "partners");
        String projectId = JsonUtils.getString(map, "id");
        saveUsers(projectId, observers);
        savePartners(projectId, partners);
        saveContacts(projectId, contacts);
    }

    /**
     * Replaces every ProjectUser row for the project with one (project_id, user_id) row per
     * observer id. Example: "3,7" deletes the old links and then inserts (projectId, 3) and
     * (projectId, 7). An entry that parses to 0 is skipped, and a null or empty string leaves the
     * project with no observers.
     */
    private void saveUsers(String projectId, String observers) {
        String tableName = DatabaseTableConfig.extractTableName(ProjectUser.class);
        String sql = "delete from " + tableName + " where project_id=?";
        AppAplication.getDataHelper().getWritableDatabase().execSQL(sql, new Object[]{projectId});
        if (!TextUtils.isEmpty(observers)) {
            // String.split drops trailing empty strings, so "3,7," yields only "3" and "7".
            String[] users = observers.split(",");
            for (String u : users) {
                long uid = ModelItemFactory.parseLongSafe(u);
                if( uid != 0) {
                    sql = "insert into " + tableName + " (project_id,user_id) values (?,?)";
                    AppAplication.getDataHelper().getWritableDatabase().execSQL(sql, new Object[]{projectId, uid});
                }
            }
        }
    }

    /**
     * Same replace-all scheme as saveUsers, for ProjectPartner rows, also keyed by user_id. The
     * difference is that empty entries, such as the middle one in "5,,8", are skipped before
     * parsing.
     */
    private void savePartners(String projectId, String partners) {
        String tableName = DatabaseTableConfig.extractTableName(ProjectPartner.class);
        String sql = "delete from " + tableName + " where project_id=?";
        AppAplication.getDataHelper().getWritableDatabase().execSQL(sql, new Object[]{projectId});
        if (!TextUtils.isEmpty(partners)) {
            String[] ps = partners.split(",");
            for (String u : ps) {
                if(TextUtils.isEmpty(u))continue;
                long uid = ModelItemFactory.parseLongSafe(u);
                if(uid != 0) {
                    sql = "insert into " + tableName + " (project_id,user_id) values (?,?)";
                    AppAplication.getDataHelper().getWritableDatabase().execSQL(sql, new Object[]{projectId, uid});
                }
            }
        }
    }

    /**
     * Same replace-all scheme for ProjectContact, except that each parsed id goes into the
     * contact_id column.
     */
    private void saveContacts(String projectId, String contacts) {
        String tableName = DatabaseTableConfig.extractTableName(ProjectContact.class);
        String sql = "delete from " + tableName + " where project_id=?";
        AppAplication.getDataHelper().getWritableDatabase().execSQL(sql, new Object[]{projectId});
        if (!TextUtils.isEmpty(contacts)) {
            String[] users = contacts.split(",");
            for (String u : users) {
                long uid = ModelItemFactory.parseLongSafe(u);
                if( uid != 0) {
                    sql = "insert into " + tableName + " (project_id,contact_id) values (?,?)";
                    AppAplication.getDataHelper().getWritableDatabase().execSQL(sql, new Object[]{projectId, uid});
                }
            }
        }
    }
}
