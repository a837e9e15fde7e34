/*
 * Presenter for the comment detail screen. It reads a comment, its likers, its replies, the
 * avatars and the attachments from the local SQLite database on a new thread, then binds them to
 * the view holder on the main thread. It also sends a reply-like request to the server and syncs
 * the returned reply into the database. The setters must run before loading: `loadCommentDetail`
 * captures `commentId` when it is called, `currentUserId` decides ownership and like state, and
 * `viewHolder` is used when a non-empty result is bound. Deleting, liking the comment and reply
 * clicks are handed to `helper`.
 */
package cn.galvinix.cl.app.viewmodel;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.activity.CommentDetailActivity;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.api.PassportModule;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.entity.Comment;
import cn.galvinix.cl.app.entity.Reply;
import cn.galvinix.cl.app.entity.commententity.CommentDetailEntity;
import cn.galvinix.cl.app.entity.commententity.ZanPerson;
import cn.galvinix.cl.app.sync.ReplySync;
import cn.galvinix.cl.app.util.ImageLoader;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.NetworkMonitor;
import cn.galvinix.cl.app.util.PinyinUtils;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.TimeFormatter;
import cn.galvinix.cl.app.util.ViewUtils;

import com.j256.ormlite.dao.Dao;
import com.ypy.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CommentDetailPresenter extends BaseViewModel {
    /**
     * Receives reply clicks, comment-delete confirmation and comment-like actions; it is built in
     * the constructor with the same context.
     */
    private VisitCommentViewModel helper;
    /**
     * Must be set before `loadCommentDetail` delivers a found comment, because `bindCommentDetail`
     * uses it on the main thread.
     */
    private CommentDetailActivity.CommentDetailViewHolder viewHolder;
    private long targetId;
    /**
     * Read once when `loadCommentDetail` is called, and read again at click time by the delete and
     * like listeners.
     */
    private long commentId;
    /**
     * Compared with the comment author to show the delete button, and with liker ids to set each
     * `isSelfZan` flag.
     */
    private long currentUserId;

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setViewHolder(CommentDetailActivity.CommentDetailViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public CommentDetailPresenter(Context context) {
        super(context);
        helper = new VisitCommentViewModel(context);

    }


    public void handleReply(Reply reply) {
        helper.handleReplyClick(reply);
    }

    /**
     * 点赞回复
     */
    public void likeReply(long replyId) {
        // Without a network the method returns after a toast, before any loading indicator is
        // shown.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            ViewUtils.showToast(getContext(), "未连接网络");
            return;
        }
        showLoading();
        String methodUri = buildMethodPath("cl.visit.setGoodReply");
        ApiService visitService = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", replyId);
        // This mapper runs on the subscribe thread, and the string it returns becomes the toast
        // text.
        Observable<String> observable = visitService.postToIndex(methodUri, JsonUtils.toJson(params)).map(new Func1<Response, String>() {
            @Override
            public String call(Response response) {
                return toMessage(response);
            }

            public String toMessage(Response response) {
                String message;
                if (response == null) {
                    message = "服务器异常";
                } else if (response.code == 1) {
                    // A code of 1 means success, and `data` is then expected to be the reply as a
                    // map.
                    HashMap replyMap = (HashMap) response.data;
                    try {
                        // The reply is written to the local database before the refresh event is
                        // posted, so listeners that reload see the new like state.
                        new ReplySync().syncMap(replyMap);
                        EventMessage message1 = new EventMessage("visit.comment.refresh");
                        EventBus.getDefault().post(message1);
                        message = "操作成功";
                    } catch (SQLException e) {
                        e.printStackTrace();
                        // If syncing fails, the exception's message is shown as the toast.
                        message = e.getMessage();

                    }
                } else {
                    // Any other code shows the server's Chinese description.
                    message = response.zh_desc;
                }
                return message;
            }

        });
        // The request and the database sync run on a new thread; the toast and the loading state
        // are handled on the main thread.
        Subscription subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String title) {
                // On success `hideLoading` is called here and again in `onCompleted`.
                showResult(title);
            }

            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ViewUtils.showToast(getContext(), e.getMessage());
            }

            protected void showResult(String msg) {
                hideLoading();
                ViewUtils.showToast(getContext(), msg);
            }

        });
        // The subscription is kept by the base class through `addSubscription`.
        addSubscription(subscription);
    }

    /**
     * Two chained maps run on a new thread: the first builds the comment with its likers, the
     * second adds the replies. The callback gets ("", replies) for a found comment, or the
     * deletion message with a null list.
     */
    public void loadCommentDetail(final ResultCallback callback) {
        // The current `commentId` is captured now, so calling `setCommentId` afterwards does not
        // affect this load.
        Observable<Long> startObservable = Observable.just(commentId);
        Subscription subscription = startObservable.map(new Func1<Long, CommentDetailEntity>() {
            @Override
            public CommentDetailEntity call(Long commentId) {
                return buildDetail(commentId);
            }

            public CommentDetailEntity buildDetail(Long commentId) {
                CommentDetailEntity data = new CommentDetailEntity();
                Comment comment = null;
                try {
                    Dao<Comment, Long> dao = AppAplication.getDataHelper().getDao(Comment.class);
                    comment = dao.queryForId(commentId);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if (comment == null) {
                    data.isEmpty = true;
                } else {
                    try {
                        comment.content = PinyinUtils.emptyIfNull(comment.content);
                        // The stored content is URL-encoded UTF-8, so for example "%20" becomes a
                        // space.
                        comment.content = URLDecoder.decode(comment.content, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The avatar and the files are filled in on the background thread, so
                    // `bindCommentDetail` only reads fields.
                    loadCommentHead(comment);
                    loadCommentFiles(comment);
                    data.comment = comment;

                    // Empty segments are dropped from the liker ids: "3,,5," becomes "3,5". A null
                    // or empty value gives null, and `queryZanPersons` then returns an empty list.
                    String zansIds = joinNonEmpty(comment.commenders, ",");
                    List<ZanPerson> zanPersonList = queryZanPersons(zansIds);
                    // The list is made non-null here because `isSelfZan` iterates it without a
                    // null check.
                    if (data.zanPersonList == null) {
                        data.zanPersonList = new ArrayList<>();
                    }
                    if (zanPersonList != null && zanPersonList.size() > 0) {
                        data.zanPersonList.addAll(zanPersonList);
                    }
                    data.isSelfZan = isSelfZan(data.zanPersonList);
                    data.isEmpty = false;
                }
                return data;
            }
        }).map(new Func1<CommentDetailEntity, CommentDetailEntity>() {
            @Override
            public CommentDetailEntity call(CommentDetailEntity data) {
                return loadReplyList(data);
            }

            public CommentDetailEntity loadReplyList(CommentDetailEntity data) {
                try {
                    // For a deleted comment the reply query is skipped and the entity passes
                    // through unchanged.
                    if (!data.isEmpty) {
                        Dao<Reply, Long> dao = AppAplication.getDataHelper().getDao(Reply.class);
                        // Replies of this comment, newest first by `addtime`.
                        List<Reply> replyList = dao.queryBuilder().orderBy("addtime", false).where().
                                eq("comment_id", data.comment.id).query();
                        for (Reply reply : replyList) {
                            try {
                                reply.content = PinyinUtils.emptyIfNull(reply.content);
                                reply.content = URLDecoder.decode(reply.content, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        // Each of these three helpers returns at once on an empty list, and each
                        // only fills fields on the replies.
                        computeReplyZan(replyList);
                        loadReplyUserHeads(replyList);
                        loadReplyFiles(replyList);
                        if (data.replayList == null) {
                            data.replayList = new ArrayList<>();
                        }
                        if (replyList != null) {
                            data.replayList.addAll(replyList);
                        }
                    }

                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return data;
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CommentDetailEntity>() {
            @Override
            public void call(CommentDetailEntity commentDetailEntity) {
                showDetail(commentDetailEntity);
            }

            public void showDetail(CommentDetailEntity data) {
                // Only a found comment is bound, so `data.comment` is non-null in
                // `bindCommentDetail`.
                if (!data.isEmpty) {
                    bindCommentDetail(data);
                    callback.onResult("", data.replayList);
                } else {
                    callback.onResult("该评论已被删除或者您没有权限访问", null);
                }
            }
        });
        addSubscription(subscription);
    }

    /**
     * One `IN` query covers every reply author; the same id may repeat, for example replies by
     * users 4, 4 and 9 give "in(4,4,9)". An author with no member row, or any query error, leaves
     * `userHead` null.
     */
    private void loadReplyUserHeads(List<Reply> replyList) {
        if (replyList == null || replyList.size() == 0) return;
        StringBuilder idBuilder = new StringBuilder();
        for (Reply reply : replyList) {
            if (idBuilder.length() > 0) {
                idBuilder.append(",");
            }
            idBuilder.append(reply.userid);
        }
        String sql = "select userid,head from member where userid in(" + idBuilder + ")";
        SQLiteDatabase db;
        Cursor cursor = null;
        Map<Long, String> result = new HashMap<>();
        try {
            db = AppAplication.getDataHelper().getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long userid = cursor.getLong(cursor.getColumnIndex("userid"));
                    String head = cursor.getString(cursor.getColumnIndex("head"));
                    // If the database returns two rows for one user, the later row wins.
                    result.put(userid, head);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (Reply r : replyList) {
            r.userHead = result.get(r.userid);
        }
    }

    /**
     * Runs on the main thread with data built in the background, and needs `viewHolder` to be set.
     */
    private void bindCommentDetail(CommentDetailEntity data) {

        Comment comment = data.comment;
        if (!TextUtils.isEmpty(comment.userHead)) {
            StringBuilder headUrl = new StringBuilder();
            // The avatar URL is formed by plain concatenation with no separator: passport base +
            // `userHead` + "180x180.jpg", so a head of "u/1/" ends in "u/1/180x180.jpg".
            headUrl.append(PassportModule.passportBaseUrl);
            headUrl.append(comment.userHead);
            headUrl.append("180x180.jpg");
            ImageLoader.loadAvatar(getContext(), viewHolder.commentatorHeadImg, headUrl.toString());
        }
        // Only the comment's author sees the delete button; the confirmation and the deletion are
        // done by `helper`.
        if (comment.userid == currentUserId) {
            viewHolder.commentDeleteBtn.setVisibility(View.VISIBLE);
            viewHolder.commentDeleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.confirmDeleteComment(commentId);
                }
            });
        } else {
            viewHolder.commentDeleteBtn.setVisibility(View.GONE);
        }
        TextViewUtils.setTextSafe(viewHolder.commentatorNameTv, comment.realname);
        TextViewUtils.setTextSafe(viewHolder.commentContentTv, comment.content);
        // The like icon is enabled only when the current user is among the likers found.
        viewHolder.zanIcon.setEnabled(data.isSelfZan);
        viewHolder.zanNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setGoodComment(commentId);
            }
        });
        viewHolder.commentTimeTv.setText(TimeFormatter.formatRelative(data.comment.addtime));
        // When there are no files, `setDataList` is not called, so the photo view keeps whatever
        // it held before.
        if (comment.commentFiles != null && comment.commentFiles.size() > 0) {
            viewHolder.photoView.setDataList(comment.commentFiles);
        }
        viewHolder.zanPersonDetailView.setDataList(data.zanPersonList);
        // The count shown is the number of matching member rows, not the number of raw ids; an id
        // with no member row is not counted.
        if (data.zanPersonList != null && data.zanPersonList.size() > 0) {
            viewHolder.zanNumTextView.setText(data.zanPersonList.size() + "");
        } else {
            viewHolder.zanNumTextView.setText("0");
        }
        if (data.replayList != null && data.replayList.size() > 0) {
            viewHolder.replyTitleTv.setText("全部回复");
        } else {
            viewHolder.replyTitleTv.setText("暂无回复");
        }
    }

    /**
     * Linear scan by user id; the list must not be null.
     */
    private boolean isSelfZan(List<ZanPerson> zanPersonList) {
        for (ZanPerson p : zanPersonList) {
            if (p.userid == currentUserId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the reply ids with `separator` between them. `needSep` turns true once the builder has
     * text, so the separator comes before every id but the first: ids 11, 12, 13 with "," give
     * "11,12,13". An empty collection gives "".
     */
    public static String joinCommentIds(Collection<Reply> comments, String separator) {
        StringBuilder idBuilder = new StringBuilder();
        boolean needSep = false;
        for (Reply comment : comments) {
            if (!needSep && idBuilder.length() > 0) {
                needSep = true;
            }
            if (needSep) {
                idBuilder.append(separator);
            }
            idBuilder.append(comment.id);
        }
        return idBuilder.toString();
    }

    /**
     * Always splits on a comma, whatever `separator` is. Input with no comma is returned
     * unchanged, and null or empty input returns null.
     */
    private String joinNonEmpty(String source, String separator) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        if (!source.contains(",")) {
            return source;
        }
        boolean needSep = false;
        StringBuilder builder = new StringBuilder();
        for (String part : source.split(",")) {
            if (!TextUtils.isEmpty(part)) {
                if (!needSep && builder.length() > 0) {
                    needSep = true;
                }
                if (needSep) {
                    builder.append(separator);
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /**
     * The `commentId` parameter shadows the field, so any comment can be queried. A missing
     * comment or a database error ends in an empty list, not an error.
     */
    public void loadZanPersons(final long commentId, final ResultCallback callback) {
        Observable<Long> startObservable = Observable.just(commentId);
        Subscription subscription = startObservable.map(new Func1<Long, String>() {
            @Override
            public String call(Long commentId) {
                return queryZanIds(commentId);
            }

            public String queryZanIds(Long commentId) {
                String zansIds = "";
                Comment comment = null;
                try {
                    Dao<Comment, Long> dao = AppAplication.getDataHelper().getDao(Comment.class);
                    comment = dao.queryForId(commentId);
                    if (comment != null) {
                        zansIds = joinNonEmpty(comment.commenders, ",");
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return zansIds;
            }
        }).map(new Func1<String, List<ZanPerson>>() {
            @Override
            public List<ZanPerson> call(String idsOfComma) {
                return fetchPersons(idsOfComma);
            }

            public List<ZanPerson> fetchPersons(String idsOfComma) {
                return queryZanPersons(idsOfComma);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<List<ZanPerson>>() {
            @Override
            public void call(List<ZanPerson> zanPersons) {
                showPersons(zanPersons);
            }

            public void showPersons(List<ZanPerson> persons) {
                // The callback may be null, in which case the result is dropped.
                if (callback != null) {
                    callback.onResult("", persons);
                }
            }
        });
        addSubscription(subscription);
    }

    /**
     * Queries the author's member row; with no row, `userHead` keeps its previous value, and with
     * several rows the last one wins.
     */
    private void loadCommentHead(Comment comment) {
        if (comment != null) {
            String sql = "select userid,head from member where userid =" + comment.userid;
            SQLiteDatabase db;
            Cursor cursor = null;
            Map<Long, String> result = new HashMap<>();
            try {
                db = AppAplication.getDataHelper().getReadableDatabase();
                cursor = db.rawQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        long userid = cursor.getLong(cursor.getColumnIndex("userid"));
                        String head = cursor.getString(cursor.getColumnIndex("head"));
                        comment.userHead = head;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Returns one entry for each distinct member that matches an id, in database order, never
     * null. Null or empty input gives an empty list without a query.
     */
    private List<ZanPerson> queryZanPersons(String idsOfComma) {
        List<ZanPerson> persons = new ArrayList<>();
        if (!TextUtils.isEmpty(idsOfComma)) {
            //只保留数字id，避免任意文本拼进SQL
            StringBuilder safeIds = new StringBuilder();
            for (String part : idsOfComma.split(",")) {
                try {
                    // Parts are trimmed and must parse as a long, then are written back as
                    // numbers: " 3,x,5" becomes "3,5".
                    long id = Long.parseLong(part.trim());
                    if (safeIds.length() > 0) {
                        safeIds.append(",");
                    }
                    safeIds.append(id);
                } catch (NumberFormatException e) {
                    //非数字id跳过
                }
            }
            // Repeated ids in an `IN` list still match each member row only once.
            String sql = "select userid,realname,head from member where userid in(" + safeIds + ")";
            SQLiteDatabase db;
            Cursor cursor = null;
            try {
                db = AppAplication.getDataHelper().getReadableDatabase();
                cursor = db.rawQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        ZanPerson person = new ZanPerson();
                        person.userid = cursor.getLong(cursor.getColumnIndex("userid"));
                        person.username = cursor.getString(cursor.getColumnIndex("realname"));
                        person.head = cursor.getString(cursor.getColumnIndex("head"));
                        persons.add(person);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return persons;
    }

    //计算每条评论点赞人数和自己是否点赞
    private void computeReplyZan(List<Reply> replyList) {
        if (replyList == null || replyList.size() == 0) return;
        for (Reply r : replyList) {
            if (TextUtils.isEmpty(r.commenders)) {
                r.isSelfZan = false;
            } else {
                r.zanNum = countZanPersons(r.commenders);
                // Wrapping both sides in commas prevents partial matches: with commenders "12,34"
                // and user 3, ",12,34," does not contain ",3,".
                r.isSelfZan = ("," + r.commenders + ",").contains("," + currentUserId + ",");
            }
        }
    }

    /**
     * Counts distinct non-empty ids: "5,7,5," gives 2. A string with no comma counts as exactly
     * one id, whatever its content.
     */
    private long countZanPersons(String idsOfComma) {
        if (idsOfComma == null) return 0;
        if (!idsOfComma.contains(",")) {
            return 1;
        }
        Set<String> idSet = new HashSet<>();
        for (String part : idsOfComma.split(",")) {
            if (!TextUtils.isEmpty(part)) {
                idSet.add(part);
            }
        }
        return idSet.size();
    }

    /**
     * Attachments for every reply come from one query. The `tablename` value 'cl_reply' separates
     * reply files from comment files ('cl_comment') in the same table, and `comment_id` holds the
     * reply id here.
     */
    private void loadReplyFiles(List<Reply> replyList) {
        if (replyList == null || replyList.size() == 0) return;
        String replyIdOfComma = joinCommentIds(replyList, ",");
        String sql = "select comment_id,filenewname from comment_files where tablename='cl_reply' and comment_id in(" + replyIdOfComma + ")";
        SQLiteDatabase db;
        Cursor cursor = null;
        Map<Long, List<String>> result = new HashMap<>();
        try {
            db = AppAplication.getDataHelper().getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long replyId = cursor.getLong(cursor.getColumnIndex("comment_id"));
                    // Rows are grouped per reply id, keeping the database's row order inside each
                    // group.
                    List<String> files = result.get(replyId);
                    if (files == null) {
                        files = new ArrayList<>();
                        result.put(replyId, files);
                    }
                    files.add(cursor.getString(cursor.getColumnIndex("filenewname")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Every reply ends up with a non-null `replyFiles` list; found files are appended to it
        // rather than replacing it.
        for (Reply r : replyList) {
            if (r.replyFiles == null) {
                r.replyFiles = new ArrayList<>();
            }
            List<String> files = result.get(r.id);
            if (files != null) {
                r.replyFiles.addAll(files);
            }
        }
    }

    /**
     * Appends the comment's own attachment names to `commentFiles`, creating the list if needed. A
     * query error leaves the list empty but non-null.
     */
    private void loadCommentFiles(Comment comment) {
        if (comment != null) {
            String sql = "select filenewname from comment_files where tablename='cl_comment' and comment_id =" + comment.id;
            SQLiteDatabase db;
            Cursor cursor = null;
            List<String> fliesList = new ArrayList<>();
            try {
                db = AppAplication.getDataHelper().getReadableDatabase();
                cursor = db.rawQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        fliesList.add(cursor.getString(cursor.getColumnIndex("filenewname")));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (comment.commentFiles == null) {
                comment.commentFiles = new ArrayList<>();
            }
            if (fliesList != null) {
                comment.commentFiles.addAll(fliesList);
            }
        }
    }


}
