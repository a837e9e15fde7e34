/*
 * Copies visit solution records from a header-first list of string rows into VisitSolution's table
 * through TableWriter.insertRows.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.VisitSolution;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VisitSolutionSync implements TableSync {
    /**
     * This order is both the column list and the bind order. A name missing from the header binds
     * an empty string.
     */
    String[] columns = {
            "id", "visit_id", "solution_id", "catalog", "contact_id",
            "content", "userid","tag", "des", "addtime", "edittime",
            "unknownclass", "advantage_expect", "is_del", "actiondes"};
    /**
     * Resolved once per instance and shared by later sync calls.
     */
    String tableName = DatabaseTableConfig.extractTableName(VisitSolution.class);

    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        if (rows != null && rows.size() != 0) {
            TableWriter.insertRows(tableName, columns, rows);
        }
    }
}
