/*
 * Fields for one message list row, with the same names and types as the matching fields of Message
 * but no table annotations, so ORMLite does not store this class.
 */
package cn.galvinix.cl.app.entity.MessageEntity;

import java.io.Serializable;

public class MessageListEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public   long                   id;
    public   String                 subject;
    public   String                 summary;
    public   long                   addtime;
    public   String                 img;
    public   int                    read_status;
    public   String                 content;
    public   long                   userid;
    public   String                 data_type;
    public   long                   data_id;
    public   String                 data_url;
    public   String                 msg_type;
    public   String                 custom;

}
