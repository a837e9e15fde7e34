/*
 * Turns a user's client filter choices into two things: option groups for the filter UI and a SQL
 * condition string. getOptions and getTitle both start by parsing the same selectedKeys string
 * into a map from group id to chosen keys. The group ids set in getOptions ("createTime", "trade",
 * "staffNum" and so on) must therefore match the keys getTitle reads. Trade, level and nature
 * options come from local tables, and staff counts from fixed entries. Each list goes through
 * applySelection so the earlier choice is marked.
 */
package cn.galvinix.cl.app.view.filterview;

import android.content.Context;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.ClientLevel;
import cn.galvinix.cl.app.entity.ClientNature;
import cn.galvinix.cl.app.entity.Trade;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 将选择条件转化为SQL条件
 */
public class ClientFilterProvider extends FilterOptionProvider {

    public ClientFilterProvider(Context context) {
        super(context);
    }

    /**
     * Builds eight groups in a fixed display order, each holding sub-options with that group's
     * parsed selection applied; only the creation time group starts checked.
     */
    @Override
    public List<OptionFilter> getOptions(String selectedKeys) {
        // Each group's entry holds the keys chosen earlier for that group; a group with no entry
        // hands null on to its option builder.
        Map<String, Map<String, String>> selectedKeyMap = parseMap(selectedKeys);
        List<OptionFilter> optionFilters = new ArrayList<>();

        OptionFilter createFilter = new OptionFilter();
        createFilter.setId("createTime");
        createFilter.setName(context.getString(R.string.project_create_time_filter_caption));
        createFilter.setChecked(true);
        createFilter.subList = getTimeOptions(selectedKeyMap.get("createTime"));
        optionFilters.add(createFilter);

        OptionFilter visitFilter = new OptionFilter();
        visitFilter.setId("visitTime");
        visitFilter.setName(context.getString(R.string.project_visit_time_filter_caption));
        visitFilter.setChecked(false);
        visitFilter.subList = getTimeOptions(selectedKeyMap.get("visitTime"));
        optionFilters.add(visitFilter);

        OptionFilter ownerFilter = new OptionFilter();
        ownerFilter.setId("owner");
        ownerFilter.setName(context.getString(R.string.project_owner_filter_caption));
        ownerFilter.setChecked(false);
        ownerFilter.subList = getMemberOptions(selectedKeyMap.get("owner"));
        optionFilters.add(ownerFilter);

        OptionFilter tradeFilter = new OptionFilter();
        tradeFilter.setId("trade");
        tradeFilter.setName(context.getString(R.string.filter_trade_caotion));
        tradeFilter.setChecked(false);
        tradeFilter.subList = getTradeOptions(selectedKeyMap.get("trade"));
        optionFilters.add(tradeFilter);

        OptionFilter levelFilter = new OptionFilter();
        levelFilter.setId("level");
        levelFilter.setName(context.getString(R.string.filter_level_caption));
        levelFilter.setChecked(false);
        levelFilter.subList = getLevelOptions(selectedKeyMap.get("level"));
        optionFilters.add(levelFilter);

        OptionFilter natureFilter = new OptionFilter();
        natureFilter.setId("nature");
        natureFilter.setName(context.getString(R.string.filter_natrue_caption));
        natureFilter.setChecked(false);
        natureFilter.subList = getNatureOptions(selectedKeyMap.get("nature"));
        optionFilters.add(natureFilter);

        OptionFilter staffNumFilter = new OptionFilter();
        staffNumFilter.setId("staffNum");
        staffNumFilter.setName(context.getString(R.string.filter_staffNum_caption));
        staffNumFilter.setChecked(false);
        staffNumFilter.subList = getStaffNumOptions(selectedKeyMap.get("staffNum"));
        optionFilters.add(staffNumFilter);

        DepartmentFilter departmentFilter = new DepartmentFilter();
        departmentFilter.setId("dept");
        departmentFilter.setName(context.getString(R.string.project_dept_filter_caption));
        departmentFilter.setChecked(false);
        departmentFilter.subList = getDepartmentOptions(selectedKeyMap.get("dept"));
        optionFilters.add(departmentFilter);

        return optionFilters;
    }

    /**
     * Despite the name, returns a SQL condition fragment rather than a caption. Each group's
     * chosen key is paired with a column and written into one shared buffer; if parseMap gives
     * null, the empty string is returned.
     */
    @Override
    public String getTitle(String selectedKeys) {
        StringBuffer builder = new StringBuffer();
        Map<String, Map<String, String>> selectedKeyMap = parseMap(selectedKeys);
        if (selectedKeyMap != null) {
            String createKey = "client.addtime";
            appendTimeCondition(builder, createKey, firstKey(selectedKeyMap.get("createTime")));

            // Visit time and staff count use the bare names "visitTime" and "staffNum", unlike the
            // client.-prefixed columns.
            String visitKey = "visitTime";
            appendTimeCondition(builder, visitKey, firstKey(selectedKeyMap.get("visitTime")));

            String ownerKey = "client.create_userid";
            appendEqualCondition(builder, ownerKey, firstKey(selectedKeyMap.get("owner")));

            // Trade goes through this class's own appendEquals; its return value is ignored
            // because the clause is already in the buffer.
            String tradeKey = "client.trade_id";
            appendEquals(builder, tradeKey, firstKey(selectedKeyMap.get("trade")));

            String levelKey = "client.level";
            appendEqualCondition(builder, levelKey, firstKey(selectedKeyMap.get("level")));

            String natureKey = "client.nature";
            appendEqualCondition(builder, natureKey, firstKey(selectedKeyMap.get("nature")));

            String staffNumKey = "staffNum";
            appendStaffNumRange(builder, staffNumKey, firstKey(selectedKeyMap.get("staffNum")));

            String departmentKey = "client.dep_id";
            appendDepartmentCondition(builder, departmentKey, firstKey(selectedKeyMap.get("dept")));

        }
        return builder.toString();
    }

    /**
     * Lists the "all" option, then one option per trade row whose parent_id is not 0. The trade's
     * index_id is the option id that getTitle compares with client.trade_id.
     */
    private List<OptionFilter> getTradeOptions(Map<String, String> selectedKeys) {
        List<OptionFilter> options = new ArrayList<>();
        OptionFilter all = createAllOption();
        options.add(all);

        try {
            // 获取行业
            List<Trade> trades = AppAplication.getDataHelper().getDao(Trade.class).queryBuilder().where().ne("parent_id", 0).query();
            if (trades != null) {
                for (Trade t : trades) {
                    OptionFilter filter = new OptionFilter();
                    filter.setId(String.valueOf(t.index_id));
                    filter.setName(t.name);
                    options.add(filter);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Runs after every option exists so the saved key can match "all" or any trade id; if the
        // query failed, only "all" is present.
        applySelection(options, selectedKeys);
        return options;
    }

    /**
     * Same pattern as trades, but every ClientLevel row is listed; index_id becomes the id
     * compared with client.level.
     */
    private List<OptionFilter> getLevelOptions(Map<String, String> selectedKeys) {
        List<OptionFilter> options = new ArrayList<>();
        OptionFilter all = createAllOption();
        options.add(all);

        // 获取客户级别
        try {
            List<ClientLevel> levels = AppAplication.getDataHelper().getDao(ClientLevel.class).queryForAll();
            if (levels != null) {
                for (ClientLevel level : levels) {
                    OptionFilter filter = new OptionFilter();
                    filter.setId(String.valueOf(level.index_id));
                    filter.setName(level.name);
                    options.add(filter);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        applySelection(options, selectedKeys);
        return options;
    }

    /**
     * Natures are keyed by their id field, not index_id as trades and levels are, so client.nature
     * is compared with ClientNature.id.
     */
    private List<OptionFilter> getNatureOptions(Map<String, String> selectedKeys) {
        List<OptionFilter> options = new ArrayList<>();
        OptionFilter all = createAllOption();
        options.add(all);

        // 获取客户性质
        try {
            List<ClientNature> natures = AppAplication.getDataHelper().getDao(ClientNature.class).queryForAll();
            if (natures != null) {
                for (ClientNature n : natures) {
                    OptionFilter filter = new OptionFilter();
                    filter.setId(String.valueOf(n.id));
                    filter.setName(n.name);
                    options.add(filter);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        applySelection(options, selectedKeys);
        return options;
    }

    /**
     * Offers an unlimited first option and four fixed staff-count buckets. The ids "min_num",
     * "less_num", "much_more" and "max_num" are the only values appendStaffNumRange turns into
     * ranges, so a renamed id must be changed in both places.
     */
    public List<OptionFilter> getStaffNumOptions(Map<String, String> selectedKeys) {
        List<OptionFilter> options = new ArrayList<>();
        OptionFilter all = createUnlimitedOption();
        options.add(all);

        OptionFilter option = new OptionFilter();
        option.setId("min_num");
        option.setName(context.getString(R.string.filterstaff_lable_below20));
        options.add(option);

        OptionFilter option2 = new OptionFilter();
        option2.setId("less_num");
        option2.setName(context.getString(R.string.filterstaff_lable_20_299));
        options.add(option2);

        OptionFilter option3 = new OptionFilter();
        option3.setId("much_more");
        option3.setName(context.getString(R.string.filterstaff_lable_300_999));
        options.add(option3);

        OptionFilter option4 = new OptionFilter();
        option4.setId("max_num");
        option4.setName(context.getString(R.string.filterstaff_lable_above1000));
        options.add(option4);

        applySelection(options, selectedKeys);

        return options;
    }

    /**
     * Maps a bucket id to a range on keyFieldName; an empty value or "all" in any case adds
     * nothing. For example, "less_num" with a non-empty buffer appends " and  (staffNum>=20 and
     * staffNum<300)". "max_num" appends only the lower bound " (staffNum>=1000) ".
     */
    protected void  appendStaffNumRange(StringBuffer builder, String keyFieldName, String value) {
        if (TextUtils.isEmpty(value) || "all".equalsIgnoreCase(value)) {
        } else {
            // 员工人数
            int low = 0;
            // These defaults are overwritten by every branch that reaches the two-sided append
            // below.
            int hight = 20;
            // "<20"
            if ("min_num".equals(value)) {
                low = 0;
                hight = 20;
            }
            // "20-299"
            else
                if ("less_num".equals(value)) {
                low = 20;
                hight = 300;
            }
            //"300-999"
            else
                if ("much_more".equals(value)) {
                low = 300;
                hight = 1000;
            }

            else
                if ("max_num".equals(value)) {
                // The open-ended bucket writes its own clause and returns, skipping the two-sided
                // range below.
                if (builder.length() > 0) {
                    builder.append(" and ");
                }
                builder.append(" (").append(keyFieldName).append(">=").append(1000).append(") ");
                return;
            }
            // 未知的取值得到空区间
            else {
                // With low still 0, this yields ">=0 and <0", which no row can satisfy.
                hight = 0;
            }

            // The separator is added only after an earlier clause, so the first clause has no
            // leading " and ".
            if (builder.length() > 0) {
                builder.append(" and ");
            }
            builder.append(" (").append(keyFieldName).append(">=").append(low).append(" and ").append(keyFieldName).append("<").append(hight).append(")");
        }
    }


    /**
     * Appends a single equality clause and returns the whole buffer text; empty or "all" (any
     * case) adds nothing and returns "". For example, an empty buffer with "client.trade_id" and
     * "12" becomes " (client.trade_id = 12) ".
     */
    protected String appendEquals(StringBuffer builder, String keyFieldName, String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        if ("all".equalsIgnoreCase(value)) {
            return "";
        }

        if (builder.length() > 0) {
            builder.append(" and ");
        }
        builder.append(" (").append(keyFieldName).append(" = ").append(value).append(") ");
        return builder.toString();
    }
}
