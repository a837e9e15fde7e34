/*
 * Limits the shared project queries of ProjectDao to projects linked to one contact through the
 * project_contact table. Every query joins the base-class keyword condition with that link
 * condition, logs the SQL and hands it to the inherited query helpers. `setRelatedId` has to run
 * first; otherwise `contactId` stays 0.
 */
package cn.galvinix.cl.app.db;

import cn.galvinix.cl.app.entity.projectentity.ProjectListEntity;
import cn.galvinix.cl.app.entity.projectentity.StageSum;
import cn.galvinix.cl.app.util.LogUtils;

import java.util.List;
import java.util.Map;

public class ContactProjectQuery extends ProjectDao {
    /**
     * Read afresh by every query, so it must hold the wanted contact before stage sums, lists or
     * totals are loaded.
     */
    private long contactId;


    @Override
    public void setRelatedId(long contactId) {
        this.contactId = contactId;
    }

    @Override
    public synchronized Map<Long, StageSum> loadStageSums(final String searchText, String dropId) {
        StringBuilder sb = new StringBuilder();
        sb.append(buildStageSumSql());
        sb.append(" where ")
                .append(buildKeywordCondition(searchText, dropId))
                .append(" and ")
                .append(buildParticipantCondition())
                .append(" group by stage");
        String sql = sb.toString();
        LogUtils.logInfo("****************************", sql);

        return queryStageSums(sql);
    }

    @Override
    public synchronized List<ProjectListEntity> loadProjectList(final String searchText, String drowId,
                                                                String sortType) {

        String where = " where " + buildParticipantCondition() + " and " + buildKeywordCondition(searchText, drowId);
        String or = " ORDER BY  " + buildOrderClause(sortType);
        String sql = buildProjectListSql() + where + or;
        LogUtils.logInfo("****************************", sql);
        return queryListEntities(sql);
    }

    @Override
    public synchronized double queryTotalAmount() {

        // The keyword and filter come from inherited fields, not arguments, so callers must set
        // those fields before asking for the total.
        String searchCondition = buildKeywordCondition(keyword, filterCondition);
        String sql = buildTotalAmountSql() + " where " + searchCondition + " and " + buildParticipantCondition();
        LogUtils.logInfo("****************************", sql);
        return querySumMoney(sql);
    }

    /**
     * 构建联系人参与者条件
     *
     * @return SQL WHERE子句片段
     */
    private String buildParticipantCondition() {
        // Uses IN over the link table, so a project linked to the contact more than once still
        // appears once. The id is written inside quotes, e.g. contactId 42 gives contact_id='42'.
        return "project.id in (select project_id from project_contact where contact_id='" + contactId + "')";
    }


}
