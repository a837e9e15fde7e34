/*
 * Inserts expectation-to-advantage link rows from the server into the table mapped to
 * ExpectAdvantage, returning early for a null or empty batch.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.ExpectAdvantage;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ExpectAdvantageSyncer implements TableSync {
    /**
     * Includes is_del, which SyncManager checks for the values 1 and 2 when purging this table.
     */
    String[] columns=new String[]{"id","expect_id","advantage_id","corpid","group_id","stamp","edittime","is_del"};
    @Override
    public void sync(List<ArrayList<String>> data) throws SQLException {
        if (data == null || data.size() == 0) {
            return;
        }
        String tableName = DatabaseTableConfig.extractTableName(ExpectAdvantage.class);
        TableWriter.insertRows(tableName, columns, data);
    }
}
