/*
 * Copies visit mail records from a header-first list of string rows into VisitMail's table,
 * replacing rows with matching keys.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.VisitMail;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VisitMailSync implements TableSync {

    /**
     * Mixed-case names such as sendMail match header text without regard to case. A missing one
     * binds an empty string.
     */
    String[] columns = {
            "id", "visit_id", "sendMail", "sendTitle",
            "sendCC", "sendBody", "corpid",
            "dep_id", "userid", "addtime", "edittime",
            "catalog", "is_del"};

    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        if (rows != null && rows.size() != 0) {
            TableWriter.insertRows(DatabaseTableConfig.extractTableName(VisitMail.class), columns, rows);
        }
    }
}
