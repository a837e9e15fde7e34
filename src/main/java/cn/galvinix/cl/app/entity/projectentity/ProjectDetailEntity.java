/*
 * Serializable detail record for one project: ids and names for project, client, stage and owner,
 * plus note, visit and deal times, members, partners, product, department, close status and two
 * amounts.
 */
package cn.galvinix.cl.app.entity.projectentity;

import java.io.Serializable;

public class ProjectDetailEntity implements Serializable {

    public long   id;//项目ID

    public String name;//项目名

    public long   clientId;//客户ID

    public String customerName;//客户名

    public long stage;

    public String stageName;//阶段名称

    public String note;//备注

    public long lastVisitTime;//最后拜访时间

    public long dealTime;

    public long userId;//项目负责人ID

    public String ownerName;//负责人姓名

    public String strUsers;//成员ID及姓名拼接

    public String proPartners;//合作伙伴

    public String productName;//使用产品名字

    public String dept;

    public String closeStatus;

    public int close_status;

    public double contractMoney;//合同金额

    public double firstMoney;//签约首款
}
