/*
 * Copies trade records from a header-first list of string rows into Trade's table, overwriting
 * rows with matching keys.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.Trade;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TradeSync implements TableSync {

    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        if (rows != null && rows.size() != 0) {
            // Only these six columns are taken from the incoming header. A missing one is written
            // as an empty string.
            String[] columns = {
                    "id", "index_id", "name", "parent_id", "corpid", "is_del"};
            TableWriter.insertRows(DatabaseTableConfig.extractTableName(Trade.class), columns, rows);
        }
    }
}
