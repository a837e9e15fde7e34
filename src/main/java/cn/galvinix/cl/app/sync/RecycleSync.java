/*
 * Inserts Recycle rows through TableWriter.insertRows, using an eight-column list and the table
 * name from the Recycle entity class. Null or empty input is skipped without database access.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.Recycle;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RecycleSync implements TableSync {
    @Override
    public void sync(List<ArrayList<String>> data) throws SQLException {
        if (data == null || data.size() == 0) return;
        String[] columns = {"id", "title", "recycle_type","worker", "key", "note", "userid", "del_status"};
        TableWriter.insertRows(DatabaseTableConfig.extractTableName(Recycle.class), columns, data);
    }
}
