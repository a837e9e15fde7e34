/*
 * Lists three project scope choices: all projects, those the user is responsible for, and those
 * the user takes part in. It checks the entry whose key matches selectedKey, falling back to
 * "all_all" when the key is empty.
 */
package cn.galvinix.cl.app.view.filterview;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选项目范围的提供器
 */
public class ProjectScopeProvider extends SortProvider {

    public ProjectScopeProvider(Context context) {
        super(context);
    }


    @Override
    public List<SortDesc> getSortDescs(String selectedKey) {
        if (TextUtils.isEmpty(selectedKey)) {
            selectedKey = "all_all";
        }
        List<SortDesc> sorts = new ArrayList<>();

        SortDesc all = new SortDesc();
        all.key = "all_all";
        all.caption = "全部项目";
        all.isChecked = false;

        SortDesc responsible = new SortDesc();
        responsible.key = "responsible_all";
        responsible.caption = "我负责的项目";
        responsible.isChecked = false;

        SortDesc parti = new SortDesc();
        parti.key = "participation_all";
        parti.caption = "我参与的项目";
        parti.isChecked = false;

        sorts.add(all);
        sorts.add(responsible);
        sorts.add(parti);

        // Only the first case-insensitive key match is checked; a key outside these three leaves
        // nothing checked.
        for (SortDesc item : sorts) {
            if (item.key.equalsIgnoreCase(selectedKey)) {
                item.isChecked = true;
                break;
            }
        }

        return sorts;
    }
}
