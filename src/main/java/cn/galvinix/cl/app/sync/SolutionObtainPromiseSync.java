/*
 * Copies solution obtain-promise records from a header-first list of string rows into
 * SolutionObtainPromise's table, overwriting rows with the same key.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.SolutionObtainPromise;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SolutionObtainPromiseSync implements TableSync {

    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        if (rows != null && rows.size() != 0) {
            // Built only when there are rows to write. Listed columns that the header lacks are
            // stored as empty strings.
            String[] columns = {
                    "id", "solution_id", "suggestexplore", "obtainproblem", "tag",
                    "userid",
                    "corpid", "addtime", "edittime", "is_del"};
            TableWriter.insertRows(DatabaseTableConfig.extractTableName(SolutionObtainPromise.class), columns, rows);
        }
    }
}
