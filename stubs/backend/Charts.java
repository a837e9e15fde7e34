// Stand-in backend: the home dashboard charts (cl.echar.*), computed from the store's projects,
// visits and evaluations of the caller's organisation, within the period the app asks for.
package backend;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static backend.Api.map;
import static backend.Store.dbl;
import static backend.Store.num;
import static backend.Store.str;

final class Charts {
    private final Api api;
    private final Store db;

    Charts(Api api) {
        this.api = api;
        this.db = api.db;
    }

    void register() {
        api.api("cl.echar.getyear", this::year);
        api.api("cl.echar.funnel", this::funnel);
        api.api("cl.echar.ranking_member", r -> ranking(r, false));
        api.api("cl.echar.ranking_dep", r -> ranking(r, true));
        api.api("cl.echar.visitRadar", this::radar);
        api.api("cl.echar.visitotal", this::total);
        api.api("cl.echar.visit_areastack", this::stack);
    }

    /** [start, end) in epoch seconds for a key of the app's time filter; null for "all". */
    static long[] period(String key) {
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        LocalDate month = today.withDayOfMonth(1);
        LocalDate quarter = month.withMonth((today.getMonthValue() - 1) / 3 * 3 + 1);
        LocalDate year = today.withDayOfYear(1);
        switch (key) {
            case "today": return range(today, today.plusDays(1));
            case "yesterday": return range(today.minusDays(1), today);
            case "week": return range(monday, monday.plusWeeks(1));
            case "lastWeek": return range(monday.minusWeeks(1), monday);
            case "month": return range(month, month.plusMonths(1));
            case "lastMonth": return range(month.minusMonths(1), month);
            case "quarterly": return range(quarter, quarter.plusMonths(3));
            case "lastQuarterly": return range(quarter.minusMonths(3), quarter);
            case "year": return range(year, year.plusYears(1));
            case "lastYear": return range(year.minusYears(1), year);
            default: return null;
        }
    }

    private static long[] range(LocalDate from, LocalDate to) {
        ZoneId z = ZoneId.systemDefault();
        return new long[]{from.atStartOfDay(z).toEpochSecond(), to.atStartOfDay(z).toEpochSecond()};
    }

    private static boolean in(long[] p, Object time) {
        return p == null || (num(time) >= p[0] && num(time) < p[1]);
    }

    private List<Map<String, Object>> rows(Api.Req r, String table, String timeColumn, long[] p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : db.find(table, "corpid", r.corp)) if (in(p, row.get(timeColumn))) out.add(row);
        return out;
    }

    private List<Map<String, Object>> projects(Api.Req r, long[] p) {
        return rows(r, "project", "create_time", p);
    }

    private List<Map<String, Object>> visits(Api.Req r, long[] p) {
        return rows(r, "visit", "visit_date", p);
    }

    private static double sum(List<Map<String, Object>> rows, String column) {
        double s = 0;
        for (Map<String, Object> row : rows) s += dbl(row.get(column));
        return s;
    }

    /** Whole numbers as integers, others to two decimals. */
    private static Number round(double x) {
        return x == Math.rint(x) ? (Number) (long) x : (Number) (Math.round(x * 100) / 100.0);
    }

    private static List<Map<String, Object>> where(List<Map<String, Object>> rows, String column, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) if (str(row.get(column)).equals(str(value))) out.add(row);
        return out;
    }

    /** Projects per stage (funnel) and per stage the visits to those projects (funneldata). */
    private Object funnel(Api.Req r) {
        long[] p = period(r.str("currentkey"));
        List<Map<String, Object>> projects = projects(r, p), visits = visits(r, p);
        List<Map<String, Object>> stages = db.find("stage", "corpid", r.corp);
        stages.sort(Comparator.comparingLong(s -> num(s.get("order"))));
        List<Object> funnel = new ArrayList<>(), detail = new ArrayList<>();
        for (Map<String, Object> stage : stages) {
            List<Map<String, Object>> in = where(projects, "stage", stage.get("index_id"));
            Set<String> ids = new HashSet<>(), users = new HashSet<>();
            for (Map<String, Object> pr : in) ids.add(str(pr.get("id")));
            int count = 0;
            for (Map<String, Object> v : visits) {
                if (ids.contains(str(v.get("project_id")))) {
                    count++;
                    users.add(str(v.get("userid")));
                }
            }
            Number amount = round(sum(in, "amount"));
            funnel.add(map("key", str(stage.get("index_id")), "name", stage.get("name"),
                    "value", str(in.size()), "amount", str(amount)));
            detail.add(map("name", stage.get("name"), "prjcount", str(in.size()), "amount", str(amount),
                    "visitcount", str(count), "rj", str(round(users.isEmpty() ? 0 : count / (double) users.size()))));
        }
        return map("funnel", funnel, "funneldata", detail);
    }

    /** Per member (or per department): contract amount, project count, visit count. */
    private Object ranking(Api.Req r, boolean byDepartment) {
        long[] p = period(r.str("currentkey"));
        List<Map<String, Object>> projects = projects(r, p), visits = visits(r, p);
        Map<String, Object> out = new LinkedHashMap<>();
        List<Map<String, Object>> members = db.find("member", "corpid", r.corp);
        if (byDepartment) {
            for (Map<String, Object> d : db.find("department", "corpid", r.corp)) {
                List<Map<String, Object>> in = where(projects, "dep_id", d.get("id"));
                int visitCount = where(visits, "dep_id", d.get("id")).size();
                int people = where(members, "departmentid", d.get("id")).size();
                out.put(str(d.get("id")), map("name", d.get("name"), "amount", round(sum(in, "amount")),
                        "count", in.size(), "visitcount", visitCount,
                        "rj", round(people == 0 ? 0 : visitCount / (double) people)));
            }
        } else {
            for (Map<String, Object> m : members) {
                List<Map<String, Object>> in = where(projects, "userid", m.get("userid"));
                int visitCount = where(visits, "userid", m.get("userid")).size();
                out.put(str(m.get("userid")), map("name", m.get("realname"), "amount", round(sum(in, "amount")),
                        "count", in.size(), "visitrs", visitCount, "visitCount", visitCount));
            }
        }
        return out;
    }

    /** Evaluation radar: per member, the average value chosen in each evaluation class. */
    private Object radar(Api.Req r) {
        List<Map<String, Object>> visits = visits(r, period(r.str("currentkey")));
        return map("visitTrustEvaluateList", indicators(0), "visitTrustEvaluateData", series(r, visits, 0),
                "visitEvaluateList", indicators(1), "visitEvaluateData", series(r, visits, 1));
    }

    private List<Object> indicators(int mark) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : db.find("evaluateclass", "mark", mark)) out.add(map("text", c.get("classname"), "max", 5));
        return out;
    }

    private List<Object> series(Api.Req r, List<Map<String, Object>> visits, int mark) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : db.find("member", "corpid", r.corp)) {
            List<Object> data = new ArrayList<>();
            boolean any = false;
            for (Map<String, Object> c : db.find("evaluateclass", "mark", mark)) {
                double total = 0;
                int n = 0;
                for (Map<String, Object> v : where(visits, "userid", m.get("userid"))) {
                    for (Map<String, Object> e : db.find("visit_evaluate", "visit_id", v.get("id"), "mark", mark)) {
                        Map<String, Object> item = db.one("evaluateset", "id", e.get("evaluateid"));
                        if (item != null && str(item.get("catalog")).equals(str(c.get("id")))) {
                            total += dbl(item.get("evaluatevalue"));
                            n++;
                        }
                    }
                }
                any |= n > 0;
                data.add(n == 0 ? 0.0 : total / n);
            }
            if (any) out.add(map("name", m.get("realname"), "data", data, "isSelected", num(m.get("userid")) == r.uid));
        }
        return out;
    }

    private Object total(Api.Req r) {
        long[] p = period(r.str("currentkey"));
        List<Map<String, Object>> projects = projects(r, p), visits = visits(r, p);
        int people = db.find("member", "corpid", r.corp).size();
        return map("prjcount", projects.size(), "prjtotalamount", round(sum(projects, "amount")),
                "visitcount", visits.size(), "avgvisitcount", round(people == 0 ? 0 : visits.size() / (double) people));
    }

    /** Visits over time (days for up to a month, else months), one series per department (mark 1) or member. */
    private Object stack(Api.Req r) {
        long[] p = period(r.str("currentkey"));
        List<Map<String, Object>> visits = visits(r, p);
        if (p == null) {
            long min = Long.MAX_VALUE, max = Long.MIN_VALUE;
            for (Map<String, Object> v : visits) {
                min = Math.min(min, num(v.get("visit_date")));
                max = Math.max(max, num(v.get("visit_date")));
            }
            p = visits.isEmpty() ? period("year") : new long[]{min, max + 1};
        }
        boolean daily = p[1] - p[0] <= 31 * 86400L;
        SimpleDateFormat f = new SimpleDateFormat(daily ? "MM-dd" : "yyyy-MM");
        List<String> time = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(p[0] * 1000);
        while (c.getTimeInMillis() < p[1] * 1000 && time.size() < 400) {
            if (!time.contains(f.format(c.getTime()))) time.add(f.format(c.getTime()));
            c.add(daily ? Calendar.DAY_OF_MONTH : Calendar.MONTH, 1);
        }
        if (!time.contains(f.format(p[1] * 1000 - 1))) time.add(f.format(p[1] * 1000 - 1));
        boolean byDepartment = r.num("mark") != 2;
        Map<String, double[]> series = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (Map<String, Object> g : db.find(byDepartment ? "department" : "member", "corpid", r.corp)) {
            String key = str(g.get(byDepartment ? "id" : "userid"));
            names.put(key, str(g.get(byDepartment ? "name" : "realname")));
            series.put(key, new double[time.size()]);
        }
        for (Map<String, Object> v : visits) {
            double[] counts = series.get(str(v.get(byDepartment ? "dep_id" : "userid")));
            int i = time.indexOf(f.format(num(v.get("visit_date")) * 1000));
            if (counts != null && i >= 0) counts[i]++;
        }
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, double[]> e : series.entrySet()) {
            List<Double> values = new ArrayList<>();
            for (double d : e.getValue()) values.add(d);
            data.add(map("name", names.get(e.getKey()), "data", values));
        }
        return map("time", time, "data", data);
    }

    /** The years the organisation's projects are carried down in (carry_down, 0 for none), as year strings. */
    private Object year(Api.Req r) {
        Set<String> years = new TreeSet<>();
        for (Map<String, Object> p : projects(r, null)) {
            if (num(p.get("carry_down")) != 0) years.add(str(p.get("carry_down")));
        }
        return new ArrayList<>(years);
    }
}
