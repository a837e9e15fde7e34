/*
 * Copies stage records from a header-first list of string rows into Stage's table, overwriting
 * rows whose key already exists.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.Stage;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class StageSync implements TableSync {

    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        if (rows != null && rows.size() != 0) {
            // order is an SQL keyword. It works here because join wraps each column name in square
            // brackets.
            String[] columns = {
                    "id", "index_id", "name", "value", "score", "is_sys", "corpid",
                    "addtime", "edittime", "order", "is_del"};

            TableWriter.insertRows(DatabaseTableConfig.extractTableName(Stage.class), columns, rows);
        }
    }
}
