/*
 * Builds ECharts script text for a radar chart from a RadarData. buildOption builds legend names,
 * indicator axes, series values and a legend selection map. It then fills four markers in a fixed
 * script that assigns option. Each series becomes one polygon whose values are read in indicator
 * order. Series whose isSelected is false start hidden through legend.selected.
 */
package cn.galvinix.cl.app.view.chartsview;

import java.util.List;

public class RadarOptionBuilder {

    public String buildOption(Object data) {
        RadarData radarData = (RadarData) data;
        String legendNames = buildLegendNames(radarData);
        String indicators = buildIndicators(radarData);
        String seriesData = buildSeriesData(radarData);
        String seriesSelected = buildSelected(radarData);
        String option = "option = {\n" +
                "    title: {\n" +
                "        text: ''\n" +
                "    },\n" +
                "    color: ['#FF9766', '#AF97DB', '#46C1DF', '#9FD564', '#F3BD60','#90E594'],\n" +
                "    tooltip: {},\n" +
                "    legend: {\n" +
                "        type:'scroll',\n" +
                "        data: [*#06#1],\n" +
                "                itemWidth: 30,\n" +
                "                itemHeight: 20,\n" +
                "                selected:{*#06#4}    },\n" +
                "    radar: {\n" +
                "        center: ['50%', '50%'],            radius: 100,\n" +
                "            startAngle: 90,        // shape: 'circle',\n" +
                "        indicator: [\n" +
                "*#06#2]\n" +
                "    },\n" +
                "    series: [{\n" +
                "        name: '',\n" +
                "        type: 'radar',\n" +
                "        // areaStyle: {normal: {}},\n" +
                "        data : [\n" +
                "*#06#3        ]\n" +
                "    }]\n" +
                "};";
        option = option.replace("*#06#1", legendNames)
                .replace("*#06#2", indicators)
                .replace("*#06#3", seriesData)
                .replace("*#06#4", seriesSelected);
        return option;
    }

    private String buildIndicators(RadarData options) {
        StringBuilder sb = new StringBuilder();
        for (RadarIndicator r : options.indicators) {
            if (sb.length() > 0) sb.append(",");
            // Labels pass through wrapLabel, and max is printed by %s as a float. For example,
            // text Communication with max 100 gives { name: 'Comm\nunic\natio\nn', max:
            // 100.0,color:'#515151'}.
            sb.append(String.format("{ name: '%s', max: %s,color:'#515151'}", ChartFormat.wrapLabel(r.text), r.max));
        }
        return sb.toString();
    }

    /**
     * Legend entries use the same escaped names as the series data, so each entry toggles the
     * series with that name.
     */
    private String buildLegendNames(RadarData options) {
        StringBuilder sb = new StringBuilder();
        for (ChartsData cd : options.series) {
            if (sb.length() > 0) sb.append(",");
            sb.append(String.format("'%s'", FunnelOptionBuilder.escapeJs(cd.name)));
        }
        return sb.toString();
    }

    private String buildSeriesData(RadarData radarData) {
        StringBuilder sb = new StringBuilder();
        for (ChartsData cd : radarData.series) {
            if (sb.length() > 0) sb.append(",");
            // Each series' values are joined in indicator order; a null list yields value : []
            // through joinFloats.
            String val = String.format("{name : '%s',value : [%s]}", FunnelOptionBuilder.escapeJs(cd.name), joinFloats(cd.data));
            sb.append(val);
        }
        return sb.toString();
    }

    // Legend selection state for each series
    private String buildSelected(RadarData radarData) {
        StringBuilder sb = new StringBuilder();
        for (ChartsData cd : radarData.series) {
            if (sb.length() > 0) sb.append(",");
            String val = cd.isSelected ? "true" : "false";
            sb.append(String.format("'%s':%s", FunnelOptionBuilder.escapeJs(cd.name), val));
        }
        return sb.toString();
    }

    private String joinFloats(List<Float> values) {
        // A null list returns an empty string, so that series gets value : [] instead of failing.
        if (values == null) return "";
        StringBuilder sb = new StringBuilder();
        for (Float f : values) {
            if (sb.length() > 0) sb.append(",");
            sb.append(ChartFormat.toPlainString(f));
        }
        return sb.toString();
    }

}
