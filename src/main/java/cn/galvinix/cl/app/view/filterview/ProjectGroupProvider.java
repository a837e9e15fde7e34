/*
 * Supplies the three project grouping choices (none, by stage, by department) and marks the one
 * named by selectedKey; an empty key defaults to grouping by stage.
 */
package cn.galvinix.cl.app.view.filterview;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  分组方式
 */
public class ProjectGroupProvider extends SortProvider {


    public ProjectGroupProvider(Context context) {
        super(context);
    }

    @Override
    public List<SortDesc> getSortDescs(String selectedKey) {
        if (TextUtils.isEmpty(selectedKey)) {
            selectedKey = "stage_group";
        }
        List<SortDesc> sorts = new ArrayList<>();

        SortDesc nothing = new SortDesc();
        nothing.key = "nothing_group";
        nothing.caption = "无";
        nothing.isChecked = false;

        SortDesc stage = new SortDesc();
        stage.key = "stage_group";
        stage.caption = "按阶段";
        stage.isChecked = false;

        SortDesc department = new SortDesc();
        department.key = "department_group";
        department.caption = "按部门";
        department.isChecked = false;

        sorts.add(nothing);
        sorts.add(stage);
        sorts.add(department);

        // Keys are compared ignoring case and the loop stops at the first match, so at most one
        // entry is checked; an unknown key leaves all three unchecked.
        for (SortDesc item : sorts) {
            if (item.key.equalsIgnoreCase(selectedKey)) {
                item.isChecked = true;
                break;
            }
        }

        return sorts;
    }
}
