/*
 * Stores the server's deletion records, each holding a source table name and a key, in the table
 * mapped to Deletes. SyncManager's deleteBySyncTable reads table_name and key from a table named
 * deletes to remove the listed rows.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.Deletes;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DeletesSyncer implements TableSync {
    String[] columns={"id","table_name","key","dep_id","userid","corpid","edittime"};
    @Override
    public void sync(List<ArrayList<String>> data) throws SQLException {
        if (data == null || data.size() == 0) {
            return;
        }
        String tableName = DatabaseTableConfig.extractTableName(Deletes.class);
        TableWriter.insertRows(tableName, columns, data);
    }
}
