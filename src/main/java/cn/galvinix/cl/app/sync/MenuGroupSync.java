/*
 * Replaces the whole MenuGroup table with the received rows. It first deletes every row through
 * the app's writable database, then inserts the new batch with TableWriter.insertRows.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.MenuGroup;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MenuGroupSync implements TableSync {
    @Override
    public void sync(List<ArrayList<String>> data) throws SQLException {
        String tableName = DatabaseTableConfig.extractTableName(MenuGroup.class);
        // The table is always cleared before the new rows are written
        String sql = "delete from " + tableName;
        AppAplication.getDataHelper().getWritableDatabase().execSQL(sql);
        // The check comes after the delete, so a null or empty batch leaves the table empty rather
        // than unchanged.
        if (data == null || data.size() == 0 ) return;
        String[] columns = {"id", "m", "c", "a", "data","groupid"};
        TableWriter.insertRows(tableName, columns, data);
    }
}
