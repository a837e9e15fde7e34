/*
 * Copies visit evaluation records from a header-first list of string rows into VisitEvaluate's
 * table, overwriting rows whose key already exists.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.VisitEvaluate;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VisitEvaluateSync implements TableSync {

    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        if (rows != null && rows.size() != 0) {
            // Columns are filled from the header column of the same name, case ignored.
            String[] columns = {"id", "visit_id", "evaluateid",
                    "addtime", "edittime", "mark", "is_del"};
            TableWriter.insertRows(DatabaseTableConfig.extractTableName(VisitEvaluate.class), columns, rows);
        }
    }
}
