package cn.galvinix.cl.app.view.chartsview;

public class GroupedBarOptionBuilder {

    /**
     * A non-GroupedBarData argument throws ClassCastException; with empty lists every array in the
     * script comes out empty.
     */
    public String buildOption(Object data) {
        GroupedBarData eData = (GroupedBarData) data;

        String values1Str = joinValues1(eData);
        String values2Str = joinValues2(eData);

        // The layout uses three grids side by side. The left grid, 48% wide, holds series one on
        // an inverted value axis, so its bars grow leftward from the centre. The middle grid has
        // zero width and only carries the category labels mapped from myData. The right grid holds
        // series two on axis index 2. The first series sets no axis indices, so it uses axis 0.
        // Category axes are inverse so the first category sits at the top, and value-axis labels
        // and split lines are hidden.
        String option = "//*中间显示的数据*/\n" +
                "var myData = [*#06#1];\n" +
                "option = {\n" +
                "        title: {\n" +
                "            text: '',\n" +
                "            x: 'center',\n" +
                "            textStyle: {\n" +
                "                color: '#ffffff'\n" +
                "            }\n" +
                "        },\n" +
                "    tooltip: {\n" +
                "        trigger: 'item',\n" +
                "        axisPointer: {\n" +
                "            type: 'shadow'\n" +
                "        },\n" +
                "    },        legend: {\n" +
                "                data: [*#06#2, *#06#3],\n" +
                "                top: 0,\n" +
                "                center: true,\n" +
                "                textStyle: {\n" +
                "                    color: '#515151',\n" +
                "                    textAlign :'center'\n" +
                "                },\n" +
                "                itemGap:50,\n" +
                "                itemWidth: 30,\n" +
                "                itemHeight: 20\n" +
                "        },\n" +
                "        grid: [{\n" +
                "            show: false,\n" +
                "            left: '1%',\n" +
                "            top: 30,\n" +
                "            bottom: 10,\n" +
                "            containLabel: true,\n" +
                "            width: '48%'\n" +
                "        }, {\n" +
                "            show: false,\n" +
                "            left: '51%',\n" +
                "            top: 30,\n" +
                "            bottom: 30,\n" +
                "            width: '0%'\n" +
                "        }, {\n" +
                "            show: false,\n" +
                "            right: '1%',\n" +
                "            top: 30,\n" +
                "            bottom: 10,\n" +
                "            containLabel: true,\n" +
                "            width: '48%'\n" +
                "        }, ],\n" +
                "        xAxis: [{\n" +
                "            type: 'value',\n" +
                "            inverse: true,\n" +
                "            axisLine: {\n" +
                "                show: false,\n" +
                "            },\n" +
                "            axisTick: {\n" +
                "                show: false,\n" +
                "            },\n" +
                "            position: 'bottom',\n" +
                "            axisLabel: {\n" +
                "                show: false,\n" +
                "                textStyle: {\n" +
                "                    color: '#515151',\n" +
                "                    fontSize: 12\n" +
                "                }\n" +
                "            },\n" +
                "            splitLine: {\n" +
                "                show:false,\n" +
                "                lineStyle: {\n" +
                "                    color: '#57617f',\n" +
                "                    width: 1,\n" +
                "                    type: 'solid'\n" +
                "                }\n" +
                "            }\n" +
                "        }, {\n" +
                "            gridIndex: 1,\n" +
                "            show: false,\n" +
                "        }, {\n" +
                "            gridIndex: 2,\n" +
                "            type: 'value',\n" +
                "            axisLine: {\n" +
                "                show: false,\n" +
                "            },\n" +
                "            axisTick: {\n" +
                "                show: false,\n" +
                "            },\n" +
                "            position: 'bottom',\n" +
                "            axisLabel: {\n" +
                "                show: false,\n" +
                "                textStyle: {\n" +
                "                    color: '#515151',\n" +
                "                    fontSize: 12,\n" +
                "                },\n" +
                "            },\n" +
                "            splitLine: {\n" +
                "                show:false,\n" +
                "                lineStyle: {\n" +
                "                    color: '#57617f',\n" +
                "                    width: 1,\n" +
                "                    type: 'solid',\n" +
                "                },\n" +
                "            },\n" +
                "        }, ],\n" +
                "        yAxis: [{\n" +
                "            type: 'category',\n" +
                "            inverse: true,\n" +
                "            position: 'right',\n" +
                "            axisLine: {\n" +
                "                show: false,\n" +
                "            },\n" +
                "            axisTick: {\n" +
                "                show: false\n" +
                "            },\n" +
                "            axisLabel: {\n" +
                "                show: false,\n" +
                "            },\n" +
                "            data: [],\n" +
                "\n" +
                "        }, {\n" +
                "            gridIndex: 1,\n" +
                "            type: 'category',\n" +
                "            inverse: true,\n" +
                "            position: 'left',\n" +
                "            axisLine: {\n" +
                "                show: false\n" +
                "            },\n" +
                "            axisTick: {\n" +
                "                show: false\n" +
                "            },\n" +
                "            axisLabel: {\n" +
                "                show: true,\n" +
                "            },\n" +
                "            data:myData.map(function(value) {\n" +
                "                return {\n" +
                "                    value: value,\n" +
                "                    textStyle:{\n" +
                "                        align: 'center',\n" +
                "                        color:'#515151',\n" +
                "                        fontSize: 12,\n" +
                "\n" +
                "                    }\n" +
                "                }\n" +
                "            }),\n" +
                "        }, {\n" +
                "            gridIndex: 2,\n" +
                "            type: 'category',\n" +
                "            inverse: true,\n" +
                "            position: 'left',\n" +
                "            axisLine: {\n" +
                "                show: false\n" +
                "            },\n" +
                "            axisTick: {\n" +
                "                show: false\n" +
                "            },\n" +
                "            axisLabel: {\n" +
                "                show: false,\n" +
                "            },\n" +
                "            data: [],\n" +
                "        }, ],\n" +
                "        series: [{\n" +
                "            name: *#06#2,\n" +
                "            type: 'bar',\n" +
                "            barGap: 20,\n" +
                "            barWidth: '25',\n" +
                "            label: {\n" +
                "                normal: {\n" +
                "                    show: true,\n" +
                "                    color: 'red',\n" +
                "                    position: 'insideRight',\n" +
                "                    textStyle: {\n" +
                "                        color: '#515151',\n" +
                "                    }\n" +
                "\n" +
                "                },\n" +
                "                emphasis: {\n" +
                "                    show: false,\n" +
                "                },\n" +
                "            },\n" +
                "            itemStyle: {\n" +
                "                normal: {\n" +
                "                    color: '#36c5e7',\n" +
                "                    barBorderRadius: [0, 0, 0, 0],\n" +
                "                },\n" +
                "                emphasis: {\n" +
                "                    show: false,\n" +
                "                },\n" +
                "            },\n" +
                "            data: [*#06#4]\n" +
                "        }, {\n" +
                "            name:*#06#3,\n" +
                "            type: 'bar',\n" +
                "            barGap: 20,\n" +
                "            barWidth: '25',\n" +
                "            xAxisIndex: 2,\n" +
                "            yAxisIndex: 2,\n" +
                "            label: {\n" +
                "                normal: {\n" +
                "                    show: true,\n" +
                "                    color: 'red',\n" +
                "                    position: 'insideLeft',\n" +
                "                    textStyle: {\n" +
                "                        color: '#515151',\n" +
                "                    }\n" +
                "\n" +
                "                },\n" +
                "            },\n" +
                "            itemStyle: {\n" +
                "                normal: {\n" +
                "                    color: '#e68b55',\n" +
                "                    barBorderRadius: [0, 0, 0, 0],\n" +
                "\n" +
                "                },\n" +
                "                emphasis: {\n" +
                "                    show: false,\n" +
                "                },\n" +
                "            },\n" +
                "            data: [*#06#5],\n" +
                "        }]\n" +
                "    };";

        // Names go in first, then the value lists, and categories last. jsString never emits '*'
        // or '#', so quoted names and categories cannot hold marker text for a later replace to
        // match. Each name marker appears twice, in legend.data and in the series name, and
        // replace swaps every occurrence, so legend entries and series names always match.
        return option.replace("*#06#2", jsString(eData.name1))
                .replace("*#06#3", jsString(eData.name2))
                .replace("*#06#4", values1Str)
                .replace("*#06#5", values2Str)
                .replace("*#06#1", joinCategories(eData));
    }

    /**
     * Builds series one's data body by single-quoting each string and joining with commas, e.g.
     * [12, 7.5] becomes '12','7.5'; the strings are inserted as given.
     */
    private String joinValues1(GroupedBarData data){
        StringBuilder sb = new StringBuilder();
        for (String s : data.values1) {
            if (sb.length() > 0) sb.append(",");
            sb.append("'" + s +"'");
        }

        return sb.toString();
    }

    /**
     * Same joining as joinValues1, applied to values2 for the right-hand series.
     */
    private String joinValues2(GroupedBarData data){
        StringBuilder sb = new StringBuilder();
        for (String s : data.values2) {
            if (sb.length() > 0) sb.append(",");
            sb.append("'" + s +"'");
        }

        return sb.toString();
    }

    /**
     * Builds the myData body with each category passed through jsString, e.g. [Mon, Tue] becomes
     * 'Mon','Tue'; an empty list gives myData = [].
     */
    private String joinCategories(GroupedBarData data) {
        StringBuilder sb = new StringBuilder();
        for (String s : data.categories) {
            if (sb.length() > 0) sb.append(",");
            sb.append(jsString(s));
        }
        return sb.toString();
    }

    private static String jsString(String s) {
        StringBuilder sb = new StringBuilder("'");
        for (char c : String.valueOf(s).toCharArray()) {
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
                    || c == '*' || c == '#' || c < 0x20 || c == 0x2028 || c == 0x2029) {
                // %04x pads to four lowercase hex digits, and a Java char never exceeds 0xFFFF, so
                // four digits always suffice.
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('\'').toString();
    }
}
