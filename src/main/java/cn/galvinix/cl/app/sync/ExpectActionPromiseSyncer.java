/*
 * Inserts expectation-to-action-promise link rows from the server into the table mapped to
 * ExpectActionPromise, returning early for a null or empty batch.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.ExpectActionPromise;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ExpectActionPromiseSyncer implements TableSync {
    /**
     * SyncManager later purges rows of this table whose is_del is 1 or 2.
     */
    String [] columns=new String[]{"id","expect_id","actionpromise_id","addtime","edittime","is_del"};
    @Override
    public void sync(List<ArrayList<String>> data) throws SQLException {
        if (data == null || data.size() == 0) {
            return;
        }
        String tableName = DatabaseTableConfig.extractTableName(ExpectActionPromise.class);
        TableWriter.insertRows(tableName, columns, data);
    }
}
