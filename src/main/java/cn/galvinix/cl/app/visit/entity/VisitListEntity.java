/*
 * Serializable record of public fields: three ints, a double projectMoney, six strings, four longs
 * including visitDate and count, and two flags; nothing here validates or converts them.
 */
package cn.galvinix.cl.app.visit.entity;

import java.io.Serializable;

public class VisitListEntity implements Serializable {
    public int status;
    public double projectMoney;
    public String projectName;
    public String weParty;
    public String otherParty;
    public String visitUserName;
    //所有者用户名
    public String ownerName;
    public int auth;
    public int type;
    public long id;
    public boolean hasExpect;
    public long visitDate;
    public String customerName;
    public long logic_id;
    public long count;
    public boolean isTimeOut;
}
