/*
 * A plain serializable holder with public fields and no behavior, so it can be put into a Bundle
 * or Intent extra.
 */
package cn.galvinix.cl.app.entity.CustomerEntity;

import java.io.Serializable;

/**
 * The header of a customer's detail screen: name, level, address, creator and the counts of its
 * contacts and projects, with the last visit already formatted.
 */
public class CustomerDetailEntity implements Serializable {

    /**
     * The fixed version keeps the serialized form stable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public long id;
    public String name;
    public String levelName;
    public String place;
    public long createUserId;
    public int contactCount;
    public int projectCount;
    public String visitInfo;
}
