/*
 * Writes visit rows into Visit's table, then rebuilds the VisitObserver link table from each
 * visit's observer column. sync inserts through TableWriter.insertRows first and only then calls
 * syncObservers, which reads the same header to find the id and observer columns. For each data
 * row, replaceObservers deletes that visit's existing observer rows. It then inserts one row for
 * each comma-separated entry whose parsed value is not zero.
 */
package cn.galvinix.cl.app.sync;

import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.Visit;
import cn.galvinix.cl.app.entity.VisitObserver;
import cn.galvinix.cl.app.util.ModelItemFactory;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VisitSync implements TableSync {
    /**
     * The raw observer string is kept in the Visit row as well as being expanded into the link
     * table.
     */
    String[] columns = {
            "id", "project_id", "client_id", "addtime",
            "status", "userid", "dep_id", "corpid",
            "geohash", "latitude", "longitude", "visit_date", "visit_role",
            "edittime", "logic_id", "comtime", "is_del",
            "client_name", "contact_name", "observer", "prjstage_id",
            "prjstage_name", "position_id", "position_name", "realname", "project_name",
            "trade_id", "trade_name", "auth", "carry_down"};

    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        if (rows != null && rows.size() != 0) {
            TableWriter.insertRows(DatabaseTableConfig.extractTableName(Visit.class), columns, rows);
            // Runs only after insertRows returns. An exception there skips the observer rebuild.
            syncObservers(rows);
        }
    }

    private void replaceObservers(String id, String str) {
        String tableName = DatabaseTableConfig.extractTableName(VisitObserver.class);
        // Deleting first keeps the link table in step with the latest observer string, and an
        // empty string leaves the visit with no observers.
        String deleteSql = "delete from " + tableName + " where visit_id=?";
        AppAplication.getDataHelper().getWritableDatabase().execSQL(deleteSql, new Object[]{id});
        if (TextUtils.isEmpty(str)) return;
        if (str.contains(",") || str.length() > 0) {
            String[] idArr = str.split(",");
            long userId = 0;
            for (String userIdStr : idArr) {
                // Entries that ModelItemFactory.parseLongSafe turns into 0 are skipped, so a
                // string with three entries yields at most three rows.
                userId = ModelItemFactory.parseLongSafe(userIdStr);
                if (userId != 0) {
                    String insertSql = "insert into " + tableName + " (visit_id,userid) values (?,?)";
                    AppAplication.getDataHelper().getWritableDatabase().execSQL(insertSql, new Object[]{id, userId});
                }
            }
        }

    }

    /**
     * Indexes come from the header. A missing column gives -1, which valueAt turns into an empty
     * string, so a missing id column clears and refills rows keyed by an empty visit_id.
     */
    public void syncObservers(List<ArrayList<String>> rows) throws SQLException {
        int observerIndex = TableWriter.findColumn(rows.get(0), "observer");
        int idIndex = TableWriter.findColumn(rows.get(0), "id");
        // Starts at 1 to skip the header, matching the data rows that insertRows wrote.
        for (int i = 1; i <= rows.size() - 1; i++) {
            replaceObservers(TableWriter.valueAt(rows.get(i), idIndex), TableWriter.valueAt(rows.get(i), observerIndex));
        }
    }

}
