/*
 * Writes ClFile rows by handing the entity's table name, a fixed column list and the received rows
 * to TableWriter.insertRows. Null or empty input returns without touching the database.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.ClFile;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ClFileSync implements TableSync {
    String[] columns = {"id", "filename", "filenewname", "relationid", "relationtable", "addtime", "edittime", "corpid","is_del"};
    String  tableName = DatabaseTableConfig.extractTableName(ClFile.class);
    @Override
    public void sync(List<ArrayList<String>> data) throws SQLException {
        if (data == null || data.size() == 0 ) return;
        TableWriter.insertRows(tableName, columns, data);
    }
}
