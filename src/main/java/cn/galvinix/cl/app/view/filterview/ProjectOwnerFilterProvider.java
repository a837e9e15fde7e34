/*
 * Offers a single, pre-checked owner group for projects and turns the chosen member into a
 * condition on project.userid. The group id "owner" is the key both getOptions and getTitle read
 * from the parsed selection.
 */
package cn.galvinix.cl.app.view.filterview;

import android.content.Context;

import cn.galvinix.cl.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  负责人条件
 */
public class ProjectOwnerFilterProvider extends FilterOptionProvider {
    public ProjectOwnerFilterProvider(Context context) {
        super(context);
    }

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

        return optionFilters;
    }


    /**
     * Returns a SQL condition rather than a caption; when parseMap gives null, the buffer stays
     * empty and "" is returned.
     */
    @Override
    public String getTitle(String selectedKeys) {
        StringBuffer builder = new StringBuffer();
        Map<String, Map<String, String>> selectedKeyMap = parseMap(selectedKeys);

        if (selectedKeyMap != null) {
            String ownerKey = "project.userid";
            appendEqualCondition(builder, ownerKey, firstKey(selectedKeyMap.get("owner")));
        }

        return builder.toString();
    }
}
