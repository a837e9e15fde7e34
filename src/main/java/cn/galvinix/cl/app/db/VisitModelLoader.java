/*
 * Shared base for loaders that build Models, one per contact, each holding a selected list and a
 * more list of ModelItems for a visit. Contacts come either from raw SQL over visit and
 * visit_contact (queryModels) or from single-row lookups (newModelForParent, fillContact). Items
 * are then spread with fillSelectList/fillMoreList or fillFromMaps/fillUpTo5, which cap the
 * selected list at five and send the overflow to moreList. removeDuplicates and
 * removeMoreDuplicates keep one objectId from appearing both as a choice and as a leftover, and
 * markDeletable sets canDel from the current user's ownership of solutions. File and evaluation
 * lists come from separate queries that group rows by a parent id.
 */
package cn.galvinix.cl.app.db;

import android.database.Cursor;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.ClFile;
import cn.galvinix.cl.app.entity.Contact;
import cn.galvinix.cl.app.entity.Solution;
import cn.galvinix.cl.app.entity.Visit;
import cn.galvinix.cl.app.entity.VisitContact;
import cn.galvinix.cl.app.entity.VisitFile;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.visit.entity.EvaluateEntity;
import cn.galvinix.cl.app.visit.entity.EvaluateItemEntity;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitModelLoader {

    public List<Model> getVisitModels(long visitId){
        return null;
    }

    public List<Model> getContactModels(long vrId){
        return null;
    }

    public List<Model> getSolutionModels(long vrId){
        return null;
    }

    /**
     * Returns the first model whose contactId equals the given id. When the list is null or has no
     * match, it builds a new model through fillContact for that id.
     */
    protected Model findModel(List<Model> models, long visitId) {
        if(models!=null){
            for(Model tmpModel : models){
                if(tmpModel.contactId == visitId){
                    return tmpModel;
                }
            }
        }
        Model model = new Model();
        fillContact(model,visitId);
        return model;
    }

    /**
     * Returns a map of solution id to owner id for those ids in the comma-joined list that belong
     * to the current user. The callers shown use it only through containsKey. The map is empty on
     * no match or on SQLException.
     */
    protected Map<Long,Long> queryOwnedSolutionIds(String ids){
        Map<Long,Long> ownedSolutionMap = new HashMap<>();
        long userId = AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId();
        try {
            List<Solution> solutions = AppAplication.getDataHelper().getDao(Solution.class).queryBuilder().where().in("id",ids).and().eq("userid",userId).query();
            for (Solution solution : solutions) {
                ownedSolutionMap.put(solution.id,solution.userid);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ownedSolutionMap;
    }

    /**
     * Flattens the items of every contact into one id list, so ownership is checked with a single
     * query. It then flags each owned item as deletable and never clears the flag. An empty map
     * returns before any query runs.
     */
    protected void markDeletable(Map<Long,List<ModelItem>> modelMap){
        if(modelMap.size() ==0 ){
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (List<ModelItem> items : modelMap.values()) {
            for(ModelItem item: items){
                if(ids.length() > 0){
                    ids.append(",");
                }
                ids.append(item.objectId);
            }
        }

        Map<Long,Long> ownedSolutionMap = queryOwnedSolutionIds(ids.toString());
        for (List<ModelItem> items : modelMap.values()) {
            for(ModelItem item: items) {
                if(ownedSolutionMap.containsKey(item.objectId)){
                    item.canDel = true;
                }
            }
        }
    }

    /**
     * List form of the same check; an empty list skips the query.
     */
    protected void markDeletable(List<ModelItem> items){
        if(items.size() == 0){
            return;
        }
        StringBuilder ids = new StringBuilder();
        for(ModelItem item: items){
            if(ids.length() > 0){
                ids.append(",");
            }
            ids.append(item.objectId);
        }

        Map<Long,Long> ownedSolutionMap = queryOwnedSolutionIds(ids.toString());
        for(ModelItem item: items) {
            if(ownedSolutionMap.containsKey(item.objectId)){
                item.canDel = true;
            }
        }
    }

    /**
     * contactId comes from the visit's solution row for parentId and is 0 when no such row exists.
     * Name and position are then filled from that contact.
     */
    protected synchronized Model newModelForParent(long visitId, long parentId){
        Model model = new Model();
        model.contactId = queryContactId(visitId,parentId);
        model.parentId= parentId;
        fillContact(model, model.contactId);
        return model;
    }

    protected synchronized Model newModelForContact(long contactId){
        Model model = new Model();
        model.contactId = contactId;
        fillContact(model, model.contactId);
        return model;
    }

    /**
     * Sets contactId even when no contact is found. Name and position are copied only from a
     * non-null contact.
     */
    protected synchronized void fillContact(Model model,long contactId) {
        Contact contact = queryContact(contactId);
        model.contactId = contactId;
        if(contact!=null) {
            model.contactName = contact.realname;
            model.position = contact.position_name;
            model.positionId =contact.position;
        }
    }

    /**
     * Looks for the name in VisitContact first and falls back to the Visit whose visit_role equals
     * this id. A Contact object is returned whether or not either row exists; null comes back only
     * when a query throws.
     */
    private Contact queryContact(long contactId){
        Contact contact = null;
        try {
            contact = new Contact();
            VisitContact visitContact = (VisitContact) AppAplication.getDataHelper().getDao(VisitContact.class).queryBuilder().where().eq("contact_id",contactId).queryForFirst();
            if(visitContact != null){
                contact.id = contactId;
                contact.realname = visitContact.contact_name;
            }else{
                Visit visit = (Visit) AppAplication.getDataHelper().getDao(Visit.class).queryBuilder().where().eq("visit_role",contactId).queryForFirst();
                if(visit != null){
                    contact.id = contactId;
                    contact.realname = visit.contact_name;
                }
            }

        }catch (SQLException e){
            e.printStackTrace();
            contact = null;
        }
        return contact;
    }

    /**
     * Defaults kept when the visit row is missing or the query fails: tradeId -1 and prjstageId 0.
     */
    class VisitInfo{
        public long tradeId = -1;
        public int prjstageId= 0;
    }

    /**
     * Reads trade_id and prjstage_id by column position 0 and 1. The cursor is closed in finally
     * on every path.
     */
    protected VisitInfo getVisitInfo(long visitId){
        VisitInfo info = new VisitInfo();

        StringBuffer sqlBuffer = new StringBuffer().append("SELECT\n").append("\tvisit.trade_id,\n").append("\tvisit.prjstage_id\n").append("FROM\n")
                .append("\tvisit\n").append("WHERE\n").append("\tvisit.id = " ).append(visitId);
        String sql = sqlBuffer.toString();
        LogUtils.logInfo("*********************",sql);
        Cursor cursor = null;
        try{
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql,null);
            if(cursor != null && cursor.getCount() > 0){
                cursor.moveToFirst();
                info.tradeId = cursor.getLong(0);
                info.prjstageId = cursor.getInt(1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null)
                cursor.close();
        }
        return info;
    }

    /**
     * Returns the visit's position_id, or 0 when the row is missing or the query fails.
     */
    protected long getPositionId(long visitId){
        StringBuffer sqlBuffer = new StringBuffer().append("SELECT\n").append("\tvisit.position_id\n").append("FROM\n")
                .append("\tvisit\n").append("WHERE\n").append("\tvisit.id = " ).append(visitId);
        String sql = sqlBuffer.toString();
        LogUtils.logInfo("*********************",sql);
        Cursor cursor = null;
        long positionId = 0;
        try{
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql,null);
            if(cursor != null && cursor.getCount() > 0){
                cursor.moveToFirst();
                positionId = cursor.getLong(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null)
                cursor.close();
        }
        return positionId;
    }


    /**
     * Selected items go in unchanged. Leftovers sharing their objectId are then removed from
     * remainItems, which is modified, before the list is topped up to five.
     */
    protected void applySelection(Model model, List<ModelItem> selectedItems, List<ModelItem> remainItems) {

        model.selectList.addAll(selectedItems);
        removeDuplicates(selectedItems, remainItems);
        fillUpTo5(model, remainItems);
    }

    /**
     * Groups visit-scoped files for one relation table by relationid; ids is a comma-joined list
     * for the in clause. Returns an empty map on no rows or on SQLException.
     */
    public Map<Long,List<VisitFile>> queryVisitFiles(long visitId,String ids,String relationTable){
        Map<Long,List<VisitFile>> filesMap = new HashMap<>();

        try {
            List<VisitFile> files = AppAplication.getDataHelper().getDao(VisitFile.class).queryBuilder().where()
                    .eq("relationtable",relationTable).and().in("relationid",ids).and().eq("visit_id",visitId).query();
            for(VisitFile file : files){
                List<VisitFile> tmpFiles = filesMap.get(file.relationid);
                if(tmpFiles == null){
                    tmpFiles = new ArrayList<>();
                    filesMap.put(file.relationid,tmpFiles);
                }
                tmpFiles.add(file);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return filesMap;
    }

    /**
     * Reads ClFile rows with no visit filter and converts each into a VisitFile holding only id,
     * names and relation fields, so callers treat both file sources as VisitFile.
     */
    public Map<Long,List<VisitFile>> queryClFiles(String ids,String relationTable){
        Map<Long,List<VisitFile>> filesMap = new HashMap<>();

        try {
            List<ClFile> files = AppAplication.getDataHelper().getDao(ClFile.class).queryBuilder().where()
                    .eq("relationtable",relationTable).and().in("relationid",ids).query();
            for(ClFile file : files){
                List<VisitFile> tmpFiles = filesMap.get(file.relationid);
                if(tmpFiles == null){
                    tmpFiles = new ArrayList<>();
                    filesMap.put(file.relationid,tmpFiles);
                }

                VisitFile tmp = new VisitFile();
                tmp.filenewname = file.filenewname;
                tmp.filename = file.filename;
                tmp.id = file.id;
                tmp.relationid = file.relationid;
                tmp.relationtable = file.relationtable;
                tmpFiles.add(tmp);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return filesMap;
    }


    /**
     * Selects the visit's primary contact under the aliases parentId, parentName, positionId and
     * positionName, which queryModels reads by name.
     */
    protected String buildVisitSql(long visitId) {
        StringBuffer sqlBuffer = new StringBuffer().append("SELECT\n")
                .append("\tvisit.visit_role as parentId,\n")
                .append("\tvisit.contact_name as parentName,visit.position_id as positionId,\n")
                .append("\tvisit.position_name as positionName\n").append("\nFROM\n")
                .append("\tvisit\n").append("where visit.id=").append(visitId).append("\n");
        String sql = sqlBuffer.toString();
        LogUtils.logInfo("************",sql);
        return sql;
    }

    /**
     * Selects the visit's other contacts under the same aliases. The NOT IN subquery drops the
     * contact stored as visit_role, so it does not appear twice beside buildVisitSql's row.
     */
    protected String buildVisitContactSql(long visitId) {
        StringBuffer sqlBuffer = new StringBuffer().append("SELECT")
                .append("\tvisit_contact.contact_id as parentId,\n")
                .append("\tvisit_contact.contact_name as parentName,visit_contact.position_id as positionId,\n")
                .append("\tvisit_contact.position_name as positionName\n").append("\tFROM\n")
                .append("\tvisit_contact\n")
                .append(" where visit_contact.visit_id=").append(visitId).append("\n")
                .append("AND  visit_contact.contact_id NOT IN\n")
                .append("(\n")
                .append("\tSELECT\n")
                .append("\t\tvisit_role")
                .append("\tFROM\n")
                .append("\t\tvisit\n")
                .append("\tWHERE\n")
                .append("\t\tid =").append(visitId).append("\n")
                .append(")")
                .append("\n");
        String sql = sqlBuffer.toString();
        LogUtils.logInfo("*********************",sql);
        return sql;
    }

    /**
     * 查询拜访关系人Model
     */
    protected List<Model> queryModels(String sql) {
        // Builds one model per row, each with a fresh selectList. On an error, the models read so
        // far are returned, so the result is an empty list rather than null when nothing is read.
        List<Model> models = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                models = new ArrayList<>();
                while (cursor.moveToNext()) {
                    // Columns are found by alias, so the SQL passed in must use exactly these
                    // names.
                    long parentId = cursor.getLong(cursor.getColumnIndex("parentId"));
                    String parentName = cursor.getString(cursor.getColumnIndex("parentName"));
                    String position = cursor.getString(cursor.getColumnIndex("positionName"));
                    long positionId = cursor.getLong(cursor.getColumnIndex("positionId"));


                    Model model = new Model();
                    model.contactId = parentId;
                    model.contactName = parentName;
                    model.selectList = new ArrayList<>();
                    model.positionId = positionId;
                    model.position = position;

                    models.add(model);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        LogUtils.logInfo("T001", models.toString());
        return models;
    }

    /**
     * Stepping i back after a removal keeps the element that shifted into slot i from being
     * skipped. For example, empty models at positions 0 and 1 are both removed.
     */
    protected void removeEmptyModels(List<Model> models){
        for(int i=0; i<models.size();i++){
            Model model =models.get(i);
            if(model.selectList.size() == 0){
                models.remove(i);
                i--;
            }
        }
    }

    /**
     * Each model gets copies of its contact's items twice: the first five into selectList and all
     * of them into moreList. removeMoreDuplicates then drops from moreList whatever is already
     * selected. Example: 7 items leave 5 selected and items 6 and 7 in moreList.
     */
    protected void fillModels(List<Model> models, Map<Long,List<ModelItem>> itemsMap){
        for(Model model : models){
            long contactId = model.contactId;
            if(itemsMap!=null){
                fillSelectList(model, itemsMap.get(contactId));
            }
            if(itemsMap!=null){
                fillMoreList(model, itemsMap.get(contactId));
            }
        }
        removeMoreDuplicates(models);
    }

    /**
     * Adds deep copies of at most the first five items; null input leaves the model unchanged.
     */
    protected void fillSelectList(Model model, List<ModelItem> items) {
        if (items != null) {
            List<ModelItem> tmpItems = copyItems(items);
            if(tmpItems.size()<= 5){
                model.selectList.addAll(tmpItems);
            }else {
                model.selectList.addAll(tmpItems.subList(0,5));
            }
        }
    }

    /**
     * Adds deep copies of all items with no cap.
     */
    protected void appendSelectList(Model model, List<ModelItem> items) {
        if (items != null) {
            List<ModelItem> tmpItems = copyItems(items);

            model.selectList.addAll(tmpItems);
        }
    }

    /**
     * Adds deep copies of every item to moreList; null input is ignored.
     */
    protected void fillMoreList(Model model, List<ModelItem> items) {


        if (items != null) {
            List<ModelItem> tmpItems = copyItems(items);
            if(tmpItems != null)
                model.moreList.addAll(tmpItems);
        }
    }

    /**
     * Copies each item into a new object, so one source item can sit in both selectList and
     * moreList without sharing state. Returns null for null input.
     */
    private List<ModelItem> copyItems(List<ModelItem> items){
        if (items == null) {
            return null;
        }else{
            List<ModelItem> tmpItems = new ArrayList<>();
            for(ModelItem item : items){
                tmpItems.add((ModelItem) deepCopy(item));
            }

            return tmpItems;
        }
    }

    /**
     * Copies by writing the object to a byte array with Java serialization and reading it back, so
     * src and everything it references must be Serializable. On IOException or
     * ClassNotFoundException the result is null.
     */
    protected Object deepCopy(Object src) {
        ByteArrayOutputStream byteOut = null;
        ObjectOutputStream objOut = null;
        ByteArrayInputStream byteIn = null;
        ObjectInputStream objIn = null;
        Object dest = null;
        try {
            byteOut = new ByteArrayOutputStream();

            objOut = new ObjectOutputStream(byteOut);
            objOut.writeObject(src);

            byteIn = new ByteArrayInputStream(byteOut.toByteArray());

            objIn = new ObjectInputStream(byteIn);
            //重新从流里读出来 就是一个真正的对象的拷贝了，而且该对象已经和原来的对象没有任何引用关系，怎么修改都不会影响原来的对象
            dest = objIn.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return dest;
    }


    /**
     * For each model, the contact's first-choice items go straight into selectList. Its remaining
     * items, minus those whose objectId is already selected, then top the list up to five, and the
     * rest go to moreList. Either map may be null, and the remaining lists are modified in place.
     */
    protected void fillFromMaps(List<Model> models, Map<Long, List<ModelItem>> firstChoiseItems, Map<Long, List<ModelItem>> remainItems) {
        for (Model model : models) {
            long contactId = model.contactId;
            List<ModelItem> items;
            if(firstChoiseItems!=null){
                items = firstChoiseItems.get(contactId);
                if (items != null) {
                    model.selectList.addAll(items);
                }
            }
            if(remainItems!=null){
                items = remainItems.get(contactId);
                if(items != null) {
                    removeDuplicates(model.selectList, items);
                    fillUpTo5(model, items);
                }
            }
        }

    }

    /**
     * Removes from remains every item whose objectId matches any first-choice item; firstChoise
     * itself is untouched. Example: first choices 3 and 8 with remains 3, 5, 8, 8 leave only 5.
     */
    protected void removeDuplicates(List<ModelItem> firstChoise, List<ModelItem> remains){
        if(firstChoise ==null || remains == null){
            return;
        }

        for(ModelItem item: firstChoise){
            long contentId = item.objectId;

            for(int i=0;i<remains.size();i++){
                ModelItem itemTmp = remains.get(i);
                if(itemTmp.objectId == contentId){
                    remains.remove(i);
                    // Stepping back keeps consecutive matches, such as the two 8s, from being
                    // skipped.
                    i--;
                }
            }
        }
    }

    /**
     * Candidates fill selectList in list order up to five items in total, and whatever does not
     * fit goes to moreList. An empty candidate list returns at once.
     */
    protected synchronized void fillUpTo5(Model model, List<ModelItem> items){


        if(items.size() ==0){
            return;
        }

        // The smaller of 5 and the number of selected plus candidate items.
        int maxSize = Math.min(5, model.selectList.size() + items.size());
        //剩余元素太少，填不满至在selectList中
        int tmpCount = maxSize - model.selectList.size();
        // Example: 3 selected and 4 candidates give maxSize 5 and tmpCount 2, so two candidates
        // are selected and two go to moreList. With five or more already selected, tmpCount is
        // zero or negative and every candidate goes to moreList.
        if(tmpCount >0){
            model.selectList.addAll(items.subList(0,tmpCount));
            if(items.size() > tmpCount){
                model.moreList.addAll(items.subList(tmpCount,items.size()));
            }
        }else{
            model.moreList.addAll(items);
        }
    }

    /**
     * Removes from each model's moreList any item whose objectId is in its selectList, stepping j
     * back after each removal. It then sets each item's parentId to its model's contactId.
     */
    protected void removeMoreDuplicates(List<Model> models){
        for(Model model : models){

            if(model.moreList != null) {
                for(int i=0; i<model.selectList.size(); i++){
                    long id = model.selectList.get(i).objectId;
                    for(int j=0; j<model.moreList.size();j++){
                        if(model.moreList.get(j).objectId == id){
                            model.moreList.remove(j);
                            j--;
                        }
                    }
                }
            }
        }

        setParentIds(models);
    }

    /**
     * Overwrites parentId on every selected and more item with the model's contactId, replacing
     * the expect id that the toModelItem mappers store there.
     */
    protected void setParentIds(List<Model> models){
        if(models !=null ){
            for(Model model: models){
                long id = model.contactId;
                for(ModelItem item : model.selectList){
                    item.parentId = id;
                }

                for(ModelItem item : model.moreList){
                    item.parentId = id;
                }
            }
        }
    }



    /**
     * 查询指定拜访Id的拜访评价
     */
    public synchronized List<EvaluateEntity> queryEvaluations(long visitId,int mark) {
        // Returns evaluation classes for the given mark, each with its items. The result is null
        // if the cursor is null or the query throws before the list exists.
        List<EvaluateEntity> evaluateEntities = null;
        Cursor cursor = null;
        // The LEFT JOIN on visit_evaluate, limited to this visit, keeps every item for the mark
        // and supplies a visit_evaluate id only for items already evaluated in this visit.
        StringBuffer sqlBuffer = new StringBuffer().append("SELECT\n")
                .append("\tevaluate_set.id,\n").append("\tevaluate_set.evaluateitem,\n")
                .append("\tevaluate_set.evaluatevalue,\n").append("\tevaluate.id AS classId,\n")
                .append("\tevaluate.classname,visit_evaluate.id as checked\n").append("FROM\n")
                .append("evaluate_set\n")
                .append("LEFT JOIN evaluate ON evaluate_set.catalog = evaluate.id\n")
                .append("LEFT JOIN visit_evaluate on visit_evaluate.evaluateid=evaluate_set.id\n")
                .append("AND visit_evaluate.visit_id= ").append(visitId).append("\n")
                .append("WHERE\n")
                .append("\tevaluate.mark = ").append(mark).append("\n")
                .append("ORDER BY\n")
                .append("\tevaluate_set.id + evaluate.id");
        String sql = sqlBuffer.toString();
        LogUtils.logInfo("*********************",sql);
        try{
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql,null);
            if(cursor != null){
                evaluateEntities = new ArrayList<>();
                // Rows are grouped by classId. Each class is added to the result the first time it
                // appears, so classes follow the order of their first row.
                Map<Long,EvaluateEntity> evaluateSortMap = new HashMap<>();
                while(cursor.moveToNext()){
                    long id = cursor.getLong(cursor.getColumnIndex("classId"));
                    String className = cursor.getString(cursor.getColumnIndex("classname"));

                    EvaluateEntity evaluateEntity = evaluateSortMap.get(id);
                    if(evaluateEntity == null){
                        evaluateEntity = new EvaluateEntity();
                        evaluateEntity.id = id;
                        evaluateEntity.className = className;
                        evaluateSortMap.put(id,evaluateEntity);
                        evaluateEntity.itemList = new ArrayList<>();
                        evaluateEntities.add(evaluateEntity);

                    }

                    EvaluateItemEntity itemEntity = new EvaluateItemEntity();
                    itemEntity.id = cursor.getLong(cursor.getColumnIndex("id"));
                    itemEntity.name =  cursor.getString(cursor.getColumnIndex("evaluateitem"));
                    itemEntity.value = cursor.getInt(cursor.getColumnIndex("evaluatevalue"));

                    // A nonzero visit_evaluate id marks the item as checked for this visit.
                    if(cursor.getLong(cursor.getColumnIndex("checked"))!=0){
                        itemEntity.isChecked = true;
                    }

                    evaluateEntity.itemList.add(itemEntity);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }


        return evaluateEntities;
    }

    /**
     * Returns the contact_id of the first VisitSolution row for this visit and solution id, or 0
     * when none exists or the query fails.
     */
    protected synchronized long queryContactId(long visitId,long vrId){

        long contactId = 0;

        try {
            VisitSolution vs= (VisitSolution) AppAplication.getDataHelper().getDao(VisitSolution.class).queryBuilder().where().eq("visit_id",visitId).and().eq("solution_id",vrId).queryForFirst();
            if(vs != null){
                contactId = vs.contact_id;
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return contactId;
    }
}
