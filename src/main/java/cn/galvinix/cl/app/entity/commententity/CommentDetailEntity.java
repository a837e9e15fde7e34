/*
 * Groups one Comment with its replies, the people who liked it and whether the current user liked
 * it. Both lists start as empty ArrayLists rather than null.
 */
package cn.galvinix.cl.app.entity.commententity;

import cn.galvinix.cl.app.entity.Comment;
import cn.galvinix.cl.app.entity.Reply;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentDetailEntity implements Serializable{

    private static final long serialVersionUID = 1L;
    //动态评论
    public  Comment comment;
    //回复
    public  List<Reply> replayList = new ArrayList<>();
    //点赞的人
    public  List<ZanPerson>zanPersonList = new ArrayList<>();
    //自己是否赞过
    public  boolean isSelfZan;
    public  boolean isEmpty;

}
