/*
 * Drives a visit's comment and reply screens. It gathers the people who can be mentioned, tracks
 * the members picked for @-mentions, and sends comment, reply, like and delete requests to the
 * server. Each server call posts a JSON body through ApiService.postToIndex off the main thread
 * and reduces the Response to a message string, where empty or null means success. It then handles
 * that message on the main thread with toasts and the BaseViewModel loading state. Successful
 * writes patch the local database and post a "visit.comment.refresh" EventMessage on EventBus. The
 * selectedMembers map is shared across calls: openUserPicker hands it to the picker, addMembers
 * and removeUnmentioned edit it, and getSenders turns it into the senders field of each new
 * comment or reply.
 */
package cn.galvinix.cl.app.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.BaseActivity;
import cn.galvinix.cl.app.activity.CommentAddActivity;
import cn.galvinix.cl.app.activity.SelectUserActivity;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.db.MemberDao;
import cn.galvinix.cl.app.entity.Comment;
import cn.galvinix.cl.app.entity.Member;
import cn.galvinix.cl.app.entity.Reply;
import cn.galvinix.cl.app.entity.Visit;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.MentionHelper;
import cn.galvinix.cl.app.util.NetworkMonitor;
import cn.galvinix.cl.app.util.UserPrefs;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.visit.entity.LabelRecord;
import cn.galvinix.cl.app.visit.viewmodel.PicUploadViewModel;

import com.ypy.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VisitCommentViewModel extends BaseViewModel {
    /**
     * Supplies the logged-in user id that handleReplyClick compares against a reply's author to
     * choose between deleting and replying.
     */
    public UserPrefs userSession;
    /**
     * Mentioned members keyed by user id. getSenders sends the keys, and removeUnmentioned matches
     * on each member's realname. Keying by id means picking the same person twice keeps one entry.
     */
    HashMap<Long, Member> selectedMembers = new HashMap<>();
    /**
     * Uploads the chosen pictures before submitComment and submitReply post any text. It emits one
     * LabelRecord per file, whose enabled flag marks whether that upload worked.
     */
    private PicUploadViewModel attachmentUploader;
    private MentionHelper localStore;
    /**
     * Set to true by a submit subscriber's onNext when the server message is empty, and read in
     * onCompleted to decide whether to reload and close the screen. Each submit resets it first so
     * an earlier result cannot leak into the next one.
     */
    private boolean refreshPending = false;

    public VisitCommentViewModel(Context context) {
        super(context);
        attachmentUploader = new PicUploadViewModel(context);
        userSession = new UserPrefs();
        localStore = new MentionHelper(context);
    }

    /**
     * putAll keeps members already chosen and replaces any entry with the same user id, so
     * repeated picks from the picker do not duplicate senders.
     */
    public void addMembers(HashMap<Long, Member> selectMembers) {
        selectedMembers.putAll(selectMembers);
    }

    //打开选人界面，传入已选成员和本次拜访的相关人员
    public void openUserPicker(final long visitId, final BaseActivity activity) {
        showLoading();
        // No scheduler is set on this chain, so the database lookup and all three subscriber
        // callbacks run synchronously on the calling thread. onNext, which opens the picker,
        // therefore fires before onCompleted hides the loading view.
        Observable.just(visitId).map(new Func1<Long, String>() {
            @Override
            public String call(Long aLong) {
                return getVisitParticipants(visitId);
            }
        }).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                ViewUtils.showToast(getContext(), e.getMessage());
                hideLoading();
            }

            @Override//查出来的都是用逗号隔开的
            public void onNext(String participants) {
                Bundle bundle = new Bundle();
                // The picker gets the current selection under "chooseOther" and the allowed ids as
                // a comma-joined string under "in_id". Its result comes back to the activity's
                // onActivityResult with request code 9004.
                bundle.putBoolean("select_user_model", true);
                bundle.putSerializable("chooseOther",selectedMembers);
                bundle.putString("in_id", participants);
                activity.openActivityForResult(SelectUserActivity.class, bundle
                        , 9004);
            }
        });
    }

    //移除内容中已不再@的成员
    public void removeUnmentioned(String newContent) {
        // Ids are collected first and removed in a second loop, because removing from the map
        // while iterating its values view would throw ConcurrentModificationException.
        List<Long> idsToRemove = new ArrayList<Long>();
        for (Member member : this.selectedMembers.values()) {
            // Uses a plain substring test, so a name that is a prefix of another mentioned name
            // stays selected. Example: selected {3: "Wang", 5: "Li"} with content "hi @Wang"
            // removes id 5 and keeps 3. Content "@Lina" would also keep "Li".
            if (!newContent.contains("@"+member.realname)) {
                idsToRemove.add(member.userid);
            }
        }
        for (Long id : idsToRemove) {
            selectedMembers.remove(id);
        }
    }

    //发起人 参与者 旁听
    public String getVisitParticipants(long visitId) {
        // Order is visit owner, the managers above the owner, participants, then observers,
        // comma-joined with no duplicate removal. For example, owner 7, managers "8,9",
        // participants "12" and no observers give "7,8,9,12". An unknown visit gives "". An
        // SQLException returns whatever was built before it.
        StringBuilder sb = new StringBuilder();

        try {
            // Loads the visit by primary key through the ORM DAO. If the visit does not exist, no
            // group is appended at all, even if visit_user rows exist.
            Visit visit = (Visit) AppAplication.getDataHelper().getDao(Visit.class).queryForId
                    (visitId);
            if (visit != null) {
                sb.append(visit.userid);

                String subUserList = new MemberDao().getManagerIds(visit.userid);
                if (!TextUtils.isEmpty(subUserList)) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }

                    sb.append(subUserList);
                }

                // Participants and observers come from raw queries through queryIdList, which
                // swallows its own errors and returns "", so a failure there silently drops just
                // that group.
                String participants = queryVisitUsers(visitId);
                if (!TextUtils.isEmpty(participants)) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }

                    sb.append(participants);
                }

                String observers = queryVisitObservers(visitId);
                if (!TextUtils.isEmpty(observers)) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }

                    sb.append(observers);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    private String queryVisitUsers(long visitId) {
        String sql = "select userid from visit_user where visit_id='" + visitId + "'";
        return queryIdList(sql);
    }

    private String queryVisitObservers(long visitId) {
        String sql = "select userid from visit_observer where visit_id='" + visitId +
                "'";
        return queryIdList(sql);
    }
    /**
     * Joins the first column of every row, read as a long, with commas. Example: rows 12 and 15
     * give "12,15"; no rows give "". Any exception ends the loop and returns whatever was joined
     * so far. The finally block closes the cursor on every path, including when rawQuery itself
     * threw and cursor is still null.
     */
    private String queryIdList(String sql) {
        Cursor cursor = null;
        StringBuilder sb = new StringBuilder();

        try {
            cursor = AppAplication.getDataHelper().getWritableDatabase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                if (sb.length() > 0) {
                    sb.append(",");
                }

                sb.append(cursor.getLong(0));
            }
        } catch (Exception ignore) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return sb.toString();
    }

    //查出回复，再查出回复人的名称作为输入框提示
    public void bindReplyHint(final EditText input, long lastReplyId) {
        // Runs the two lookups on a new thread and sets the hint on the main thread, since
        // EditText.setHint must run on the UI thread. The subscription is registered with
        // addSubscription.
        Subscription mentionSubscription = Observable.just(lastReplyId)
                .map(new Func1<Long, Reply>() {
                    @Override
                    public Reply call(Long l3) {
                        Reply reply = null;
                        // A SQLException leaves reply null, and the filter below drops it. Both a
                        // missing row and a database error therefore leave the hint unchanged
                        // without any message.
                        try {
                            reply = (Reply) AppAplication.getDataHelper().getDao(Reply.class)
                                    .queryForId(l3);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        return reply;
                    }
                })
                .filter(new Func1<Reply, Boolean>() {
                    @Override
                    public Boolean call(Reply reply) {
                        return reply!=null;//只返回不为空的
                    }
                })
                .map(new Func1<Reply, Member>() {
                    @Override
                    public Member call(Reply reply) {
                        Member member = null;
                        try {
                            // Looks up the reply's author by reply.userid. A missing member is
                            // filtered out the same way, so the hint appears only when both rows
                            // exist.
                            member = (Member) AppAplication.getDataHelper().getDao(Member.class).queryForId(reply.userid);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        return member;
                    }
                })
                .filter(new Func1<Member, Boolean>() {
                    @Override
                    public Boolean call(Member s) {
                        return s!=null;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Member>() {
                    @Override
                    public void call(Member member) {
                        String realname = member.realname;
                        // Example: an author whose realname is "Zhang" produces the hint
                        // "回复Zhang".
                        input.setHint("回复" + realname);
                    }
                });
        addSubscription(mentionSubscription);
    }
    //点击回复：自己的回复则删除，否则去回复
    public void handleReplyClick(Reply reply) {
        // Compares against the logged-in user id. The user's own replies go to a delete
        // confirmation; anyone else's open CommentAddActivity to answer that reply.
        if (reply.userid == userSession.getUserId()) {
            confirmDeleteReply(reply.id);
        } else {
            //直接跳到评论编辑界面上
            Bundle bundle = new Bundle();

            bundle.putLong("visit_id", reply.visit_id);
            bundle.putLong("comment_id", reply.comment_id);
            // reply_id is the only extra compared with showCommentAdd. It identifies the reply
            // being answered, while visit_id and comment_id locate the thread.
            bundle.putLong("reply_id", reply.id);
            bundle.putBoolean("flag", true);
            Intent intent = new Intent();
            intent.setClass(getContext(), CommentAddActivity.class);
            intent.putExtras(bundle);
            // Starts the editor straight from the context with no shared-element transition,
            // unlike showCommentAdd.
            getContext().startActivity(intent);
        }
    }

    //添加评论
    public void showCommentAdd(Comment comment, View animFromView) {
        Bundle bundle = new Bundle();

        bundle.putLong("visit_id", comment.visit_id);
        bundle.putLong("comment_id", comment.id);
        bundle.putBoolean("flag", true);

        Intent intent = new Intent();
        intent.setClass(getContext(), CommentAddActivity.class);
        intent.putExtras(bundle);

        // getContext() is cast to Activity here, so this view model must be built with an Activity
        // context or this line throws ClassCastException. The transition animates from
        // animFromView into the view with id rootView.
        TransitionController.getInstance().startActivity((Activity) getContext(), intent, animFromView,
                R.id.rootView);
    }

    //删除回复
    private void confirmDeleteReply(final long replyId) {
        // Only the positive button calls deleteReply, which does its own network check. The cancel
        // button has a null listener and just dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("温馨提示");
        builder.setMessage("您确定要删除该条回复吗？")
                .setPositiveButton(R.string.answer_true, new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteReply(replyId);
                    }
                })
                .setNegativeButton(R.string.answer_cancel, null);
        builder.create().show();
    }

    //删除评论
    public void confirmDeleteComment(final long commentId) {
        // Checks the network before showing the dialog, so offline users get a toast and no
        // prompt.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            ViewUtils.showToast(getContext(), "未连接网络");
            return;
        }

        new AlertDialog.Builder(getContext())
                .setTitle("温馨提示")
                .setMessage("确定要删除吗？")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteComment(commentId);
                    }
                })
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }
    //点赞
    public void setGoodComment(final long commentId) {
        showLoading();
        HashMap<String, Object> hashMap = null;
        String path = buildMethodPath("cl.visit.setGoodComment");

        ApiService apiService = AppAplication.getsInstance().getAppComponent().getRetrofit().create
                (ApiService.class);
        hashMap = new HashMap<String, Object>();
        hashMap.put("id", commentId);
        // The server replies with the updated comment. Only its commenders value is copied into
        // the local comment row, and a refresh event is posted.
        apiService.postToIndex(path, JsonUtils.toJson(hashMap))
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        String result = null;
                        if (response == null) {
                            result = "服务器异常";
                        } else if (response.code == 1) {
                            // response.data arrives untyped, so it is serialized back to JSON and
                            // parsed as a Comment. A null parse is reported as a server error, and
                            // the local row is left as it was.
                            Comment comment = JsonUtils.fromJson(JsonUtils.toJson(response
                                    .data), Comment.class);
                            if (comment != null) {
                                // Writes only the commenders column, stored as its string form,
                                // for the row matching the commentId argument. The update and
                                // event run on the background thread that map executes on.
                                String sql = "update comment set commenders=? where id=?";
                                AppAplication.getDataHelper().getWritableDatabase().execSQL
                                        (sql, new Object[]{String.valueOf(comment.commenders), commentId});

                                EventMessage message = new EventMessage<>("visit.comment.refresh");
                                EventBus.getDefault().post(message);
                            } else {
                                result = "服务器异常";
                            }
                        } else {
                            result = response.zh_desc;
                        }

                        return result;
                    }
                })
                .onErrorReturn(new Func1<Throwable, String>() {
                    @Override
                    public String call(Throwable throwable) {
                        return TextUtils.isEmpty(throwable.getMessage()) ? "服务器异常" : throwable.getMessage();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        // A null result means success, so the like shows no toast. Otherwise the
                        // error or server description is shown.
                        if (!TextUtils.isEmpty(s)) {
                            ViewUtils.showToast(getContext(), s);
                        }
                    }
                });
    }

    //删除回复（请求服务器后删除本地记录）
    public void deleteReply(long replyId) {
        // Deleting needs the server, so offline use only shows a toast and sends no request.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            ViewUtils.showToast(getContext(), "未连接网络");
        } else {
            showLoading();
            HashMap<String, Object> hashMap = null;
            String path = buildMethodPath("cl.visit.delReply");

            ApiService apiService = AppAplication.getsInstance().getAppComponent().getRetrofit().create
                    (ApiService.class);
            hashMap = new HashMap<>();
            hashMap.put("id", replyId);
            Subscription subscription = apiService.postToIndex(path, JsonUtils.toJson(hashMap))
                    .map(new Func1<Response, String>() {
                        @Override
                        public String call(Response response) {
                            String msg = "";
                            if (response == null) {
                                msg = "服务器异常";
                            } else if (response.code == 1) {
                                // The server echoes the deleted id in data. It is parsed through
                                // its string form, so data 42 gives 42L. Data that is not a plain
                                // integer string throws NumberFormatException here, which reaches
                                // the Subscriber's onError because this chain has no
                                // onErrorReturn.
                                Long replyId = Long.parseLong(String.valueOf(response.data));

                                int updateCount = 0;
                                try {
                                    // Deletes by the id the server returned, which shadows the
                                    // method's replyId parameter. deleteById returns the number of
                                    // rows removed.
                                    updateCount = AppAplication.getsInstance()
                                            .getAppComponent().getDataHelper().getDao(Reply
                                                    .class).deleteById(replyId);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }

                                // Zero rows means the server deleted the reply but no local row
                                // matched. That case shows delete_local_fail and posts no refresh
                                // event.
                                if (updateCount < 1) {
                                    msg = getContext().getString(R.string.delete_local_fail);
                                } else {
                                    EventMessage message = new EventMessage<>("visit.comment.refresh");
                                    EventBus.getDefault().post(message);
                                }
                            } else {
                                msg = response.zh_desc;
                            }

                            return msg;
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // onError hides the loading view here itself, because without
                            // onErrorReturn onCompleted will not follow an error.
                            hideLoading();
                            ViewUtils.showToast(getContext(), e.getMessage());
                        }

                        @Override
                        public void onNext(String s) {
                            // msg starts as "", so an empty string here means both the server and
                            // local deletes succeeded.
                            if (TextUtils.isEmpty(s)) {
                                ViewUtils.showToast(getContext(), "删除成功");
                            } else {
                                ViewUtils.showToast(getContext(), s);
                            }
                        }
                    });
            addSubscription(subscription);
        }
    }

    //删除评论（请求服务器）
    private void deleteComment(final long commentId) {
        showLoading();
        HashMap<String, Object> hashMap = null;
        String path = buildMethodPath("cl.visit.delComment");

        ApiService apiService = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class);
        hashMap = new HashMap<>();
        hashMap.put("id", commentId);
        apiService.postToIndex(path, JsonUtils.toJson(hashMap))
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        String result = null;
                        if (response == null) {
                            result = "服务器异常";
                        } else if (response.code == 1) {
                            // After server success, the local row is removed by the commentId
                            // argument. execSQL returns no row count, so this path cannot tell
                            // whether a local row existed and always reports "删除成功".
                            String sql = "delete from comment where id=" + commentId;
                            AppAplication.getDataHelper().getWritableDatabase().execSQL(sql);

                            EventMessage message = new EventMessage<>("visit.comment.refresh");
                            EventBus.getDefault().post(message);
                        } else {
                            result = response.zh_desc;
                        }

                        return result;
                    }
                })
                .onErrorReturn(new Func1<Throwable, String>() {
                    @Override
                    public String call(Throwable throwable) {
                        return TextUtils.isEmpty(throwable.getMessage()) ? "服务器异常" : throwable.getMessage();
                    }
                })
                 .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        if (TextUtils.isEmpty(s)) {
                            ViewUtils.showToast(getContext(), "删除成功");
                        } else {
                            ViewUtils.showToast(getContext(), s);
                        }
                    }
                });
    }
    //提交评论：先上传图片，再提交
    public void submitComment(final long visitId, final String text, final List<String>
            selectedPics) {
        // Empty text is rejected before anything is uploaded or any loading view is shown.
        if (TextUtils.isEmpty(text)) {
            ViewUtils.showToast(getContext(), "请写点内容诶");
            return;
        }

        showLoading();


        refreshPending=false;
        // Example: three pictures whose second LabelRecord has enabled false produce a Response
        // with code -1 and "文件上传失败". No comment request is sent, and that text becomes the toast.
        attachmentUploader.uploadPicComments(selectedPics)
                .map(new Func1<List<LabelRecord>, Response>() {
                    @Override
                    public Response call(List<LabelRecord> documents) {
                        Response response = new Response();
                        for (LabelRecord record : documents) {
                            if (!record.enabled) {
                                response.zh_desc = "文件上传失败";
                                response.code = -1;
                                return response;
                            }
                        }

                        response.code = 1;
                        response.data = documents;
                        return response;
                    }
                })
                .flatMap(new Func1<Response, Observable<Response>>() {
                    @Override
                    public Observable<Response> call(Response response) {

                        // A failed upload is passed along unchanged; otherwise the Response from
                        // buildCommentRequest takes its place.
                        if (response.code != 1) {//上传失败时直接返回
                            return Observable.just(response);
                        } else {
                            return buildCommentRequest(visitId, text, (List) response.data);
                        }
                    }
                })
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        return response.zh_desc;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted runs after onNext has set the flag. On success,
                        // loadWithRetry fetches fresh data, then the callback hides loading, posts
                        // the refresh event and closes the screen. That step casts getContext() to
                        // BaseActivity, so the view model must be built with a BaseActivity
                        // context.
                        if (refreshPending) {
                            loadWithRetry(new ResultCallback() {
                                @Override
                                public void onResult(String error, Object result) {
                                    hideLoading();
                                    if (TextUtils.isEmpty(error)) {
                                        EventBus.getDefault().post(new EventMessage<>("visit.comment.refresh"));
                                        ((BaseActivity) getContext())
                                                .finishWithTransition();

                                    } else {
                                        ViewUtils.showToast(getContext(), error);
                                    }
                                }
                            });
                        } else {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the flag on error keeps the screen open, since onCompleted is
                        // not called after onError.
                        refreshPending = false;
                        hideLoading();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        if (TextUtils.isEmpty(s)) {
                            refreshPending = true;
                        } else {
                            refreshPending = false;
                            ViewUtils.showToast(getContext(), s);
                        }
                    }
                });
    }
    //提交回复：先上传图片，再提交
    public void submitReply(final long commentId, final String text, final long replyId,
                            List<String> selectedPics) {
        // Follows the same upload-then-post flow as submitComment, but it has no empty-text check,
        // so an empty reply is still uploaded and sent.
        showLoading();
        refreshPending=false;
        attachmentUploader.uploadPicComments(selectedPics)
                .map(new Func1<List<LabelRecord>, Response>() {
                    @Override
                    public Response call(List<LabelRecord> documents) {
                        Response response = new Response();
                        for (LabelRecord document : documents) {
                            if (!document.enabled) {
                                response.zh_desc = "文件上传失败";
                                response.code = -1;
                                return response;
                            }
                        }

                        response.code = 1;
                        response.data = documents;
                        return response;
                    }
                })
                .flatMap(new Func1<Response, Observable<Response>>() {
                    @Override
                    public Observable<Response> call(Response response) {
                        if (response.code != 1) {
                            return Observable.just(response);
                        } else {
                            // replyId is forwarded as the request's parent_id, linking the new
                            // reply to the one being answered.
                            return buildReplyRequest(commentId, text, replyId, (List)
                                    response.data);
                        }
                    }
                })
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        return response.zh_desc;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (refreshPending) {
                            loadWithRetry(new ResultCallback() {
                                @Override
                                public void onResult(String error, Object result) {
                                    hideLoading();

                                    if (TextUtils.isEmpty(error)) {
                                        EventBus.getDefault().post(new EventMessage<>("visit.comment.refresh"));
                                        ((BaseActivity) getContext())
                                                .finishWithTransition();
                                    } else {
                                        ViewUtils.showToast(getContext(), error);
                                    }
                                }
                            });
                        } else {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        // An empty server description marks success, which makes onCompleted
                        // reload and close the screen. Anything else is shown as a toast and
                        // leaves the screen open.
                        if (TextUtils.isEmpty(s)) {
                            refreshPending = true;
                        } else {
                            ViewUtils.showToast(getContext(), s);
                        }
                    }
                });
    }


    //提交评论请求
    private Observable<Response> buildCommentRequest(long visitId, String text, List<LabelRecord>
            selectedPics) {
        String path = null;
        HashMap<String, Object> hashMap = null;
        // Builds the addComment body with visit_id, content, senders and, only when pictures
        // exist, files. The request is sent when the returned Observable is subscribed inside the
        // flatMap.
        path = buildMethodPath("cl.visit.addComment");

        ApiService apiService = AppAplication.getsInstance().getAppComponent().getRetrofit().create
                (ApiService.class);
        hashMap = new HashMap();
        hashMap.put("visit_id", visitId);
        String content = "";
        try {
            // The text is URL-encoded as UTF-8 before it goes into the JSON. For example, "hi 你"
            // becomes "hi+%E4%BD%A0", since URLEncoder writes spaces as "+". If encoding threw,
            // content would stay "".
            content = URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        hashMap.put("content", content);
        // senders is null when no member is selected and otherwise a comma-joined list of user
        // ids.
        hashMap.put("senders", getSenders());
        //附件
        if (selectedPics != null && selectedPics.size() > 0) {
            ArrayList<Object> files = new ArrayList<>();

            for (LabelRecord record : selectedPics) {
                // Each uploaded file is sent as a three-string array: the constant "0" followed by
                // the record's title and subtitle, in that order.
                files.add(new String[]{"0", record.title, record.subtitle});

            }

            hashMap.put("files", files);
        }
        return apiService.postToIndex(path, JsonUtils.toJson(hashMap));
    }

    //提交回复请求
    private Observable<Response> buildReplyRequest(long commentId, String text, long replyId,
                                                   List<LabelRecord> selectedPics) {
        // Builds the same body as buildCommentRequest but keyed by comment_id, with parent_id
        // added.
        String path = buildMethodPath("cl.visit.addReply");
        ApiService apiService = AppAplication.getsInstance().getAppComponent().getRetrofit().create
                (ApiService.class);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("comment_id", commentId);
        String content ="";
        try {
            content = URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        hashMap.put("content", content);
        // parent_id carries the reply being answered, taken from the reply_id that
        // handleReplyClick put into the editor's bundle.
        hashMap.put("parent_id", replyId);
        hashMap.put("senders", getSenders());

        if (selectedPics != null && selectedPics.size() > 0) {
            ArrayList<Object> files = new ArrayList<>();
            for (LabelRecord record : selectedPics) {
                files.add(new String[]{"0", record.title, record.subtitle});
            }
            hashMap.put("files", files);
        }
        return apiService.postToIndex(path, JsonUtils.toJson(hashMap));
    }

    //已选成员id，逗号分隔；没有选中时返回null
    public String getSenders(){
        // Stays null rather than "" when nothing is selected, which is the value that then goes
        // into the senders field.
        String senders=null;
        if(selectedMembers==null||selectedMembers.size()<1){
            //没有选中的成员
        }else{
            StringBuilder sb = new StringBuilder();
            // The ids follow HashMap iteration order, not the order they were picked. Selecting 5
            // then 3 may give "3,5" or "5,3".
            for (Long id : selectedMembers.keySet()) {
                if (sb.length() > 0) {
                    sb.append(",");
                }

                sb.append(id);
            }

            senders = sb.toString();
        }

        return senders;
    }

}
