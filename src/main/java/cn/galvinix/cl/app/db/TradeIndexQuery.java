/*
 * Resolves a trade index id into a map with key 1 for the parent trade and key 2 for the trade's
 * own index id. It first looks for a child trade (parent_id not 0) with that index id. If none is
 * found, the input is not positive, or the parent id is below 1, it takes the first top-level
 * trade by id, returning its index id under key 1 and -1 under key 2. The result is null when
 * neither query finds a row.
 */
package cn.galvinix.cl.app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.util.LogUtils;

import java.util.HashMap;

public class TradeIndexQuery {
    public static HashMap<Integer, Long> findTradeIds(long tradeIndexId) {
        HashMap<Integer, Long> tradeIds = null;
        //检查参数
        long tradeParentId = -1;
        long tradeId = -1;
        if (tradeIndexId > 0) {
            // Runs only for a positive id; 0 or a negative id goes straight to the fallback.
            final String sql = "select parent_id,index_id from trade where parent_id != 0 and index_id = " + tradeIndexId;
            LogUtils.logInfo("****************************", sql);
            SQLiteDatabase db = AppAplication.getsInstance().getAppComponent().getDataHelper().getWritableDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                tradeIds = new HashMap<>();
                // Columns are read by position: 0 is parent_id and 1 is index_id, as listed in the
                // select.
                tradeParentId = cursor.getLong(0);
                tradeIds.put(1, tradeParentId);

                tradeId = cursor.getLong(1);
                tradeIds.put(2, tradeId);
            }

            cursor.close();
        }

        //查询不到记录就获取一个
        if (tradeId < 0 || tradeParentId < 1 || tradeIds == null) {
            final String sql = "select trade.index_id from trade where parent_id = 0 order by id asc limit 1";
            LogUtils.logInfo("****************************", sql);
            SQLiteDatabase db = AppAplication.getsInstance().getAppComponent().getDataHelper().getWritableDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            if(cursor.moveToNext()){
                tradeIds = new HashMap<>();
                tradeIds.put(1, cursor.getLong(0));
                // -1 under key 2 marks that no child trade was found.
                tradeIds.put(2, Long.valueOf(-1));
            }
            cursor.close();
        }

        return tradeIds;
    }
}
