/*
 * Input for the radar chart: the axes, each with a label and maximum, and the series plotted
 * across them.
 */
package cn.galvinix.cl.app.view.chartsview;

import java.util.ArrayList;
import java.util.List;

public class RadarData {

    public List<RadarIndicator> indicators;
    public List<ChartsData> series;

    public RadarData() {
        indicators = new ArrayList<RadarIndicator>();
        series = new ArrayList<ChartsData>();
    }
}
