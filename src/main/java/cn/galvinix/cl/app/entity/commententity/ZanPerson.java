/*
 * username, head and userid of one person in CommentDetailEntity's like list.
 */
package cn.galvinix.cl.app.entity.commententity;

import java.io.Serializable;

public class ZanPerson implements Serializable{

    private  static final long serialVersionUID = 1L;

    public String username;
    public String head;
    public long   userid;
}
