/*
 * Replaces the whole local table mapped to ClExample with the server's rows. It first deletes
 * every existing row through the app's writable database, then inserts the batch through
 * TableWriter, so the table holds only the latest download rather than a merge with earlier ones.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.ClExample;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ExampleSyncer implements TableSync {
    /**
     * Column list passed to TableWriter with the rows after the table has been emptied.
     */
    String[] columns = new String[]{"id", "expectdes", "expect", "actionpromisedes", "bestactionpromise",
            "lowestactionpromise", "visitreasondes", "visitreason", "knowndes", "myknown", "custknown",
            "advantagelistdes", "specialadvantage", "advantagemean", "sijides", "sijiconcept", "sijistandard",
            "sijiadvantage", "sijivision", "obtainpromisedes", "obtainpromise", "possibleconcernsdes",
            "possibleconcerns", "concernsproblem", "listen_heart", "content", "situation", "person", "action", "result","solutionConfirm"};

    @Override
    public void sync(List<ArrayList<String>> initData) throws SQLException {
        List<ArrayList<String>> data = initData;
        if (data == null || data.size() == 1) {
            return;
        } else {
            // The delete has no where clause, and it runs on the same
            // getDataHelper().getWritableDatabase() that SyncManager's applySyncData wraps in a
            // transaction.
            String sql = String.format("delete from %s",
                    DatabaseTableConfig.extractTableName(ClExample.class));
            AppAplication.getDataHelper().getWritableDatabase().execSQL(sql);
            String tableName = DatabaseTableConfig.extractTableName(ClExample.class);
            TableWriter.insertRows(tableName, columns, data);
        }
    }
}
