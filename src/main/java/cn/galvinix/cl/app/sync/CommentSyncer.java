/*
 * Inserts a batch of server comment rows into the table mapped to the Comment entity, returning at
 * once for a null or empty batch.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.Comment;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CommentSyncer implements TableSync {
    @Override
    public void sync(List<ArrayList<String>> data) throws SQLException {
        if (data == null || data.size() == 0) {
            return;
        }
        // Built on each call; its order is what TableWriter receives alongside the rows.
        String[] columns={"id","content","visit_id","senders","userid","dep_id","corpid","realname","addtime","commenders"};
        String tableName = DatabaseTableConfig.extractTableName(Comment.class);
        TableWriter.insertRows(tableName, columns, data);
    }
}
