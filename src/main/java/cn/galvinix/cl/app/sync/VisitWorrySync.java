/*
 * Copies visit worry records from a header-first list of string rows into VisitWorry's table,
 * replacing rows whose key already exists.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.VisitWorry;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VisitWorrySync implements TableSync {

    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        if (rows != null && rows.size() != 0) {
            // solutionConfirm matches header text without regard to case. Columns missing from the
            // header are written as empty strings.
            String[] columns = {"id", "solution_id", "possibleconcerns", "concernsproblem", "listen_heart", "situation",
                    "person", "action", "result", "solutionConfirm", "taiji_id",
                    "contact_id", "visit_id", "addtime", "edittime", "is_del", "content", "remarks"};
            TableWriter.insertRows(DatabaseTableConfig.extractTableName(VisitWorry.class), columns, rows);
        }
    }
}
