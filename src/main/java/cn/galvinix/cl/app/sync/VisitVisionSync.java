/*
 * Copies visit vision records from a header-first list of string rows into VisitVision's table
 * through TableWriter.insertRows.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.VisitVision;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VisitVisionSync implements TableSync {

    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        if (rows != null && rows.size() != 0) {
            // Order sets the placeholders. A name the incoming header lacks is stored as an empty
            // string.
            String[] columns = {"id", "standardid", "visioninfo", "vision_id", "expect_id",
                    "visit_id", "contact_id", "addtime", "edittime", "is_del"};
            TableWriter.insertRows(DatabaseTableConfig.extractTableName(VisitVision.class), columns, rows);
        }
    }
}
