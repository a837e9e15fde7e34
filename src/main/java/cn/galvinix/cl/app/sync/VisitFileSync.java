/*
 * Copies visit file records from a header-first list of string rows into VisitFile's table through
 * TableWriter.insertRows.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.VisitFile;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VisitFileSync implements TableSync {
    /**
     * A listed column that the incoming header lacks is stored as an empty string.
     */
    String[] columns = {
            "id", "filename", "filenewname", "relationid",
            "relationtable", "addtime", "edittime", "visit_id", "is_del"};
    /**
     * Resolved once per instance and reused on each sync.
     */
    String tableName = DatabaseTableConfig.extractTableName(VisitFile.class);
    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        if (rows != null && rows.size() != 0) {
            TableWriter.insertRows(tableName, columns, rows);
        }
    }
}
