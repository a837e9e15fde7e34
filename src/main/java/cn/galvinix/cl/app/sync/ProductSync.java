/*
 * Inserts Product rows by handing the Product entity's table name, an eleven-column name list and
 * the batch to TableWriter.insertRows. A null or empty batch writes nothing.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.Product;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ProductSync implements TableSync {
    @Override
    public void sync(List<ArrayList<String>> data) throws SQLException {
        if (data == null || data.size() == 0 ) return;
        String[] columns = {"id", "userid", "name", "description", "addtime", "updatetime", "corpid", "parentid","amount", "rate", "is_del"};
        TableWriter.insertRows(DatabaseTableConfig.extractTableName(Product.class), columns, data);
    }
}
