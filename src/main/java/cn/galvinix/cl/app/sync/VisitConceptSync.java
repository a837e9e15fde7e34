/*
 * Copies visit concept records from a header-first list of string rows into VisitConcept's table,
 * replacing rows with existing keys.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.VisitConcept;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VisitConceptSync implements TableSync {

    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        if (rows != null && rows.size() != 0) {
            // Header names are matched to these without regard to case. An absent name is stored
            // as an empty string.
            String[] columns = {"id", "conceptdes", "concept_id",
                    "expect_id", "visit_id", "contact_id", "addtime", "edittime", "is_del"};
            TableWriter.insertRows(DatabaseTableConfig.extractTableName(VisitConcept.class), columns, rows);
        }
    }
}
