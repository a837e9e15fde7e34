/*
 * Stacked line chart payload parsed from JSON: time holds the category labels and data the series,
 * which StackViewModel copies into a LineData.
 */
package cn.galvinix.cl.app.home.viewmodel;

import cn.galvinix.cl.app.view.chartsview.ChartsData;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommStackData implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<String> time;
    public List<ChartsData> data;
}
