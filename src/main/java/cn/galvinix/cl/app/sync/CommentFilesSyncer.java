/*
 * Inserts a batch of server rows into the table mapped to the CommentFiels entity, and does
 * nothing for a null or empty batch.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.CommentFiels;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CommentFilesSyncer implements TableSync {
    @Override
    public void sync(List<ArrayList<String>> data) throws SQLException {
        if (data == null || data.size() == 0) {
            return;
        }
        // The column list is built on each call and handed to TableWriter along with the rows.
        String[] columns={"id","filename","filenewname","userid","dep_id","corpid","addtime","tablename","comment_id"};
        String tableName = DatabaseTableConfig.extractTableName(CommentFiels.class);
        TableWriter.insertRows(tableName, columns, data);
    }
}
