/*
 * Writes Position rows through TableWriter.insertRows, using an eleven-column list and the table
 * name from the Position entity class. Null or empty input returns before any database work.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.Position;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PositionSync implements TableSync {
    @Override
    public void sync(List<ArrayList<String>> data) throws SQLException {
        if (data == null || data.size() == 0 ) return;
        String[] columns = {"id", "name", "index_id","corpid", "userid", "addtime", "edittime", "is_del", "trade_id", "trade_name", "is_trade"};
        TableWriter.insertRows(DatabaseTableConfig.extractTableName(Position.class), columns, data);
    }
}
