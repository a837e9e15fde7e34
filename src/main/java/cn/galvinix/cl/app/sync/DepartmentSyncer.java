/*
 * Inserts department rows from the server into the table mapped to Department; a null or empty
 * batch returns before the table name is resolved.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.Department;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DepartmentSyncer implements TableSync {
    @Override
    public void sync(List<ArrayList<String>> data) throws SQLException {
        if (data == null || data.size() == 0) {
            return;
        }
        String tableName = DatabaseTableConfig.extractTableName(Department.class);
        // The column array is rebuilt on each call and passed with the rows to TableWriter.
        final String[] columns = new String[]{
                "id", "name", "parentid", "corpid", "level", "userid",
                "owners", "config_id", "sort", "addtime", "endtime",
                "enable", "code", "is_jigou", "is_del", "edittime", "is_del"};
        TableWriter.insertRows(tableName, columns, data);
    }
}
