package cn.galvinix.cl.app.api;

import java.io.Serializable;

public class OrgInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public long id;
    public String name;
}
