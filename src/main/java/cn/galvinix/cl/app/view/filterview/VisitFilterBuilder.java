/*
 * Builds the option tree for the visit filter panel, and turns a saved filter string into a query
 * condition on visits. Both public methods first parse the string with parseMap into a map keyed
 * by group id. getOptions makes three top-level groups, status, owner and department, and hands
 * each group its own entry from that map. getTitle reads the first selected key of each group and
 * joins an owner equality, one VisitDao status condition and a department condition with " and ".
 * The keys "status", "owner" and "dept" must stay the same in both methods.
 */
package cn.galvinix.cl.app.view.filterview;

import android.content.Context;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.db.VisitDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VisitFilterBuilder extends FilterOptionProvider {
    public VisitFilterBuilder(Context context) {
        super(context);
    }

    @Override
    public List<OptionFilter> getOptions(String filterString) {
        Map<String, Map<String, String>> filterMap = this.parseMap(filterString);
        List<OptionFilter> tempList = new ArrayList<OptionFilter>();
        OptionFilter filter = null;

        // 状态过滤
        filter = new OptionFilter();
        filter.setId("status");
        filter.setName(context.getString(R.string.visit_filter_status_caption));
        // Status is the only group created checked; owner and department are set unchecked.
        filter.setChecked(true);
        filter.subList = buildStatusFilters(filterMap.get("status"));
        tempList.add(filter);

        filter = new OptionFilter();
        filter.setId("owner");
        filter.setName(context.getString(R.string.project_owner_filter_caption));
        filter.setChecked(false);
        filter.subList = getMemberOptions(filterMap.get("owner"));
        tempList.add(filter);

        // 部门
        filter = new DepartmentFilter();
        filter.setId("dept");
        filter.setName(context.getString(R.string.project_dept_filter_caption));
        filter.setChecked(false);
        filter.subList = getDepartmentOptions(filterMap.get("dept"));
        tempList.add(filter);

        return tempList;
    }

    @Override
    public String getTitle(String filter) {
        final StringBuffer buffer = new StringBuffer();
        Map<String, Map<String, String>> filterMap = this.parseMap(filter);
        if (filterMap != null) {
            String value;
            // 拜访人
            value = this.firstKey(filterMap.get("owner"));
            // The owner clause may or may not add text, so every later clause checks the buffer
            // length before adding " and ".
            appendEqualCondition(buffer, "visit.userid", value);
            // 状态参数
            value = this.firstKey(filterMap.get("status"));
            // Each status id maps to one code for VisitDao.buildStatusCondition, e.g. "time_out"
            // gives 4100; a value that matches none falls to the else branch and gets the same
            // code as "all".
            if (value.equalsIgnoreCase("all")) {
                if (buffer.length() > 0) buffer.append(" and ");
                buffer.append(VisitDao.buildStatusCondition(4097));
            } else if (value.equalsIgnoreCase("ready")) {
                if (buffer.length() > 0) buffer.append(" and ");
                buffer.append(VisitDao.buildStatusCondition(4098));
            } else if (value.equalsIgnoreCase("complete")) {
                if (buffer.length() > 0) buffer.append(" and ");
                buffer.append(VisitDao.buildStatusCondition(4099));
            } else if (value.equalsIgnoreCase("time_out")) {
                if (buffer.length() > 0) buffer.append(" and ");
                buffer.append(VisitDao.buildStatusCondition(4100));
            }else {
                if (buffer.length() > 0) buffer.append(" and ");
                buffer.append(VisitDao.buildStatusCondition(4097));
            }
            // 部门id
            value = this.firstKey(filterMap.get("dept"));
            // The department condition is appended last and targets visit.dep_id.
            appendDepartmentCondition(buffer, "visit.dep_id", value);
        }
        return buffer.toString();
    }

    /**
     * Creates the status choices in a fixed order: the shared "all" option, then ready, complete
     * and time_out, whose ids must equal the strings getTitle compares; applySelection then
     * applies the stored selection to them.
     */
    private List<OptionFilter> buildStatusFilters(final Map<String, String> filterMap) {
        final List<OptionFilter> tempList = new ArrayList<OptionFilter>();
        OptionFilter filter = null;
        // 全部
        filter = createAllOption();
        tempList.add(filter);
        // 待拜访
        filter = new OptionFilter();
        filter.setId("ready");
        filter.setName(context.getString(R.string.visit_ready_status_caption));
        tempList.add(filter);
        // 已拜访
        filter = new OptionFilter();
        filter.setId("complete");
        filter.setName(context.getString(R.string.visit_complete_status_caption));
        tempList.add(filter);
        // 超时
        filter = new OptionFilter();
        filter.setId("time_out");
        filter.setName(context.getString(R.string.visit_timeout_status_caption));
        tempList.add(filter);

        this.applySelection(tempList, filterMap);
        return tempList;
    }
}
