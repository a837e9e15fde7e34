/*
 * Carries one group's identity and totals for its header, plus the projects listed under it; the
 * list adapter reads projectList and isExpand to build its rows.
 */
package cn.galvinix.cl.app.project;

import cn.galvinix.cl.app.entity.projectentity.ProjectListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Group header of the expandable project list: one department or stage with its totals and
 * its project rows.
 */
public class ProjectGroupEntity extends ProjectListEntity {

    public String groupId;
    public String groupName;
    public float groupMoney;
    public long groupCount;
    public List<ProjectListEntity> projectList = new ArrayList<>();
    /**
     * False by default, so groups start collapsed.
     */
    public boolean isExpand;
}
