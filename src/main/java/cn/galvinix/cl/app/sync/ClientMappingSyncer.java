/*
 * Copies server rows into the table mapped to the ClientMapping entity, either as a batch of
 * string rows through sync or as one keyed record through syncMap. Both paths take the table name
 * from the entity's ORMLite configuration and pass the shared column list to TableWriter.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.ClientMapping;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClientMappingSyncer implements TableSync {
    /**
     * Column names handed to TableWriter; sync and syncMap both use this array, so editing it
     * changes both paths.
     */
    String columns[] = new String[]{"id", "client_id", "enterprise_summary", "business_model", "branch_structure", "strategy", "policy_guidance", "technology_trends", "customer_demand", "environment", "org_structure", "decision_process", "internal_chain", "potential_changes", "position_role", "influence_participation", "feedback_support", "goals_motivation", "corpid", "addtime", "edittime", "is_del"};

    @Override
    public void sync(List<ArrayList<String>> data) throws SQLException {
        if (data == null || data.size() == 0) {
            return;
        }
        String tableName = DatabaseTableConfig.extractTableName(ClientMapping.class);
        TableWriter.insertRows(tableName, columns, data);
    }

    public void syncMap(Map<String, Object> map)throws SQLException{
        // A null or empty map returns before the table name is even resolved.
        if (map == null || map.size() == 0) {
            return;
        }
        String tableName = DatabaseTableConfig.extractTableName(ClientMapping.class);
        TableWriter.insertRow(tableName, columns, map);
    }
}
