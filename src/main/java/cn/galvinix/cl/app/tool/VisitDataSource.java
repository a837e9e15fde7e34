/*
 * Base for the visit sources: the default queryVisits returns null and countVisits an empty array,
 * and subclasses override both.
 */
package cn.galvinix.cl.app.tool;

import android.database.Cursor;

import cn.galvinix.cl.app.AppAplication;

import java.util.List;

/**
 * 拜访记录接口
 */

public class VisitDataSource {
    public List queryVisits(long id,int pageIndex){
        return null;
    }
    public int[] countVisits(long id){
        return new int[0];
    }

    /**
     * Reads the first column of the first row of a count query. It returns 0 when the query throws
     * or the cursor is null, and it closes the cursor in every case.
     */
    protected int countRows(String sql) {
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }
}
