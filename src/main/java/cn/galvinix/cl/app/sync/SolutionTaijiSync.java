/*
 * Copies solution taiji records from a header-first list of string rows into SolutionTaiji's
 * table, replacing rows with matching keys.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.SolutionTaiji;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SolutionTaijiSync implements TableSync {

    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        if (rows != null && rows.size() != 0) {
            // Mixed-case names such as solutionConfirm still match because findColumn ignores
            // case. A name missing from the header is written as an empty string.
            String[] columns = {
                    "id", "solution_id", "possibleconcerns", "concernsproblem", "listen_heart",
                    "situation", "person", "action", "result", "solutionConfirm", "userid",
                    "corpid", "addtime", "edittime", "tag", "is_del", "content"};
            TableWriter.insertRows(DatabaseTableConfig.extractTableName(SolutionTaiji.class), columns, rows);
        }
    }
}
