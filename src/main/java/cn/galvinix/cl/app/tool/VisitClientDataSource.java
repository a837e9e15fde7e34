/*
 * Serves visits keyed by visit.client_id. queryVisits returns one page from getVisitListByClient.
 * countVisits returns three counts, one for each status condition VisitDao builds from 4098, 4099
 * and 4100, in that order.
 */
package cn.galvinix.cl.app.tool;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.db.VisitDao;

import java.util.List;

/**
 * 拜访明细，拜访客户接口
 */

public class VisitClientDataSource extends VisitDataSource {
    @Override
    public List queryVisits(long id,int pageIndex) {
        return AppAplication.getsInstance().getAppComponent().getVisitDao().getVisitListByClient(id,pageIndex);
    }

    @Override
    public int[] countVisits(long id) {
        // The numeric id is written straight into the SQL text. Each count goes through countRows,
        // so a failed query puts 0 in its slot.
        String where = "where visit.client_id="+id+ " and "+ VisitDao.buildStatusCondition(4098);
        String sql = "select count(id) from visit " +where;
        int[] resultArray = new int[3];
        resultArray[0] = countRows(sql);

        where = "where visit.client_id="+id+ " and "+ VisitDao.buildStatusCondition(4099);
        sql = "select count(id) from visit " + where;
        resultArray[1] = countRows(sql);

        where = "where visit.client_id="+id+ " and "+ VisitDao.buildStatusCondition(4100);
        sql = "select count(id) from visit " + where;
        resultArray[2] = countRows(sql);
        return resultArray;
    }
}
