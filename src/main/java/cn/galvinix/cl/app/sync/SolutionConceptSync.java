/*
 * Copies solution concept records from a header-first list of string rows into SolutionConcept's
 * table, matching header names to these columns without regard to case.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.SolutionConcept;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SolutionConceptSync implements TableSync {
    /**
     * Order sets the placeholder and bind order in the generated REPLACE statement.
     */
    String[] columns = {
            "id", "solution_id", "conceptdes",
            "userid",
            "corpid", "addtime", "edittime", "usetype", "is_del"};
    String tableName = DatabaseTableConfig.extractTableName(SolutionConcept.class);

    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        if (rows != null && rows.size() != 0) {
            TableWriter.insertRows(tableName, columns, rows);
        }
    }
}
