/*
 * Copies solution standard records from a header-first list of string rows into SolutionStandard's
 * table. Each listed column takes the header column of the same name.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.SolutionStandard;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SolutionStandardSync implements TableSync {
    /**
     * Header names are matched to these without regard to case, so "ID" fills id.
     */
    String[] columns = {
            "id", "solution_id", "catalog", "standarddes",
            "userid",
            "corpid", "addtime", "edittime", "usetype", "is_del"};
    /**
     * Computed at construction and shared by every later sync call.
     */
    String tableName = DatabaseTableConfig.extractTableName(SolutionStandard.class);

    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        if (rows != null && rows.size() != 0) {
            TableWriter.insertRows(tableName, columns, rows);
        }
    }
}
