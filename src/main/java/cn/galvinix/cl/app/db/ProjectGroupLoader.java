/*
 * Groups the projects picked by queryProjectIds by stage for a list screen. loadProjects first
 * asks ORMLite for one row per distinct stage and builds a group shell for each. It then runs
 * three raw SQL queries over the same id set, each returning a map keyed by the stage id as
 * decimal text, and copies the matching sum, count and project rows into each shell. Every key is
 * made the same way, with String.valueOf on a long, so stage 3 is always "3" on both sides. The
 * query helpers catch their own errors and return whatever they read, so a group can come back
 * with only some fields filled.
 */
package cn.galvinix.cl.app.db;

import android.database.Cursor;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.Project;
import cn.galvinix.cl.app.entity.Stage;
import cn.galvinix.cl.app.entity.projectentity.ProjectListEntity;
import cn.galvinix.cl.app.project.ProjectGroupEntity;
import cn.galvinix.cl.app.util.Md5Utils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one ProjectGroupEntity per project stage over the ids from queryProjectIds, each holding
 * the stage name, the summed amount, the project count and that stage's project rows.
 */
public class ProjectGroupLoader extends ProjectListBaseDao {

    @Override
    public List<ProjectListEntity> loadProjects() {
        // The list is typed as ProjectListEntity to fit the base class, but every element added
        // below is a ProjectGroupEntity, which is what makes the cast in the second loop hold.
        List<ProjectListEntity> projects = new ArrayList<>();
        try {
            Map<Long, Stage> stageMap = getStageMap();
            //执行查询
            Dao<Project, ?> projectDao = AppAplication.getDataHelper().getDao(Project.class);
            // Grouping by stage yields one Project row per distinct stage among the selected ids;
            // only its stage value is read, so which project of a stage SQLite returns does not
            // matter.
            List<Project> list = projectDao.queryBuilder()
                    .groupBy("stage")
                    .where()
                    .in("id", queryProjectIds())
                    .query();
            if (list != null) {
                StringBuilder stageSB = new StringBuilder();
                for (Project project : list) {
                    if (stageSB.length() > 0) {
                        stageSB.append(",");
                    }
                    stageSB.append(project.stage);

                    ProjectGroupEntity entity = new ProjectGroupEntity();
                    // The group id is the stage id as text and becomes the key for the three
                    // lookups below; the uuid is its MD5 digest, so a given stage always gets the
                    // same uuid.
                    entity.groupId = String.valueOf(project.stage);
                    entity.uuid = Md5Utils.md5(String.valueOf(entity.groupId));

                    // A stage missing from stageMap leaves groupName unset instead of failing.
                    if (stageMap.containsKey(project.stage)) {
                        entity.groupName = stageMap.get(project.stage).name;
                    }

                    projects.add(entity);
                }
                // These three queries run only when the grouping query returned a list, and each
                // one calls queryProjectIds again for its id set.
                Map<String, Float> moneyMap = queryAmountByStage();
                Map<String, Long> countMap = countByStage();
                Map<String, List<ProjectListEntity>> projectListMap = queryProjectsByStage();

                for (ProjectListEntity leader : projects) {
                    ProjectGroupEntity groupEntity = (ProjectGroupEntity) leader;
                    // Each field is copied only when the map has the stage, so a query that failed
                    // or had no row for it leaves the entity's own default.
                    if (moneyMap.containsKey(groupEntity.groupId)) {
                        groupEntity.groupMoney = moneyMap.get(groupEntity.groupId);
                    }
                    if (countMap.containsKey(groupEntity.groupId)) {
                        groupEntity.groupCount = countMap.get(groupEntity.groupId);
                    }
                    if (projectListMap.containsKey(groupEntity.groupId)) {
                        groupEntity.projectList.addAll(projectListMap.get(groupEntity.groupId));
                    }
                }
            }

        } catch (SQLException e) {
            // An SQLException from the DAO lookup or the grouping query arrives before any shell
            // is added, so the caller gets an empty list rather than an exception.
            e.printStackTrace();
        }

        return projects;
    }

    private Map<String, Float> queryAmountByStage() {
        Cursor cursor = null;
        // Sums amount per stage and aliases stage as id so the loop can read the key by column
        // name; the id set is spliced into the IN clause as text by String.format, so the string
        // form of queryProjectIds must be a valid SQL list.
        String sql = String.format("select sum(amount) as money,stage as id " +
                        "from %s where id in (%s)" +
                        "GROUP BY stage",
                DatabaseTableConfig.extractTableName(Project.class), queryProjectIds());

        Map<String, Float> moneyMap = new HashMap<>();

        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    // The stage is read as a long and turned into text to match groupId; for stage
                    // 3 with amounts 100 and 50.5 this stores "3" → 150.5.
                    moneyMap.put(String.valueOf(cursor.getLong(cursor.getColumnIndex("id"))),
                            cursor.getFloat(cursor.getColumnIndex("money")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // A failed query leaves the map partial or empty, and loadProjects treats
        // missing keys as no data.
        return moneyMap;
    }

    private Map<String, Long> countByStage() {
        Cursor cursor = null;
        // Same shape as the amount query but counting ids per stage; for stage 3 with projects 10
        // and 11 the row gives "3" → 2.
        String sql = String.format("select count(id) as count,stage as id from %s " +
                        "where id in (%s) " +
                        "GROUP BY stage",
                DatabaseTableConfig.extractTableName(Project.class), queryProjectIds());

        Map<String, Long> countMap = new HashMap<>();

        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    countMap.put(String.valueOf(cursor.getLong(cursor.getColumnIndex("id"))),
                            cursor.getLong(cursor.getColumnIndex("count")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return countMap;
    }

    private Map<String, List<ProjectListEntity>> queryProjectsByStage() {
        Cursor cursor = null;
        // buildListSql decides which rows come back and in what order; this loop needs only a
        // stage column from it, and readListEntity reads the rest of the current row.
        String sql = buildListSql();
        Map<String, List<ProjectListEntity>> projectListMap = new HashMap<>();
        // The stage map is loaded again here, apart from the one in loadProjects, and handed to
        // readListEntity for every row.
        Map<Long, Stage> stageMap = getStageMap();
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    // Rows are bucketed by stage in cursor order, so each group's list keeps the
                    // order produced by buildListSql.
                    String stageId = String.valueOf(cursor.getLong(cursor.getColumnIndex("stage")));
                    List<ProjectListEntity> projectLists = projectListMap.get(stageId);
                    if (null == projectLists) {
                        projectLists = new ArrayList<>();
                        projectListMap.put(stageId, projectLists);
                    }
                    projectLists.add(readListEntity(cursor, stageMap));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally runs on success and on failure alike, so no cursor outlives the
            // call.
            if (cursor != null) {
                cursor.close();
            }
        }
        return projectListMap;
    }

}
