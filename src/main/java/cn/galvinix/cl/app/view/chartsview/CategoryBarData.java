/*
 * Input for the horizontal bar chart: category labels and named bar values, paired by list
 * position; both lists start empty.
 */
package cn.galvinix.cl.app.view.chartsview;

import java.util.ArrayList;
import java.util.List;

public class CategoryBarData {

    public List<String> categories;
    public List<NamedValue> values;

    public CategoryBarData() {
        this.categories = new ArrayList<String>();
        this.values = new ArrayList<NamedValue>();
    }
}
