/*
 * Copies client level records from a header-first list of string rows into the table ORMLite
 * derives from ClientLevel, replacing any row whose key already exists.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.ClientLevel;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ClientLevelSync implements TableSync {

    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        // Null or empty input writes nothing; a list holding only the header reaches insertRows
        // but inserts no rows.
        if (rows != null && rows.size() != 0) {
            String[] columns = {
                    "id", "index_id", "name", "value", "score", "is_sys", "corpid",
                    "addtime", "edittime", "is_del"};
            TableWriter.insertRows(DatabaseTableConfig.extractTableName(ClientLevel.class), columns, rows);
        }
    }
}
