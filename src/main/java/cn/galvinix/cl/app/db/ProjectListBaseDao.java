/*
 * Base for the project list loaders: loadProjects returns null here and is overridden by
 * subclasses such as ProjectGroupDao.
 */
package cn.galvinix.cl.app.db;

import cn.galvinix.cl.app.entity.projectentity.ProjectListEntity;

import java.util.List;

public class ProjectListBaseDao extends ProjectDao {

    public List<ProjectListEntity> loadProjects() {
        return null;
    }

}
