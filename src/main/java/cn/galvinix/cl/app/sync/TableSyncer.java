/*
 * Runs one TableSync on a row list and logs the class name before and after. An SQLException skips
 * the success line.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.util.LogUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TableSyncer {

    public void runSync(TableSync tableSync, List<ArrayList<String>> rows) throws SQLException {
        LogUtils.logInfo("********", tableSync.getClass().getName());
        tableSync.sync(rows);
        // Reached only when sync returns normally.
        LogUtils.logInfo("********", tableSync.getClass().getName() + ":success");
    }
}
