/*
 * Serializable record of public fields: an int status, five longs including visitDate, three
 * strings and two flags, none of them validated.
 */
package cn.galvinix.cl.app.visit.entity;

import java.io.Serializable;

public class VisitDetailEntity implements Serializable {
    public int status;
    public boolean hasExpect;
    public long id;
    public long visitDate;
    public String clientName;
    public String visitObject;
    public long logic_id;
    public long client_id;
    public String projectName;
    public long userid;
    public long contact_id;
    public boolean isTimeOut;
}
