/*
 * Copies visit advantage records from a header-first list of string rows into VisitAdvantage's
 * table through TableWriter.insertRows.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.VisitAdvantage;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VisitAdvantageSync implements TableSync {
    /**
     * Order here sets both the column list and the bind order of the generated REPLACE statement.
     */
    String[] columns = {
            "id", "standardid", "situation", "persion", "action",
            "result", "advantage_id", "expect_id", "visit_id",
            "contact_id", "addtime", "edittime", "is_del", "content"};
    /**
     * Resolved once when the instance is built.
     */
    String tableName = DatabaseTableConfig.extractTableName(VisitAdvantage.class);

    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        if (rows != null && rows.size() != 0) {
            TableWriter.insertRows(tableName, columns, rows);
        }
    }
}
