/*
 * Copies visit report records from a header-first list of string rows into VisitReport's table,
 * overwriting rows whose key already exists.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.VisitReport;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VisitReportSync implements TableSync {
    /**
     * Any of these absent from the incoming header is stored as an empty string.
     */
    String[] columns = {
            "id", "filename", "newfilename", "addtime",
            "edittime", "visit_id", "dep_id", "userid", "mark", "is_del"};
    /**
     * Computed once at construction.
     */
    String tableName = DatabaseTableConfig.extractTableName(VisitReport.class);
    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        if (rows != null && rows.size() != 0) {
            TableWriter.insertRows(tableName, columns, rows);
        }
    }
}
