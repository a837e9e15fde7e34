/*
 * Builds ECharts script text for a stacked area line chart from a LineData. buildOption fills
 * three markers in a fixed script: legend names, the series array and the x-axis categories. Each
 * comes from a private helper that joins items with commas. Every series shares one stack key, so
 * values accumulate and each area is drawn above the previous one. The returned text declares var
 * option.
 */
package cn.galvinix.cl.app.view.chartsview;

import java.util.List;

public class LineOptionBuilder {

    public String buildOption(Object data) {
        // A non-LineData argument throws ClassCastException; a null one passes the cast and fails
        // in buildLegend.
        LineData lineData = (LineData) data;
        // Both dataZoom entries are of type inside on x axis 0, and the second sets start and end
        // to 100; boundaryGap false puts the first and last points on the axis edges.
        String line = "var option = {\n" +
                "    tooltip : {\n" +
                "        trigger: 'axis'\n" +
                "    },\n" +
                "    legend: {\n" +
                "        type:'scroll',\n" +
                "        data:[*#06#1],\n" +
                "                itemWidth: 50,\n" +
                "                itemHeight: 20\n" +
                "    },\n" +
                "    color: ['#FF9766', '#AF97DB', '#46C1DF', '#9FD564', '#F3BD60','#90E594'],\n" +
                "    toolbox: {\n" +
                "        show:false,        feature: {\n" +
                "            saveAsImage: {}\n" +
                "        }\n" +
                "    },\n" +
                "    dataZoom: [{\n" +
                "             type: 'inside',\n" +
                "                show: true,\n" +
                "                xAxisIndex: [0],\n" +
                "                handleSize: 20, //滑动条的 左右2个滑动条的大小\n" +
                "                height: 8, //组件高度\n" +
                "                left: 30, //左边的距离\n" +
                "                right: 20, //右边的距离\n" +
                "                bottom: 30, //右边的距离\n" +
                "                handleColor: '#ddd', //h滑动图标的颜色\n" +
                "                handleStyle: {\n" +
                "                    borderColor: \"#cacaca\",\n" +
                "                    borderWidth: \"1\",\n" +
                "                    shadowBlur: 2,\n" +
                "                    background: \"#ddd\",\n" +
                "                    shadowColor: \"#ddd\",\n" +
                "                },    }, {\n" +
                "        type: 'inside',\n" +
                "        xAxisIndex: [0],\n" +
                "        start: 100,\n" +
                "        end: 100\n" +
                "    }, ],    grid: {\n" +
                "        left: '0%',\n" +
                "        right: '10%',\n" +
                "        bottom: '0%',\n" +
                "        top: '20%',\n" +
                "        containLabel: true\n" +
                "    },\n" +
                "    xAxis : [\n" +
                "        {\n" +
                "        axisLine: {\n" +
                "            lineStyle: {\n" +
                "                color: '#515151',\n" +
                "                width: 1, //这里是为了突出显示加上的  \n" +
                "            }\n" +
                "        },          axisLabel : {\n" +
                "                show:true,\n" +
                "                interval: 'auto', \n" +
                "                formatter: '{value}',\n" +
                "                textStyle: {color: '#515151',fontFamily: 'sans-serif',fontSize: 10}\n" +
                "            },            type : 'category',\n" +
                "            boundaryGap : false,\n" +
                "            data : [*#06#2]\n" +
                "        }\n" +
                "    ],\n" +
                "    yAxis : [\n" +
                "        {\n" +
                "        axisLine: {\n" +
                "            lineStyle: {\n" +
                "                color: '#515151',\n" +
                "                width: 1, //这里是为了突出显示加上的  \n" +
                "            }\n" +
                "        },            type : 'value'\n" +
                "        }\n" +
                "    ],\n" +
                "    series : [*#06#3]};\n";

        // Legend names and series both come from data.series, so legend entries match series names
        // one to one; with no series both arrays stay empty.
        line = line.replace("*#06#1", buildLegend(lineData))
                .replace("*#06#3", buildSeries(lineData))
                .replace("*#06#2", buildXCategories(lineData));

        return line;
    }

    /**
     * Each series name is escaped and single-quoted, e.g. A and B's give 'A','B\'s'; a null name
     * becomes 'null'.
     */
    private String buildLegend(LineData data) {
        StringBuilder sb = new StringBuilder();
        for (ChartsData cd : data.series) {
            if (sb.length() > 0) sb.append(",");
            sb.append("'" + FunnelOptionBuilder.escapeJs(cd.name) + "'");
        }
        return sb.toString();
    }

    /**
     * Each category is single-quoted after every double quote is removed, e.g. 1"st becomes '1st';
     * other characters are inserted as given, and a null category throws NullPointerException.
     */
    private String buildXCategories(LineData data) {
        StringBuilder sb = new StringBuilder();
        for (String s : data.categories) {
            if (sb.length() > 0) sb.append(",");
            sb.append("'" + s.replace("\"", "") + "'");
        }
        return sb.toString();

    }

    /**
     * Prints each value with String.valueOf, comma-separated, e.g. [1, 2.5] gives 1.0,2.5; a null
     * list throws NullPointerException at the for-each, and a null element becomes the text null.
     */
    private String joinFloats(List<Float> values) {
        StringBuilder sb = new StringBuilder();
        for (Float f : values) {
            if (sb.length() > 0) sb.append(",");
            sb.append(ChartFormat.toPlainString(f));
        }
        return sb.toString();
    }

    // Every series except the last one shows its value labels
    private String buildSeries(LineData data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.series.size(); i++) {
            ChartsData cd = data.series.get(i);
            if (sb.length() > 0) sb.append(",");
            // The two formats differ only in the label block; comparing i with size minus one
            // picks the label-free one for the final series, so a single series shows no labels.
            // Example: A [1,2] and B [3,4] stack B's points at 4 and 6.
            String format = i == data.series.size() - 1 ? "{name:'%s',type:'line',stack: '总量',areaStyle: {normal: {}},data:[%s]}"
                    : "{name:'%s',type:'line',stack: '总量',label: {normal: {show: true,position: 'top'}},areaStyle: {normal: {}},data:[%s]}";
            // The escaped name fills the first %s and the joined data the second; because both are
            // arguments, a % inside them is never read as format syntax.
            String seriesItem = String.format(format, FunnelOptionBuilder.escapeJs(cd.name), joinFloats(cd.data));
            sb.append(seriesItem);
        }
        return sb.toString();
    }
}
