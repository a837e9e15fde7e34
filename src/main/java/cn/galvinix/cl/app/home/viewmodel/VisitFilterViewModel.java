/*
 * Base view model that supplies SQL condition fragments for visit queries, a ProjectDao created
 * with it, and a palette of five chart colors. The static helpers build year conditions with
 * SQLite strftime, which turns a unix-epoch column into a local-time year string and compares it
 * with the given year text. visitDateFilter chains them into a year condition on visit.visit_date
 * followed by the completed-status test.
 */
package cn.galvinix.cl.app.home.viewmodel;

import android.content.Context;
import android.graphics.Color;

import cn.galvinix.cl.app.db.ProjectDao;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;

public class VisitFilterViewModel extends BaseViewModel{
    /**
     * Kept so that getContext returns the context passed to this constructor.
     */
    protected Context context2;
    protected ProjectDao dbHelper;
    protected String prefix = "";
    protected String suffix = "";

    protected String evaluatedFilter = " visit_evaluate.mark=1 ";
    protected String unevaluatedFilter = " visit_evaluate.mark=0 ";
    /**
     * Future and past are split at the current time, and a visit dated exactly now counts as past;
     * both leave out status 1, which completedFilter selects.
     */
    protected String futureVisitFilter = " visit.status<>1 and visit_date>strftime('%s','now') ";
    protected String pastVisitFilter = " visit.status<>1 and visit_date<=strftime('%s','now') ";
    protected String completedFilter = " visit.status=1 ";

    protected int[] chartColors = new int[]{
        Color.rgb(70, 193, 222), Color.rgb(65,202,203),
        Color.rgb(158, 212, 100),Color.rgb(243, 189, 96), Color.rgb(255, 150, 22)
    };

    public VisitFilterViewModel(Context context) {
        super(context);
        this.context2 = context;
        dbHelper = new ProjectDao();
    }

    @Override
    public Context getContext() {
        return context2;
    }


    /**
     * The field name and year are written into the SQL text as given, so year must be in the
     * four-digit form that %Y produces to match.
     */
    public static String yearFilter(String filed,String year) {
        String filter = " strftime('%Y',datetime(" + filed + ", 'unixepoch', 'localtime'))='" + year + "'";
        return filter;
    }

    public static String yearCompletedFilter(String field,String year) {
        String filter = yearFilter(field,year)+" and visit.status = 1";
        return filter;
    }

    //取出在有效，拜访日期在指定年份的拜访
    public static String visitDateFilter(String year) {
        return yearCompletedFilter("visit.visit_date",year);
    }
}
