/*
 * One project list row: ids, reminder counts, name, amount, last visit with its visitor and
 * contact, stage and customer, plus two row type constants.
 */
package cn.galvinix.cl.app.entity.projectentity;

import java.io.Serializable;

public class ProjectListEntity implements Serializable {

    public long   id;
    public String uuid;
    public long   completeCount;//今日完成提醒数量
    public long   timeoutCount;//超时或者即将超时的提醒数量
    public String name;//项目名字
    public double money;//项目金额
    public String userName;//拜访人名字
    public long   visitDate;//拜访时间
    public long stage;//项目阶段ID
    public String stateName;//项目阶段名字
    public String customerName;//客户名字
    public String visitObject;//联系人
    public String dep_id;

    /**
     * Tells data rows (1) from group header rows (0); ParentViewHolder casts its row entity to
     * ProjectGroupEntity.
     */
    public static final int ITEM_TYPE_CHILD = 1; //数据
    public static final int ITEM_TYPE_PARENT = 0; //分组


}
