/*
 * Builds the grouped project list: one ProjectGroupEntity for each department that owns any of the
 * projects picked by queryProjectIds. loadProjects first creates the groups. It then fills each
 * group from four lookups keyed by department id as a string: names, summed amount, project count
 * and the project rows. The amount and count lookups limit their rows with buildProjectIdSql, and
 * the row lookup uses buildListSql, both inherited. A lookup that fails comes back empty, so the
 * affected groups keep their default field values.
 */
package cn.galvinix.cl.app.db;

import android.database.Cursor;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.Department;
import cn.galvinix.cl.app.entity.Project;
import cn.galvinix.cl.app.entity.Stage;
import cn.galvinix.cl.app.entity.projectentity.ProjectListEntity;
import cn.galvinix.cl.app.project.ProjectGroupEntity;
import cn.galvinix.cl.app.util.Md5Utils;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectGroupDao extends ProjectListBaseDao {

    @Override
    public List<ProjectListEntity> loadProjects() {
        // Only ProjectGroupEntity instances are added, which is why the cast in the second loop
        // succeeds.
        List<ProjectListEntity> entities = new ArrayList<>();

        //查询出对应条件的项目
        try {
            // groupBy("dep_id") returns one Project per department, so each group is created once.
            // For example, projects in departments 5, 5 and 9 give two groups. A SQLException
            // skips all the filling and returns whatever groups were built so far.
            List<Project> projectList = AppAplication.getDataHelper().getDao(Project.class)
                    .queryBuilder().groupBy("dep_id").where()
                    .in("id", queryProjectIds())
                    .query();
            if (projectList != null) {
                StringBuilder depIds = new StringBuilder();
                for (Project project : projectList) {
                    if (depIds.length() > 0) {
                        depIds.append(",");
                    }
                    // depIds becomes a comma-joined department list, e.g. "5,9", for the name
                    // lookup.
                    depIds.append(project.dep_id);


                    ProjectGroupEntity entity = new ProjectGroupEntity();
                    entity.groupId = String.valueOf(project.dep_id);
                    // The uuid is the MD5 of the group id string, so a department always gets the
                    // same uuid.
                    entity.uuid = Md5Utils.md5(String.valueOf(entity.groupId));
                    entities.add(entity);
                }

                //获取部门名称
                Map<String, String> nameMap = getDepartmentNames(depIds.toString());

                //获取项目金额
                Map<String, Float> moneyMap = queryAmountByDepartment();

                //获取项目个数
                Map<String, Long> projectCountMap = getProjectCountMap();
                //获取项目列表
                Map<String, List<ProjectListEntity>> listMap = getProjectListMap();

                // Every map is keyed with String.valueOf of the department id, so these keys match
                // groupId. A missing key leaves that field at its default.
                for (ProjectListEntity entity : entities) {
                    ProjectGroupEntity groupEntity = (ProjectGroupEntity) entity;
                    if (nameMap.containsKey(groupEntity.groupId)) {
                        groupEntity.groupName = nameMap.get(groupEntity.groupId);
                    }
                    if (moneyMap.containsKey(groupEntity.groupId)) {
                        groupEntity.groupMoney = moneyMap.get(groupEntity.groupId);
                    }
                    if (projectCountMap.containsKey(groupEntity.groupId)) {
                        groupEntity.groupCount = projectCountMap.get(groupEntity.groupId);
                    }
                    if (listMap.containsKey(groupEntity.groupId)) {
                        groupEntity.projectList.addAll(listMap.get(groupEntity.groupId));
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return entities;
    }

    /**
     * Maps each department id, as a string, to its name for the departments matched by ids. The
     * map is empty on error.
     */
    private Map<String, String> getDepartmentNames(String ids) {
        Map<String, String> map = new HashMap<>();
        //查询对应的部门
        try {
            List<Department> departments = AppAplication.getDataHelper().getDao(Department.class)
                    .queryBuilder().where().in("id", ids)
                    .query();
            if (departments != null) {
                for (Department customer : departments) {
                    map.put(String.valueOf(customer.id), customer.name);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return map;
    }


    /**
     * Sums amount per dep_id over the projects selected by buildProjectIdSql. The table name comes
     * from the ORMLite table config of Project. For example, two projects of department 9 with
     * amounts 100 and 50 map "9" to 150.
     */
    private Map<String, Float> queryAmountByDepartment() {
        Cursor cursor = null;
        String sql = String.format("select sum(amount) as money,dep_id as id from %s where id in (%s) GROUP BY dep_id", DatabaseTableConfig.extractTableName(Project.class), buildProjectIdSql());

        Map<String, Float> map = new HashMap<>();
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    map.put(String.valueOf(cursor.getLong(cursor.getColumnIndex("id"))), cursor.getFloat(cursor.getColumnIndex("money")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;

    }

    /**
     * Counts projects per dep_id over the same buildProjectIdSql filter. For example, three
     * selected projects in department 5 map "5" to 3.
     */
    private Map<String, Long> getProjectCountMap() {
        Cursor cursor = null;
        String sql = String.format("select count(id) as count,dep_id as id from %s where id in (%s) GROUP BY dep_id", DatabaseTableConfig.extractTableName(Project.class), buildProjectIdSql());

        Map<String, Long> map = new HashMap<>();
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    map.put(String.valueOf(cursor.getLong(cursor.getColumnIndex("id"))), cursor.getLong(cursor.getColumnIndex("count")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;

    }

    /**
     * Groups the rows of buildListSql by dep_id and turns each row into an entity with
     * readListEntity. The stage map is loaded once and shared by every row. Within each list, rows
     * keep the cursor's order.
     */
    private Map<String, List<ProjectListEntity>> getProjectListMap() {
        Cursor cursor = null;

        String sql = buildListSql();

        Map<String, List<ProjectListEntity>> map = new HashMap<>();
        Map<Long, Stage> stages = getStageMap();
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {

                    String id = String.valueOf(cursor.getLong(cursor.getColumnIndex("dep_id")));
                    List<ProjectListEntity> lists = map.get(id);
                    if (lists == null) {
                        lists = new ArrayList<>();
                        map.put(id, lists);
                    }
                    lists.add(readListEntity(cursor, stages));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;

    }
}
