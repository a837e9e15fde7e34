/*
 * Provides visit filtering with two groups, owner (checked at start) and department. The chosen
 * keys become conditions on visit.userid and visit.dep_id. The group ids "owner" and "dept" tie
 * the option list to the keys getTitle reads.
 */
package cn.galvinix.cl.app.view.filterview;

import android.content.Context;

import cn.galvinix.cl.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VisitFilterProvider extends FilterOptionProvider {
    public VisitFilterProvider(Context context) {
        super(context);
    }

    /**
     * Each sub-list receives the parsed selection for its own group, so the earlier choice shows
     * as selected.
     */
    @Override
    public List<OptionFilter> getOptions(String selectedKeys) {
        Map<String, Map<String, String>> selectedKeyMap = parseMap(selectedKeys);
        List<OptionFilter> optionFilters = new ArrayList<>();

        OptionFilter ownerFilter = new OptionFilter();
        ownerFilter.setId("owner");
        ownerFilter.setName(context.getString(R.string.project_owner_filter_caption));
        ownerFilter.setChecked(true);
        ownerFilter.subList = getMemberOptions(selectedKeyMap.get("owner"));
        optionFilters.add(ownerFilter);

        DepartmentFilter departmentFilter = new DepartmentFilter();
        departmentFilter.setId("dept");
        departmentFilter.setName(context.getString(R.string.project_dept_filter_caption));
        departmentFilter.setChecked(false);
        departmentFilter.subList = getDepartmentOptions(selectedKeyMap.get("dept"));
        optionFilters.add(departmentFilter);

        return optionFilters;
    }

    /**
     * Builds a SQL condition fragment, not a caption. The owner clause is written before the
     * department clause, and a null parse result gives the empty string.
     */
    @Override
    public String getTitle(String selectedKeys) {
        StringBuffer builder = new StringBuffer();
        Map<String, Map<String, String>> selectedKeyMap = parseMap(selectedKeys);
        if (selectedKeyMap != null) {
            String ownerKey = "visit.userid";
            appendEqualCondition(builder, ownerKey, firstKey(selectedKeyMap.get("owner")));

            String departmentKey = "visit.dep_id";
            appendDepartmentCondition(builder, departmentKey, firstKey(selectedKeyMap.get("dept")));
        }
        return builder.toString();
    }

}
