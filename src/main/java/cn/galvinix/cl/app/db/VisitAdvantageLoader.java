/*
 * Builds the product-advantage model for one visit and one expect id. The solutions already chosen
 * for the visit (VisitSolution rows in the specialadvantage catalog) become the selected list.
 * Catalog solutions for the same expect id fill the rest. buildModel loads the chosen items first,
 * then loads catalog solutions and drops any whose objectId is already chosen, and passes the
 * remainder to fillUpTo5, so at most five items are selected and the others go to moreList.
 * Attached files come from one batched query per list, keyed by relation id.
 */
package cn.galvinix.cl.app.db;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.Solution;
import cn.galvinix.cl.app.entity.VisitFile;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品优势界面模型
 */
public class VisitAdvantageLoader extends VisitModelLoader {

    /**
     * Loads the catalog solutions for expectId and wraps each one as a ModelItem carrying its
     * cl_solution files. An item is deletable when the current user owns the solution. On
     * SQLException, the items gathered before the failure are still returned.
     */
    private synchronized List<ModelItem> querySolutionItems(long visitId , long expectId){
        List<ModelItem> items = new ArrayList<>();

        long userId = AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId();
        try {
            List<Solution> solutions = AppAplication.getDataHelper().getDao(Solution.class).queryBuilder().where().eq("expect_id",expectId)
                    .and().eq("catalog","specialadvantage").query();

            // Comma-joined solution ids, used for the batched file lookup; ids 4 and 9 give "4,9".
            StringBuilder ids = new StringBuilder();
            for(Solution solution : solutions){
                if(ids.length() > 0){
                    ids.append(",");
                }
                ids.append(solution.id);
                ModelItem item = toModelItem(visitId,solution);
                if(userId ==solution.userid){
                    item.canDel = true;
                }
                items.add(item);
            }

            // Skips the file query when no solutions were found.
            if(ids.length()>0){
                Map<Long,List<VisitFile>> filesMap = queryClFiles(ids.toString(),"cl_solution");
                for(ModelItem item: items){
                    // Files from queryClFiles are keyed by solution id, so matching uses objectId.
                    if(filesMap.containsKey(item.objectId)){
                        item.filelist.addAll(filesMap.get(item.objectId));
                    }
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

        // A second ownership check goes through the database and sets canDel for solutions owned
        // by the current user.
        this.markDeletable(items);
        return items;
    }

    /**
     * Maps a catalog solution. objectId is the solution id, and id is not assigned here.
     */
    public static ModelItem toModelItem(long visitId,Solution solution){
        ModelItem modelItem = new ModelItem();

        modelItem.objectId = solution.id;
        modelItem.content = solution.content;
        modelItem.parentId = solution.expect_id;
        modelItem.expectId = solution.expect_id;
        modelItem.title = solution.name;
        modelItem.visitId = visitId;
        return modelItem;
    }

    /**
     * Maps a solution already chosen for the visit. id is the visit-solution row, objectId is the
     * catalog solution it points to, and the item starts checked and deletable.
     */
    public static ModelItem toModelItem(long visitId,VisitSolution solution){
        ModelItem modelItem = new ModelItem();

        modelItem.id = solution.id;
        modelItem.checked = true;
        modelItem.content= solution.des;
        modelItem.parentId = solution.advantage_expect;
        modelItem.expectId =  solution.advantage_expect;
        modelItem.title = solution.content;
        modelItem.objectId= solution.solution_id;
        modelItem.visitId=visitId;
        modelItem.checked = true;
        modelItem.canDel = true;
        return modelItem;
    }

    /**
     * Loads the solutions already picked for this visit and expect id, with their files. Matching
     * uses item.id because those files reference the visit-solution rows, not the catalog
     * solutions.
     */
    private synchronized List<ModelItem> queryVisitSolutionItems(long visitId , long expectId){
        List<ModelItem> items = new ArrayList<>();

        try {
            List<VisitSolution> solutions = AppAplication.getDataHelper().getDao(VisitSolution.class).queryBuilder().where().eq("visit_id",visitId)
                    .and().eq("advantage_expect",expectId).and().eq("catalog","specialadvantage").query();


            StringBuilder ids = new StringBuilder();
            for(VisitSolution solution : solutions){
                long id = solution.id;
                if(ids.length() > 0){
                    ids.append(",");
                }
                ids.append(id);
                items.add(toModelItem(visitId,solution));

            }
            if(ids.length()>0){
                Map<Long,List<VisitFile>>  filesMap = queryFilesForVisitSolutions(visitId,ids.toString());
                for(ModelItem item:items){
                    if(filesMap.containsKey(item.id)){
                        item.filelist.addAll(filesMap.get(item.id));
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * Groups the visit's cl_visit_solution files by relationid; visitSolutionId is a comma-joined
     * list passed to the in clause. Returns an empty map on no rows or on SQLException.
     */
    public synchronized  Map<Long,List<VisitFile>> queryFilesForVisitSolutions(long visitId,String visitSolutionId){
        Map<Long,List<VisitFile>> visitFilesMap = new HashMap<>();

        try {
            List<VisitFile> files = AppAplication.getDataHelper().getDao(VisitFile.class).queryBuilder().where().eq("relationtable","cl_visit_solution")
                    .and().in("relationid",visitSolutionId).and().eq("visit_id",visitId).query();

            for (VisitFile file : files) {
                List<VisitFile> filesTmp = visitFilesMap.get(file.relationid);
                if (filesTmp == null) {
                    filesTmp = new ArrayList<>();
                    visitFilesMap.put(file.relationid, filesTmp);
                }
                filesTmp.add(file);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return visitFilesMap;
    }

    /**
     * Example: 2 chosen items and 6 remaining catalog items give 3 more selected items and 3 items
     * in moreList.
     */
    public synchronized Model buildModel(long visitId, long expectId) {
        Model model = this.newModelForParent(visitId,expectId);
        List<ModelItem> visitItems = queryVisitSolutionItems(visitId, expectId);
        model.selectList.addAll(visitItems);
        List<ModelItem> solutionItems = querySolutionItems(visitId, expectId);
        this.removeDuplicates(visitItems, solutionItems);
        this.fillUpTo5(model, solutionItems);
        return model;
    }

    /**
     * Only the visit's chosen items are selected, and no catalog items are added.
     */
    public synchronized Model buildModelWithoutItems(long visitId, long expectId) {
        Model model = this.newModelForParent(visitId,expectId);
        List<ModelItem> visitItems = queryVisitSolutionItems(visitId, expectId);
        model.selectList.addAll(visitItems);
        return model;
    }
}
