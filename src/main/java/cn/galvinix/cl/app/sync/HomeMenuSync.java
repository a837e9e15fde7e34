/*
 * Writes HomeMenu rows through TableWriter.insertRows. The twelve column names are built only
 * after the null-or-empty check, so an empty batch returns with no database work.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.HomeMenu;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HomeMenuSync implements TableSync {
    @Override
    public void sync(List<ArrayList<String>> data) throws SQLException {
        if (data == null || data.size() == 0 ) return;
        String[] columns = {"id", "name", "parentid", "m", "c", "a", "data", "listorder", "display", "isauth", "is_defalut", "enable"};
        TableWriter.insertRows(DatabaseTableConfig.extractTableName(HomeMenu.class), columns, data);
    }
}
