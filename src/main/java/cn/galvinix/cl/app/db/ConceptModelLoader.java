/*
 * Builds the concept Model for one visit and expectation from two tables: concepts already chosen
 * for the visit (VisitConcept) and candidate concepts of the solution whose id equals expectId
 * (SolutionConcept). Each table is mapped into ModelItems by its own loader. buildModel puts the
 * chosen items into selectList, then hands both lists to the inherited removeDuplicates and the
 * candidates to fillUpTo5. buildSelectedModel stops after the chosen items. Every method is
 * synchronized on the instance, so the loads for one loader run one at a time.
 */
package cn.galvinix.cl.app.db;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.SolutionConcept;
import cn.galvinix.cl.app.entity.VisitConcept;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ConceptModelLoader extends VisitModelLoader {
    private String operationName;

    private VisitSolutionDao modelStore;

    public ConceptModelLoader() {
        super();
        this.operationName = "ConceptDataOperation";
        this.modelStore = new VisitSolutionDao();
    }

    /**
     * Candidates are SolutionConcept rows whose solution_id equals expectId, so expectId serves as
     * the solution key here; id stays unset on these items and objectId carries the
     * SolutionConcept row id.
     */
    private synchronized List<ModelItem> loadSolutionItems(long visitId, long expectId) {
        List<ModelItem> items = new ArrayList<>();
        long userId = AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId();
        try {
            List<SolutionConcept> list = AppAplication.getDataHelper().getDao(SolutionConcept.class)
                    .queryBuilder()
                    .where().eq("solution_id", expectId)
                    .query();
            ModelItem item;
            for (SolutionConcept conceptItem : list) {
                item = new ModelItem();
                item.objectId = conceptItem.id;
                item.title = conceptItem.conceptdes;
                item.parentId = conceptItem.solution_id;
                item.expectId = expectId;
                item.visitId = visitId;
                // Only concepts created by the logged-in user become deletable; for the rest
                // canDel is left untouched.
                if (userId == conceptItem.userid) {
                    item.canDel = true;
                }
                items.add(item);
            }
        } catch (SQLException e) {
            // A failed query is only logged and the method returns the still-empty list, so a
            // database error looks the same as no rows.
            e.printStackTrace();
        }

        return items;
    }

    private synchronized List<ModelItem> loadVisitItems(long visitId, long expectId) {
        List<ModelItem> items = new ArrayList<>();
        try {
            List<VisitConcept> list = AppAplication.getDataHelper().getDao(VisitConcept.class)
                    .queryBuilder()
                    .where().eq("visit_id", visitId).and().eq("expect_id", expectId).query();
            ModelItem item;
            for (VisitConcept conceptItem : list) {
                item = new ModelItem();
                item.id = conceptItem.id;
                item.objectId = conceptItem.concept_id;
                item.title = conceptItem.conceptdes;
                item.parentId = conceptItem.expect_id;
                item.visitId = visitId;
                item.expectId = expectId;
                // Every stored choice is shown checked and deletable, whoever created it.
                item.checked = true;
                item.canDel = true;
                items.add(item);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return items;
    }

    public synchronized Model buildModel(long visitId, long expectId) {
        Model model = newModelForParent(visitId, expectId);

        // 先加载已选
        List<ModelItem> visitList = loadVisitItems(visitId, expectId);
        List<ModelItem> candidatesList = loadSolutionItems(visitId, expectId);
        // Chosen items go into selectList before the dedupe and fill steps, so those steps run
        // with every stored choice for this visit and expectation already in place.
        model.selectList.addAll(visitList);
        removeDuplicates(visitList, candidatesList);
        fillUpTo5(model, candidatesList);

        return model;
    }

    /**
     * Like buildModel but without loading candidates, so selectList holds only the stored choices.
     */
    public synchronized Model buildSelectedModel(long visitId, long expectId) {
        Model model = newModelForParent(visitId, expectId);

        // 先加载已选
        List<ModelItem> visitList = loadVisitItems(visitId, expectId);
        model.selectList.addAll(visitList);
        return model;
    }
}
