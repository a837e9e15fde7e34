/*
 * Loads the comments for one visit from the local database on a background thread and hands them
 * to a CommentAdapter on the main thread, with the loading view shown while the query runs. The
 * ORM query in queryComments returns the visit's comments, newest first, and then a fixed chain of
 * helper methods fills in extra fields. These helpers set praise state, user heads, attached files
 * and thumbnails, reply counts and up to five replies, using raw SQL keyed by the comment or user
 * ids. loadCommentCount runs a separate count query and writes the total into a TextView.
 * setVisitId and setLoadingView must be called before loadComments, which reads both fields.
 */
package cn.galvinix.cl.app.viewmodel;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.db.CursorMapper;
import cn.galvinix.cl.app.entity.Comment;
import cn.galvinix.cl.app.entity.Reply;
import cn.galvinix.cl.app.message.comment.CommentAdapter;
import cn.galvinix.cl.app.util.FileUtils;
import cn.galvinix.cl.app.util.PinyinUtils;
import cn.galvinix.cl.app.util.ViewUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CommentListViewModel extends BaseViewModel {
    /**
     * Created once in the constructor; every load replaces its items rather than creating a new
     * adapter.
     */
    CommentAdapter commentAdapter;
    /**
     * Read by the query function when it runs, not when loadComments is called, so the value set
     * before subscription is the one used.
     */
    private long visitId;
    /**
     * Dereferenced without a null check in loadComments and its callbacks, so it must be set
     * first.
     */
    private View loadingView;

    public CommentListViewModel(Context context) {
        super(context);
        commentAdapter = new CommentAdapter(context);
    }

    public void setVisitId(long visitId) {
        this.visitId = visitId;
    }

    public CommentAdapter getCommentAdapter() {
        return commentAdapter;
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    /**
     * The database work runs on a new thread because of subscribeOn, and the subscriber callbacks
     * run on the main thread, where touching views is allowed. The subscription is registered
     * through addSubscription.
     */
    public void loadComments() {
        loadingView.setVisibility(View.VISIBLE);
        Observable<List<Comment>> comments = Observable.just(visitId)
                .map(queryComments());
        addSubscription(comments.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<List<Comment>>() {
                    @Override
                    public void onCompleted() {
                        loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingView.setVisibility(View.GONE);
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(List<Comment> comments) {
                        setComments(comments);
                    }

                    // Clears the adapter's current items first, so a null result from a failed
                    // query leaves an empty list instead of stale comments from the previous
                    // visit.
                    public void setComments(List<Comment> comments) {
                        commentAdapter.getItems().clear();
                        if(comments!=null) {
                            commentAdapter.setItems(comments);
                        }

                    }
                })
        );
    }

    @NonNull
    private Func1<Long, List<Comment>> queryComments() {
        // The emitted Long is ignored; the query reads the visitId field directly. The value
        // emitted is that same field, so the two agree.
        return new Func1<Long, List<Comment>>() {
            @Override
            public List<Comment> call(Long aLong) {
                List<Comment> comments =null;
                try {
                    comments = AppAplication.getDataHelper().getDao(Comment.class).queryBuilder()
                            .orderBy("addtime",false)// newest first
                            .where()
                            .eq("visit_id",visitId)
                            .query();
                    //query all comments
                    for (Comment comment :comments) {
                        // Content is stored URL-encoded; a null content becomes the emptyIfNull
                        // result before decoding so decode is not called on null.
                        try {
                            comment.content = PinyinUtils.emptyIfNull(comment.content );
                            comment.content = URLDecoder.decode(comment.content ,"utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    // The enrichment steps run in this order on the same list, each mutating the
                    // Comment objects in place. Each one returns early on an empty list, which
                    // keeps an empty IN() clause out of their SQL.
                    markPraisedComments(comments);
                    attachUserHeads(comments);
                    attachCommentFiles(comments);
                    attachReplyCounts(comments);
                    attachReplies(comments);

                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return comments;
            }
        };
    }

    /**
     * The commenders field holds a comma-separated list of user ids. For example "3,7,12" with the
     * current user id 7 gives praiseCount 3 and hasPraise true. An empty commenders field leaves
     * both fields at whatever the Comment already held.
     */
    private void markPraisedComments(List<Comment> comments) {
        if (comments == null || comments.size() == 0) {
            return;
        }
        // 查看自己是否点过赞
        String myUid = "" + AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId();
        for (Comment c : comments) {
            String praise = c.commenders;
            if (!TextUtils.isEmpty(praise)) {
                String[] uids = praise.split(",");
                if (uids != null) {
                    c.praiseCount = uids.length;
                    for (String uid : uids) {
                        // The comparison is textual and ignores case, so ids must be stored in the
                        // same numeric form as getUserId() prints.
                        if (uid.equalsIgnoreCase(myUid)) {
                            c.hasPraise = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Produces an SQL IN list body. Once the buffer holds the first id, shouldGlue stays true and
     * the glue goes before every later id. Ids 4, 9, 15 with "," give "4,9,15"; an empty
     * collection gives "".
     */
    private String joinCommentIds(Collection<Comment> comments, String glue) {
        StringBuilder buf = new StringBuilder();
        boolean shouldGlue = false;
        for (Comment comment : comments) {
            if (shouldGlue == false && buf.length() > 0) {
                shouldGlue = true;
            }
            if(shouldGlue){
                buf.append(glue);
            }
            buf.append(comment.id);
        }
        return buf.toString();
    }

    /**
     * Duplicate user ids are kept in the IN list, which SQL tolerates. A user with no member row
     * ends up with a null userHead.
     */
    private void attachUserHeads(List<Comment> comments) {
        if(comments==null||comments.size()==0) {
            return;
        }
        // query user heads
        StringBuilder userIds =new StringBuilder();
        for (Comment comment :comments) {
            if(userIds.length()>0) {
                userIds.append(",");
            }
            userIds.append(comment.userid);
        }
        String qryHeads = "select userid,head from member where userid in("+userIds+")";
        Map<Long,String> heads = new HashMap<Long, String>();
        Cursor cursor = null;
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(qryHeads, null);
            if(cursor!=null){
                while(cursor.moveToNext()) {
                    long userid = cursor.getLong(cursor.getColumnIndex("userid")) ;
                    String url = cursor.getString(cursor.getColumnIndex("head"));
                    heads.put(userid, url);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if (cursor != null) {
                cursor.close();
            }
        }
        for (Comment comment : comments) {
                comment.userHead = heads.get(comment.userid);
        }
    }

    /**
     * Only rows tagged with tablename 'cl_comment' are read, so files belonging to other tables
     * that share an id are excluded. Filenames are grouped per comment id in cursor order.
     */
    private void attachCommentFiles(List<Comment> comments) {
        if(comments==null||comments.size()==0){
            return;
        }

        String commentIds = joinCommentIds(comments, ",");
        String qryFiles ="select comment_id,filenewname from comment_files where tablename='cl_comment' and comment_id in("+commentIds+")";
        Map<Long,List<String>> filesMap =new HashMap<Long, List<String>>();
        Cursor cursor =null;
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(qryFiles, null);
            if(cursor!=null) {
                while(cursor.moveToNext()){
                    long commentId = cursor.getLong(cursor.getColumnIndex("comment_id"));
                    List<String> fileList = filesMap.get(commentId);
                    if(fileList==null){
                        fileList = new ArrayList<>();
                        filesMap.put(commentId, fileList);
                    }
                    String fileName = cursor.getString(cursor.getColumnIndex("filenewname"));
                    fileList.add(fileName);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Files are appended to any list already on the Comment, and a thumbnail list is built
        // only when the comment has at least one file. Otherwise commentThumbFiles keeps its
        // previous value.
        for (Comment comment : comments) {
            if(comment.commentFiles==null){
                comment.commentFiles =new ArrayList<>();
            }
            List<String> files = filesMap.get(comment.id);
            if(files !=null) {
                comment.commentFiles.addAll(files);
            }

            if(comment.commentFiles !=null&& comment.commentFiles.size()>0) {
                comment.commentThumbFiles = new ArrayList<>();
                for (String file : comment.commentFiles) {
                    comment.commentThumbFiles.add(toThumbName(file));
                }
            }

        }

    }

    /**
     * Inserts "thumb" just before the extension. If FileUtils returns ".jpg" as the extension and
     * "pic.jpg" as the file name for "a/pic.jpg", the result is "a/" + "pic" + "thumb" + ".jpg" =
     * "a/picthumb.jpg". Any exception returns the path unchanged.
     */
    @NonNull
    private String toThumbName(String file) {
        String thumb;
        try {
            // insert "thumb" before the extension
            String ex = FileUtils.getExtension(file);
            String fileName = FileUtils.getFileName(file);
            file = file.replace(fileName, "");
            thumb =file+ fileName.replace(ex,"")+"thumb"+ex;
        } catch (Exception e) {
            thumb =file;
            e.printStackTrace();
        }
        return thumb;
    }

    /**
     * Unlike loadComments, this takes the visit id as a parameter and does not touch the loading
     * view. The count is formatted into the label on the main thread.
     */
    public void loadCommentCount(long visitId, final TextView countView){
        Observable<Long> countObservable = Observable.just(visitId)
                .map(qryCount());
        addSubscription(countObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                       showCount(aLong);
                    }

                    public void showCount(Long aLong) {
                        countView.setText("最新评论("+aLong+")");
                    }
                }));
    }

    @NonNull
    private Func1<Long, Long> qryCount() {
        // Passes the emitted id through, so the count uses the argument given to loadCommentCount
        // rather than the visitId field.
        return new Func1<Long, Long>() {
            @Override
            public Long call(Long s) {
               return countComments(s);
            }
        };
    }

    /**
     * Returns 0 when the ORM count fails, which is indistinguishable from a visit with no
     * comments.
     */
    private long countComments(long visitId){
        long count=0;
        try {
            count = AppAplication.getDataHelper().getDao(Comment.class).queryBuilder().where().eq("visit_id", visitId).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }


    /**
     * One grouped query returns a count per comment that has replies. Comments absent from the
     * result get 0, so replyCount is always assigned.
     */
    private void attachReplyCounts(List<Comment> comments) {
        if(comments==null||comments.size()==0){
            return;
        }
        String commentIds = joinCommentIds(comments, ",");

        String qryReplyCount="select comment_id,count(id) as replyCount from reply where comment_id in("+commentIds+") group by comment_id";
        Map<Long,Long> replyCounts =new HashMap<>();
        Cursor cursor=null;
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(qryReplyCount, null);
            while(cursor!=null&&cursor.moveToNext()){
                long commentId = cursor.getLong(cursor.getColumnIndex("comment_id"));
                long replyCount = cursor.getLong(cursor.getColumnIndex("replyCount"));
                replyCounts.put(commentId,replyCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if (cursor != null) {
                cursor.close();
            }
        }
        for (Comment comment : comments) {
            long replyCount = 0;
            if(replyCounts.containsKey(comment.id)){
                replyCount= replyCounts.get(comment.id);
            }
            comment.replyCount = replyCount;
        }



    }

    /**
     * The query has no ORDER BY, so the five replies kept per comment are the first five in
     * whatever order the database returns the rows.
     */
    private void attachReplies(List<Comment> comments) {
        if(comments==null||comments.size()==0){
            return;
        }
        String commentIds = joinCommentIds(comments, ",");
        String qryReplies ="select * from reply where comment_id in("+commentIds+")";
        Cursor cursor =null;
        Map<Long,List<Reply>> replyMap =new HashMap<>();
        try {
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(qryReplies, null);
            while(cursor!=null&&cursor.moveToNext()) {
                long commentId = cursor.getLong(cursor.getColumnIndex("comment_id"));
                List<Reply> replies = replyMap.get(commentId);
                if(replies==null){
                    replies =new ArrayList<>();
                    replyMap.put(commentId,replies);
                }
                // The list for a comment is created before this check, so comments whose extra
                // rows are skipped still appear in the map. Skipped rows are never mapped or
                // decoded.
                if(replies.size()>=5) {
                    continue;//只取前5个
                }
               // Each row is mapped into a Reply by CursorMapper; a null result is dropped and
               // does not count toward the limit of five.
               Reply reply = (Reply) CursorMapper.mapCursorRow(Reply.class,cursor);
                if (reply!=null) {
                    reply.content = PinyinUtils.emptyIfNull(reply.content);
                    reply.content = URLDecoder.decode(reply.content ,"utf-8");
                    //如果是回复回复
                    String replyRealname = cursor.getString(cursor.getColumnIndex("replyrealname"));
                    if(!TextUtils.isEmpty(replyRealname)) {
                        //cover content
                        reply.content = "回复"+replyRealname+":"+reply.content;
                    }

                    // The display text puts the replier's realname and a full-width colon in green
                    // in front of the content; the content is inserted as HTML without escaping.
                    reply.showContent = Html.fromHtml("<font color=#4fcb7c>"+reply.realname+"："+"</font>" + reply.content);
                    replies.add(reply);
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if (cursor != null) {
                cursor.close();
            }
        }
        // Every comment gets a non-null replyList; replies are appended to any list it already
        // had.
        for (Comment comment : comments) {
            List<Reply> replies = replyMap.get(comment.id);
            if(comment.replyList ==null) {
                comment.replyList = new ArrayList<>();
            }
            if(replies !=null) {
                comment.replyList.addAll(replies);
            }

        }
    }

}
