/*
 * Loads a visit's "unknownlist" items and shapes them into Model objects for two contact sides.
 * Candidates come from the solution table, filtered by the trade, project stage and position that
 * getVisitInfo and getPositionId give for the visit; saved items come from visit_solution rows of
 * that visit. Raw SQL results are grouped into maps keyed by unknownclass, while the per-contact
 * builders use ORMLite queries with unknownclass equal to the contact id. The public getters start
 * from createDefaultModels and hand the maps to inherited fill methods; the query helpers are
 * synchronized on the instance.
 */
package cn.galvinix.cl.app.db;

import android.database.Cursor;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.Solution;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SolutionModelQuery extends VisitModelLoader {
    public Map<Long, List<ModelItem>> queryUnknownCandidates(long visitId) {
        VisitInfo visitInfo = getVisitInfo(visitId);
        long positionId = getPositionId(visitId);
        // Selects candidates for every unknownclass at once; content is a constant empty string,
        // and the solution text goes out as des, which readUnknownItems uses as the title. With
        // positionId 7, tradeId 12 and prjstageId 3, a row with position_id 7, trade_id 0 and
        // prjstate_id 3 matches, since 0 in any of the three columns matches every visit.
        StringBuffer sql = new StringBuffer("SELECT\n")
                .append("\tsolution.id AS solutionId,\n")
                .append("\tsolution.unknownclass AS unknownclass,\n")
                .append("\tsolution.content AS des,\n")
                .append("\t'' AS content\n")
                .append("FROM\n")
                .append("\tsolution\n")
                .append("WHERE\n")
                .append("\tcatalog = '").append("unknownlist").append("'\n")
                .append("AND (\n")
                .append("\tsolution.position_id = 0")
                .append("  OR solution.position_id =").append(positionId).append(")\n");

        sql.append("AND (solution.trade_id = ").append(visitInfo.tradeId).append(" or solution.trade_id = 0)").append("\n");
        sql.append("AND (solution.prjstate_id = ").append(visitInfo.prjstageId).append(" or solution.prjstate_id =0)");

        LogUtils.logInfo("****************************", sql.toString());
        // The map holds each unknownclass that has candidates, with its items in cursor order; a
        // class with no candidate has no key.
        Map<Long, List<ModelItem>> map = readUnknownItems(sql.toString());
        return map;
    }

    /**
     * 查询拜访中已保存的未知项
     */
    private Map<Long, List<ModelItem>> queryVisitSolutions(long visitId) {
        // Reads what is already saved for this visit in the unknownlist catalog, keeping the saved
        // row id, the linked solution id and both des and content.
        StringBuffer sql = new StringBuffer("SELECT\n")
                .append("\tvisit_solution.id AS id,\n")
                .append("\tvisit_solution.solution_id AS solutionId,\n")
                .append("\tvisit_solution.unknownclass AS unknownclass,\n")
                .append("\tvisit_solution.content AS content,\n")
                .append("\tvisit_solution.des AS des\n")
                .append("FROM\n")
                .append("\tvisit_solution\n")
                .append("LEFT JOIN solution ON visit_solution.solution_id = solution.id\n")
                .append("WHERE\n")
                .append("  visit_solution.catalog = '").append("unknownlist").append("'\n")
                .append("AND visit_id =").append(visitId);

        LogUtils.logInfo("****************************", sql.toString());
        // readVisitItems flags every row as checked, so the map is the visit's current selection
        // per unknownclass.
        return readVisitItems(sql.toString());
    }

    /**
     * The same saved rows as queryVisitSolutions but for one unknownclass, passed here as
     * contactId, and read through ORMLite instead of raw SQL.
     */
    private synchronized List<ModelItem> queryVisitSolutionItems(long visitId, int contactId) {
        List<ModelItem> unknowns = new ArrayList<>();
        try {
            List<VisitSolution> list = AppAplication.getDataHelper().getDao(VisitSolution.class)
                    .queryBuilder()
                    .where()
                    .eq("visit_id", visitId)
                    .and()
                    .eq("catalog", "unknownlist")
                    .and()
                    .eq("unknownclass", contactId)
                    .query();
            if (list != null) {
                for (VisitSolution standard : list) {
                    ModelItem item = new ModelItem();
                    item.id = standard.id;
                    item.title = standard.des;
                    item.unknownClass = standard.unknownclass;
                    item.objectId = standard.solution_id;
                    item.content = standard.content;
                    // Saved items show as selected and removable whoever wrote the solution they
                    // came from.
                    item.checked = true;
                    item.canDel = true;
                    unknowns.add(item);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return unknowns;
    }

    private synchronized List<ModelItem> querySolutionItems(long visitId, int contactId) {
        VisitInfo visitInfo = getVisitInfo(visitId);
        long positionId = getPositionId(visitId);
        // The logged-in user id decides below which candidates may be deleted.
        long currentUid = AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId();

        List<ModelItem> unknowns = new ArrayList<>();

        try {
            // Each in() filter is given the text "0," followed by the visit's value, and
            // position_id is compared with the position from getPositionId.
            List<Solution> list = AppAplication.getDataHelper().getDao(Solution.class).queryBuilder()
                    .where()
                    .in("trade_id", "0," + visitInfo.tradeId)
                    .and()
                    .eq("catalog", "unknownlist")
                    .and()
                    .eq("unknownclass", contactId)
                    .and()
                    .in("prjstate_id", "0," + visitInfo.prjstageId)
                    .and()
                    //职位id
                    .in("position_id", "0," + positionId)
                    .query();

            if (list != null) {
                for (Solution solution : list) {
                    ModelItem item = new ModelItem();
                    // Both title and content take the solution text; checked is not set, so
                    // candidates start with ModelItem's default.
                    item.title = solution.content;
                    item.unknownClass = solution.unknownclass;
                    item.objectId = solution.id;
                    item.content = solution.content;
                    // Only candidates whose userid equals the logged-in user become deletable; the
                    // rest keep canDel at its default.
                    if (currentUid == solution.userid) {
                        item.canDel = true;
                    }
                    unknowns.add(item);
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return unknowns;
    }

    /**
     * Runs the candidate SQL and groups rows by unknownclass, creating a list the first time a
     * class appears; rows with classes 1, 0, 1 end as 1 → two items and 0 → one item.
     */
    private synchronized Map<Long, List<ModelItem>> readUnknownItems(String sql) {
        Cursor cursor = null;
        Map<Long, List<ModelItem>> map = new HashMap<>();
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    // The column is read with getInt and widened to long so it matches the Long
                    // map keys.
                    long unknownclass = cursor.getInt(cursor.getColumnIndex("unknownclass"));
                    List<ModelItem> items = map.get(unknownclass);
                    if (null == items) {
                        items = new ArrayList<>();
                        map.put(unknownclass, items);
                    }
                    ModelItem temItem = new ModelItem();
                    temItem.title = cursor.getString(cursor.getColumnIndex("des"));
                    temItem.unknownClass = cursor.getInt(cursor.getColumnIndex("unknownclass"));
                    temItem.objectId = cursor.getLong(cursor.getColumnIndex("solutionId"));
                    temItem.content = cursor.getString(cursor.getColumnIndex("content"));
                    items.add(temItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return map;
    }

    /**
     * Same grouping as readUnknownItems, but each item also carries the visit_solution row id and
     * is flagged checked and deletable, since these rows are already saved.
     */
    private synchronized Map<Long, List<ModelItem>> readVisitItems(String sql) {
        Cursor cursor = null;
        Map<Long, List<ModelItem>> map = new HashMap<>();
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    long unknownclass = cursor.getInt(cursor.getColumnIndex("unknownclass"));
                    List<ModelItem> items = map.get(unknownclass);
                    if (null == items) {
                        items = new ArrayList<>();
                        map.put(unknownclass, items);
                    }
                    ModelItem temItem = new ModelItem();
                    temItem.id = cursor.getLong(cursor.getColumnIndex("id"));
                    temItem.title = cursor.getString(cursor.getColumnIndex("des"));
                    temItem.unknownClass = cursor.getInt(cursor.getColumnIndex("unknownclass"));
                    temItem.objectId = cursor.getLong(cursor.getColumnIndex("solutionId"));
                    temItem.content = cursor.getString(cursor.getColumnIndex("content"));
                    temItem.checked = true;
                    temItem.canDel = true;
                    items.add(temItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // markDeletable runs on whatever the map holds, including an empty map after a failed
        // query.
        markDeletable(map);
        return map;
    }

    private List<Model> createDefaultModels() {
        List<Model> models = new ArrayList<>();
        Model modelLeft = new Model();
        modelLeft.contactId = 1L;
        modelLeft.contactName = "我想知道的";
        // The null checks create a list only where Model left it null, so the fill methods always
        // get lists they can add to.
        if (null == modelLeft.selectList) {
            modelLeft.selectList = new ArrayList<>();
        }
        if (null == modelLeft.moreList) {
            modelLeft.moreList = new ArrayList<>();
        }

        Model modelRight = new Model();
        modelRight.contactId = 0L;
        modelRight.contactName = "客户想知道的";
        if (null == modelRight.selectList) {
            modelRight.selectList = new ArrayList<>();
        }
        if (null == modelRight.moreList) {
            modelRight.moreList = new ArrayList<>();
        }
        models.add(modelLeft);
        models.add(modelRight);
        return models;
    }

    @Override
    public List<Model> getVisitModels(long visitId) {
        List<Model> models = createDefaultModels();
        // Only candidates are loaded here, with no saved rows, so every item comes from the
        // solution table.
        Map<Long, List<ModelItem>> unknowns = queryUnknownCandidates(visitId);
        fillModels(models, unknowns);
        return models;
    }


    /**
     * Builds one contact side: saved items go straight into selectList, then the candidates for
     * the same unknownclass go to removeDuplicates together with that list, and what is left goes
     * to fillUpTo5.
     */
    public  Model buildContactModel(long visitId,int contactId){
        Model model=new Model();
        model.contactId=contactId;

        List<ModelItem> selectedItems=queryVisitSolutionItems(visitId,contactId);
        model.selectList.addAll(selectedItems);
        List<ModelItem> solutionItems=querySolutionItems(visitId,contactId);

        removeDuplicates(model.selectList,solutionItems);
        // fillUpTo5 receives solutionItems in the state removeDuplicates leaves it.
        fillUpTo5(model, solutionItems);
        return model;
    }
    /**
     * Like buildContactModel but with saved items only; no candidates are read and nothing is
     * added to moreList here.
     */
    public Model buildContactItemsModel(long visitId,int contactId){
        Model model=new Model();
        model.contactId=contactId;
        List<ModelItem> selectedItems=queryVisitSolutionItems(visitId,contactId);
        model.selectList.addAll(selectedItems);
        return model;
    }
    @Override
    public List<Model> getContactModels(long visitId) {
        List<Model> models = createDefaultModels();

        // Saved items and candidates, both grouped by unknownclass, go together to fillFromMaps.
        Map<Long, List<ModelItem>> visitSolutions = queryVisitSolutions(visitId);
        Map<Long, List<ModelItem>> solutions = queryUnknownCandidates(visitId);
        fillFromMaps(models, visitSolutions, solutions);

        return models;
    }

    @Override
    public List<Model> getSolutionModels(long visitId) {
        List<Model> models = createDefaultModels();

        Map<Long, List<ModelItem>> data1 = queryVisitSolutions(visitId);
        // Only saved items are used; the candidate map is passed as null, and removeEmptyModels
        // then runs on the filled models.
        Map<Long, List<ModelItem>> data2 = null;
        fillFromMaps(models, data1, data2);

        removeEmptyModels(models);

        return models;
    }
}
