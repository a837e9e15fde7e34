/*
 * Builds Model and ModelItem data for the 'actionpromise' catalog of a visit from the local
 * database. getVisitModels gathers contact models for contacts that have an actionpromise row in
 * visit_solution, then passes them to fillModels together with candidate concerns from
 * solution_taiji keyed by contact id. The per-contact loaders find that contact's B- or L-tagged
 * visit solution and add the concerns already saved as VisitWorry rows to selectList. The Items
 * variants also load the solution's taiji candidates. Stored files are attached through the file
 * lookups of the parent loaders, and every public loader is synchronized on the instance.
 */
package cn.galvinix.cl.app.db;

import android.database.Cursor;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.SolutionTaiji;
import cn.galvinix.cl.app.entity.VisitFile;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.entity.VisitWorry;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.ModelItemFactory;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.entity.WorryModelItem;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorryDataOperation extends ActionPromiseModelLoader {

    @Override
    public List<Model> queryContact(long visitId) {
        // Role-based models come first, then contact-based ones; a null list from either query is
        // skipped, so the result is never null.
        List<Model> contactModels = new ArrayList<>();
        List<Model> roleModels = loadRoleModels(visitId);
        List<Model> contactModels2 = loadContactModels(visitId);
        if (roleModels != null)
            contactModels.addAll(roleModels);
        if (contactModels2 != null)
            contactModels.addAll(contactModels2);

        return contactModels;
    }

    private List<Model> loadRoleModels(long visitId) {
        // role id相关内容获取
        StringBuffer sb = new StringBuffer(buildVisitSql(visitId));
        // Narrows the base visit query to roles listed as contact_id on this visit's actionpromise
        // solutions; visitId is a long, so only digits are spliced into the SQL.
        sb.append("\t and visit.visit_role in (select contact_id from visit_solution where catalog='")
                .append("actionpromise")
                .append("'\n\tand visit_solution.visit_id=")
                .append(visitId)
                .append(")");

        String sql = sb.toString();
        LogUtils.logInfo("WORY", sql);

        return queryModels(sql);
    }

    private List<Model> loadContactModels(long visitId) {
        // contactId相关内容获取
        StringBuffer sb = new StringBuffer(buildVisitContactSql(visitId));
        // Same filter as loadRoleModels, applied to visit_contact.contact_id instead of the visit
        // role.
        sb.append("\tand visit_contact.contact_id in (select contact_id from visit_solution where catalog='")
                .append("actionpromise")
                .append("'\n\tand visit_solution.visit_id=")
                .append(visitId)
                .append(")");

        String sql = sb.toString();
        LogUtils.logInfo("WORY", sql);
        return queryModels(sql);
    }


    /**
     * 异议处理
     *
     * @param visitId 拜访id
     * @return key:parentId, value:item
     */
    private Map<Long, List<ModelItem>> loadActionPromiseMap(long visitId) {
        String sql = buildWorrySql(visitId);
        return queryItemsByParent(sql);
    }

    private String buildWorrySql(long visitId) {
        // Each solution_taiji row whose solution_id appears on an actionpromise visit_solution of
        // this visit is returned once per matching row, with that row's contact_id as parentId;
        // the alias solutionId holds solution_taiji.id, not the solution id.
        StringBuffer joinSb = new StringBuffer("SELECT solution_taiji.id AS solutionId,\n");
        joinSb.append("       solution_taiji.possibleconcerns AS possibleconcerns,\n")
                .append("       t.parentId AS parentId\n")
                .append("FROM solution_taiji\n")
                .append("INNER JOIN\n" +
                        "  ( SELECT visit_solution.solution_id AS solutionId,\n" +
                        "           visit_solution.contact_id AS parentId\n" +
                        "   FROM visit_solution\n" +
                        "   WHERE CATALOG = '")
                .append("actionpromise")
                .append("'AND visit_solution.visit_id=")
                .append(visitId)
                .append("     ) t ON t.solutionId = solution_taiji.solution_id\n");

        String sql = joinSb.toString();
        LogUtils.logInfo("WORY", sql);
        return sql;
    }

    /**
     * 查询应对异议的项目选项
     * @param sql 查询语句
     * @return key:parentId, value:ModelItem列表
     */
    private Map<Long, List<ModelItem>> queryItemsByParent(String sql) {
        Map<Long, List<ModelItem>> modelMap = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql,null);
            if (cursor != null) {
                // Rows are grouped by parentId in cursor order; on any exception the stack trace
                // is printed and the partly filled map is returned, and the finally block closes
                // the cursor in either case.
                while (cursor.moveToNext()) {
                    long parentId = cursor.getLong(cursor.getColumnIndex("parentId"));
                    List<ModelItem> itemList = modelMap.get(parentId);
                    if (itemList == null) {
                        itemList = new ArrayList<>();
                        modelMap.put(parentId, itemList);
                    }
                    ModelItem item = new ModelItem();
                    // objectId receives the solution_taiji row id through the solutionId alias.
                    item.objectId = cursor.getLong(cursor.getColumnIndex("solutionId"));
                    item.title = cursor.getString(cursor.getColumnIndex("possibleconcerns"));
                    item.parentId = parentId;
                    itemList.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor!= null) cursor.close();
        }
        return modelMap;
    }

    /**
     * Converts a taiji candidate; concernsproblem is parsed as a JSON array of strings into
     * problemList only when it is non-empty.
     */
    public static WorryModelItem fromSolutionTaiji(SolutionTaiji taiji) {
        WorryModelItem item = new WorryModelItem();
        item.objectId = taiji.id;
        item.title = taiji.possibleconcerns;
        if (!TextUtils.isEmpty(taiji.concernsproblem)) {
            item.problemList.addAll(JsonUtils.fromJsonList(taiji.concernsproblem, String.class));
        }
        item.parentId = taiji.solution_id;
        item.listenerContent = taiji.listen_heart;
        item.advantageContent = taiji.content;
        item.tag = taiji.tag;
        return item;
    }

    /**
     * Converts a saved worry. solution_id is expected to hold a parent id and a tag joined by "-",
     * e.g. "42-B" gives parentId 42 and tag "B".
     */
    public static WorryModelItem fromVisitWorry(VisitWorry worry) {
        WorryModelItem item = new WorryModelItem();
        String solution_id = worry.solution_id;
        item.objectId = worry.taiji_id;
        item.id = worry.id;
        item.title = worry.possibleconcerns;
        item.supplement = worry.remarks;
        if (!TextUtils.isEmpty(worry.concernsproblem)) {
            item.problemList.addAll(JsonUtils.fromJsonList(worry.concernsproblem, String.class));
        }
        item.parentId = ModelItemFactory.parseLongSafe(solution_id.split("-")[0]);
        item.tag = solution_id.split("-")[1];
        item.listenerContent = worry.listen_heart;
        item.advantageContent = worry.content;
        item.confirmContent = worry.solutionConfirm;

        return item;
    }

    /**
     * 获取问题的泰极解决方案
     * @param visitId 拜访id
     * @param solutionId parnetId
     */
    private List<ModelItem> loadTaijiItems(long visitId, long solutionId) {
        // solution_taiji--possibleconcerns
        List<ModelItem> itemList = new ArrayList<>();
        // Candidates are deletable only when taiji.userid equals the id of the logged-in user.
        long loginUserId = AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId();
        try {
            Dao<SolutionTaiji, Long> taijiDao = AppAplication.getDataHelper().getDao(SolutionTaiji.class);
            // Exact match on solution_id, so the parentId set below equals the value
            // fromSolutionTaiji already copied.
            List<SolutionTaiji> taijis = taijiDao.queryBuilder().where().eq("solution_id", solutionId).query();
            for (SolutionTaiji taiji : taijis) {
                WorryModelItem item = fromSolutionTaiji(taiji);
                item.parentId = solutionId;
                item.visitId = visitId;
                if (loginUserId == taiji.userid) item.canDel = true;
                itemList.add(item);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Files for all candidates are fetched in one call using their comma-joined taiji ids,
        // e.g. "3,5", and matched back by objectId.
        if (itemList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < itemList.size(); i++) {
                if (sb.length() > 0) sb.append(",");
                sb.append(itemList.get(i).objectId);
            }
            Map<Long, List<VisitFile>> fileListMap = queryClFiles(sb.toString(), "cl_solution_taiji");
            for (ModelItem item : itemList) {
                if (fileListMap.containsKey(item.objectId)) {
                    List<VisitFile> fileList = fileListMap.get(item.objectId);
                    item.filelist.addAll(fileList);
                }
            }
        }

        return itemList;
    }

    /**
     * 获取已经选择的问题选项列表
     * solution_id=parentId-tag
     * @param visitId 拜访id
     * @param parentId parnetId
     */
    private List<ModelItem> loadExpectItems(long visitId, long parentId, String tag) {
        // Loads the worries saved on this visit for one solution, each one checked and deletable;
        // files are looked up by the VisitWorry row id held in item.id.
        List<ModelItem> itemList = new ArrayList<>();
        try {
            Dao<VisitWorry, Long> worryDao = AppAplication.getDataHelper().getDao(VisitWorry.class);
            // The stored key joins parentId and tag with "-", e.g. 42 and "B" give "42-B", which
            // is the form fromVisitWorry splits apart.
            String solutionId = String.valueOf(parentId).concat("-").concat(tag);
            List<VisitWorry> standards = worryDao.queryBuilder().where()
                    .eq("visit_id", visitId).and()
                    .eq("solution_id", solutionId)
                    .query();
            for (VisitWorry worry : standards) {
                WorryModelItem item = fromVisitWorry(worry);
                // Replaces the parent id parsed from solution_id with the caller's value.
                item.parentId = parentId;
                item.visitId = visitId;
                item.checked = true;
                item.canDel = true;
                itemList.add(item);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (itemList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < itemList.size(); i++) {
                if (sb.length() > 0) sb.append(",");
                sb.append(itemList.get(i).id);
            }
            Map<Long, List<VisitFile>> fileListMap = queryVisitFiles(visitId, sb.toString(), "cl_visit_worry");
            for (ModelItem item : itemList) {
                if (fileListMap.containsKey(item.id)) {
                    List<VisitFile> fileList = fileListMap.get(item.id);
                    item.filelist.addAll(fileList);
                }
            }
        }

        return itemList;
    }

    @Override
    public synchronized List<Model> getVisitModels(long visitId) {
        // Contact models are loaded before the candidate map so that fillModels receives both; the
        // map's keys are contact ids taken from visit_solution.
        List<Model> models = queryContact(visitId);
        Map<Long, List<ModelItem>> worryItemMap = loadActionPromiseMap(visitId);
        fillModels(models, worryItemMap);
        return models;
    }

    @Override
    public synchronized Model loadModelWithItemsB(long visitId, long contactId) {
        // Selected items are put in selectList before removeDuplicates sees the taiji candidates.
        // With no B-tagged solution, the model from newModelForContact is returned unchanged.
        Model model = newModelForContact(contactId);
        VisitSolution solution = findSolutionWithTagB(visitId, contactId);
        if (solution != null) {
            model.parentId = solution.solution_id;
            model.des = solution.des;
            // 添加已经选中的期望项目
            model.selectList.addAll(loadExpectItems(visitId, solution.solution_id, solution.tag));
            List<ModelItem> taijiItems = loadTaijiItems(visitId, solution.solution_id);
            removeDuplicates(model.selectList, taijiItems);
            fillUpTo5(model, taijiItems);
        }

        return model;
    }

    @Override
    public synchronized Model loadModelWithItemsL(long visitId, long contactId) {
        // Same steps as loadModelWithItemsB, except that the solution is looked up with the L tag.
        Model model = newModelForContact(contactId);
        VisitSolution solution = findSolutionWithTagL(visitId, contactId);
        if (solution != null) {
            model.des = solution.des;
            model.parentId = solution.solution_id;
            // 添加已经选中的期望项目
            model.selectList.addAll(loadExpectItems(visitId, solution.solution_id, solution.tag));
            List<ModelItem> taijiItems = loadTaijiItems(visitId, solution.solution_id);
            removeDuplicates(model.selectList, taijiItems);
            fillUpTo5(model, taijiItems);
        }

        return model;
    }

    @Override
    public synchronized Model loadModelWithTagB(long visitId, long contactId) {
        // Only the saved selections are loaded here, with no taiji candidates; without a B-tagged
        // solution the new model is returned unchanged.
        Model model = newModelForContact(contactId);
        VisitSolution solution = findSolutionWithTagB(visitId, contactId);
        if (solution != null) {
            model.des = solution.des;
            model.parentId = solution.solution_id;
            // 添加已经选中的期望项目
            model.selectList.addAll(loadExpectItems(visitId, solution.solution_id, solution.tag));
        }

        return model;
    }

    @Override
    public synchronized Model loadModelWithTagL(long visitId, long contactId) {
        // Same as loadModelWithTagB, for the L-tagged solution.
        Model model = newModelForContact(contactId);
        VisitSolution solution = findSolutionWithTagL(visitId, contactId);
        if (solution != null) {
            model.des = solution.des;
            model.parentId = solution.solution_id;
            // 添加已经选中的期望项目
            model.selectList.addAll(loadExpectItems(visitId, solution.solution_id, solution.tag));

        }

        return model;
    }
}
