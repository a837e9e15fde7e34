/*
 * Lists four project sort orders (default by stage, latest visit, entry time, contract amount) and
 * marks the one named by selectedKey; an empty key defaults to "stage".
 */
package cn.galvinix.cl.app.view.filterview;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目排序的提供器
 */
public class ProjectSortProvider extends SortProvider {

    public ProjectSortProvider(Context context) {
        super(context);
    }

    @Override
    public List<SortDesc> getSortDescs(String selectedKey) {
        if( TextUtils.isEmpty(selectedKey)){
            selectedKey = "stage";
        }
        List<SortDesc> sorts = new ArrayList<>();

        SortDesc stage = new SortDesc();
        stage.key ="stage";
        stage.caption = "默认";
        stage.isChecked = false;

        // The entry held in dealTime carries the key "visitDate" and the latest-visit caption, so
        // a saved selection must use "visitDate" to pick it.
        SortDesc dealTime = new SortDesc();
        dealTime.key ="visitDate";
        dealTime.caption = "按最近拜访时间";
        dealTime.isChecked = false;


        SortDesc addTime = new SortDesc();
        addTime.key ="addTime";
        addTime.caption = "按录入时间";
        addTime.isChecked = false;

        SortDesc money = new SortDesc();
        money.key ="money";
        money.caption = "按合同金额";
        money.isChecked = false;

        sorts.add(stage);
        sorts.add(dealTime);
        sorts.add(addTime);
        sorts.add(money);

        // 选中指定的项。
        for(SortDesc item : sorts){
            // Matching ignores case and stops at the first hit, so an unknown key leaves every
            // entry unchecked.
            if( item.key.equalsIgnoreCase(selectedKey)){
                item.isChecked = true;
                break;
            }
        }

        return sorts;
    }


}
