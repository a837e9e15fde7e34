/*
 * Looks up job positions in the local database and turns them into autocomplete suggestions.
 * findPositionByName runs a raw LIKE query on the readable database. The two list methods go
 * through the helper's ORM DAO and share copyPositions, which maps each Position's index_id and
 * name into a Suggestion. A SQLException in a list method is printed, and the suggestions list is
 * returned empty.
 */
package cn.galvinix.cl.app.db;

import android.database.Cursor;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.Position;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.PinyinUtils;
import cn.galvinix.cl.app.view.my_autocomplete_tv.Suggestion;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PositionDao {
    public static HashMap<String, Object> findPositionByName(String name) {
        HashMap<String, Object> position = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(name)) {
            String sql = "select position.index_id,position.name from position where position.name like ?" +
                    " or position.name like ?";
            LogUtils.logInfo("****************************", sql);
            // Two patterns are bound: a plain substring match on the name, and the pattern
            // PinyinUtils.likePattern builds from it. A row matching either is found.
            Cursor cursor = AppAplication.getsInstance().getAppComponent().getDataHelper().getReadableDatabase().rawQuery(sql,
                    new String[]{"%" + name + "%", String.valueOf(PinyinUtils.likePattern(name))});
            // Only the first matching row is read. With no match, or with an empty name, the
            // returned map is empty rather than null.
            if (cursor.moveToNext()) {
                position.put("position_id", cursor.getLong(0));
                position.put("position_name", cursor.getString(1));
            }
            cursor.close();
        }
        return position;
    }

    public static List<Suggestion> getAllPositions() {
        List<Position> positions;
        List<Suggestion> suggestions = new ArrayList<>();
        try {
            positions = AppAplication.getsInstance().getAppComponent().getDataHelper().getDao(Position.class).queryForAll();
            copyPositions(positions, suggestions);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return suggestions;
    }

    public static List<Suggestion> getPositionsByTrade(int trade_id) {
        List<Position> positions;
        List<Suggestion> suggestions = new ArrayList<>();
        try {
            positions = AppAplication.getsInstance().getAppComponent().getDataHelper().getDao(Position.class).queryBuilder()
                    .where().eq("trade_id", trade_id).or().eq("is_trade", 0).query();
            copyPositions(positions, suggestions);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return suggestions;
    }

    private static void copyPositions(List<Position> positions, List<Suggestion> suggestions) {
        // Clearing first guarantees the target holds only this query's rows, even if the caller
        // passes a list that already has entries.
        suggestions.clear();
        for (int i = 0; i < positions.size(); i++) {
            Suggestion suggestion = new Suggestion();
            Position position = positions.get(i);
            suggestion.id = position.index_id;
            suggestion.text = position.name;
            suggestions.add(suggestion);
        }
    }
}
