/*
 * Turns a map of CommRankingData into chart data, choosing metrics from the shape of a key string.
 * The key's length picks the primary metric: 1 rj, 2 visitCount, 3 amount, 4 count. For grouped
 * bars, the key with its first 1 removed is read as a binary number that picks a second metric.
 * Each builder copies the map's entries, sorts them largest first with one of the inner
 * comparators, and keeps at most ten entries that pass a positive-value test. Subclasses supply
 * requestRanking and the render methods, and call these builders with the fetched map.
 */
package cn.galvinix.cl.app.home.viewmodel;

import android.content.Context;

import cn.galvinix.cl.app.view.chartsview.CategoryBarData;
import cn.galvinix.cl.app.view.chartsview.ChartFormat;
import cn.galvinix.cl.app.view.chartsview.ChartsView;
import cn.galvinix.cl.app.view.chartsview.GroupedBarData;
import cn.galvinix.cl.app.view.chartsview.NamedValue;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class RankingViewModel extends BaseViewModel {
    /**
     * Set through setCurrentKey; subclasses send it to the server, independent of the key passed
     * to the render methods.
     */
    protected String currentKey;

    /**
     * Starts empty and is replaced by setDimension after a subclass loads data.
     */
    protected String dimension = "";

    public void setCurrentKey(String key) {
        this.currentKey = key;
    }

    public RankingViewModel(Context context) {
        super(context);
    }

    /**
     * The default emits a single null instead of a map, so a subclass must override it before the
     * builders can use its result; DepartmentRankingViewModel does.
     */
    protected Observable<Map<String,CommRankingData>> requestRanking(){
        return Observable.just(null);
    }

    /**
     * The render chains reach the request only through this method; synchronized covers creating
     * the Observable, not running the request.
     */
    protected synchronized Observable<Map<String,CommRankingData>> getRanking(){
        return requestRanking();
    }

    /**
     * Empty here; DepartmentRankingViewModel overrides both render methods.
     */
    public void renderBar(ChartsView barView,final String key){

    }

    public void renderTop(final ChartsView topView,final String key) {

    }

    protected void setDimension(String dimension){
        this.dimension = dimension;
    }

    /**
     * Builds a grouped bar chart of up to ten entries, largest first by the primary metric, each
     * paired with a second metric. Key lengths other than 2, 3 or 4 return an empty
     * GroupedBarData.
     */
    protected synchronized GroupedBarData buildBarData(Map<String,CommRankingData> rankingMap,String key){
        GroupedBarData groupedBarData = new GroupedBarData();
        List<Map.Entry<String,CommRankingData>> list = new ArrayList<>(rankingMap.entrySet());

        // Example: key 110 has length 3, so entries sort by amount; dropping the first 1 leaves
        // 10, binary 2, so the second bar shows visitCount with the visit count label.
        switch (key.length()){
            case 2:
                /*按拜访量指标分组*/
                Collections.sort(list,new VisitCountComparator(false));
                for (Map.Entry<String,CommRankingData> entry:list){
                    CommRankingData commRankingData = entry.getValue();
                    // The limit is checked for each entry, so the loop keeps scanning but adds
                    // nothing once ten are kept.
                    if (groupedBarData.categories.size() < 10) {
                        // Only the first 1 is removed: 11 becomes 1 (rj), while 10 becomes 0,
                        // which matches no metric, so the second value is the text 0 and its label
                        // is empty.
                        String rankingKey = key.replaceFirst("1", "");
                        float rankingValue = rankingValue(rankingKey,commRankingData);
                        // An entry is kept if either bar would be positive, so one with zero
                        // visits but a positive second metric still shows.
                        if (commRankingData.visitCount > 0 || rankingValue > 0) {
                            groupedBarData.categories.add(commRankingData.name);
                            groupedBarData.values1.add(ChartFormat.formatInteger(Float.valueOf(commRankingData.visitCount)));
                            groupedBarData.values2.add(formatValue(rankingKey,commRankingData));
                            // The series names are reassigned with the same text for each kept
                            // entry; if nothing is kept they stay as GroupedBarData leaves them.
                            groupedBarData.name1 = "拜访量";
                            groupedBarData.name2 = unitLabel(rankingKey);
                        }
                    }
                }
                break;
            case 3:
                /*按合同额指标分组*/
                Collections.sort(list,new AmountComparator(false));
                for (Map.Entry<String,CommRankingData> entry:list){
                    CommRankingData commRankingData = entry.getValue();
                    if (groupedBarData.categories.size() < 10) {
                        String rankingKey = key.replaceFirst("1", "");
                        float rankingValue = rankingValue(rankingKey,commRankingData);
                        if (commRankingData.amount > 0 || rankingValue > 0) {
                            groupedBarData.categories.add(commRankingData.name);
                            // Amount is shown as a plain string, while visit and project counts go
                            // through formatInteger.
                            groupedBarData.values1.add(ChartFormat.toPlainString(commRankingData.amount));
                            groupedBarData.values2.add(formatValue(rankingKey,commRankingData));
                            groupedBarData.name1 = "合同额(万)";
                            groupedBarData.name2 = unitLabel(rankingKey);
                        }
                    }
                }
                break;
            case 4:
                /*按项目数量指标分组*/
                Collections.sort(list,new CountComparator(false));
                for (Map.Entry<String,CommRankingData> entry:list){
                    CommRankingData commRankingData = entry.getValue();
                    if (groupedBarData.categories.size() < 10) {
                        String rankingKey = key.replaceFirst("1", "");
                        float rankingValue = rankingValue(rankingKey,commRankingData);
                        if (commRankingData.count > 0 || rankingValue > 0) {
                            groupedBarData.categories.add(commRankingData.name);
                            groupedBarData.values1.add(ChartFormat.formatInteger(commRankingData.count));
                            groupedBarData.values2.add(formatValue(rankingKey,commRankingData));
                            groupedBarData.name1 = "项目数量";
                            groupedBarData.name2 = unitLabel(rankingKey);
                        }
                    }
                }
                break;
        }

        return groupedBarData;
    }
    //按第一指标分组
    protected synchronized CategoryBarData buildTopData(Map<String,CommRankingData> rankingMap, String key) {

        // Builds a single-series bar of the top ten positive values of the metric picked by key
        // length (1 rj, 2 visitCount, 3 amount, 4 count); any other length returns empty data.
        int type = key.length();
        CategoryBarData categoryBarData = new CategoryBarData();

        List<Map.Entry<String,CommRankingData>> list = new ArrayList<>(rankingMap.entrySet());

        switch (type){
            case 1:
                /*按人均拜访量指标分组*/
                Collections.sort(list,new RjComparator(false));
                for (Map.Entry<String,CommRankingData> entry:list){
                    CommRankingData commRankingData = entry.getValue();
                    // Only positive values count, so zero or negative entries never take one of
                    // the ten slots.
                    if (categoryBarData.categories.size() < 10 && commRankingData.rj > 0) {
                        // Inserting at index 0 reverses the sorted order so the largest value ends
                        // up last: sorted 8, 5, 3 are added as [8], then [5, 8], then [3, 5, 8].
                        // Categories and values are inserted at the same index, so they stay
                        // aligned.
                        categoryBarData.categories.add(0, commRankingData.name);
                        NamedValue namedValue = new NamedValue();
                        // String.valueOf gives labels such as 3.0 for 3f, unlike the visit count
                        // labels, which ChartFormat formats.
                        namedValue.name=String.valueOf(commRankingData.rj);
                        namedValue.value=commRankingData.rj;
                        categoryBarData.values.add(0,namedValue);
                    }
                }
                break;
            case 2:
                /*按拜访量指标分组*/
                Collections.sort(list,new VisitCountComparator(false));
                for (Map.Entry<String,CommRankingData> entry:list){
                    CommRankingData commRankingData = entry.getValue();
                    if (categoryBarData.categories.size() < 10 && commRankingData.visitCount > 0) {
                        categoryBarData.categories.add(0,commRankingData.name);
                        NamedValue namedValue = new NamedValue();
                        namedValue.name=ChartFormat.toPlainString(commRankingData.visitCount);
                        namedValue.value= commRankingData.visitCount;
                        categoryBarData.values.add(0,namedValue);
                    }
                }
                break;
            case 3:
                /*按合同额指标分组*/
                Collections.sort(list,new AmountComparator(false));
                for (Map.Entry<String,CommRankingData> entry:list){
                    CommRankingData commRankingData = entry.getValue();
                    if (categoryBarData.categories.size() < 10 && commRankingData.amount > 0) {
                        categoryBarData.categories.add(0, commRankingData.name);
                        NamedValue namedValue = new NamedValue();
                        namedValue.name=String.valueOf(commRankingData.amount);
                        namedValue.value=commRankingData.amount;
                        categoryBarData.values.add(0,namedValue);
                    }
                }
                break;
            case 4:
                /*按项目数量指标分组*/
                Collections.sort(list,new CountComparator(false));
                for (Map.Entry<String,CommRankingData> entry:list){
                    CommRankingData commRankingData = entry.getValue();
                    if (categoryBarData.categories.size() < 10 && commRankingData.count > 0) {
                        categoryBarData.categories.add(0, commRankingData.name);;
                        NamedValue namedValue = new NamedValue();
                        namedValue.name=ChartFormat.formatInteger(commRankingData.count);
                        namedValue.value=commRankingData.count;
                        categoryBarData.values.add(0,namedValue);
                    }
                }
                break;
        }

        return categoryBarData;
    }

    private String formatValue(String key,CommRankingData item){
        String value = "0";
        // key is parsed in base 2: 1 selects rj, 10 (2) visitCount, 100 (4) amount; any other
        // number keeps the default text 0, and characters other than 0 and 1 make Integer.valueOf
        // throw NumberFormatException.
        switch (Integer.valueOf(key,2)){
            case 1:
                value = ChartFormat.toPlainString(Float.valueOf(item.rj));
                break;
            case 2:
                value = ChartFormat.formatInteger(item.visitCount);
                break;
            case 4:
                value = ChartFormat.toPlainString(Float.valueOf(item.amount));
                break;
        }

        return value;
    }

    /**
     * Uses the same base-2 selection as formatValue but returns the raw float, 0 for unmatched
     * keys; buildBarData uses it only for the positive-value test.
     */
    private float rankingValue(String key,CommRankingData item){
        float value = 0;
        switch (Integer.valueOf(key,2)){
            case 1:
                value = item.rj;
                break;
            case 2:
                value = item.visitCount;
                break;
            case 4:
                value = item.amount;
                break;
        }

        return value;
    }

    /**
     * Series label for the second metric, chosen by the same base-2 selection; unmatched keys give
     * an empty label.
     */
    private String unitLabel(String key){
        String value = "";
        switch (Integer.valueOf(key,2)){
            case 1:
                value = "人均拜访量";
                break;
            case 2:
                value = "拜访量";
                break;
            case 4:
                value = "合同额(万)";
                break;
        }

        return value;
    }

    /**
     * With max false the arguments are swapped so larger values sort first: compareValues(3, 8,
     * false) is Float.compare(8, 3), which is positive and puts 8 before 3. Float.compare ranks
     * NaN above every number.
     */
    private int compareValues(float value1, float value2, boolean max){
        return !max ? Float.compare(value2, value1) : Float.compare(value1, value2);
    }

    /**
     * The comparators are inner classes because they call the enclosing compareValues. They are
     * raw and cast both arguments, so sorting anything but Map.Entry<String,CommRankingData>
     * throws ClassCastException. Collections.sort is stable, so ties keep the map's iteration
     * order.
     */
    class RjComparator implements Comparator {
        /**
         * Passed on as the max flag: false, which every builder here passes, sorts largest first;
         * true would sort smallest first.
         */
        private boolean descending;

        public RjComparator(boolean descending) {
            this.descending = descending;
        }

        public int compare(Object o1, Object o2) {
            return this.compareEntries((Map.Entry)o1, (Map.Entry)o2);
        }

        public int compareEntries(Map.Entry<String,CommRankingData> entry1, Map.Entry<String,CommRankingData> entry2) {
            return compareValues(entry1.getValue().rj, entry2.getValue().rj, descending);
        }
    }

    class VisitCountComparator implements Comparator {
        private boolean descending;

        public VisitCountComparator(boolean descending) {
            this.descending = descending;
        }

        public int compare(Object o1, Object o2) {
            return this.compareEntries((Map.Entry)o1, (Map.Entry)o2);
        }

        public int compareEntries(Map.Entry<String,CommRankingData> entry1, Map.Entry<String,CommRankingData> entry2) {
            return compareValues(entry1.getValue().visitCount, entry2.getValue().visitCount, descending);
        }
    }

    class AmountComparator implements Comparator {
        private boolean descending;

        public AmountComparator(boolean descending) {
            this.descending = descending;
        }

        public int compare(Object o1, Object o2) {
            return this.compareEntries((Map.Entry)o1, (Map.Entry)o2);
        }

        public int compareEntries(Map.Entry<String,CommRankingData> entry1, Map.Entry<String,CommRankingData> entry2) {
            return compareValues(entry1.getValue().amount, entry2.getValue().amount, descending);
        }
    }

    class CountComparator implements Comparator {
        private boolean descending;

        public CountComparator(boolean descending) {
            this.descending = descending;
        }

        public int compare(Object o1, Object o2) {
            return this.compareEntries((Map.Entry)o1, (Map.Entry)o2);
        }

        public int compareEntries(Map.Entry<String,CommRankingData> entry1, Map.Entry<String,CommRankingData> entry2) {
            return compareValues(entry1.getValue().count, entry2.getValue().count, descending);
        }
    }
}
