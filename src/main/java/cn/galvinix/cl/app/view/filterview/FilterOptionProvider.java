/*
 * Builds the option lists shown in filter menus (time periods, departments, members and years) and
 * turns chosen option ids into SQL where-clause fragments. Each list puts an "all", "unlimited" or
 * "back" entry at index 0, then passes through applySelection, which checks the selected entries
 * or falls back to the first. Department lists are read level by level from the Department table.
 * getDepartmentOptions stores the selection in a field, and getChildDepartments reads that field
 * when it checks entries, so a later call for another level reuses the last stored selection. The
 * append methods add nothing for an empty id or "all", and join clauses with " and " when the
 * buffer already holds text.
 */
package cn.galvinix.cl.app.view.filterview;

import android.content.Context;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ModelItemFactory;
import cn.galvinix.cl.app.db.DepartmentHelper;
import cn.galvinix.cl.app.db.MemberDao;
import cn.galvinix.cl.app.entity.Department;
import cn.galvinix.cl.app.entity.Member;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FilterOptionProvider {
    public FilterOptionProvider(Context context) {
        this.context = context;
    }

    /**
     * Returns null here, so callers get null unless a subclass overrides it. getTitle below
     * behaves the same way.
     */
    public List<OptionFilter> getOptions(String filterKey) {
        return null;
    }

    public String getTitle(String tag) {
        return null;
    }

    public Context context;

    /**
     * Parses a JSON object into nested string maps through JsonUtils. Empty input, or a parse that
     * yields null, gives an empty HashMap, so the result is never null. The inner value types are
     * not checked by the cast.
     */
    protected Map<String, Map<String, String>> parseMap(String json) {
        Map<String, Map<String, String>> preFilter = new HashMap<>();
        if (!TextUtils.isEmpty(json)) {
            preFilter = JsonUtils.fromJson(json, Map.class);
        }
        if (preFilter == null) {
            preFilter = new HashMap<>();
        }
        return preFilter;
    }

    /**
     * The id "all" is also the key that applySelection uses for its default selection, and the one
     * that every append method treats as no restriction.
     */
    protected OptionFilter createAllOption() {
        OptionFilter filter = new OptionFilter();
        filter.setId("all");
        filter.setName(context.getString(R.string.filter_all_caption));
        return filter;
    }

    /**
     * Looks up the department whose children are being listed and records that department's own
     * parent in parentParentId, so the entry knows both the current level and the level above. If
     * the row is missing or the query throws, grandId stays 0.
     */
    protected DepartmentFilter createBackOption(long parentId) {
        long grandId = 0;
        try {
            Department parent = (Department) AppAplication.getDataHelper().getDao(Department.class).queryForId(parentId);
            if (parent != null) {
                grandId = parent.parentid;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        DepartmentFilter filter = new DepartmentFilter();
        filter.setId("back");
        filter.setName(context.getString(R.string.filter_back_caption));
        filter.parentId = parentId;
        filter.parentParentId = grandId;
        return filter;
    }

    /**
     * Uses the same "all" id as createAllOption and differs only in its caption, so selection and
     * filtering treat the two entries alike.
     */
    protected OptionFilter createUnlimitedOption(){
        OptionFilter filter = new OptionFilter();
        filter.setId("all");
        filter.setName(context.getString(R.string.filter_unlimited_caption));
        return filter;
    }
    /**
     * Selection map last given to getDepartmentOptions. getChildDepartments checks its entries
     * against it, including on later calls for other department levels; until it is set it is null
     * and applySelection defaults to "all".
     */
    private Map<String, String> selection;

    /**
     * Ten period ids follow "all" in a fixed order. The ids must match the strings that
     * appendTimeCondition compares, or choosing one will not filter.
     */
    public List<OptionFilter> getTimeOptions(Map<String, String> selectedKeys) {
        List<OptionFilter> dataList = new ArrayList<>();

        dataList.add(createAllOption());

        OptionFilter filter = new OptionFilter();
        filter.setId("today");
        filter.setName(context.getString(R.string.filtertime_lable_today));
        dataList.add(filter);

        OptionFilter filter1 = new OptionFilter();
        filter1.setId("yesterday");
        filter1.setName(context.getString(R.string.filtertime_lable_yesterday));
        dataList.add(filter1);

        OptionFilter filter2 = new OptionFilter();
        filter2.setId("week");
        filter2.setName(context.getString(R.string.filtertime_lable_week));
        dataList.add(filter2);

        OptionFilter filter3 = new OptionFilter();
        filter3.setId("lastWeek");
        filter3.setName(context.getString(R.string.filtertime_lable_lastweek));
        dataList.add(filter3);

        OptionFilter filter4 = new OptionFilter();
        filter4.setId("month");
        filter4.setName(context.getString(R.string.filtertime_lable_month));
        dataList.add(filter4);

        OptionFilter filter5 = new OptionFilter();
        filter5.setId("lastMonth");
        filter5.setName(context.getString(R.string.filtertime_lable_lastmonth));
        dataList.add(filter5);

        OptionFilter filter6 = new OptionFilter();
        filter6.setId("quarterly");
        filter6.setName(context.getString(R.string.filtertime_lable_quarterly));
        dataList.add(filter6);

        OptionFilter filter7 = new OptionFilter();
        filter7.setId("lastQuarterly");
        filter7.setName(context.getString(R.string.filtertime_lable_lastquarterly));
        dataList.add(filter7);

        OptionFilter filter8 = new OptionFilter();
        filter8.setId("year");
        filter8.setName(context.getString(R.string.filtertime_lable_year));
        dataList.add(filter8);

        OptionFilter filter9 = new OptionFilter();
        filter9.setId("lastYear");
        filter9.setName(context.getString(R.string.filtertime_lable_lastyear));
        dataList.add(filter9);

        applySelection(dataList, selectedKeys);
        return dataList;
    }

    /**
     * Checks each entry whose id is a key of selectedKeys and never unchecks anything. A null or
     * empty map is replaced locally by {"all": caption}, leaving the caller's map untouched. If no
     * entry ends up checked, for example when the selected id "123" is not in this list, the first
     * entry is checked, so a non-empty list always has at least one checked entry.
     */
    protected void applySelection(List<OptionFilter> dataList, Map<String, String> selectedKeys) {
        if (selectedKeys == null || (selectedKeys!=null) && selectedKeys.size() == 0) {
            selectedKeys = new HashMap<>();
            selectedKeys.put("all", context.getString(R.string.filter_all_caption));
        }
        if (selectedKeys != null) {
            for (OptionFilter filter : dataList) {
                if (selectedKeys.containsKey(filter.getId())) {
                    filter.setChecked(true);
                }
            }
        }
        if (dataList != null && dataList.size() > 0) {
            boolean found = false;
            for (OptionFilter filter : dataList) {
                if (filter.isChecked()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                dataList.get(0).setChecked(true);
            }
        }
    }

    /**
     * Returns the key of the first entry in the map's iteration order, or "" for a null or empty
     * map. With several keys in a HashMap, which key comes first is not defined.
     */
    protected String firstKey(Map<String, String> selectedKeys) {
        if (selectedKeys != null) {
            for (Map.Entry<String, String> item : selectedKeys.entrySet()) {
                return item.getKey();
            }
        }
        return "";
    }

    /**
     * Chooses which department level to list. With no selection it lists the children of the
     * user's current department (or of id 0). With a selection that is not the user's own
     * department, it moves up to that department's parent, so the selected department appears
     * among its siblings and can be checked. For example, selected "15" with parentid 7 lists the
     * children of 7. If the lookup fails or finds nothing, it lists the children of 15 instead.
     */
    protected List<OptionFilter> getDepartmentOptions(Map<String, String> selectedKeys) {
        DepartmentHelper departmentHelper = new DepartmentHelper();
        long startDepartmentId = 0;
        if (selectedKeys == null || (selectedKeys != null && selectedKeys.size() == 0)) {
            startDepartmentId = departmentHelper.getCurrentDepartmentIdOrZero();
        } else {
            startDepartmentId = ModelItemFactory.parseLongSafe(firstKey(selectedKeys));
            boolean isMyDepartment = startDepartmentId == departmentHelper.getCurrentDepartmentIdOrZero();
            if (!isMyDepartment) {
                try {
                    Department department = (Department) AppAplication.getDataHelper().getDao(Department.class).queryForId(startDepartmentId);
                    if (department != null) {
                        startDepartmentId = department.parentid;
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        // The field must be set before getChildDepartments runs, because that method checks
        // entries against it rather than against a parameter.
        selection = selectedKeys;
        return getChildDepartments(startDepartmentId);
    }

    /**
     * Lists the departments whose parentid equals departmentId, flags the ones that have children,
     * then puts "all" first when departmentId is the user's current department, or a "back" entry
     * otherwise. If the query throws, the list holds only that first entry.
     */
    protected List<OptionFilter> getChildDepartments(long departmentId) {
        List<OptionFilter> optionFilters = new ArrayList<>();
        try {
            List<Department> departments = AppAplication.getDataHelper().getDao(Department.class).queryBuilder().where().eq("parentid", departmentId).query();
            if (departments != null) {
                for (Department department : departments) {
                    DepartmentFilter filter = new DepartmentFilter();
                    filter.setId(String.valueOf(department.id));
                    filter.setName(department.name);
                    optionFilters.add(filter);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Runs before the first entry is added, so it looks up only the department rows.
        markHasSub(optionFilters);
        boolean isMyDepartment = departmentId == new DepartmentHelper().getCurrentDepartmentIdOrZero();
        if (isMyDepartment) {
            OptionFilter allOption = createAllOption();
            optionFilters.add(0, allOption);
        } else {
            DepartmentFilter backOption = createBackOption(departmentId);
            optionFilters.add(0, backOption);
        }
        applySelection(optionFilters, selection);
        return optionFilters;
    }

    /**
     * Joins the option ids into one string (ids 3, 5 and 9 give "3,5,9") and passes it to an in
     * query on parentid. Each returned department is keyed by its parentid, so several children of
     * one parent collapse into one key, and any option whose id appears as a key gets hasSub set.
     * Every option passed in is cast to DepartmentFilter.
     */
    private void markHasSub(List<OptionFilter> filters) {
        if (filters != null) {
            StringBuilder ids = new StringBuilder();
            for (OptionFilter filter : filters) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(filter.getId());
            }
            Map<String, Department> departments = new HashMap<>();
            try {
                List<Department> subDepartments = AppAplication.getDataHelper().getDao(Department.class).queryBuilder().where()
                        .in("parentid", ids.toString()).query();
                if (subDepartments != null) {
                    for (Department department : subDepartments) {
                        departments.put(String.valueOf(department.parentid), department);
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            for (OptionFilter option : filters) {
                if (departments.containsKey(option.getId())) {
                    ((DepartmentFilter) option).hasSub = true;
                }
            }
        }
    }

    /**
     * Puts "all" first, then one entry per stored member, with userid as the id and realname as
     * the caption. If the query throws, only "all" remains.
     */
    protected List<OptionFilter> getMemberOptions(Map<String, String> selectedKeys) {
        List<OptionFilter> dataList = new ArrayList<>();
        OptionFilter allOption = createAllOption();
        dataList.add(allOption);
        try {
            List<Member> members= AppAplication.getDataHelper().getDao(Member.class).queryForAll();
            if(members!=null){
                for (Member member:members){
                    OptionFilter filter = new OptionFilter();
                    filter.setId(String.valueOf(member.userid));
                    filter.setName(member.realname);
                    dataList.add(filter);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        applySelection(dataList, selectedKeys);
        return dataList;
    }

    /**
     * Year strings come from a JSON list in the user preferences. Each one keeps the bare year as
     * its id and gets the "年" suffix only in its caption. A missing or empty list leaves just
     * "all".
     */
    protected List<OptionFilter> getYearOptions(Map<String, String> selectedKeys) {
        List<OptionFilter> dataList = new ArrayList<>();
        OptionFilter allOption = createAllOption();
        dataList.add(allOption);
        List<String> years = JsonUtils.fromJsonList(AppAplication.getsInstance().getAppComponent().getUserPrefs().getYearData(),
                String.class);
        if(years!=null && years.size()>0){
            for (String year:years){
                OptionFilter filter = new OptionFilter();
                filter.setId(year);
                filter.setName(year.concat("年"));
                dataList.add(filter);
            }
        }
        applySelection(dataList, selectedKeys);
        return dataList;
    }

    /**
     * Converts fieldName from Unix epoch seconds to local time and bounds it to a half-open range
     * [start, end), where both ends are SQLite datetime expressions evaluated when the query runs.
     * The two quarter ids instead compare the quarter number and the year directly, then return
     * early.
     */
    protected void appendTimeCondition(StringBuffer condition, String fieldName, String id) {
        if (!TextUtils.isEmpty(id) && !"all".equalsIgnoreCase(id)) {
            if (condition.length() > 0) {
                condition.append(" and ");
            }
            String start = "";
            String end = "";
            // Today runs from local midnight to the next midnight. Yesterday shifts the same
            // window back one day.
            if ("today".equals(id)) {
                start = "datetime('now','localtime','start of day','+0 day')";
                end = "datetime('now','localtime','start of day','+1 day')";
            } else if ("yesterday".equals(id)) {
                start = "datetime('now','localtime','start of day','-1 day')";
                end = "datetime('now','localtime','start of day','+0 day')";
            } else if ("week".equals(id)) {
                // 'weekday 1' advances to the next Monday on or after the date. Start: today minus
                // 6 days, then forward, gives this week's Monday. End: tomorrow, then forward,
                // gives next Monday. On a Wednesday, start is Monday of this week and end is the
                // following Monday.
                start = "datetime('now','localtime','start of day','-6 day','weekday 1')";
                end = "datetime('now','localtime','start of day','+1 day','weekday 1')";
            } else if ("lastWeek".equals(id)) {
                // Tomorrow moved forward to a Monday gives next week's Monday. Going back 14 and 7
                // days gives last week's Monday and this week's Monday.
                start = "datetime('now', 'localtime', '+1 day', 'weekday 1', 'start of day','-14 day')";
                end = "datetime('now', 'localtime', '+1 day', 'weekday 1', 'start of day','-7 day')";
            } else if ("month".equals(id)) {
                // Runs from the first of this month to the first of next month. The "-0" and "0"
                // day modifiers move nothing.
                start = "datetime('now','localtime','start of month','+0 month','" + "-0" + " day')";
                end = "datetime('now','localtime','start of month','+1 month','" + "0" + " day')";
            } else if ("lastMonth".equals(id)) {
                start = "datetime('now','localtime','start of month','-1 month','" + "-0" + " day')";
                end = "datetime('now','localtime','start of month','+0 month','" + "-0" + " day')";
            } else if ("quarterly" .equals(id)) {
                // Rounding month/3.0 + 0.495 gives the quarter number. Month 1 gives 0.828, which
                // rounds to 1. Month 3 gives 1.495, which rounds to 1. Month 4 gives 1.828, which
                // rounds to 2. The year must also match.
                condition.append("(round(strftime('%m',datetime(" + fieldName + ", 'unixepoch', 'localtime'))/3.0 + 0.495)=round(strftime('%m'," +
                        "'now','localtime')/3.0 + 0.495) and " + "strftime('%Y',datetime(" + fieldName +
                        ", 'unixepoch', 'localtime'))=strftime('%Y', date('now','localtime')))" + "");
                return;
            } else if ("lastQuarterly" .equals(id)) {
                // The reference point is moved back three months from the start of the current
                // month, so in January both the quarter and the year come from the previous
                // October.
                condition.append("(round(strftime('%m',datetime(" + fieldName + ", 'unixepoch', 'localtime'))/3.0 " +
                        "+ 0.495)=round(strftime('%m','now','localtime','start of month','-3 month')/3.0 + 0.495)" + " and " + "strftime('%Y',datetime(" + fieldName + ", 'unixepoch', 'localtime'))" + "=strftime('%Y','now','localtime','start of month','-3 month'))" + "");
                return;
            } else if ("year".equals(id)) {
                // This year runs from 1 January to the next 1 January. Last year shifts the window
                // back one year.
                start = "datetime('now','localtime','start of year','+0 year','-0 day')";
                end = "datetime('now','localtime','start of year','+1 year','0 day')";
            } else if ("lastYear".equals(id)) {
                start = "datetime('now','localtime','start of year','-1 year','-0 day')";
                end = "datetime('now','localtime','start of year','+0 year','-0 day') ";
            }
            // Both sides come from datetime() in the same text format, so comparing them as
            // strings orders them by time.
            condition.append(" (").append("datetime(" + fieldName + ", 'unixepoch', 'localtime')").append(">=").append(start).append(" and ").append
                    ("datetime(" + fieldName + ", 'unixepoch', 'localtime')").append("<").append(end).append(")");
        }
    }

    /**
     * Doubling single quotes keeps the value inside its literal, so O'Neil becomes 'O''Neil'. The
     * field name is inserted as given.
     */
    protected void appendEqualCondition(StringBuffer sb,String field,String value){
        if (!TextUtils.isEmpty(value) && !"all".equalsIgnoreCase(value)) {
            if (sb.length() > 0) {
                sb.append(" and ");
            }
            // 转义单引号，防止破坏SQL语句
            sb.append(" (").append(field).append("='").append(value.replace("'", "''")).append("') ");
        }
    }

    /**
     * The value may appear anywhere in the field, because it is wrapped in % on both sides.
     */
    protected void appendLikeCondition(StringBuffer sb,String field,String value){
        if (!TextUtils.isEmpty(value) && !"all".equalsIgnoreCase(value)) {
            if (sb.length() > 0) {
                sb.append(" and ");
            }
            // 转义单引号，防止破坏SQL语句
            sb.append(" (").append(field).append(" like '%").append(value.replace("'", "''")).append("%') ");
        }
    }

    /**
     * Root and manager users filter by the descendant ids of the chosen department, as returned by
     * DepartmentHelper. Other users are limited to their own current department whatever value is
     * passed. For example, value "12" for such a user gives "field in (own id)".
     */
    protected void appendDepartmentCondition(StringBuffer sb,String field,String value){
        if (!TextUtils.isEmpty(value) && !"all".equalsIgnoreCase(value)) {
            if (sb.length() > 0) {
                sb.append(" and ");
            }
            String ids = "";
            DepartmentHelper departmentHelper = new DepartmentHelper();
            if (MemberDao.isRoot() || MemberDao.isManager()) {
                ids = departmentHelper.getDescendantDepartmentIds(ModelItemFactory.parseLongSafe(value));
            } else {
                ids = String.valueOf(departmentHelper.getCurrentDepartmentIdOrZero());
            }
            sb.append(" (").append(field).append(" in (").append(ids).append(")) ");
        }
    }
}
