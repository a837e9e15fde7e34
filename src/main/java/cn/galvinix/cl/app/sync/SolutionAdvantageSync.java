/*
 * Copies solution advantage records from a header-first list of string rows into
 * SolutionAdvantage's table. Each listed column is filled from the header column of the same name.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.SolutionAdvantage;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SolutionAdvantageSync implements TableSync {
    /**
     * A name absent from the incoming header is written as an empty string, not skipped.
     */
    String[] columns = {
            "id", "solution_id", "standardid",
            "situation", "persion", "action", "result", "userid",
            "corpid", "addtime", "edittime", "usetype", "is_del", "content"};
    /**
     * Resolved once when the instance is built and reused by every sync call.
     */
    String tableName = DatabaseTableConfig.extractTableName(SolutionAdvantage.class);

    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        if (rows != null && rows.size() != 0) {
            TableWriter.insertRows(tableName, columns, rows);
        }
    }
}
