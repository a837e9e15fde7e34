/*
 * Contract for writers that take a header row followed by data rows.
 */
package cn.galvinix.cl.app.sync;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public interface TableSync {
    void sync(List<ArrayList<String>> rows) throws SQLException;
}
