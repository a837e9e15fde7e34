/*
 * Copies visit contact records from a header-first list of string rows into VisitContact's table
 * through TableWriter.insertRows.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.VisitContact;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VisitContactSync implements TableSync {

    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        if (rows != null && rows.size() != 0) {
            // Any of these that the incoming header lacks is written as an empty string, not left
            // out.
            String[] columns = {"id", "visit_id", "contact_id", "addtime",
                    "edittime", "is_del", "contact_name", "position_id", "position_name"};
            TableWriter.insertRows(DatabaseTableConfig.extractTableName(VisitContact.class), columns, rows);
        }
    }
}
