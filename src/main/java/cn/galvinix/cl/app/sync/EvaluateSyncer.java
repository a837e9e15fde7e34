/*
 * Inserts evaluation class rows from the server into the table mapped to Evaluate, skipping a null
 * or empty batch.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.Evaluate;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EvaluateSyncer implements TableSync {
    @Override
    public void sync(List<ArrayList<String>> data) throws SQLException {
        if (data == null || data.size() == 0) {
            return;
        }
        String tableName = DatabaseTableConfig.extractTableName(Evaluate.class);
        // A fresh column array is built per call and passed alongside the rows.
        final String[] columns = new String[]{"id", "classname", "addtime", "edittime", "mark", "is_del"};
        TableWriter.insertRows(tableName, columns, data);
    }
}
