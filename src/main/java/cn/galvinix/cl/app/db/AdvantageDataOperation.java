/*
 * Turns advantage rows stored for a visit or for a solution into ModelItem lists grouped by their
 * standardid, and attaches any stored files to each item. Each loader queries rows through an
 * ORMLite Dao and maps every row with one of the two static converters. It then joins the row ids
 * into a comma-separated string and passes that string to a file lookup inherited from
 * VisitModelLoader. Both loaders are synchronized, so calls on one instance run one at a time.
 */
package cn.galvinix.cl.app.db;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.SolutionAdvantage;
import cn.galvinix.cl.app.entity.VisitAdvantage;
import cn.galvinix.cl.app.entity.VisitFile;
import cn.galvinix.cl.app.visit.entity.ModelItem;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdvantageDataOperation extends VisitModelLoader {
    private String tag = "AdvantageDataOperation";

    /**
     * Builds an unchecked item from a solution-level advantage; id stays unset, so objectId
     * carries the row id that is later used to match files.
     */
    public static ModelItem fromSolutionAdvantage(SolutionAdvantage advantage) {
        ModelItem item = new ModelItem();
        item.title = advantage.content;
        item.parentId = advantage.standardid;
        item.objectId = advantage.id;
        item.expectId = advantage.solution_id;

        return item;
    }

    /**
     * Builds an item from an advantage already saved on a visit, marked checked and deletable; id
     * holds the visit row id, while objectId points back to the advantage it was chosen from.
     */
    public static ModelItem fromVisitAdvantage(VisitAdvantage advantage) {
        ModelItem item = new ModelItem();
        item.title = advantage.content;
        item.parentId = advantage.standardid;
        item.objectId = advantage.advantage_id;
        item.expectId = advantage.expect_id;
        item.id = advantage.id;
        item.checked = true;
        item.canDel = true;
        return item;
    }

    /**
     * Returns standardid mapped to the visit's items, or an empty map when the visit has none; on
     * SQLException the stack trace is printed and whatever was grouped so far is returned.
     */
    public synchronized HashMap<Long, List<ModelItem>> loadVisitAdvantages(long visitId, long contactId) {
        HashMap<Long, List<ModelItem>> sijiMap = new HashMap<>();
        try {
            Dao<VisitAdvantage, Long> advantageDao = AppAplication.getDataHelper().getDao(VisitAdvantage.class);
            List<VisitAdvantage> list = advantageDao.queryBuilder().where().in("visit_id", visitId).query();
            StringBuilder sb = new StringBuilder();
            for (VisitAdvantage advantage : list) {
                long key = advantage.standardid;
                // Joins ids without a leading comma, e.g. rows 7 and 9 give "7,9".
                if (sb.length() > 0)
                    sb.append(",");
                sb.append(advantage.id);
                List<ModelItem> itemList = sijiMap.get(key);
                if (itemList == null) {
                    itemList = new ArrayList<ModelItem>();
                    sijiMap.put(key, itemList);
                }

                ModelItem item = fromVisitAdvantage(advantage);
                item.contactId = contactId;
                itemList.add(item);
            }
            // The file query runs only when at least one row was found.
            if(sb.length()>0){
                StringBuilder builder = sb;
                Map<Long, List<VisitFile>> files = queryVisitFiles(visitId, builder.toString(), "cl_visit_siji_advantage");
                Iterator<List<ModelItem>> iterator = sijiMap.values().iterator();
                while (iterator.hasNext()) {
                    for (ModelItem item : iterator.next()) {
                        // Files come back keyed by the visit advantage row id, which
                        // fromVisitAdvantage stored in item.id.
                        if(files.containsKey(item.id)){
                            item.filelist.addAll(files.get(item.id));
                        }
                    }
                }

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return sijiMap;
    }

    /**
     * Same grouping as loadVisitAdvantages, but over the solution's advantage rows, with files
     * from queryClFiles, which takes no visit id.
     */
    public synchronized HashMap<Long, List<ModelItem>> loadSolutionAdvantages(long contactId, long solutionId) {
        HashMap<Long, List<ModelItem>> sijiMap = new HashMap<>();
        try {
            Dao<SolutionAdvantage, Long> advantageDao = AppAplication.getDataHelper().getDao(SolutionAdvantage.class);
            List<SolutionAdvantage> list = advantageDao.queryBuilder().where().in("solution_id", solutionId).query();
            StringBuilder sb = new StringBuilder();
            for (SolutionAdvantage advantage : list) {
                long key = advantage.standardid;
                if (sb.length() > 0)
                    sb.append(",");
                sb.append(advantage.id);
                List<ModelItem> itemList = sijiMap.get(key);
                if (itemList == null) {
                    itemList = new ArrayList<ModelItem>();
                    sijiMap.put(key, itemList);
                }

                ModelItem item = fromSolutionAdvantage(advantage);
                item.contactId = contactId;
                itemList.add(item);
            }
            if(sb.length()>0){
                StringBuilder builder = sb;
                Map<Long, List<VisitFile>> files = queryClFiles(builder.toString(), "cl_solution_siji_advantage");
                Iterator<List<ModelItem>> iterator = sijiMap.values().iterator();
                while (iterator.hasNext()) {
                    for (ModelItem item : iterator.next()) {
                        // Matched on objectId because solution items leave id unset, and objectId
                        // holds the same advantage.id that was written into the id list.
                        if(files.containsKey(item.objectId)){
                            item.filelist.addAll(files.get(item.objectId));
                        }
                    }
                }

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return sijiMap;
    }
}
