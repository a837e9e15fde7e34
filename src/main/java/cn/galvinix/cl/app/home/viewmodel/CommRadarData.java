/*
 * Carries two radar datasets, each an indicator list paired with its chart series; RadarViewModel
 * reads only the visitEvaluate pair when it builds a RadarData.
 */
package cn.galvinix.cl.app.home.viewmodel;

import cn.galvinix.cl.app.view.chartsview.ChartsData;
import cn.galvinix.cl.app.view.chartsview.RadarIndicator;

import java.io.Serializable;
import java.util.List;

public class CommRadarData implements Serializable{
    private static final long serialVersionUID = 1L;
    public List<RadarIndicator> visitTrustEvaluateList;
    public List<ChartsData> visitTrustEvaluateData;
    public List<RadarIndicator> visitEvaluateList;
    public List<ChartsData> visitEvaluateData;
}
