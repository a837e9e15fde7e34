/*
 * Writes project-to-product link rows (id, product_id, project_id, amount, is_del) to the
 * ProjectProduct table via TableWriter.insertRows, returning early when the batch is null or
 * empty.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.ProjectProduct;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ProjectProductSync implements  TableSync{
    @Override
    public void sync(List<ArrayList<String>> data) throws SQLException  {
        if (data == null || data.size() == 0) return;
        String[] columns = {"id", "product_id","project_id", "amount","is_del"};
        TableWriter.insertRows(DatabaseTableConfig.extractTableName(ProjectProduct.class), columns, data);
    }
}
