/*
 * Turns a CategoryBarData into ECharts script text for a horizontal bar chart. buildOption first
 * turns the values and the categories into JavaScript array bodies with the two private helpers.
 * It then splices them into a fixed script at two marker tokens. The result declares
 * appusage_data, assigns option and calls echarts.graphic.LinearGradient, so it only runs where
 * the echarts library is loaded. Categories and values are matched by index, so both lists need
 * the same order and length.
 */
package cn.galvinix.cl.app.view.chartsview;

public class CategoryBarOptionBuilder {

    public String buildOption(Object data) {
        // Any argument other than a CategoryBarData throws ClassCastException; a null argument
        // passes the cast and then fails with NullPointerException inside buildValues.
        CategoryBarData barData = (CategoryBarData) data;
        String values = buildValues(barData);
        String line = buildCategories(barData);
        // The y axis is the category axis and the x axis the value axis, so bars run horizontally.
        // The label formatter shows each item's name rather than its number. The gradient runs
        // left to right from offset 0 to offset 1.
        String option = "var appusage_data = [*#06#1];\n" +
                "option = {\n" +
                "    \"title\": {\n" +
                "        \"text\": \"\",\n" +
                "        \"textStyle\": {\n" +
                "            \"color\": \"#515151f\",\n" +
                "            \"fontWeight\": \"bold\",\n" +
                "            \"fontSize\": 14\n" +
                "        },\n" +
                "        \"top\": \"4%\",\n" +
                "        \"left\": \"2.2%\"\n" +
                "    },\n" +
                "    \"tooltip\": {\n" +
                "        \"trigger\": \"axis\",\n" +
                "        \"axisPointer\": { // 坐标轴指示器，坐标轴触发有效\n" +
                "            \"type\": \"shadow\" // 默认为直线，可选为：\"line\" | \"shadow\"\n" +
                "        }\n" +
                "    },\n" +
                "    \"grid\": {\n" +
                "        \"left\": \"1%\",\n" +
                "        \"right\": \"10%\",\n" +
                "        \"bottom\": \"1%\",\n" +
                "        \"top\": \"1%\",\n" +
                "        \"containLabel\": true\n" +
                "    },    \"yAxis\": [{\n" +
                "        \"type\": \"category\",\n" +
                "        \"data\": [*#06#2],\n" +
                "        \"axisLine\": {\n" +
                "            \"show\": false\n" +
                "        },\n" +
                "        \"axisTick\": {\n" +
                "            \"show\": false,\n" +
                "            \"alignWithLabel\": true\n" +
                "        },\n" +
                "        \"axisLabel\": {\n" +
                "            \"textStyle\": {\n" +
                "                \"color\": \"#515151\"\n" +
                "            }\n" +
                "        }\n" +
                "    }],\n" +
                "    \"xAxis\": [{\n" +
                "        \"type\": \"value\",\n" +
                "        \"axisLine\": {\n" +
                "            \"show\": false\n" +
                "        },\n" +
                "        \"axisTick\": {\n" +
                "            \"show\": false\n" +
                "        },\n" +
                "        \"axisLabel\": {\n" +
                "            \"show\": false\n" +
                "        },\n" +
                "        \"splitLine\": {\n" +
                "            \"show\": false\n" +
                "        }\n" +
                "    }],\n" +
                "\n" +
                "    \"series\": [{\n" +
                "        \"name\": \"\",\n" +
                "        \"type\": \"bar\",\n" +
                "        \"data\": appusage_data,\n" +
                "        \"barCategoryGap\": \"35%\",\n" +
                "            barWidth: '25',\n" +
                "        \"label\": {\n" +
                "            \"normal\": {\n" +
                "                \"show\": true,\n" +
                "                \"position\": \"right\",\n" +
                "                \"formatter\": function(params) {\n" +
                "                    return params.data.name;\n" +
                "                },\n" +
                "                \"textStyle\": {\n" +
                "                    \"color\": \"#515151\" //color of value\n" +
                "                }\n" +
                "            }\n" +
                "        },\n" +
                "        \"itemStyle\": {\n" +
                "            \"normal\": {\n" +
                "                \"color\": new echarts.graphic.LinearGradient(0, 0, 1, 0, [{\n" +
                "                    \"offset\": 0,\n" +
                "                    \"color\": \"#99CD60\" // 0% 处的颜色\n" +
                "                }, {\n" +
                "                    \"offset\": 1,\n" +
                "                    \"color\": \"#AEE077\" // 100% 处的颜色\n" +
                "                }], false)\n" +
                "            }\n" +
                "        }\n" +
                "    }]\n" +
                "};";

        // Each replace swaps every occurrence of its marker, categories first and values second;
        // with empty lists both markers become empty strings, leaving appusage_data = [] and data:
        // [].
        String json = option.replace("*#06#2", line).replace("*#06#1", values);

        return json;
    }

    /**
     * Builds the appusage_data body as comma-separated object literals; a comma is added before
     * every item except the first, detected by the builder still being empty. Example: items (A,
     * 3.5f) and (B, 2f) give {name:'A',value:3.5},{name:'B',value:2.0}.
     */
    private String buildValues(CategoryBarData data) {
        StringBuilder sb = new StringBuilder();
        for (NamedValue item : data.values) {
            if (sb.length() > 0) sb.append(",");
            // The name is escaped and single-quoted so quotes or line breaks in it cannot end the
            // literal; the float is printed with String.valueOf, so whole numbers keep a .0
            // suffix.
            sb.append("{name:'" + FunnelOptionBuilder.escapeJs(item.name) + "',value:" + ChartFormat.toPlainString(item.value) + "}");
        }
        return sb.toString();
    }

    /**
     * Builds the y-axis data body with each label escaped and single-quoted, e.g. [x, y's] becomes
     * 'x','y\'s'; an empty list yields an empty string.
     */
    private String buildCategories(CategoryBarData data) {
        StringBuilder sb = new StringBuilder();
        for (String s : data.categories) {
            if (sb.length() > 0) sb.append(",");
            sb.append("'" + FunnelOptionBuilder.escapeJs(s) + "'");
        }

        return sb.toString();
    }
}
