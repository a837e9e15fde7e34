/*
 * Copies visit standard records from a header-first list of string rows into VisitStandard's
 * table, replacing rows with the same key.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.VisitStandard;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VisitStandardSync implements TableSync {

    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        if (rows != null && rows.size() != 0) {
            // Matched against the header without regard to case. An absent column is written as an
            // empty string.
            String[] columns = {"id", "catalog", "standarddes", "standard_id",
                    "expect_id", "visit_id", "contact_id", "addtime", "edittime", "is_del", "remarks"};
            TableWriter.insertRows(DatabaseTableConfig.extractTableName(VisitStandard.class), columns, rows);
        }
    }
}
