/*
 * Builds project queries with no ownership filter. Each override assembles SQL from the base
 * class's select fragment and keyword condition plus a grouping or ordering clause, logs it, then
 * passes it to the inherited query helper. Both methods are synchronized on the instance.
 */
package cn.galvinix.cl.app.db;

import cn.galvinix.cl.app.entity.projectentity.ProjectListEntity;
import cn.galvinix.cl.app.entity.projectentity.StageSum;
import cn.galvinix.cl.app.util.LogUtils;

import java.util.List;
import java.util.Map;

public class AllProjectDao extends ProjectDao {

    @Override
    public synchronized Map<Long, StageSum> loadStageSums(String nameOrCode, String stringExp) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append(buildStageSumSql());
        sqlBuilder.append(" where ").append(buildKeywordCondition(nameOrCode, stringExp));
        // Grouping by stage yields one aggregate row per stage for queryStageSums to collect; the
        // keyword condition is the only filter applied.
        sqlBuilder.append(" group by stage");
        String sql = sqlBuilder.toString();
        LogUtils.logInfo("****************************",sql);
        return queryStageSums(sql);
    }

    @Override
    public synchronized List<ProjectListEntity> loadProjectList(String nameOrCode, String stringExp, String status) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append(buildProjectListSql()).append(" where ").append(buildKeywordCondition(nameOrCode, stringExp));
        sqlBuilder.append(" order by ").append(buildOrderClause(status));
        String sql = sqlBuilder.toString();
        LogUtils.logInfo("****************************",sql);
        return queryListEntities(sql);
    }
}
