/*
 * Builds the visit models for action promises: which contacts take part in a visit, which
 * action-promise items are already saved for each contact, and which candidates can still be
 * offered. Saved items come from visit_solution rows. Candidates are reached from a contact's
 * 'expect' rows, through expect_actionpromise links, to solution rows in the 'actionpromise'
 * catalog. Contacts come from two inherited VisitModelLoader queries, each narrowed to contacts
 * that have 'expect' rows in the visit. Item maps keyed by contact id are then handed to inherited
 * helpers that attach them to those models.
 */
package cn.galvinix.cl.app.db;

import android.database.Cursor;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.ExpectActionPromise;
import cn.galvinix.cl.app.entity.Solution;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionPromiseModelLoader extends VisitModelLoader {

	private String logTag = "ActionDataOperation";


	/**
	 * Role-based contacts come first, then visit contacts, and a null from either query is
	 * skipped. The result is therefore never null, and it is empty when neither query matches.
	 */
	public List<Model> queryContact(long visitId) {
		List<Model> allModels = new ArrayList<>();
		List<Model> roles = loadRoleModels(visitId);
		List<Model> attends = loadContactModels(visitId);

		if (roles != null) {
			allModels.addAll(roles);
		}
		if (attends != null) {
			allModels.addAll(attends);
		}
		return allModels;
	}

	/**
	 * Selected action-promise items of the visit, grouped by contact.
	 */
	public synchronized Map<Long, List<ModelItem>> loadPromiseSolutions(
			long visitId) {
		// The aliases must match the column names queryVisitSolutionMap reads: id, solutionId,
		// content, des, parentId and tag. contact_id is aliased to parentId, which becomes the
		// grouping key.
		StringBuffer sqlStringBuf = new StringBuffer();
		sqlStringBuf.append("SELECT\n");
		sqlStringBuf.append("\tvisit_solution.id AS id,\n");
		sqlStringBuf
				.append("\tvisit_solution.solution_id AS solutionId,visit_solution.content as content,\n");
		sqlStringBuf.append("\t\tvisit_solution.des AS des,\n");
		sqlStringBuf
				.append("\tvisit_solution.contact_id AS parentId,visit_solution.tag as tag\n");
		sqlStringBuf.append("FROM\n");
		sqlStringBuf.append("\tvisit_solution\n");
		sqlStringBuf.append("WHERE\n");
		sqlStringBuf
				.append("\tvisit_solution.catalog = '"
						+ "actionpromise" + "'");
		// The solution_id<>0 filter drops rows with no chosen solution. visitId is a long, so it
		// is appended as plain digits.
		sqlStringBuf.append(" and visit_id=" + visitId
				+ " and visit_solution.solution_id<>0");

		LogUtils.logInfo("********", sqlStringBuf.toString());
		return queryVisitSolutionMap(sqlStringBuf.toString());
	}

	/**
	 * The appended text begins with ' and', so it relies on buildVisitSql ending in a WHERE
	 * clause. It keeps only rows whose visit_role is a contact with at least one 'expect' row in
	 * the same visit.
	 */
	private List<Model> loadRoleModels(long visitId) {

		StringBuffer sqlStringBuf = new StringBuffer();
		sqlStringBuf.append(buildVisitSql(visitId));
		sqlStringBuf
				.append(" and visit.visit_role in (select contact_id from visit_solution where catalog='"
						+ "expect"
						+ "' and visit_solution.visit_id=" + visitId + ")");

		LogUtils.logInfo("***********", sqlStringBuf.toString());
		return queryModels(sqlStringBuf.toString());
	}

	/**
	 * This is the same 'expect' restriction as loadRoleModels, applied to visit_contact.contact_id
	 * on top of buildVisitContactSql.
	 */
	private List<Model> loadContactModels(long visitId) {

		StringBuffer sqlStringBuf = new StringBuffer();
		sqlStringBuf.append(buildVisitContactSql(visitId));
		sqlStringBuf
				.append(" and visit_contact.contact_id in (select contact_id from visit_solution where catalog='"
						+ "expect"
						+ "' and visit_solution.visit_id=" + visitId + ")");

		LogUtils.logInfo("***********", sqlStringBuf.toString());
		return queryModels(sqlStringBuf.toString());
	}
	
	/**
	 * Finds candidates in three chained lookups. The contact's 'expect' visit_solution rows give
	 * expect ids, expect_actionpromise rows for those ids give action-promise ids, and solution
	 * rows with those ids, catalog 'actionpromise' and the given tag become items. If either of
	 * the first two steps yields no ids, the method returns the empty list before markDeletable
	 * runs. An SQLException is printed, and whatever items were built so far still go through
	 * markDeletable.
	 */
	private synchronized List<ModelItem> loadExpectItems(long visitId,long contactId,String tag){
		List<ModelItem> expectItems = new ArrayList<>();
		// ids holds a comma-joined list; for example, solution ids 3 and 7 give "3,7". The builder
		// is reused for the action-promise ids after setLength(0).
		StringBuilder ids = new StringBuilder();
		try {
			Dao<VisitSolution, Long> dao = AppAplication.getDataHelper()
					.getDao(VisitSolution.class);
			QueryBuilder<VisitSolution, Long> builder = dao.queryBuilder();
			Where<VisitSolution, Long> where = builder.where();
			List<VisitSolution> expectVisitSolutions = where.eq("visit_id",visitId).and()
					.eq("catalog", "expect").and()
					.eq("contact_id", contactId).query();

			for (VisitSolution visitSolution : expectVisitSolutions) {
				if (ids.length() > 0){
					ids.append(",");
				}
				ids.append(visitSolution.solution_id);
			}

			if (ids.length() == 0) {
				return expectItems;
			}

			Dao<ExpectActionPromise, Long> promiseActionDao = AppAplication
					.getDataHelper().getDao(ExpectActionPromise.class);
			QueryBuilder<ExpectActionPromise, Long> queryBuilder = promiseActionDao
					.queryBuilder();
			List<ExpectActionPromise> promiseActionPs = queryBuilder.where()
					.in("expect_id", ids.toString()).query();
			// Clearing the builder lets the same buffer collect the action-promise ids for the
			// third lookup.
			ids.setLength(0);

			for (ExpectActionPromise expectActionPromise : promiseActionPs) {
				if (ids.length() > 0){
					ids.append(",");
				}
				ids.append(expectActionPromise.actionpromise_id);
			}

			if (ids.length() == 0){
				return expectItems;
			}

			Dao<Solution, Long> solutionDao = AppAplication.getDataHelper()
					.getDao(Solution.class);
			List<Solution> serverSolutions = solutionDao.queryBuilder().where()
					.in("id", ids.toString()).and()
					.eq("catalog", "actionpromise")
					.and().eq("tag",tag).query();
			for (Solution solution : serverSolutions) {
				ModelItem item = new ModelItem();
				item.objectId = solution.id;
				item.title = solution.content;
				// Each item records the contact through contactId, not parentId, and takes its
				// objectId from the solution row's id.
				item.contactId = contactId;
				item.tag = solution.tag;
				expectItems.add(item);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		markDeletable(expectItems);
        return  expectItems;
	}


	/**
	 * Does the whole expect chain for every contact of the visit in one query, without a tag
	 * filter. The inner select takes the visit's 'expect' rows and joins them to
	 * expect_actionpromise on expect_id. The result is joined to solution on actionpromise_id and
	 * kept only for catalog 'actionpromise'. Its aliases des, id, tag, userid and parentId are the
	 * names queryItemsByParent reads, with parentId being the contact id.
	 */
	private Map<Long, List<ModelItem>> loadActionPromiseMap(long visitId) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT\n");
		sql.append("\tsolution.content AS des,\n");
		sql.append("\tsolution.id AS id,solution.tag as tag,solution.userid as userid,\n");
		sql.append("\tt.parentId AS parentId\n");
		sql.append("FROM\n");
		sql.append("\tsolution INNER JOIN");
		sql.append("(SELECT actionpromise_id,a.contact_id as parentId FROM expect_actionpromise b INNER JOIN (SELECT visit_solution.solution_id,visit_solution.contact_id FROM visit_solution WHERE visit_id =");
		sql.append(visitId);
		sql.append(" AND catalog = 'expect') a ON a.solution_id = b.expect_id) t ON t.actionpromise_id = solution.id");
		sql.append(" WHERE\n");
		sql.append("  catalog = '" + "actionpromise"  + "'");

		LogUtils.logInfo("***********", sql.toString());
		return queryItemsByParent(sql.toString());
		
	}

    /**
     * Groups rows by parentId, creating a contact's list the first time its id appears. An
     * exception ends the loop but keeps the rows read so far, and the cursor is closed in finally.
     * markDeletable then runs over the whole map.
     */
    private Map<Long, List<ModelItem>> queryItemsByParent(String sql) {
        Cursor cursor = null;
        Map<Long, List<ModelItem>> items = new HashMap<>();
        // The signed-in user's id is read once before the query and compared with each row's
        // userid. Only matching rows get canDel set to true.
        long currentUserId = AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId();
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase()
                    .rawQuery(sql, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long key = cursor.getLong(cursor.getColumnIndex("parentId"));

                    List<ModelItem> items4Key = items.get(key);
                    if (items4Key == null) {
                        items4Key = new ArrayList<>();
                        items.put(key, items4Key);
                    }

                    ModelItem item = new ModelItem();
                    item.objectId = cursor.getLong(cursor.getColumnIndex("id"));
                    item.title = cursor.getString(cursor.getColumnIndex("des"));
                    item.parentId = key;
                    item.tag = cursor.getString(cursor.getColumnIndex("tag"));
                    if (currentUserId == cursor.getLong(cursor.getColumnIndex("userid"))) {
                        item.canDel = true;
                    }
                    items4Key.add(item);
                }
            }
        } catch (Exception e) {

        }finally {
            if (cursor != null){
                cursor.close();
            }
        }
        markDeletable(items);
        return items;
    }

	/**
	 * Turns saved visit_solution rows into items grouped by parentId. id is the visit_solution row
	 * id and objectId is the chosen solution id. Every item is marked checked.
	 */
	private Map<Long, List<ModelItem>> queryVisitSolutionMap(String sql) {
		Cursor cursor = null;
		Map<Long, List<ModelItem>> solutions = new HashMap<>();
		try {
			cursor = AppAplication.getDataHelper().getReadableDatabase()
					.rawQuery(sql, null);

			if (cursor != null) {
				while (cursor.moveToNext()) {
					long key = cursor.getLong(cursor.getColumnIndex("parentId"));
					List<ModelItem> items4Key = solutions.get(key);
					if (items4Key == null) {
						items4Key = new ArrayList<>();
						solutions.put(key, items4Key);
					}

					ModelItem item = new ModelItem();
					item.id = cursor.getLong(cursor.getColumnIndex("id"));
					item.objectId = cursor
							.getLong(cursor.getColumnIndex("solutionId"));
					item.title = cursor.getString(cursor.getColumnIndex("des"));
					item.parentId = key;
					item.tag = cursor.getString(cursor.getColumnIndex("tag"));
					item.content = cursor.getString(cursor
							.getColumnIndex("content"));
					item.checked = true;
					items4Key.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		markDeletable(solutions);
		return solutions;
	}

	/**
	 * Loads the saved rows for one contact and tag with no catalog filter. Each row becomes a
	 * checked, deletable item. If there are no rows, or an SQLException occurs, the list comes
	 * back empty.
	 */
	private synchronized List<ModelItem> loadVisitSolutionItems(long visitId,  long parentId,
			String tag) {
		List<ModelItem> items = new ArrayList<>();
		try {
			Dao<VisitSolution, Long> dao = AppAplication.getDataHelper()
					.getDao(VisitSolution.class);
			QueryBuilder<VisitSolution, Long> builder = dao.queryBuilder();
			Where<VisitSolution, Long> where = builder.where();
			List<VisitSolution> expectVisitSolutions = where.eq("visit_id", visitId).and()
					.eq("contact_id", parentId).and().eq("tag", tag)
					.query();

			for (VisitSolution solution : expectVisitSolutions) {
				ModelItem mi = new ModelItem();
				mi.id = solution.id;
				mi.objectId = solution.solution_id;
				mi.title = solution.des;
				mi.content = solution.content;
				mi.parentId = parentId;
				mi.tag = solution.tag;
				mi.checked = true;
				mi.canDel = true;
				items.add(mi);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return items;
	}


	/**
	 * Only saved items are attached here, and null is passed where getContactModels passes the
	 * candidate map. removeEmptyModels then runs on the filled list.
	 */
	@Override
	public synchronized List<Model> getSolutionModels(long visitId) {
		List<Model> attendContacts = queryContact(visitId);
		 Map<Long, List<ModelItem>> promiseSolutions = loadPromiseSolutions(visitId);
		 fillFromMaps(attendContacts, promiseSolutions,null);
        removeEmptyModels(attendContacts);
		return attendContacts;
	}

	/**
	 * Unlike getSolutionModels, this also supplies candidate action promises from
	 * loadActionPromiseMap and skips removeEmptyModels.
	 */
	@Override
	public synchronized List<Model> getContactModels(long visitId) {
		List<Model> attendContacts = queryContact(visitId);
		Map<Long, List<ModelItem>> promiseContacts = loadPromiseSolutions(visitId);
		Map<Long, List<ModelItem>> actionPromises = loadActionPromiseMap(visitId);
		fillFromMaps(attendContacts,promiseContacts, actionPromises);
		return attendContacts;
	}


	/**
	 * Returns the first saved 'actionpromise' row tagged 'b' for the contact, or null when there
	 * is none or an SQLException is caught.
	 */
	public synchronized VisitSolution findSolutionWithTagB(long visitId,
			long parentId) {
		VisitSolution solution = null;
		try {
			Dao<VisitSolution, Long> dao = AppAplication.getDataHelper()
					.getDao(VisitSolution.class);

			solution = dao.queryBuilder().where().eq("visit_id", visitId).and()
					.eq("contact_id", parentId).and()
					.eq("catalog", "actionpromise").and().eq("tag", "b")
					.queryForFirst();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return solution;
	}

	/**
	 * Same lookup as findSolutionWithTagB with tag 'l', but it is not synchronized.
	 */
	public VisitSolution findSolutionWithTagL(long visitId,
			long parentId) {
		VisitSolution solution = null;
		try {
			Dao<VisitSolution, Long> dao = AppAplication.getDataHelper()
					.getDao(VisitSolution.class);

			solution = dao.queryBuilder().where().eq("visit_id",visitId).and()
					.eq("contact_id", parentId).and()
					.eq("catalog", "actionpromise").and().eq("tag", "l")
					.queryForFirst();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return solution;
	}

	/**
	 * A model is always returned. contactId, the single saved item and the contact details are
	 * only filled when a 'b' row exists.
	 */
	public synchronized Model loadModelWithTagB(long visitId,long contactId){
		Model model = newModelForContact(contactId);
	    VisitSolution solution = findSolutionWithTagB(visitId,contactId);
	    if (solution != null){
		    model.contactId= contactId;
		    model.selectList.add(toModelItem(solution));
			fillContact(model, contactId);
	    }
		return model;
	}

	public synchronized  Model loadModelWithTagL(long visitId,long contactId){
		Model model = newModelForContact(contactId);
		VisitSolution solution = findSolutionWithTagL(visitId,contactId);
		if (solution != null){
			model.contactId= contactId;
			model.selectList.add(toModelItem(solution));
			fillContact(model, contactId);
		}
		return model;
	}

	/**
	 * Unlike loadVisitSolutionItems, this takes parentId from the row and leaves content and
	 * canDel unset.
	 */
	private ModelItem toModelItem(VisitSolution solution){
		ModelItem item = new ModelItem();
		item.id = solution.id;
		item.objectId = solution.solution_id;
		item.title = solution.des;
		item.parentId = solution.contact_id;
		item.tag = solution.tag;
		item.checked = true;
		return item;
	}

	/**
	 * Saved 'b' items are put into selectList first. Candidates from loadExpectItems are then
	 * passed with selectList to removeDuplicates, and after that to fillUpTo5.
	 */
	public synchronized Model loadModelWithItemsB(long visitId,long contactId){
		Model model = newModelForContact(contactId);
		List<ModelItem> visitItems = loadVisitSolutionItems(visitId,contactId,"b");
		model.selectList.addAll(visitItems);

		List<ModelItem> expectItems = loadExpectItems(visitId,contactId,"b");
		removeDuplicates(model.selectList,expectItems);
		 fillUpTo5(model,expectItems);
		return model;
	}




	/**
	 * Same sequence as loadModelWithItemsB, with tag 'l'.
	 */
	public synchronized Model loadModelWithItemsL(long visitId,long contactId){
		Model model = newModelForContact(contactId);
		List<ModelItem> visitItems = loadVisitSolutionItems(visitId,contactId,"l");
		model.selectList.addAll(visitItems);

		List<ModelItem> expectItems = loadExpectItems(visitId,contactId,"l");
		removeDuplicates(model.selectList,expectItems);
		 fillUpTo5(model,expectItems);
		return model;
	}
	


}
