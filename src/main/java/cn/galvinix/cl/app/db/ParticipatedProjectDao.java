/*
 * Narrows project queries to projects the current user is linked to through project_user or
 * project_partner rows. Stage sums, the ordered list and the total amount each join the keyword
 * condition and the participant condition with AND before grouping, ordering or summing. The user
 * id is read from user preferences on every call, so results follow whichever user is stored at
 * that moment.
 */
package cn.galvinix.cl.app.db;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.projectentity.ProjectListEntity;
import cn.galvinix.cl.app.entity.projectentity.StageSum;
import cn.galvinix.cl.app.util.LogUtils;

import java.util.List;
import java.util.Map;

public class ParticipatedProjectDao extends ProjectDao {

    @Override
    public synchronized Map<Long, StageSum> loadStageSums(String nameOrCode, String stringExp) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append(buildStageSumSql());
        // The keyword condition comes first and the participant condition follows an explicit "
        // and ", so a row must satisfy both to be counted.
        sqlBuilder.append(" where ").append(buildKeywordCondition(nameOrCode, stringExp)).append(" and ");
        sqlBuilder.append(buildParticipantCondition());
        sqlBuilder.append(" group by stage");
        String sql = sqlBuilder.toString();
        LogUtils.logInfo("****************************",sql);
        return queryStageSums(sql);
    }

    @Override
    public synchronized List<ProjectListEntity> loadProjectList(String nameOrCode, String stringExp, String status) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append(buildProjectListSql()).append(" where ").append(buildKeywordCondition(nameOrCode, stringExp));
        sqlBuilder.append(" and " + buildParticipantCondition()).append(" ORDER BY ").append(buildOrderClause(status));
        String sql = sqlBuilder.toString();
        LogUtils.logInfo("****************************",sql);
        return queryListEntities(sql);
    }

    @Override
    public synchronized double queryTotalAmount() {
        // Unlike the two load methods, this reads the inherited keyword and filterCondition fields
        // instead of parameters. Those fields must hold the intended search before the total is
        // queried.
        String subSql = buildKeywordCondition(keyword, filterCondition);
        StringBuilder sql = new StringBuilder();
        sql.append(buildTotalAmountSql());
        sql.append(" where ").append(subSql);
        sql.append(" and ").append(buildParticipantCondition());
        String dataSql = sql.toString();
        LogUtils.logInfo("****************************", dataSql);
        return querySumMoney(dataSql);
    }

    // Parenthesized so the OR does not escape the preceding AND conditions
    private  String buildParticipantCondition(){
        // The id is embedded as a quoted literal and used in both subqueries. For example, user 42
        // produces user_id='42' against project_user and against project_partner.
        long userId = AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId();
        return  "(project.id in (select project_id from project_user where user_id='" + userId + "')"
                + " or project.id in (select project_id from project_partner where user_id='" + userId + "'))"
                ;
    }


}
