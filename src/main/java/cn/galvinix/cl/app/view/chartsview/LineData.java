/*
 * Input for the stacked line chart: x-axis category labels and one ChartsData per line, each data
 * list aligned with categories by index.
 */
package cn.galvinix.cl.app.view.chartsview;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    public List<String> categories;
    public List<ChartsData> series;

    public LineData() {
        this.categories = new ArrayList<String>();
        this.series = new ArrayList<ChartsData>();
    }
}
