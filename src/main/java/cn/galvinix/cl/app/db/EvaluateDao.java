/*
 * Loads the evaluation items for one visit, grouped by their evaluation class. queryEvaluations
 * builds one SQL query that joins evaluate_set to its class and to the visit's visit_evaluate
 * rows. It then walks the rows and attaches each item to a single EvaluateEntity per class id. An
 * item is flagged as checked when it joined to a visit_evaluate row. Classes appear in the result
 * in the order their first row arrives.
 */
package cn.galvinix.cl.app.db;

import android.database.Cursor;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.visit.entity.EvaluateEntity;
import cn.galvinix.cl.app.visit.entity.EvaluateItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluateDao extends VisitModelLoader {


    /**
     * Returns null if the cursor is null, or if an exception is thrown before the list is created.
     * Otherwise it returns a list, which is empty when no rows match. Exceptions are swallowed,
     * and the cursor is still closed in finally.
     */
    @Override
    public synchronized List<EvaluateEntity> queryEvaluations(long visitId, int type) {
        List<EvaluateEntity> list = null;

        StringBuffer buffer = new StringBuffer();

        // The visit_id test is in the ON clause of the second LEFT JOIN rather than in WHERE. This
        // keeps items that the visit has not chosen, and gives them a NULL checked column. WHERE
        // keeps only classes whose mark equals type.
        buffer.append("SELECT").append("\n")
                .append("\tevaluate_set.id,").append("\n")
                .append("\tevaluate_set.evaluateitem,").append("\n")
                .append("\tevaluate_set.evaluatevalue,").append("\n")
                .append("\tevaluate.id AS classId,").append("\n")
                .append("\tevaluate.classname,").append("\n")
                .append("\tvisit_evaluate.id AS checked").append("\n")
                .append("FROM").append("\n")
                .append("\tevaluate_set").append("\n")
                .append("LEFT JOIN evaluate ON evaluate_set.catalog = evaluate.id").append("\n")
                .append("LEFT JOIN visit_evaluate ON visit_evaluate.evaluateid = evaluate_set.id").append("\n")
                .append("AND visit_evaluate.visit_id =").append(visitId).append("\n")
                .append("WHERE").append("\n")
                .append("\tevaluate.mark = ").append(type).append("\n")
                .append("ORDER BY").append("\n")
                .append("\tevaluate_set.id + evaluate.id").append("\n");

        String sql = buffer.toString();
        LogUtils.logInfo("****************************", sql);

        Cursor cursor = null;
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                list = new ArrayList<>();
                // The map is keyed by class id, so later rows of the same class go into the same
                // itemList. The list keeps classes in first-seen order, e.g. rows of classes 3, 3,
                // 5 give two entities with 2 and 1 items.
                Map<Long, EvaluateEntity> map = new HashMap<>();

                while (cursor.moveToNext()) {
                    long classId = cursor.getLong(cursor.getColumnIndex("classId"));
                    String className = cursor.getString(cursor.getColumnIndex("classname"));

                    EvaluateEntity entity = map.get(classId);
                    if (entity == null) {
                        entity = new EvaluateEntity();
                        entity.id = classId;
                        entity.className = className;
                        map.put(classId, entity);
                        entity.itemList = new ArrayList<>();
                        list.add(entity);
                    }
                    EvaluateItemEntity itemEntity = new EvaluateItemEntity();
                    itemEntity.id = cursor.getLong(cursor.getColumnIndex("id"));
                    itemEntity.name = cursor.getString(cursor.getColumnIndex("evaluateitem"));
                    itemEntity.value = cursor.getInt(cursor.getColumnIndex("evaluatevalue"));
                    // checked holds visit_evaluate.id. A NULL from the unmatched LEFT JOIN reads
                    // as 0 through the platform SQLite cursor, so only items with a visit_evaluate
                    // row for this visit end up checked.
                    if (cursor.getLong(cursor.getColumnIndex("checked")) != 0) {
                        itemEntity.isChecked = true;
                    }
                    entity.itemList.add(itemEntity);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
