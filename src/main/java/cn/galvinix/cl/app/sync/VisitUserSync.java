/*
 * Copies visit user records from a header-first list of string rows into VisitUser's table,
 * overwriting rows whose key already exists.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.VisitUser;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VisitUserSync implements TableSync {

    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        if (rows != null && rows.size() != 0) {
            // Each is filled from the same-named header column, case ignored, or from an empty
            // string.
            String[] columns = {"id", "visit_id", "userid", "is_main",
                    "addtime", "edittime", "is_del"};
            TableWriter.insertRows(DatabaseTableConfig.extractTableName(VisitUser.class), columns, rows);
        }
    }
}
