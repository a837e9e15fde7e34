/*
 * Supplies the project list by running the SQL from buildListSql against the readable database.
 * Each row is converted with readListEntity, using a stage map fetched once beforehand. Query
 * errors are printed, and the rows read up to that point are returned.
 */
package cn.galvinix.cl.app.db;

import android.database.Cursor;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.Stage;
import cn.galvinix.cl.app.entity.projectentity.ProjectListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProjectListDao extends ProjectListBaseDao {

	private String defaultValue = "none";


	@Override
	public List<ProjectListEntity> loadProjects() {
		return queryProjectList();
	}

	private List<ProjectListEntity> queryProjectList(){
		Cursor cursor = null;
		String sql = buildListSql();
		List<ProjectListEntity> list = new ArrayList<ProjectListEntity>();
		Map<Long, Stage> stageMap = getStageMap();
		try{
	        cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
	        if (cursor != null){
	        	while(cursor.moveToNext()){
	        		// The same stageMap, loaded before the query, is shared by every row's
	        		// conversion instead of being fetched per row.
	        		list.add(readListEntity(cursor, stageMap));
	        	}
	        }
		 }catch(Exception e){
			 e.printStackTrace();
		 }finally {
			 if (cursor != null){
				 cursor.close();
			 }
		 }
		return list;
	}


}
