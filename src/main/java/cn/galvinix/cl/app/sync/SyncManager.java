/*
 * Pulls an incremental update from the server and applies it to the local database, then fetches
 * per-year data into user preferences. syncIncremental posts the stored sync version, hands the
 * decoded response to applySyncData, and calls syncYear only when that step emits an empty or null
 * string. applySyncData runs, inside one database transaction, the per-table syncers, the purge of
 * deleted rows, the version save and the refresh of the personal flag. startSyncWithCallback turns
 * the emitted string or error into a SyncResult for the caller.
 */
package cn.galvinix.cl.app.sync;

import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.AppUpgradeHelper;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.entity.ClientNature;
import cn.galvinix.cl.app.entity.Department;
import cn.galvinix.cl.app.entity.ExpectActionPromise;
import cn.galvinix.cl.app.entity.ExpectAdvantage;
import cn.galvinix.cl.app.entity.ExpectReason;
import cn.galvinix.cl.app.entity.Member;
import cn.galvinix.cl.app.entity.VisitAdvantage;
import cn.galvinix.cl.app.entity.VisitConcept;
import cn.galvinix.cl.app.entity.VisitEvaluate;
import cn.galvinix.cl.app.entity.VisitObtainPromise;
import cn.galvinix.cl.app.entity.VisitReport;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.entity.VisitStandard;
import cn.galvinix.cl.app.entity.VisitUser;
import cn.galvinix.cl.app.entity.VisitVision;
import cn.galvinix.cl.app.entity.VisitWorry;
import cn.galvinix.cl.app.util.AppHelper;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.LogUtils;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds no database state of its own; every table write and preference update goes through the
 * application component reached via AppAplication.
 */
public class SyncManager {
    /**
     * Receives the outcome built by startSyncWithCallback: code 200 on success, 500 on error, or
     * code 0 with a message when the stream emitted a non-empty string.
     */
    public interface SyncCallback {
        void onResult(SyncResult result);
    }

    public static class SyncResult {
        /**
         * 200 marks success and 500 marks an error; it is left at 0 when onNext receives a
         * non-empty string.
         */
        public int code;
        public String message;
    }

    /**
     * cancel reads this field before deciding whether to unsubscribe.
     */
    Subscription subscription;

    /**
     * Read on every call, so each URL carries the access token stored in the user preferences at
     * the time it is built.
     */
    public String getToken() {
        return AppAplication.getsInstance().getAppComponent().getUserPrefs().getAccessToken();
    }

    /**
     * Endpoint for the incremental download; the current token is appended as the last path
     * segment.
     */
    public String getIncrementalUrl() {
        return "/app_key/YOUR_APP_KEY/v/1.0/method/cl.incrementalv3/access_token/" + getToken();
    }

    /**
     * Endpoint for the per-year data fetched by syncYear once the incremental step has succeeded.
     */
    public String getYearUrl() {
        return "/app_key/YOUR_APP_KEY/v/1.0/method/cl.echar.getyear/access_token/" + getToken();
    }


    /**
     * Static, so all SyncManager instances share one flag; cancel sets it to false.
     */
    private static AtomicBoolean running = new AtomicBoolean(false);


    /**
     * Same as startSyncWithCallback with no listener, so the result is computed but reported to no
     * one.
     */
    public void startSync() {
        startSyncWithCallback(null);
    }

    public void startSyncWithCallback(final SyncCallback callback) {
        // AppHelper.startSync drives the stream; this subscriber only converts what it emits into
        // a SyncResult.
        AppHelper.startSync(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors become code 500 with the throwable's message, which may be null if the
                // throwable has none.
                if (callback != null) {
                    callback.onResult(errorResult(e.getMessage()));
                }
            }

            @Override
            public void onNext(String s) {
                handleResult(s);
            }

            // An empty or null string means success (code 200); any other string is kept as the
            // message and code stays 0, so callers should test for 200 rather than for 500.
            public void handleResult(String error) {
                SyncResult result = new SyncResult();
                if (TextUtils.isEmpty(error)) {
                    result.code = 200;
                } else {
                    result.message = error;
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    public Observable<String> syncIncremental() {
        // The request body is a JSON object holding only the locally stored syncVersion, so the
        // server can send just what changed since then.
        Map<String, Object> map = new HashMap<>();
        map.put("syncVersion", AppUpgradeHelper.getSyncVersion());
        final String body = JsonUtils.toJson(map);
        // Taken before the request is built, so the logged duration covers the network call up to
        // the arrival of the response.
        final long startTime = System.currentTimeMillis();
        Observable o2 = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class).
                postEncodedIndex(getIncrementalUrl(), body).flatMap(new Func1<Response, Observable<String>>() {

                    public Observable<String> handleResponse(Response response) {
                        LogUtils.logInfo("************************","同步耗时:" + String.valueOf(System.currentTimeMillis()-startTime));
                        // A null response or a code other than 1 becomes an error carrying the
                        // server's description, which skips both applySyncData and syncYear.
                        if (response == null) {
                            return Observable.error(new Throwable("服务器异常"));
                        } else if (response.code != 1) {
                            return Observable.error(new Throwable(response.zh_desc));
                        } else {
                            // On success the payload is treated as a map from table keys to row
                            // lists, which applySyncData consumes.
                            Map<String, Object> map = (Map<String, Object>) response.data;
                            return applySyncData(map);
                        }
                    }

                    @Override
                    public Observable<String> call(Response o) {
                        return handleResponse(o);
                    }
                }).flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        return handleSyncResult(s);
                    }

                    // applySyncData emits null on success; TextUtils.isEmpty(null) is true, so the
                    // chain goes on to syncYear. Any message turns into an error instead.
                    public Observable<String> handleSyncResult(String error) {
                        if (TextUtils.isEmpty(error)) {
                            return syncYear();
                        } else {
                            return Observable.error(new Throwable(error));
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
        return o2;

    }

    /**
     * Second step of the chain, reached only after the incremental data has been applied; it posts
     * an empty body to the year endpoint.
     */
    private Observable<String> syncYear() {
        return AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class).postEncodedIndex(getYearUrl(), "").flatMap(new Func1<Response, Observable<String>>() {
            public Observable<String> handleResponse(Response response) {
                if (response == null) {
                    return Observable.error(new Throwable("服务器异常"));
                } else if (response.code != 1) {
                    return Observable.error(new Throwable(response.zh_desc));
                } else {
                    // Stores the whole payload re-serialised as JSON in the user preferences,
                    // replacing any earlier year data.
                    AppAplication.getsInstance().getAppComponent().getUserPrefs().setYearData(JsonUtils.toJson(response.data));
                    LogUtils.logInfo("*********", JsonUtils.toJson(response.data));
                }

                // Emits an empty string both after saving and, via the branches above, never after
                // an error, so downstream success means the year data was stored.
                return Observable.just("");
            }

            @Override
            public Observable<String> call(Response response) {
                return handleResponse(response);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    // Writes the downloaded tables and purges deleted rows inside one transaction.
    private Observable<String> applySyncData(Map<String, Object> map) {
        // A missing payload is reported as a server error before any transaction is opened.
        if (map == null) {
            return Observable.error(new Throwable("服务器异常"));

        }
        long syncVersion;
        // Everything up to setTransactionSuccessful runs in one Android SQLite transaction, so a
        // failure in any table leaves the earlier writes rolled back.
        AppAplication.getDataHelper().getWritableDatabase().beginTransaction();
        try {
            // The version is nested, with an entry named syncVersion holding a map whose own
            // syncVersion entry is the number; the outer key is matched ignoring case.
            Object syncVersionObject = findValueIgnoreCase(map, "syncVersion");
            syncVersion = 0;
            if (syncVersionObject != null) {
                Map<String, Object> versionMap = (Map<String, Object>) syncVersionObject;
                try {
                    // The cast needs an Integer; a Long, a Double or a missing entry throws, and
                    // the catch leaves the version at 0.
                    syncVersion = (int) versionMap.get("syncVersion");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Rows must be inserted before the purge, because clearAllTables relies on the fresh
            // is_del flags and on the deletes table that the last syncer fills.
            applyAllTables(map);
            clearAllTables();
            // Saved before the transaction is marked successful, so this write happens even if a
            // later step throws.
            AppUpgradeHelper.saveSyncVersion(syncVersion);
            updateAdminFlag();
            AppAplication.getDataHelper().getWritableDatabase().setTransactionSuccessful();
            // Marking the transaction successful first makes endTransaction commit instead of roll
            // back.
            AppAplication.getDataHelper().getWritableDatabase().endTransaction();
            return Observable.just(null);
        } catch (Exception e) {
            // Ending the transaction without marking it successful rolls back every insert and
            // delete made in this run, and the exception's message goes downstream as an error.
            AppAplication.getDataHelper().getWritableDatabase().endTransaction();
            return Observable.error(new Throwable(e.getMessage()));
        }

    }

    /**
     * Builds the failure result used by startSyncWithCallback's onError; the code is always 500.
     */
    public static SyncResult errorResult(String message) {
        SyncResult re = new SyncResult();
        re.code = 500;
        re.message = message;
        return re;
    }

    /**
     * Clears the shared running flag, then unsubscribes only when the stored subscription is
     * non-null and its isUnsubscribed check passes.
     */
    public void cancel() {
        if (running != null) {
            running.set(false);
        }
        if (subscription != null && subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    /**
     * Sets the personal flag in preferences from the synced member row of the logged-in user:
     * modelid 1 gives true, and any other value or a missing row gives false.
     */
    private void updateAdminFlag() {
        long uid = AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId();
        try {
            Member currentUser = (Member) AppAplication.getDataHelper().getDao(Member.class).queryBuilder().where().eq("userid", uid).queryForFirst();
            if (currentUser != null && currentUser.modelid == 1) {
                AppAplication.getsInstance().getAppComponent().getUserPrefs().setPersonal(true);
            } else {
                AppAplication.getsInstance().getAppComponent().getUserPrefs().setPersonal(false);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after applyAllTables in the same transaction; the order of the groups does not matter,
     * since each delete reads only its own table or the deletes table.
     */
    private void clearAllTables() throws SQLException {


        clearBasicTables();
        clearClientTables();
        clearContacts();
        clearProjectTables();
        clearVisitTables();
        clearCommentTables();
    }

    // Removes the rows whose ids the deletes table lists for the given server table.
    private void deleteBySyncTable(String tableName, String deleteTable) {
        // Removes rows whose id appears as a key for the given server table name in the local
        // deletes table; for example, a deletes row with table_name cl_reply and key 42 removes
        // reply row 42.
        String sql = "delete from " + tableName + " where id in(select key from deletes where table_name='" + deleteTable + "')";
        AppAplication.getDataHelper().getWritableDatabase().execSQL(sql);
    }

    // Removes the rows flagged as deleted.
    private void deleteMarkedRows(String tableName) {
        // Both flag values 1 and 2 count as deleted; rows with any other is_del value, including
        // null, stay.
        String sql = "delete from " + tableName + " where is_del=1 or is_del=2 ";
        AppAplication.getDataHelper().getWritableDatabase().execSQL(sql);
    }

    /**
     * Purges only by the is_del flag; none of these tables are checked against the deletes table.
     */
    private void clearBasicTables() throws SQLException {
        //清除基础数据
        deleteMarkedRows("client_level");
        deleteMarkedRows("evaluate");
        deleteMarkedRows("evaluate_set");
        deleteMarkedRows("position");
        deleteMarkedRows("solution");
        deleteMarkedRows(DatabaseTableConfig.extractTableName(ExpectActionPromise.class));
        deleteMarkedRows(DatabaseTableConfig.extractTableName(ExpectAdvantage.class));
        deleteMarkedRows(DatabaseTableConfig.extractTableName(ExpectReason.class));
        deleteMarkedRows("solution_advantage");
        deleteMarkedRows("solution_concept");
        deleteMarkedRows("solution_obtain_promise");
        deleteMarkedRows("solution_standard");
        deleteMarkedRows("solution_taiji");
        deleteMarkedRows("solution_vision");
        deleteMarkedRows("stage");
        deleteMarkedRows("trade");
        deleteMarkedRows("member");
        deleteMarkedRows("dept");
        deleteMarkedRows("product");
        deleteMarkedRows("client_natrue");
        deleteMarkedRows(DatabaseTableConfig.extractTableName(Department.class));
        deleteMarkedRows(DatabaseTableConfig.extractTableName(VisitReport.class));
    }

    private void clearClientTables() throws SQLException {
        deleteMarkedRows("client");
        deleteMarkedRows("client_mapping");
    }

    /**
     * Comments and replies carry no is_del column in their synced columns, so they are purged only
     * by the ids listed in the deletes table.
     */
    private void clearCommentTables() throws SQLException {
        deleteBySyncTable("comment", "cl_comment");
        deleteBySyncTable("reply", "cl_reply");
    }

    private void clearContacts() throws SQLException {
        deleteMarkedRows("contact");
    }

    /**
     * project_product is purged through the deletes table under its server name, while the other
     * project tables use the is_del flag.
     */
    private void clearProjectTables() throws SQLException {
        deleteMarkedRows("project");
        deleteMarkedRows("project_contact");
        deleteBySyncTable("project_product", "sl_project_product");
        deleteMarkedRows("project_user");
    }

    /**
     * Several visit tables are purged twice, once by the deletes table and once by is_del, so a
     * row is removed if either source marks it.
     */
    private void clearVisitTables() throws SQLException {
        deleteMarkedRows("visit");
        deleteBySyncTable("visit_advantage", "cl_visit_siji_advantage");
        deleteMarkedRows(DatabaseTableConfig.extractTableName(VisitAdvantage.class));
        deleteBySyncTable("visit_concept", "cl_visit_siji_concept");
        deleteMarkedRows(DatabaseTableConfig.extractTableName(VisitConcept.class));
        deleteBySyncTable("visit_contact", "cl_visit_to_users");
        deleteBySyncTable(DatabaseTableConfig.extractTableName(VisitUser.class), "cl_visit_our_users");
        deleteBySyncTable("visit_evaluate", "cl_visit_evaluate");
        deleteBySyncTable("visit_obtain_promise", "cl_visit_obtainpromise");
        deleteMarkedRows(DatabaseTableConfig.extractTableName(VisitObtainPromise.class));
        deleteBySyncTable("visit_solution", "cl_visit_solution");
        deleteMarkedRows(DatabaseTableConfig.extractTableName(VisitSolution.class));
        deleteBySyncTable("visit_standard", "cl_visit_siji_standard");
        deleteMarkedRows(DatabaseTableConfig.extractTableName(VisitStandard.class));
        deleteBySyncTable("visit_user", "cl_visit_our_users");
        deleteBySyncTable("visit_vision", "cl_visit_siji_vision");
        deleteMarkedRows(DatabaseTableConfig.extractTableName(VisitVision.class));
        deleteBySyncTable("visit_worry", "cl_visit_worry");
        deleteMarkedRows(DatabaseTableConfig.extractTableName(VisitWorry.class));
        deleteBySyncTable("visit_mail", "cl_visit_mail");
        deleteBySyncTable("cl_file", "cl_file");
        deleteBySyncTable("visit_file", "cl_visit_file");
        deleteBySyncTable("visit_report","cl_visit_report");
        // Also removes every visit evaluation row with a negative id.
        String sql = "delete from " + DatabaseTableConfig.extractTableName(VisitEvaluate.class) + " where id<0";
        AppAplication.getDataHelper().getWritableDatabase().execSQL(sql);
    }

    /**
     * Runs each table syncer in turn with the rows stored under its key, matched ignoring case; a
     * key the server omits yields null, which the syncers here treat as nothing to do.
     */
    private void applyAllTables(Map<String, Object> map) throws Exception {
        TableSyncer syncer = new TableSyncer();
        long ts = System.currentTimeMillis();
        // Departments are applied first and deletions last; the deletes rows must be in place
        // before clearAllTables runs.
        syncer.runSync(new DepartmentSyncer(), (List<ArrayList<String>>) findValueIgnoreCase(map, "department"));
        syncer.runSync(new MemberSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "member"));
        syncer.runSync(new TradeSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "trade"));
        syncer.runSync(new StageSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "stage"));
        syncer.runSync(new ClientLevelSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "client_level"));
        syncer.runSync(new EvaluateSyncer(), (List<ArrayList<String>>) findValueIgnoreCase(map, "evaluateclass"));
        syncer.runSync(new PositionSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "position"));
        syncer.runSync(new SolutionSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "solution"));
        syncer.runSync(new SolutionObtainPromiseSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "solution_obtainpromise"));
        syncer.runSync(new SolutionAdvantageSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "solution_siji_advantage"));
        syncer.runSync(new SolutionConceptSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "solution_siji_concept"));
        syncer.runSync(new SolutionTaijiSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "solution_taiji"));
        syncer.runSync(new SolutionStandardSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "solution_siji_standard"));
        syncer.runSync(new SolutionVisionSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "solution_siji_vision"));
        syncer.runSync(new ClFileSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "file"));
        syncer.runSync(new VisitFileSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "visit_file"));
        syncer.runSync(new VisitReportSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "visit_report"));
        syncer.runSync(new ExpectActionPromiseSyncer(), (List<ArrayList<String>>) findValueIgnoreCase(map, "expect_actionpromise"));
        syncer.runSync(new ExpectReasonSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "expect_reason"));
        syncer.runSync(new ExpectAdvantageSyncer(), (List<ArrayList<String>>) findValueIgnoreCase(map, "expect_advantage"));
        syncer.runSync(new ClientSyncer(), (List<ArrayList<String>>) findValueIgnoreCase(map, "client"));
        syncer.runSync(new ClientMappingSyncer(), (List<ArrayList<String>>) findValueIgnoreCase(map, "client_mapping"));
        syncer.runSync(new ContactSyncer(), (List<ArrayList<String>>) findValueIgnoreCase(map, "contact"));
        syncer.runSync(new ProjectSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "project"));
        syncer.runSync(new ProjectProductSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "project_product"));
        syncer.runSync(new ProductSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "product_line"));
        syncer.runSync(new VisitSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "visit"));
        syncer.runSync(new VisitEvaluateSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "visit_evaluate"));
        syncer.runSync(new EvaluateSetSyncer(), (List<ArrayList<String>>) findValueIgnoreCase(map, "evaluateset"));
        syncer.runSync(new VisitObtainPromiseSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "visit_obtainpromise"));
        syncer.runSync(new VisitConceptSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "visit_siji_concept"));
        syncer.runSync(new VisitStandardSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "visit_siji_standard"));
        syncer.runSync(new VisitVisionSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "visit_siji_vision"));
        syncer.runSync(new VisitSolutionSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "visit_solution"));
        syncer.runSync(new VisitUserSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "visit_our_users"));
        syncer.runSync(new VisitContactSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "visit_to_users"));
        syncer.runSync(new VisitWorrySync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "visit_worry"));
        syncer.runSync(new VisitMailSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "visit_mail"));
        syncer.runSync(new VisitAdvantageSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "visit_siji_advantage"));
        syncer.runSync(new VisitFileSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "visit_file"));
        syncer.runSync(new HomeMenuSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "home_menu"));
        syncer.runSync(new MenuGroupSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "menu_group"));
        syncer.runSync(new RecycleSync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "recycle"));
        syncer.runSync(new CommentSyncer(), (List<ArrayList<String>>) findValueIgnoreCase(map, "comment"));
        syncer.runSync(new ReplySync(), (List<ArrayList<String>>) findValueIgnoreCase(map, "reply"));
        syncer.runSync(new CommentFilesSyncer(), (List<ArrayList<String>>) findValueIgnoreCase(map, "comment_files"));
        // ExampleSyncer wipes its table before inserting, so this step replaces the examples
        // instead of merging them.
        syncer.runSync(new ExampleSyncer(), (List<ArrayList<String>>) findValueIgnoreCase(map, "example"));
        syncer.runSync(new DeletesSyncer(), (List<ArrayList<String>>) findValueIgnoreCase(map, "deletes"));

        // Seeds client natures from the string array resource, giving ids from 1 upward; with
        // three entries, ids 1, 2 and 3 take entries 0, 1 and 2.
        String[] array = AppAplication.getContext().getResources().getStringArray(R.array.natures);
        for (int i = 1; i <= array.length; i++) {
            ClientNature nature = new ClientNature();
            nature.id = i;
            nature.name = array[i - 1];
            // createIfNotExists skips an id that is already present, so renaming an entry in the
            // resource does not change stored rows.
            AppAplication.getsInstance().getAppComponent().getDataHelper().getDao(ClientNature.class).createIfNotExists(nature);
        }
    }


    /**
     * Linear scan that returns the first key equal to the requested one ignoring case, or null if
     * none; when two keys differ only in case, the map's iteration order decides which wins.
     */
    private static Object findValueIgnoreCase(Map<String, Object> map, String key) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(key)) {
                return entry.getValue();
            }
        }
        return null;
    }


}
