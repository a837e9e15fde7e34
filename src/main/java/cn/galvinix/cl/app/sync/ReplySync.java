/*
 * Writes reply records into the table ORMLite derives from Reply. sync takes a header-first list
 * of string rows, while syncMap writes one record given as a map keyed by column name. Both use
 * the same columns array.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.Reply;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReplySync implements TableSync {
    /**
     * This order fixes both the REPLACE column list and the bind order for both entry points.
     */
    String[] columns = {"id", "content", "comment_id", "parent_id", "senders",
            "replyrealuserid", "replyrealname", "userid",
            "dep_id", "corpid",
            "realname", "addtime", "commenders", "visit_id"};

    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        if (rows != null && rows.size() != 0) {
            TableWriter.insertRows(DatabaseTableConfig.extractTableName(Reply.class), columns, rows);
        }
    }

    /**
     * Map keys must match these column names exactly. A missing key becomes an empty string, and a
     * null or empty map writes nothing.
     */
    public void syncMap(Map<String, Object> row) throws SQLException {
        if (row != null && row.size() != 0) {
            TableWriter.insertRow(DatabaseTableConfig.extractTableName(Reply.class), columns, row);
        }
    }
}
