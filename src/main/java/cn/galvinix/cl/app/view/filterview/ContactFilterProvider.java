/*
 * Provides contact filtering: four option groups (creation time, visit time, owner, department)
 * for the filter UI and a matching SQL condition over contact columns. Both methods parse the same
 * selectedKeys string, and the group ids set in getOptions are the keys getTitle reads back.
 */
package cn.galvinix.cl.app.view.filterview;

import android.content.Context;

import cn.galvinix.cl.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactFilterProvider extends FilterOptionProvider {
    public ContactFilterProvider(Context context) {
        super(context);
    }

    /**
     * Only the creation time group starts checked; each sub-list carries the parsed selection for
     * its own group id.
     */
    @Override
    public List<OptionFilter> getOptions(String selectedKeys) {
        Map<String, Map<String, String>> selectedKeyMap = parseMap(selectedKeys);
        List<OptionFilter> optionFilters = new ArrayList<>();

        OptionFilter createFilter = new OptionFilter();
        createFilter.setId("createTime");
        createFilter.setName(context.getString(R.string.project_create_time_filter_caption));
        createFilter.setChecked(true);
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

        return optionFilters;
    }

    /**
     * Returns a condition fragment rather than a caption. Creation time maps to contact.addtime,
     * owner to contact.userid and department to contact.dep_id, each given the key firstKey picks
     * from that group; a null parse result yields "".
     */
    @Override
    public String getTitle(String selectedKeys) {
        StringBuffer builder = new StringBuffer();
        Map<String, Map<String, String>> selectedKeyMap = parseMap(selectedKeys);
        if (selectedKeyMap != null) {
            String createKey = "contact.addtime";
            appendTimeCondition(builder, createKey, firstKey(selectedKeyMap.get("createTime")));

            // Visit time is passed as the bare name "visitTime", with no contact. prefix.
            String visitKey = "visitTime";
            appendTimeCondition(builder, visitKey, firstKey(selectedKeyMap.get("visitTime")));


            String ownerKey = "contact.userid";
            appendEqualCondition(builder, ownerKey, firstKey(selectedKeyMap.get("owner")));

            String departmentKey = "contact.dep_id";
            appendDepartmentCondition(builder, departmentKey, firstKey(selectedKeyMap.get("dept")));

        }
        return builder.toString();
    }
}
