/*
 * Builds the "expect" solution choices for the contacts of one visit. getModels gives the Model
 * list. querySolutionItems selects recommended solutions that fit the visit's departments,
 * products, positions, trade and project stage, keyed by position id. getSolutionItemMap reads the
 * solutions already saved for the visit, keyed by contact id. getVisitModels, getContactModels and
 * getSolutionModels combine these maps with fill methods from the base class. The finder methods
 * rebuild their lists on every call, so results reflect the current database.
 */
package cn.galvinix.cl.app.db;

import android.database.Cursor;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitSolutionDao extends VisitModelLoader {

    /**
     * Returns the saved expect solutions of the visit whose solution_id is non-zero. The list is
     * empty when there are none or the query fails.
     */
    public synchronized List<VisitSolution> queryExpectSolutions(long visitId) {
        List<VisitSolution> solutions = new ArrayList<>();

        try {
            List<VisitSolution> list = AppAplication.getDataHelper().getDao(VisitSolution.class)
                    .queryBuilder()
                    .where()
                    .eq("visit_id", visitId).and()
                    .eq("catalog", "expect").and()
                    .ne("solution_id", 0)
                    .query();
            if (list != null) {
                solutions.addAll(list);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return solutions;
    }

    /**
     * Concatenates the models from the visit query with those from the contact query, in that
     * order. A null from either query is skipped.
     */
    public List<Model> getModels(long visitId) {
        List<Model> result = new ArrayList<>();
        List<Model> list1 = queryModels(buildVisitSql(visitId));
        List<Model> list2 = queryModels(buildVisitContactSql(visitId));
        if (list1 != null) {
            result.addAll(list1);
        }
        if (list2 != null) {
            result.addAll(list2);
        }
        return result;
    }

    /**
     * Lists the visit's own position first, then the position of each linked contact. For example,
     * position 4 with contacts at 7 and 7 gives "4,7,7"; repeated ids are kept.
     */
    private String getContactIdsString(long visitId) {
        StringBuffer sb = new StringBuffer();
        List<Long> contactPositions = new ArrayList<>();
        contactPositions.add(getPositionId(visitId));
        contactPositions.addAll(getContactPositions(visitId));

        for (Long positionId : contactPositions) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(positionId.toString());
        }
        return sb.toString();
    }

    /**
     * Returns one position per visit_contact row of the visit, in cursor order. It is empty when
     * there are no rows or the query fails.
     */
    private List<Long> getContactPositions(long visitId) {
        Cursor cursor = null;
        List<Long> list = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT").append("\n")
                .append("\tcontact.position").append("\n")
                .append("FROM").append("\n")
                .append("\tvisit_contact").append("\n")
                .append("LEFT JOIN contact ON visit_contact.contact_id = contact.id").append("\n")
                .append("WHERE").append("\n")
                .append("  visit_contact.visit_id = ").append(visitId);
        String sql = sb.toString();
        LogUtils.logInfo("****************************", sql);

        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(cursor.getLong(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Department, product, position, trade and stage values are spliced into IN lists. The
     * position, trade and stage lists are prefixed with 0, so solutions that leave those columns
     * at 0 match any visit.
     */
    private Map<Long, List<ModelItem>> querySolutionItems(long visitId) {
        String deps = new DepartmentHelper().getOwnDepartmentTreeIds();
        String products = new ProductDao().getProductIdsByVisit(visitId);

        VisitInfo visitInfo = getVisitInfo(visitId);
        String positions = getContactIdsString(visitId) ;
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT ")
                .append("solution.id AS solutionId,")
                .append("solution.content AS des,solution.position_id as positionId,")
                .append("CASE solution.dep_id WHEN 0 THEN 0 ELSE 100 END AS depValue,")
                .append("CASE solution.product_id WHEN 0 THEN 0 ELSE 10 END AS productValue, ")
                .append("CASE solution.usetype WHEN 0 THEN 0 ELSE 1000 END AS useValue, ")
                .append("solution.usetype as usetype")
                .append(" FROM solution ")
                .append(" WHERE solution.catalog = '").append("expect").append("'")
                .append(" AND solution.dep_id IN (").append(deps).append(")")
                .append(" AND solution.product_id IN (").append(products).append(")")
                .append(" AND solution.position_id IN (").append("0," + positions).append(")")
                .append(" AND solution.trade_id IN (").append("0," + visitInfo.tradeId).append(")")
                .append(" AND solution.prjstate_id IN (").append("0," + visitInfo.prjstageId).append(")");
        // Rows sort descending by depValue + productValue plus the raw usetype column. For
        // example, a solution with a department, a product and usetype 0 scores 100 + 10 + 0 =
        // 110.
        sql.append(" ORDER BY depValue + productValue+usetype DESC");
        LogUtils.logInfo("****************************", sql.toString());
        return mapSolutionsByPosition(sql.toString());
    }

    /**
     * Groups recommended items by positionId, and each item's parentId is set to that position id.
     * Items keep the sorted order of the query within each position.
     */
    private Map<Long, List<ModelItem>> mapSolutionsByPosition(String sql) {
        Cursor cursor = null;
        Map<Long, List<ModelItem>> map = new HashMap<>();
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long positionId = cursor.getLong(cursor.getColumnIndex("positionId"));
                    List<ModelItem> items = map.get(positionId);
                    if (items == null) {
                        items = new ArrayList<>();
                        map.put(positionId, items);
                    }

                    ModelItem item = new ModelItem();
                    item.objectId = cursor.getLong(cursor.getColumnIndex("solutionId"));
                    item.title = cursor.getString(cursor.getColumnIndex("des"));
                    item.parentId = cursor.getLong(cursor.getColumnIndex("positionId"));
                    items.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // markDeletable runs on the whole map after the cursor closes, including when the query
        // failed and the map is empty.
        markDeletable(map);
        return map;
    }

    /**
     * Groups saved items by parentId, which is the contact id given by getSolutionItemMap. Each
     * item is marked checked and deletable.
     */
    private Map<Long, List<ModelItem>> mapSolutionsByParent(String sql) {
        Cursor cursor = null;
        Map<Long, List<ModelItem>> map = new HashMap<>();
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long parentId = cursor.getLong(cursor.getColumnIndex("parentId"));
                    List<ModelItem> items = map.get(parentId);
                    if (items == null) {
                        items = new ArrayList<>();
                        map.put(parentId, items);
                    }

                    ModelItem item = new ModelItem();
                    item.id = cursor.getLong(cursor.getColumnIndex("id"));
                    item.objectId = cursor.getLong(cursor.getColumnIndex("solutionId"));
                    item.title = cursor.getString(cursor.getColumnIndex("des"));
                    item.content = cursor.getString(cursor.getColumnIndex("content"));
                    item.checked = true;
                    item.canDel = true;
                    items.add(item);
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
     * contact_id is aliased as parentId, so the returned map is keyed by contact rather than by
     * position.
     */
    public synchronized Map<Long, List<ModelItem>> getSolutionItemMap(long visitId) {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT").append("\n")
                .append("\tvisit_solution.id AS id,").append("\n")
                .append("\tvisit_solution.solution_id AS solutionId,visit_solution.content as content,").append("\n")
                .append("\tvisit_solution.des AS des,").append("\n")
                .append("\tvisit_solution.contact_id AS parentId").append("\n")
                .append("FROM").append("\n")
                .append("\tvisit_solution").append("\n")
                .append("WHERE").append("\n")
                .append("\tvisit_solution.catalog = '").append("expect").append("' and visit_id=").append(visitId);

        String sql1 = sql.toString();
        LogUtils.logInfo("****************************", sql1);
        Map<Long, List<ModelItem>> map = mapSolutionsByParent(sql1);
        return map;
    }

    /**
     * Maps each contact id that has saved solutions for the visit to itself. groupBy gives one row
     * per contact.
     */
    public Map<Long, Long> getContactIdMap(long visitId) {
        Map<Long, Long> map = new HashMap<>();
        try {
            List<VisitSolution> solutions = AppAplication.getDataHelper().getDao(VisitSolution.class)
                    .queryBuilder().groupBy("contact_id").where()
                    .eq("visit_id", visitId)
                    .query();

            if (solutions != null) {

                for (VisitSolution solution : solutions) {
                    map.put(solution.contact_id, solution.contact_id);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Uses recommendations only: fillModels fills each model by position, then attachItemsToModels
     * adds the items kept under position 0.
     */
    @Override
    public synchronized List<Model> getVisitModels(long visitId) {
        List<Model> list = getModels(visitId);


        //获取推荐的方案
        Map<Long, List<ModelItem>> solutionMap2 = querySolutionItems(visitId);

        fillModels(list, solutionMap2);
        //将剩余方案添加到对应的客户联系人中
        attachItemsToModels(list, solutionMap2);
        return list;
    }

    /**
     * Items under position 0 are not tied to a position and are offered to every model. Each
     * model gets its own copies of these items, with parentId set to that model's contact.
     */
    private void attachItemsToModels(List<Model> list, Map<Long, List<ModelItem>> solutionMap2) {
        // Key 0L holds the solutions whose position_id is 0. These are let through by the "0,"
        // prefix in querySolutionItems.
        List<ModelItem> comItems = solutionMap2.get(0L);
        if (comItems != null && comItems.size() > 0) {
            for (Model model : list) {
                List<ModelItem> modelItems = new ArrayList<>();
                for (ModelItem item : comItems) {
                    // Each model receives its own copies. Setting parentId on shared items would
                    // overwrite the value for every other model.
                    ModelItem copy = copyItem(item);
                    copy.parentId = model.contactId;
                    modelItems.add(copy);
                }
                // removeDuplicates and fillUpTo5 work on this model's own copies together with its
                // selectList.
                removeDuplicates(model.selectList, modelItems);
                fillUpTo5(model, modelItems);
            }
        }
    }

    /**
     * Copies the fields one by one into a new ModelItem; String fields point to the same objects.
     */
    private ModelItem copyItem(ModelItem item) {
        ModelItem copy = new ModelItem();
        copy.id = item.id;
        copy.objectId = item.objectId;
        copy.title = item.title;
        copy.content = item.content;
        copy.checked = item.checked;
        copy.canDel = item.canDel;
        copy.parentId = item.parentId;
        copy.parentName = item.parentName;
        return copy;
    }


    /**
     * First applies the saved items by contact and the recommended items by position through
     * fillFromMaps, then adds the position-0 items.
     */
    @Override
    public synchronized List<Model> getContactModels(long visitId) {
        List<Model> list = getModels(visitId);

        //获取当前联系人的方案
        Map<Long, List<ModelItem>> solutionMap1 = getSolutionItemMap(visitId);

        //获取推荐的方案
        Map<Long, List<ModelItem>> solutionMap2 = querySolutionItems(visitId);

        fillFromMaps(list, solutionMap1, solutionMap2);

        //将剩余方案添加到对应的客户联系人中
        attachItemsToModels(list, solutionMap2);
        return list;
    }

    /**
     * Rebuilds the full contact model list on each call, then looks up the model by parentId.
     */
    public Model findModel(long visitId, long parentId) {
        List<Model> list = getContactModels(visitId);
        return findModel(list, parentId);
    }

    @Override
    protected void fillModels(List<Model> list, Map<Long, List<ModelItem>> solutionMap2) {
        for (Model model : list) {
            long positionId = model.positionId;
            List<ModelItem> result = null;
            if (solutionMap2 != null) {
                List<ModelItem> solutionlist2 = solutionMap2.get(positionId);
                fillSelectList(model, solutionlist2);
                result = solutionMap2.get(positionId);
                fillMoreList(model, result);
            }
        }

        removeMoreDuplicates(list);


    }


    /**
     * Writes the owning contact's id and name onto each selected item. The items are returned from
     * freshly built models, so nothing cached is changed.
     */
    public synchronized List<ModelItem> getSelectedItems(long visitId) {
        List<ModelItem> result = new ArrayList<>();
        List<Model> list = getContactModels(visitId);
        for (Model model : list) {
            for (ModelItem item : model.selectList) {
                item.parentId = model.contactId;
                item.parentName = model.contactName;
                result.add(item);
            }
        }
        return result;
    }

    @Override
    protected void fillFromMaps(List<Model> list, Map<Long, List<ModelItem>> solutionMap1, Map<Long, List<ModelItem>> solutionMap2) {
        for (Model model : list) {
            long parentId = model.contactId;
            long positionId = model.positionId;


            if (solutionMap1 != null) {
                List<ModelItem> solutionList = solutionMap1.get(parentId);
                appendSelectList(model, solutionList);
            }

            if (solutionMap2 != null) {
                List<ModelItem> solutionlist2 = solutionMap2.get(positionId);
                if (solutionlist2 != null) {
                    removeDuplicates(model.selectList, solutionlist2);
                    fillUpTo5(model, solutionlist2);
                }
            }
        }
        setParentIds(list);
    }

    /**
     * Uses saved solutions only; passing null to fillFromMaps skips the recommendations.
     * removeEmptyModels then drops the models left without items.
     */
    @Override
    public synchronized List<Model> getSolutionModels(long visitId) {
        List<Model> list = getModels(visitId);
        //获取当前联系人的方案
        Map<Long, List<ModelItem>> solutionMap1 = getSolutionItemMap(visitId);
        fillFromMaps(list, solutionMap1, null);
        //移除客户没有已选对成的联系人
        removeEmptyModels(list);
        return list;
    }

    /**
     * Searches the saved-only models of getSolutionModels, not the recommendation-filled list used
     * by findModel.
     */
    public synchronized Model findModelByContact(long visitId, long contactId) {
        List<Model> list = getSolutionModels(visitId);
        return findModel(list, contactId);
    }

    /**
     * Collects the selected items of the models whose contactId matches, tagging each with that
     * contact's id and name. The list is empty when none match.
     */
    public synchronized List<ModelItem> getItemsForContact(long visitId, long contactId) {
        List<ModelItem> result = new ArrayList<>();
        List<Model> list = getSolutionModels(visitId);
        for (Model model : list) {
            if (model.contactId == contactId) {
                for (ModelItem item : model.selectList) {
                    item.parentId = model.contactId;
                    item.parentName = model.contactName;
                    result.add(item);
                }
            }
        }
        LogUtils.logInfo("P", result.toString());
        return result;
    }


}
