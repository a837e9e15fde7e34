/*
 * Input for the back-to-back bar chart: shared category labels, the two series names, and each
 * series' values as strings, aligned with categories by index. All fields start empty, not null.
 */
package cn.galvinix.cl.app.view.chartsview;

import java.util.ArrayList;
import java.util.List;

public class GroupedBarData {
    public List<String> categories;
    public String name1;
    public String name2;
    public List<String> values1;
    public List<String> values2;

    public GroupedBarData() {
        categories = new ArrayList<String>();
        name1 = "";
        name2 = "";
        values1 = new ArrayList<String>();
        values2 = new ArrayList<String>();
    }
}
