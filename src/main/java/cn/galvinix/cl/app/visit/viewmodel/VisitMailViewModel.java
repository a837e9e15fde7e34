/*
 * Prepares and sends the mail for one visit, using four attached EditTexts as the editable
 * recipient, CC, subject and body. fillFromSavedMail restores the newest locally saved mail for
 * the visit and catalog. Without one, it fills the recipient from the visit's contact and sets a
 * dated subject, and the body then comes from bodyText or from a template whose placeholders are
 * replaced by lists built from local tables. confirmSend copies and validates the fields and asks
 * for confirmation, and then fetchConfigAndSend fetches the mail configuration. Depending on that
 * configuration it sends, opens the config screen or asks about the system mailbox. sendMail posts
 * the configuration and the copied fields to the server and notifies the SelectionListener.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.activity.EmailConfigActivity;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.db.SolutionModelQuery;
import cn.galvinix.cl.app.db.VisitDao;
import cn.galvinix.cl.app.db.VisitModelDao;
import cn.galvinix.cl.app.db.VisitSolutionDao;
import cn.galvinix.cl.app.entity.Solution;
import cn.galvinix.cl.app.entity.VisitMail;
import cn.galvinix.cl.app.util.AppHelper;
import cn.galvinix.cl.app.util.DateUtils;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.NetworkMonitor;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.visit.entity.EmailConfig;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.entity.SelectionListener;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Fills and sends the mail for one visit. The four EditTexts must be attached before
 * fillFromSavedMail or confirmSend runs, since their text is set and read without null checks.
 */
public class VisitMailViewModel extends BaseViewModel implements EditCallback {
    /**
     * Configuration from the last cl.visit.visitMailConfig response. sendMail reads its smtp_url,
     * sendType, userMail and userPass, so it must be set before a send.
     */
    private EmailConfig emailConfig;
    /**
     * Trimmed copies of the recipient, CC and subject fields, taken by confirmSend and posted by
     * sendMail.
     */
    private String recipientMail, ccMail, sendTitle;
    /**
     * The visit whose mail is built. It is used as the key in every local query and is posted as
     * visitid.
     */
    private long visitId;
    /**
     * Preset body text. When non-empty, fillFromSavedMail shows it instead of the template.
     * confirmSend overwrites it with the trimmed body field, and sendMail posts it as textVal.
     */
    public String bodyText = "";
    /**
     * Set to true only while handling a config response that allows sending directly. The
     * onCompleted handler reads it to decide whether to send.
     */
    private boolean sendPending = false;
    /**
     * Notified when a send attempt ends or is declined. It may stay null, because each use is
     * guarded.
     */
    private SelectionListener callback;
    /**
     * Supplies the contact models whose selected items fill the promise placeholders.
     */
    private VisitModelDao promiseDao = new VisitModelDao();
    /**
     * Supplies the solution models for the unknown-list placeholders.
     */
    private SolutionModelQuery unknownListDao = new SolutionModelQuery();
    /**
     * Supplies the solution models for the expectation-list placeholders.
     */
    private VisitSolutionDao expectListDao = new VisitSolutionDao();

    public VisitMailViewModel(Context context) {
        super(context);
    }

    @Override
    public void setVisitId(long visitId){
        this.visitId = visitId;
    }
    /**
     * Fields that fillFromSavedMail, fillRecipient and fillFromTemplate write and that confirmSend
     * reads; confirmSend reads every one without a null check.
     */
    EditText recipientEdit,ccEdit,titleEdit,bodyEdit;
    public void setRecipientEdit(EditText view){
        this.recipientEdit = view;
    }
    public void setCcEdit(EditText view){
        this.ccEdit = view;
    }
    public void setTitleEdit(EditText view){
        this.titleEdit = view;
    }
    /**
     * Mail category. It filters the saved-mail query and picks the subject suffix, where summary
     * in any letter case selects the visit-summary title. sendMail posts it, defaulting to summary
     * when it is empty.
     */
    private String catalog;
    @Override
    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    @Override
    public void setBodyEdit(EditText edit) {
        this.bodyEdit = edit;
    }


    /**
     * On a new thread, picks the VisitMail row for visitId and catalog with the latest edittime,
     * by sorting descending and taking the first row. A SQLException is printed and treated as no
     * row, and onError does nothing.
     */
    @Override
    public void fillFromSavedMail() {
        //初始化邮件属性
        Observable.just(visitId)
                .map(new Func1<Long, VisitMail>() {
                    @Override
                    public VisitMail call(Long aLong) {
                        VisitMail mail = null;
                        try {
                            mail = (VisitMail) AppAplication.getDataHelper().getDao(VisitMail.class).queryBuilder().orderBy("edittime", false).where()
                                    .eq("visit_id", aLong).and().eq("catalog", catalog)
                                    .queryForFirst();
                        }catch (SQLException e){
                            e.printStackTrace();
                        }
                        return mail;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<VisitMail>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(VisitMail mail) {
                    applyMail(mail);
                }
            public void applyMail(VisitMail mail) {
                // A saved mail restores all four fields exactly as stored.
                if (mail != null) {
                    //修改过本次会议邮件
                    TextViewUtils.setTextSafe(recipientEdit,mail.sendMail);
                    TextViewUtils.setTextSafe(ccEdit,mail.sendCC);
                    TextViewUtils.setTextSafe(bodyEdit,mail.sendBody);
                    TextViewUtils.setTextSafe(titleEdit,mail.sendTitle);
                } else {
                    // Without a saved mail, the recipient is fetched asynchronously from the
                    // contact table. The subject becomes today's date, formatted by
                    // formatChineseDay, followed by a suffix chosen by catalog.
                    setVisitId(visitId);
                    fillRecipient(recipientEdit);
                    if ("summary".equalsIgnoreCase(catalog)) {
                        String  title =  DateUtils.formatChineseDay(System.currentTimeMillis()) + "拜访总结";
                        TextViewUtils.setTextSafe(titleEdit,title);
                    } else {
                        String  title = DateUtils.formatChineseDay(System.currentTimeMillis()) + "预约";
                        TextViewUtils.setTextSafe(titleEdit,title);
                    }
                }
                // This runs after both branches, so a body restored from a saved mail is replaced:
                // by bodyText when that is non-empty, or otherwise by the template text once it
                // loads.
                if (TextUtils.isEmpty(bodyText)) {
                    fillFromTemplate(bodyEdit);
                } else {
                    bodyEdit.setText(bodyText);
                }
            }
        });
    }
    //填充收件人邮箱
    public void fillRecipient(final EditText edit) {
        // Reads the email of the contact whose id matches the visit's visit_role, with the SQL
        // built from visitId. Only the first row is used. No row, or any exception, leaves the
        // empty string.
        Subscription subscription = Observable.just(visitId)
                .map(new Func1<Long, String>() {
                    @Override
                    public String call(Long aLong) {
                        Cursor cursor = null;
                        String sql = "select email from contact where id in(select visit.visit_role from visit where id=" + visitId + ")";
                        String email = "";
                        try {
                            cursor = AppAplication.getDataHelper().getWritableDatabase().rawQuery(sql, null);
                            if (cursor != null && cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                email = cursor.getString(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Closing in finally releases the cursor even when rawQuery or
                            // getString throws.
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        return email;
                    }
                })
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return !TextUtils.isEmpty(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        applyEmail(s);
                    }

                    public void applyEmail(String s) {
                        edit.setText(s);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Shows the loader, loads the first Solution row whose catalog is summarytemp, and fills its
     * placeholders on a new thread. The finished text is written to edit on the main thread.
     */
    @Override
    public void fillFromTemplate(final EditText edit) {
        // 显示加载框
        showLoading();
        //加载模板
        Subscription subscription = Observable.just(null)
                .map(new Func1<Object, Solution>() {
                    @Override
                    public Solution call(Object o) {
                        Solution solution = null;
                        try {
                            solution = (Solution) AppAplication.getDataHelper().getDao(Solution.class)
                                    .queryBuilder().where().eq("catalog", "summarytemp").queryForFirst();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        return solution;
                    }
                })
                .map(new Func1<Solution, String>() {
                    @Override
                    public String call(Solution soution) {
                        // Empty template content becomes "", which the next step passes through as
                        // "" without running any list query.
                        return TextUtils.isEmpty(soution.content) ? "" : soution.content;
                    }
                })
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        String want = "";
                        //填充模板
                        if (!TextUtils.isEmpty(s)) {
                            want = buildExpectList();
                            s = s.replaceAll("#认知期望列表#", want);
                            s = s.replaceAll("#ExpectList#", want);
                            want = buildUnknownList();
                            s = s.replaceAll("#未知清单列表#", want);
                            s = s.replaceAll("#UnkownList#", want);
                            want = buildPromiseList();
                            s = s.replaceAll("#承诺列表#", want);
                            s = s.replaceAll("#Obtainpromise#", want);
                            want = buildContactNames();
                            s = s.replaceAll("#对方参加人员#", want);
                            s = s.replaceAll("#ToOtherPart#", want);
                            //被拜访客户姓名
                            String name = VisitDao.getContactName(visitId);
                            s = s.replaceAll("#拜访对象#", name);
                            s = s.replaceAll("#VisitRole#", name);
                        } else {
                            s = "";
                        }
                        return s;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // The loader is hidden in every case, and a toast appears only when the error
                    // carries a non-empty message.
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        if (!TextUtils.isEmpty(e.getMessage())){
                            ViewUtils.showToast(getContext(), e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(String s) {

                        applyText(s);
                    }
                    public void applyText(String text) {
                        hideLoading();
                        edit.setText(text);
                    }
                });
        addSubscription(subscription);
    }

    //未知清单解决方案
    private String buildUnknownList() {
        // Joins the titles of the selected items in the visit's solution models, one per line,
        // skipping empty titles. The length check is always true right after an append, so every
        // title ends with a newline: titles A and B give "A\nB\n".
        StringBuilder sb = new StringBuilder();
        List<Model> models = unknownListDao.getSolutionModels(visitId);
        if (models != null) {
            for (Model model : models) {
                for (ModelItem item : model.selectList) {
                    if (!TextUtils.isEmpty(item.title)) {
                        sb.append(item.title);
                        if (sb.length() > 0) {
                            sb.append("\n");
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    //获取拜访过程中的联系人名字,以顿号分隔
    private String buildContactNames() {
        // Joins the names of the contacts linked to the visit in visit_contact, each followed by
        // 、, so names X and Y give "X、Y、". With no rows the result is empty, and the cursor is
        // closed after the loop.
        StringBuilder sb = new StringBuilder();
        String sql = "select contact.name as name from visit_contact left join contact on visit_contact.contact_id=contact.id where visit_contact.visit_id=" + visitId;
        Cursor cursor = AppAplication.getDataHelper().getWritableDatabase().rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                sb.append(cursor.getString(0));
                if (sb.length() > 0) {
                    sb.append("、");
                }
            }
            cursor.close();
        }
        return sb.toString();
    }

    //认知期望解决方案
    private String buildExpectList() {
        // Builds the list the same way as buildUnknownList, but from the VisitSolutionDao models.
        StringBuilder sb = new StringBuilder();
        List<Model> models = expectListDao.getSolutionModels(visitId);
        if (models != null) {
            for (Model model : models) {
                for (ModelItem item : model.selectList) {
                    if (!TextUtils.isEmpty(item.title)) {
                        sb.append(item.title);
                        if (sb.length() > 0) {
                            sb.append("\n");
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    private String buildPromiseList() {
        // Takes each selected item's content instead of its title, from the visit's contact
        // models, again one per line with a trailing newline.
        StringBuilder sb = new StringBuilder();
        List<Model> models = promiseDao.getContactModels(visitId);
        if (models != null) {
            for (Model model : models) {
                for (ModelItem item : model.selectList) {
                    if (!TextUtils.isEmpty(item.content)) {
                        sb.append(item.content);
                        if (sb.length() > 0) {
                            sb.append("\n");
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * 发件
     */
    private void fetchConfigAndSend() {
        showLoading();
        // Cleared before every request, so a flag left over from an earlier attempt cannot trigger
        // a send.
        sendPending = false;
        String url = buildMethodPath("cl.visit.visitMailConfig");
        Map map = new HashMap();
        // Posts an empty JSON object to cl.visit.visitMailConfig on the io scheduler and handles
        // the reply on the main thread.
        Subscription subscription = AppAplication.getsInstance().getAppComponent().getRetrofit()
                .create(ApiService.class).postToIndex(url, JsonUtils.toJson(map))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Response>() {

                    @Override
                    public void onCompleted() {
                        LogUtils.logInfo("********", "onCompleted");
                        // onCompleted follows onNext on success, so the send starts only after
                        // handleResponse has stored emailConfig and set the flag. It never runs
                        // after onError.
                        if (sendPending) {
                            sendMail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //发送异常
                        hideLoading();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        handleResponse(response);
                    }

                    public void handleResponse(Response response) {
                        hideLoading();
                        if (response != null && response.code == 1) {
                            emailConfig = JsonUtils.fromJson(JsonUtils.toJson(response.data), EmailConfig.class);
                            // When the data parses to no config, the config screen opens instead
                            // of a send.
                            if (emailConfig == null) {
                                openConfigActivity();
                            } else {
                                // With sendType 0 and no SMTP URL this path asks whether to use
                                // the system mailbox. With an SMTP URL the send is deferred to
                                // onCompleted.
                                if (emailConfig.sendType == 0) {//企业邮件
                                    if (TextUtils.isEmpty(emailConfig.smtp_url)) {
                                        showNoConfigDialog();
                                    } else {
                                        sendPending = true;
                                    }
                                } else {
                                    // Any sendType other than 0 sends without checking the SMTP
                                    // URL.
                                    sendPending = true;
                                }

                            }
                        } else if (response != null) {
                            // A code other than 1 shows the server's zh_desc and leaves the flag
                            // false, so nothing is sent.
                            ViewUtils.showToast(getContext(), response.zh_desc);
                        } else {
                            ViewUtils.showToast(getContext(), "服务器异常");
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Fetches the same configuration, but on success it always opens the config screen with the
     * parsed config, which can be null. It never sends.
     */
    public void  loadEmailConfig(){
        showLoading();
        String url = buildMethodPath("cl.visit.visitMailConfig");
        Map map = new HashMap();
        Subscription subscription = AppAplication.getsInstance().getAppComponent().getRetrofit()
                .create(ApiService.class).postToIndex(url, JsonUtils.toJson(map))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Response>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //发送异常
                        hideLoading();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        handleResponse(response);
                    }

                    public void handleResponse(Response response) {
                        hideLoading();
                        if (response != null && response.code == 1) {
                            emailConfig = JsonUtils.fromJson(JsonUtils.toJson(response.data), EmailConfig.class);
                            openConfigActivity();
                        } else if (response != null) {
                            ViewUtils.showToast(getContext(), response.zh_desc);
                        } else {
                            ViewUtils.showToast(getContext(), "服务器异常");
                        }
                    }
                });
        addSubscription(subscription);
    }
    //打开邮件设置界面
    private void openConfigActivity() {
        // The current emailConfig, null included, is passed under the key object.
        Bundle args = new Bundle();
        args.putSerializable("object", emailConfig);
        AppHelper.openActivity(getContext(), EmailConfigActivity.class, args);
    }

    private void showNoConfigDialog() {
        // No shows a send-failure toast and calls onItemSelected with the current time in place of
        // the visit id. Yes sends through the system mailbox.
        new AlertDialog.Builder(getContext())
                .setTitle("温馨提示").setMessage("未设置企业邮箱，是否使用拜访罗盘系统邮箱发送？")
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ViewUtils.showToast(getContext(), "邮件发送失败");
                        if (callback != null) {
                            callback.onItemSelected(System.currentTimeMillis());
                        }
                    }
                })
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Changes the stored config object before sending, so sendMail posts mark
                        // 2 with smtp_url left as it is.
                        emailConfig.sendType = 2;
                        sendMail();
                    }
                })
                .create().show();
    }
    //发件
    private void sendMail() {
        // Combines emailConfig with the values copied by confirmSend. recipientMail is posted
        // under both email and sendMail.
        Map map = new HashMap();
        map.put("smtp_url", emailConfig.smtp_url);
        map.put("email", recipientMail);
        map.put("mark", emailConfig.sendType);//邮件类型，0-企业邮箱，2-系统邮箱
        map.put("myMail", emailConfig.userMail);
        map.put("mailPass", emailConfig.userPass);
        map.put("sendMail", recipientMail);
        map.put("sendCC", ccMail);
        map.put("sendTitle", sendTitle);
        map.put("textVal", bodyText);
        map.put("visitid", visitId);
        // An empty catalog is replaced in the field, so later fills and sends also use summary.
        if (TextUtils.isEmpty(catalog)) {
            catalog = "summary";
        }
        map.put("catalog", catalog);
        String json = JsonUtils.toJson(map);
        String url = buildMethodPath("cl.visit.sendMail");
        Subscription subscription = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class)
                .postToIndex(url, json).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Response>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        handleResponse(response);
                    }

                    public void handleResponse(Response response) {
                        if (response != null && response.code == 1) {
                            // A successful send starts the sync manager before the success toast.
                            // This handler does not hide the loader.
                            AppAplication.getsInstance().getAppComponent().getSyncManager().startSync();
                            ViewUtils.showToast(getContext(), "邮件发送成功");
                        } else if (response != null) {
                            ViewUtils.showToast(getContext(), response.zh_desc);
                        } else {
                            ViewUtils.showToast(getContext(), "服务器异常");
                        }
                    }
                });
        addSubscription(subscription);
        // The listener is told as soon as the request is subscribed, before any response and
        // whatever the outcome.
        if (callback != null) {
            callback.onItemSelected(visitId);
        }
    }

    /**
     * Copies and trims all four fields first, so bodyText takes the edited body. It then checks
     * the network, recipient, subject and body in that order and shows a toast for the first that
     * fails. A body of only spaces trims to empty and is refused.
     */
    public void confirmSend() {
        recipientMail = recipientEdit.getText().toString().trim();
        ccMail = ccEdit.getText().toString().trim();
        sendTitle = titleEdit.getText().toString().trim();
        bodyText = bodyEdit.getText().toString().trim();
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            ViewUtils.showToast(getContext(), "未连接网络");
        } else if (TextUtils.isEmpty(recipientMail)) {
            ViewUtils.showToast(getContext(), "收件人不能为空");
        } else if (TextUtils.isEmpty(sendTitle)) {
            ViewUtils.showToast(getContext(), "主题不能为空");
        } else if (TextUtils.isEmpty(bodyText)) {
            ViewUtils.showToast(getContext(), "邮件内容不能为空");
        } else {
            // The confirmation names the visited contact and the current recipient text. Only Yes
            // goes on to fetch the configuration.
            String visit_role = VisitDao.getContactName(visitId);
            new AlertDialog.Builder(getContext()).setTitle("温馨提示")
                    .setMessage("确认将邮件发送到" + visit_role + "的" + recipientEdit.getText().toString().trim() +
                            "的邮箱吗？")
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fetchConfigAndSend();
                        }
                    }).create().show();
        }
    }

    public void setCallback(SelectionListener callback) {
        this.callback = callback;
    }

    /**
     * Takes effect only if set before fillFromSavedMail runs. Later, confirmSend replaces it with
     * the body field's text.
     */
    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }


}
