/*
 * Copies solution vision records from a header-first list of string rows into SolutionVision's
 * table through TableWriter.insertRows.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.SolutionVision;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SolutionVisionSync implements TableSync {
    /**
     * A column that the incoming header lacks is stored as an empty string.
     */
    String[] columns = {
            "id", "solution_id", "standardid",
            "visioninfo", "userid",
            "corpid", "addtime", "edittime", "is_del"};
    /**
     * Resolved once per instance, at construction.
     */
    String tableName = DatabaseTableConfig.extractTableName(SolutionVision.class);

    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        if (rows != null && rows.size() != 0) {
            TableWriter.insertRows(tableName, columns, rows);
        }
    }
}
