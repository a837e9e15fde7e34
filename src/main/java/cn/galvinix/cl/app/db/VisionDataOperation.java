/*
 * Turns stored vision rows into ModelItem objects, from two tables: rows recorded for a visit
 * (VisitVision) and rows attached to a solution (SolutionVision). It packs them either into a
 * Model for one standard or into maps keyed by standard id. buildModel puts the visit's rows into
 * the model's selection, then passes both lists to the inherited removeDuplicates and fillUpTo5. A
 * query failure prints a stack trace and returns what was gathered so far, so callers get an empty
 * or partial result instead of an exception.
 */
package cn.galvinix.cl.app.db;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.SolutionVision;
import cn.galvinix.cl.app.entity.VisitVision;
import cn.galvinix.cl.app.util.ModelItemFactory;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VisionDataOperation extends VisitModelLoader {

	private String operationName = "VisionDataOperation";

	private List<ModelItem> loadSolutionItems(long visitId, long selectId) {
		List<ModelItem> result = new ArrayList<>();
		// The current user id is read once, then compared with each row's userid to decide canDel.
		long userId = AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId();
		try {
			// Only standardid filters this query, so rows from any solution under that standard
			// are loaded.
			List<SolutionVision> list = AppAplication.getDataHelper().getDao(SolutionVision.class).queryBuilder()
					.where().eq("standardid", selectId).query();
			for (SolutionVision vision : list) {
				ModelItem item = ModelItemFactory.fromSolutionVision(vision);
				item.visitId = visitId;
				// only the owner may delete the item
				if (userId == vision.userid) {
					item.canDel = true;
				}
				result.add(item);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Visit rows use vision_id as objectId and expect_id as expectId. They are always marked
	 * checked and deletable, because they are already part of the visit.
	 */
	public static ModelItem toVisitItem(VisitVision vision) {
		ModelItem item = new ModelItem();
		item.title = vision.visioninfo;
		item.parentId = vision.standardid;
		item.objectId = vision.vision_id;
		item.id = vision.id;
		item.expectId = vision.expect_id;
		item.checked = true;
		item.canDel = true;
		return item;
	}

	/**
	 * Unlike visit rows, the row's own id becomes objectId and solution_id becomes expectId;
	 * checked and canDel keep their defaults.
	 */
	public static ModelItem toSolutionItem(SolutionVision vision) {
		ModelItem item = new ModelItem();
		item.title = vision.visioninfo;
		item.parentId = vision.standardid;
		item.objectId = vision.id;
		item.expectId = vision.solution_id;
		return item;
	}

	/**
	 * Each list keeps query order; for example, rows with standardid 3, 3 and 7 give {3: [a, b],
	 * 7: [c]}.
	 */
	public synchronized HashMap<Long, List<ModelItem>> groupVisitItems(long visitId, long contactId) {
		HashMap<Long, List<ModelItem>> result = new HashMap<>();
		try {
			List<VisitVision> list = AppAplication.getDataHelper().getDao(VisitVision.class).queryBuilder().where()
					.eq("visit_id", visitId).query();
			for (VisitVision visit : list) {
				long standardId = visit.standardid;
				List<ModelItem> map = result.get(standardId);
				if (map == null) {
					map = new ArrayList<>();
					result.put(standardId, map);
				}
				ModelItem item = toVisitItem(visit);
				item.visitId = visitId;
				item.contactId = contactId;
				map.add(item);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	public synchronized HashMap<Long, List<ModelItem>> groupSolutionItems(long visitId, long contactId,
			long solutionId) {
		HashMap<Long, List<ModelItem>> result = new HashMap<>();
		try {
			List<SolutionVision> list = AppAplication.getDataHelper().getDao(SolutionVision.class).queryBuilder()
					.where().eq("solution_id", solutionId).query();
			for (SolutionVision solution : list) {
				long standardId = solution.standardid;
				List<ModelItem> map = result.get(standardId);
				if (map == null) {
					map = new ArrayList<>();
					result.put(standardId, map);
				}
				ModelItem item = toSolutionItem(solution);
				// Solution rows carry no visit or contact, so both are stamped from the arguments.
				item.visitId = visitId;
				item.contactId = contactId;
				map.add(item);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	private synchronized List<ModelItem> loadVisitItems(long visitId, long selectId) {
		List<ModelItem> result = new ArrayList<>();
		try {
			List<VisitVision> list = AppAplication.getDataHelper().getDao(VisitVision.class).queryBuilder().where()
					.eq("visit_id", visitId).and().eq("standardid", selectId).query();
			for (VisitVision vision : list) {
				ModelItem item = toVisitItem(vision);
				item.visitId = visitId;
				result.add(item);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	public synchronized Model buildModel(long visitId, long contactId, long selectId) {
		Model result = newModelForContact(contactId);
		result.parentId = selectId;
		List<ModelItem> visitItems = loadVisitItems(visitId, selectId);
		List<ModelItem> solutionItems = loadSolutionItems(visitId, selectId);
		// The selection takes the visit items before removeDuplicates runs, and only the solution
		// list is passed on to fillUpTo5.
		result.selectList.addAll(visitItems);
		removeDuplicates(visitItems, solutionItems);
		fillUpTo5(result, solutionItems);
		return result;
	}

	/**
	 * Same as buildModel but without any solution rows, so the model holds only what the visit
	 * already recorded.
	 */
	public synchronized Model buildSelectedModel(long visitId, long contactId, long selectId) {
		Model result = newModelForContact(contactId);
		result.parentId = selectId;
		List<ModelItem> visitItems = loadVisitItems(visitId, selectId);
		result.selectList.addAll(visitItems);
		return result;
	}

}
