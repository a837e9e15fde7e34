/*
 * Copies visit obtain-promise records from a header-first list of string rows into
 * VisitObtainPromise's table through TableWriter.insertRows.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.VisitObtainPromise;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VisitObtainPromiseSync implements TableSync {

    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        if (rows != null && rows.size() != 0) {
            // Only built when rows exist. Order sets the placeholder order, and header names
            // missing here are written as empty strings.
            String[] columns = {"id", "visit_id", "promise_id",
                    "contact_id", "edittime", "suggestexplore", "promisedes", "obtainproblem",
                    "addtime", "is_del", "tag", "solution_id"};
            TableWriter.insertRows(DatabaseTableConfig.extractTableName(VisitObtainPromise.class), columns, rows);
        }
    }
}
