/*
 * Copies solution records from a header-first list of string rows into Solution's table. It then
 * normalises blank department and product ids to 0 so those columns never hold empty text.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.Solution;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SolutionSync implements TableSync {
    /**
     * Order here is the order of columns and bound values in the REPLACE statement.
     */
    String[] columns = {"id", "trade_id", "position_id", "prjstate_id",
            "catalog", "unknownclass", "name", "content", "userid", "corpid",
            "addtime", "edittime", "dep_id", "product_id", "expect_id", "frequency", "usetype",
            "is_del", "tag", "actioncontent"};
    String tableName = DatabaseTableConfig.extractTableName(Solution.class);

    @Override
    public void sync(List<ArrayList<String>> rows) throws SQLException {
        if (rows != null && rows.size() != 0) {
            TableWriter.insertRows(tableName, columns, rows);
            // insertRows binds every value as text and uses "" for missing headers. These two
            // updates turn blank or null dep_id and product_id into 0 across the whole table, not
            // only the rows just written.
            AppAplication.getDataHelper().getWritableDatabase()
                    .execSQL("update " + tableName + " set dep_id=0 where dep_id=\'\' or dep_id is null");
            AppAplication.getDataHelper().getWritableDatabase()
                    .execSQL("update " + tableName + " set product_id=0 where product_id=\'\' or product_id is null");
        }
    }
}
