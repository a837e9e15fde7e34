/*
 * Builds the model of one contact under one parent id for a visit's standards. Saved VisitStandard
 * rows become selected items, and SolutionStandard rows linked to the same parent become
 * candidates; both go through the inherited removeDuplicates and fillUpTo5. attachContactData then
 * adds advantage and vision entries to each item from four maps, saved and solution-side, keyed by
 * the item's objectId. Every method is synchronized on the instance, and the public builders call
 * the private ones while holding the same reentrant lock.
 */
package cn.galvinix.cl.app.db;

import android.support.annotation.NonNull;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.SolutionStandard;
import cn.galvinix.cl.app.entity.VisitStandard;
import cn.galvinix.cl.app.util.ModelItemFactory;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.entity.StandardModelItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VisitModelBuilder extends VisitModelLoader {

    /**
     * Reads the standards linked to expectId and tags each with the visit, expect and contact ids;
     * canDel is set only for standards written by the logged-in user.
     */
    private synchronized List<ModelItem> buildSolutionItems(long visitId, long contactId, long expectId) {
        List<ModelItem> unknowns = new ArrayList<>();

        //获取当前登陆人
        long currentUid = AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId();

        try {
            List<SolutionStandard> list = AppAplication.getDataHelper().getDao(SolutionStandard.class)
                    .queryBuilder()
                    .where()
                    .eq("solution_id", expectId)
                    .query();

            for (SolutionStandard standard : list) {
                StandardModelItem item = ModelItemFactory.fromSolutionStandard(standard);

                item.visitId = visitId;
                item.expectId = expectId;
                item.contactId = contactId;

                if (currentUid == standard.userid) {
                    item.canDel = true;
                }
                unknowns.add(item);
            }
        } catch (SQLException e) {
            // A failed query ends here and the method returns the items built so far, usually an
            // empty list.
            e.printStackTrace();
        }
        return unknowns;
    }

    /**
     * The parent id arrives as positionId and is matched against expect_id, so this returns the
     * standards saved for this visit under that parent.
     */
    private synchronized List<ModelItem> buildVisitItems(long visitId, long contactId, long positionId) {
        List<ModelItem> unknowns = new ArrayList<>();
        try {
            List<VisitStandard> list = AppAplication.getDataHelper().getDao(VisitStandard.class)
                    .queryBuilder()
                    .where()
                    .eq("visit_id", visitId)
                    .and()
                    .eq("expect_id", positionId)
                    .query();
            for (VisitStandard standard : list) {
                StandardModelItem item = toModelItem(standard);

                item.visitId = visitId;
                item.contactId = contactId;
                item.canDel = true;
                unknowns.add(item);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return unknowns;
    }

    @NonNull
    private StandardModelItem toModelItem(VisitStandard standard) {
        StandardModelItem item = new StandardModelItem();
        item.objectId = standard.standard_id;
        item.title = standard.standarddes;
        item.expectId = standard.expect_id;
        item.id = standard.id;
        item.supplement = standard.remarks;
        item.checked = true;
        item.canDel = true;
        item.catalog = standard.catalog;
        return item;
    }

    public synchronized Model buildModel(long visitId, long contactId, long parentId) {
        Model model = newModelForContact(contactId);
        model.parentId = parentId;

        // visitItems is the same list whose items are added to selectList, so removeDuplicates
        // compares the candidates with the selected items.
        List<ModelItem> visitItems = buildVisitItems(visitId, contactId, parentId);
        List<ModelItem> solutionItems = buildSolutionItems(visitId, contactId, parentId);

        model.selectList.addAll(visitItems);

        removeDuplicates(visitItems, solutionItems);
        // fillUpTo5 receives the candidates as removeDuplicates leaves them.
        fillUpTo5(model, solutionItems);


        // false lets solution-side advantages and visions be added alongside the saved ones.
        attachContactData(visitId, model, false);
        return model;
    }

    private synchronized void attachContactData(long visitId, Model model, boolean costumItems) {
        AdvantageDataOperation advantageDao = new AdvantageDataOperation();
        VisionDataOperation visionDao = new VisionDataOperation();
        HashMap<Long, List<ModelItem>> visitAdvantageMap = advantageDao.loadVisitAdvantages(visitId, model.contactId);
        HashMap<Long, List<ModelItem>> visitVisionMap = visionDao.groupVisitItems(visitId, model.contactId);

        // The solution-side maps also take the model's parentId, while the saved maps take only
        // the visit and the contact.
        HashMap<Long, List<ModelItem>> solutionAdvantageMap = advantageDao.loadSolutionAdvantages(model.contactId, model.parentId);
        HashMap<Long, List<ModelItem>> solutionVisionMap = visionDao.groupSolutionItems(visitId, model.contactId, model.parentId);

        // Both lists get the same four maps, so items in selectList and moreList are handled
        // alike.
        attachAnswers(model.selectList, visitAdvantageMap, solutionAdvantageMap, visitVisionMap, solutionVisionMap, costumItems);
        attachAnswers(model.moreList, visitAdvantageMap, solutionAdvantageMap, visitVisionMap, solutionVisionMap, costumItems);
    }

    private synchronized void attachAnswers(List<ModelItem> items,
                                            HashMap<Long, List<ModelItem>> visitAdvantageMap,
                                            HashMap<Long, List<ModelItem>> solutionAdvantageMap,
                                            HashMap<Long, List<ModelItem>> visitVisionMap,
                                            HashMap<Long, List<ModelItem>> solutionVisionMap,
                                            boolean costumItems) {

        // The four lists are created once and reused; clearing them at the start of each item
        // keeps one item's entries out of the next item's applySelection call.
        List<ModelItem> visitAdvantages = new ArrayList<>();
        List<ModelItem> solutionAdvantages = new ArrayList<>();
        List<ModelItem> visitVision = new ArrayList<>();
        List<ModelItem> solutionVision = new ArrayList<>();
        for (ModelItem modelItem : items) {

            // The cast needs every item in both lists to be a StandardModelItem; the items built
            // in this class are.
            StandardModelItem item = (StandardModelItem) modelItem;
            visitAdvantages.clear();
            visitVision.clear();
            if (visitAdvantageMap.containsKey(item.objectId)) {
                visitAdvantages.addAll(visitAdvantageMap.get(item.objectId));
            }
            if (visitVisionMap.containsKey(item.objectId)) {
                visitVision.addAll(visitVisionMap.get(item.objectId));
            }

            solutionAdvantages.clear();
            solutionVision.clear();
            // With costumItems true the solution lists stay empty. An item with objectId 42 that
            // has two saved and three solution advantages passes lists of 2 and 3 entries when
            // false, and 2 and 0 when true.
            if (!costumItems) {
                if (solutionAdvantageMap.containsKey(item.objectId)) {
                    solutionAdvantages.addAll(solutionAdvantageMap.get(item.objectId));
                }
                if (solutionVisionMap.containsKey(item.objectId)) {
                    solutionVision.addAll(solutionVisionMap.get(item.objectId));
                }
            }

            applySelection(item.advantage, visitAdvantages, solutionAdvantages);
            applySelection(item.vision, visitVision, solutionVision);
        }
    }

    /**
     * 只加载拜访中已保存的标准项，不合并 solution 中的候选项
     */
    public synchronized Model buildModelWithoutSolutions(long visitId, long contactId, long parentId) {
        Model model = newModelForContact(contactId);
        model.parentId = parentId;

        List<ModelItem> selectList = buildVisitItems(visitId, contactId, parentId);
        model.selectList.addAll(selectList);

        // true also keeps solution-side advantages and visions out, in line with the saved-only
        // item list.
        attachContactData(visitId, model, true);
        return model;
    }
}
