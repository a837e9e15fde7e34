/*
 * Summary row for a message list: a count, content, custom and summary text, and a time value.
 */
package cn.galvinix.cl.app.entity.MessageEntity;

import java.io.Serializable;

public class MessageRecyclerEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public long   count;
    public String content;
    public String custom;
    public String summary;
    public long time;

}
