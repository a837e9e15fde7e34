/*
 * Builds ECharts script text for a funnel chart from a list of FunnelData. It also provides
 * escapeJs, which the other option builders call for names. buildOption copies the list with a
 * cast per element and formats each entry as an object literal via buildFunnelData. It then
 * splices the result in at one marker and logs the elapsed milliseconds.
 */
package cn.galvinix.cl.app.view.chartsview;

import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.home.viewmodel.FunnelData;

import java.util.ArrayList;
import java.util.List;

public class FunnelOptionBuilder {

    private String buildFunnelData(List<FunnelData> data) {
        StringBuilder sb = new StringBuilder();
        for(FunnelData fd : data) {
            if (sb.length() > 0) sb.append(",");
            // Each entry becomes {value:..., name:'...'}; the value goes in through %s as its
            // string form, while the name is escaped for its single-quoted literal.
            sb.append(String.format("{value:%s, name:'%s'}",fd.value, escapeJs(fd.name)));
        }
        return sb.toString();
    }

    static String escapeJs(Object value) {
        String s = String.valueOf(value);
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '\'': out.append("\\'"); break;
                case '"': out.append("\\\""); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '<': out.append("\\u003c"); break;
                case '>': out.append("\\u003e"); break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.toString();
    }
    /**
     * The raw list must hold only FunnelData, since any other element throws ClassCastException
     * during the copy; an empty list leaves data:[] in the script.
     */
    public String buildOption(List data) {
        long startParse = System.currentTimeMillis();
        LogUtils.logInfo("**********************","解析字符串开始");
        List<FunnelData> myData= new ArrayList();

        for (int i = 0; i < data.size(); i++) {
            myData.add((FunnelData) data.get(i));
        }
        // The script sorts the inserted entries ascending by value, while the series itself is set
        // to sort 'descending'; min 0 and max 100 set the funnel's value range.
        String option = "option = {\n" +
                "    title: {\n" +
                "        text: '',\n" +
                "        subtext: '',\n" +
                "        x:'center',\n" +
                "        textStyle: {\n" +
                "            color: '#fff'\n" +
                "        }\n" +
                "      \n" +
                "    },\n" +
                "    backgroundColor: '#ffffff',\n" +
                "    color: ['#FF9766', '#AF97DB', '#46C1DF', '#9FD564', '#F3BD60','#90E594'],\n" +
                "  \n" +
                "    series : [\n" +
                "        {\n" +
                "            name:'漏斗图',\n" +
                "            type:'funnel',\n" +
                "            left: '0',\n" +
                "            top:'0',\n" +
                "            width: '100%',\n" +
                "            height: '100%',              min: 0,\n" +
                "            max: 100,\n" +
                "            sort : 'descending', // 'ascending', 'descending'\n" +
                "            gap :0,\n" +
                "            \n" +
                "            data:[\n" +
                "*#06#3            ].sort(function (a, b) { return a.value - b.value}),\n" +
                "            roseType: true,\n" +
                "            label: {\n" +
                "                normal: {\n" +
                "                    formatter: function (params) {\n" +
                "                        return params.name;\n" +
                "                    },\n" +
                "                    position: 'center'\n" +
                "                }\n" +
                "            },\n" +
                "            itemStyle: {\n" +
                "                normal: {\n" +
                "                    borderWidth: 0,\n" +
                "                    shadowBlur: 30,\n" +
                "                    shadowOffsetX: 0,\n" +
                "                    shadowOffsetY: 10,\n" +
                "                    shadowColor: 'rgba(0, 0, 0, 0.5)'\n" +
                "                }\n" +
                "            }\n" +
                "            \n" +
                "        }\n" +
                "        \n" +
                "    ]\n" +
                "};\n";
        option =option.replace("*#06#3",buildFunnelData(myData));
        // The elapsed wall-clock time covers the copy, the formatting and the replace.
        long parseTime = System.currentTimeMillis() - startParse;
        LogUtils.logInfo("**********************","解析完成，耗时:"+parseTime);
        return option;
    }
}
