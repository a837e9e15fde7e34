/*
 * Stores ExpectReason rows through TableWriter.insertRows, using a fixed six-column list and the
 * table name taken from the entity class. Null or empty input is ignored and nothing is written.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.ExpectReason;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ExpectReasonSync implements TableSync {
    String[] columns = {"id", "expect_id", "reason_id", "addtime", "edittime", "is_del"};
    @Override
    public void sync(List<ArrayList<String>> data) throws SQLException {
        if (data == null || data.size() == 0 ) return;
        TableWriter.insertRows(DatabaseTableConfig.extractTableName(ExpectReason.class), columns, data);
    }
}
