/*
 * Restricts project queries to projects whose userid column equals the current user's id. Stage
 * sums, the ordered project list and the total amount each append this owner condition after the
 * keyword condition with AND. They then run through the base class helpers. The id is fetched from
 * user preferences on every call.
 */
package cn.galvinix.cl.app.db;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.projectentity.ProjectListEntity;
import cn.galvinix.cl.app.entity.projectentity.StageSum;
import cn.galvinix.cl.app.util.LogUtils;

import java.util.List;
import java.util.Map;

public class PersonalProjectDao extends ProjectDao {

    @Override
    public synchronized Map<Long, StageSum> loadStageSums(String nameOrCode, String stringExp) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append(buildStageSumSql());
        sqlBuilder.append(" where ").append(buildKeywordCondition(nameOrCode, stringExp)).append(" and ");
        // The owner condition begins with a space, so it joins cleanly after " and ", and " group
        // by stage" follows it directly.
        sqlBuilder.append(buildParticipantCondition()).append(" group by stage");
        String sql = sqlBuilder.toString();
        LogUtils.logInfo("****************************",sql);
        return queryStageSums(sql);
    }

    @Override
    public synchronized List<ProjectListEntity> loadProjectList(String nameOrCode, String stringExp, String status) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append(buildProjectListSql()).append(" where ").append(buildKeywordCondition(nameOrCode, stringExp)).append(" and ");
        sqlBuilder.append(buildParticipantCondition()).append(" ORDER BY ").append(buildOrderClause(status));
        String sql = sqlBuilder.toString();
        LogUtils.logInfo("****************************",sql);
        return queryListEntities(sql);
    }

    @Override
    public synchronized double queryTotalAmount() {
        // keyword and filterCondition are inherited instance state rather than arguments. The
        // total therefore reflects whatever values those fields hold when this is called.
        String subSql = buildKeywordCondition(keyword, filterCondition);
        StringBuilder sql = new StringBuilder();
        sql.append(buildTotalAmountSql());
        sql.append(" where ").append(subSql);
        sql.append(" and ").append(buildParticipantCondition());
        String dataSql = sql.toString();
        LogUtils.logInfo("****************************", dataSql);
        return querySumMoney(dataSql);
    }

    private  String buildParticipantCondition(){
        // For user 7 this yields " project.userid='7'", a single comparison that needs no
        // parentheses when joined with AND.
        long userId = AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId();
        return " project.userid='"+userId+"'";
    }

}
