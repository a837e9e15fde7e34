/*
 * Supplies project filtering: eight option groups for the filter UI, a SQL condition built from
 * the chosen keys, and a preset selection string for a given carry-down year. Stage options come
 * from the Stage table, and status options from the positions in ProjectDao.statusNames. The
 * stored selection ids are therefore row index_ids and array positions. buildQueryParams writes
 * the same group-id-to-key nesting that getOptions and getTitle read, serialized as JSON.
 */
package cn.galvinix.cl.app.view.filterview;

import android.content.Context;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.db.DepartmentHelper;
import cn.galvinix.cl.app.db.MemberDao;
import cn.galvinix.cl.app.db.ProjectDao;
import cn.galvinix.cl.app.entity.Stage;
import cn.galvinix.cl.app.util.JsonUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目隔断条件 提供器
 */
public class ProjectFilterProvider extends FilterOptionProvider {


    public ProjectFilterProvider(Context context) {
        super(context);
    }


    /**
     * Lists "all" and then every Stage row, using index_id as the id getTitle compares with
     * project.stage. If the query fails, only "all" remains before the selection is applied.
     */
    private List<OptionFilter> getStageOptions(Map<String, String> selectedKeys) {
        List<OptionFilter> options = new ArrayList<>();
        OptionFilter all = createAllOption();
        options.add(all);

        // 获取所有的阶段 并将阶段值 设置为id。
        try {
            List<Stage> stages = AppAplication.getDataHelper().getDao(Stage.class).queryForAll();
            if (stages != null) {
                for (Stage s : stages) {
                    OptionFilter filter = new OptionFilter();
                    filter.setId(String.valueOf(s.index_id));
                    filter.setName(s.name);
                    options.add(filter);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        applySelection(options, selectedKeys);
        return options;
    }

    /**
     * Option ids are array positions in ProjectDao.statusNames; with three names they are "0", "1"
     * and "2". getTitle compares these positions with project.close_status, so reordering the
     * array changes which projects match.
     */
    private List<OptionFilter> getStatusOptions(Map<String, String> selectedKeys) {
        List<OptionFilter> options = new ArrayList<>();
        OptionFilter all = createAllOption();
        options.add(all);

        for (int i = 0; i <= ProjectDao.statusNames.length - 1; i++) {
            OptionFilter status = new OptionFilter();
            status.setId(String.valueOf(i));
            status.setName(ProjectDao.statusNames[i]);

            options.add(status);
        }

        applySelection(options, selectedKeys);
        return options;
    }

    /**
     * Builds the groups in display order with stage checked first. It then also checks every group
     * whose id appears in the parsed selection, so reopening the filter shows each group that
     * already has a choice.
     */
    @Override
    public List<OptionFilter> getOptions(String selectedKeys) {
        Map<String, Map<String, String>> selectedKeyMap = parseMap(selectedKeys);

        List<OptionFilter> optionFilters = new ArrayList<>();

        OptionFilter stageFilter = new OptionFilter();
        stageFilter.setId("stage");
        stageFilter.setName(context.getString(R.string.project_stage_filter_caption));
        stageFilter.setChecked(true);
        stageFilter.subList = getStageOptions(selectedKeyMap.get("stage"));

        optionFilters.add(stageFilter);

        OptionFilter statusFilter = new OptionFilter();
        statusFilter.setId("status");
        statusFilter.setName(context.getString(R.string.project_status_filter_caption));
        statusFilter.setChecked(false);
        statusFilter.subList = getStatusOptions(selectedKeyMap.get("status"));

        optionFilters.add(statusFilter);

        OptionFilter dealFilter = new OptionFilter();
        dealFilter.setId("dealTime");
        dealFilter.setName(context.getString(R.string.project_deal_time_filter_caption));
        dealFilter.setChecked(false);
        dealFilter.subList = getTimeOptions(selectedKeyMap.get("dealTime"));

        optionFilters.add(dealFilter);

        OptionFilter createFilter = new OptionFilter();
        createFilter.setId("createTime");
        createFilter.setName(context.getString(R.string.project_create_time_filter_caption));
        createFilter.setChecked(false);
        createFilter.subList = getTimeOptions(selectedKeyMap.get("createTime"));

        optionFilters.add(createFilter);

        OptionFilter visitFilter = new OptionFilter();
        visitFilter.setId("visitTime");
        visitFilter.setName(context.getString(R.string.project_visit_time_filter_caption));
        visitFilter.setChecked(false);
        visitFilter.subList = getTimeOptions(selectedKeyMap.get("visitTime"));

        optionFilters.add(visitFilter);

        OptionFilter ownerFilter = new OptionFilter();
        ownerFilter.setId("owner");
        ownerFilter.setName(context.getString(R.string.project_owner_filter_caption));
        ownerFilter.setChecked(false);
        ownerFilter.subList = getMemberOptions(selectedKeyMap.get("owner"));

        optionFilters.add(ownerFilter);

        DepartmentFilter departmentFilter = new DepartmentFilter();
        departmentFilter.setId("dept");
        departmentFilter.setName(context.getString(R.string.project_dept_filter_caption));
        departmentFilter.setChecked(false);
        departmentFilter.subList = getDepartmentOptions(selectedKeyMap.get("dept"));
        optionFilters.add(departmentFilter);

        OptionFilter carryDownFilter = new OptionFilter();
        carryDownFilter.setId( "carry_down");
        carryDownFilter.setName(context.getString(R.string.project_downyear_filter_caption));
        carryDownFilter.setChecked(false);
        carryDownFilter.subList = getYearOptions(selectedKeyMap.get("carry_down"));
        optionFilters.add(carryDownFilter);


        // 如果选中的key不为空且存在过滤条件中。
        for (OptionFilter filter : optionFilters) {
            if (selectedKeyMap.containsKey(filter.getId())) {
                filter.setChecked(true);
            }
        }

        return optionFilters;
    }


    /**
     * Builds a preset selection: carry-down set to year, and status set to "0", the first entry of
     * statusNames. Managers and root users also get the current department as a dept filter;
     * everyone else gets the current user as owner. Each group maps its one key to itself, so year
     * "Y" gives "carry_down" -> {"Y": "Y"}.
     */
    public String buildQueryParams(String year) {
        Map<String, Map<String, String>> keys = new HashMap<>();
        Map<String, String> compose = new HashMap<>();
        compose.put(year, year);
        keys.put("carry_down", compose);

        Map<String, String> statusMap = new HashMap<>();
        statusMap.put("0", "0");
        keys.put("status", statusMap);

        if (MemberDao.isManager() || MemberDao.isRoot()) {
            Map<String, String> composeDept = new HashMap<>();
            DepartmentHelper helper = new DepartmentHelper();
            // Whatever id comes back, zero included, becomes the single dept key.
            long departId = helper.getCurrentDepartmentIdOrZero();
            composeDept.put(String.valueOf(departId), String.valueOf(departId));

            keys.put("dept", composeDept);
        } else {
            Map<String, String> owner = new HashMap<>();
            // Other users are limited by owner: their user id becomes the key getTitle compares
            // with project.userid.
            String userId = String.valueOf(AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId());
            owner.put(userId, userId);
            keys.put("owner", owner);
        }
        String keysJson = JsonUtils.toJson(keys);
        return keysJson;
    }


    /**
     * Returns the SQL condition fragment for the current selection, keyed to project columns, or
     * "" when parseMap gives null. Carry-down is the only group matched through
     * appendLikeCondition rather than equality or a time range.
     */
    @Override
    public String getTitle(String selectedKeys) {
        StringBuffer builder = new StringBuffer();
        Map<String, Map<String, String>> selectedKeyMap = parseMap(selectedKeys);

        if (selectedKeyMap != null) {
            String stageKey = "project.stage";
            appendEqualCondition(builder, stageKey, firstKey(selectedKeyMap.get("stage")));

            String statusKey = "project.close_status";
            appendEqualCondition(builder, statusKey, firstKey(selectedKeyMap.get("status")));

            String dealTimeKey = "project.dealtime";
            appendTimeCondition(builder, dealTimeKey, firstKey(selectedKeyMap.get("dealTime")));

            String createTimeKey = "project.create_time";
            appendTimeCondition(builder, createTimeKey, firstKey(selectedKeyMap.get("createTime")));


            // Visit time again uses the bare name "visitTime" rather than a project. column.
            String visitKey = "visitTime";
            appendTimeCondition(builder, visitKey, firstKey(selectedKeyMap.get("visitTime")));

            String ownerKey = "project.userid";
            appendEqualCondition(builder, ownerKey, firstKey(selectedKeyMap.get("owner")));

            String departmentKey = "project.dep_id";
            appendDepartmentCondition(builder, departmentKey, firstKey(selectedKeyMap.get("dept")));

            String carryDownKey = "project.carry_down";
            appendLikeCondition(builder, carryDownKey, firstKey(selectedKeyMap.get("carry_down")));
        }

        return builder.toString();
    }

}
