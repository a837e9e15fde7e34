/*
 * Builds the sort menu's three fixed choices, keyed "spell", "sortBylastVisitTime" and
 * "sortBycreatTime", with captions from string resources, and marks the one whose key matches the
 * requested order as checked.
 */
package cn.galvinix.cl.app.view.filterview;

import android.content.Context;
import android.text.TextUtils;

import cn.galvinix.cl.app.R;

import java.util.ArrayList;
import java.util.List;

public class DefaultSortProvider extends SortProvider {
    public DefaultSortProvider(Context context) {
        super(context);
    }

    @Override
    public List<SortDesc> getSortDescs(String orderBy) {

        // A null or empty key falls back to "spell", so the first entry is checked when nothing
        // has been chosen yet.
        if (TextUtils.isEmpty(orderBy)) {
            orderBy = "spell";
        }
        List<SortDesc> dataList = new ArrayList<>();

        SortDesc desc = new SortDesc();
        desc.key = "spell";
        desc.caption = context.getString(R.string.sort_spell);
        desc.isChecked = false;
        dataList.add(desc);

        SortDesc desc1 = new SortDesc();
        desc1.key = "sortBylastVisitTime";
        desc1.caption = context.getString(R.string.sort_visit_time);
        desc1.isChecked = false;
        dataList.add(desc1);

        SortDesc desc2 = new SortDesc();
        desc2.key = "sortBycreatTime";
        desc2.caption = context.getString(R.string.sort_creat_time);
        desc2.isChecked = false;
        dataList.add(desc2);

        // Matching ignores case and stops at the first hit, so "SPELL" checks the first entry. A
        // key that matches nothing leaves all three unchecked.
        for (SortDesc item : dataList) {
            if (item.key.equalsIgnoreCase(orderBy)) {
                item.isChecked = true;
                break;
            }
        }

        return dataList;
    }
}
