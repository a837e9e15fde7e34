/*
 * Shows the list of reports for one visit, lets the user generate a new report, and shares a
 * chosen report through a share board. onCreate reads the visit id and report kind from the intent
 * extras. initView then sets up the view model, adapter and mode-specific texts for either
 * preparation or summary reports. loadData runs a sync, and its callback ends pull-to-refresh and
 * reloads the list. The okButton click asks the view model to create a report and keeps the button
 * disabled until its callback fires. Sharing goes through ShareBoardClickHandler: SMS and email
 * use system intents, other platforms use the share SDK and report back to shareListener.
 */
package cn.galvinix.cl.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.sync.SyncManager;
import cn.galvinix.cl.app.util.DateUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.entity.VisitReport;
import cn.galvinix.cl.app.view.loadingview.LoadingView;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.visit.viewmodel.VisitReportViewModel;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

public class VisitReportActivity extends BaseActivity {
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.rightView)
    LinearLayout rightView;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.includeReadyInfo)
    CheckBox includeReadyInfo;
    @BindView(R.id.includeReadyView)
    LinearLayout includeReadyView;
    @BindView(R.id.okButton)
    Button okButton;
    @BindView(R.id.loadView)
    LinearLayout loadView;
    @BindView(R.id.emptyText)
    TextView emptyText;
    @BindView(R.id.emptyView)
    RelativeLayout emptyView;
    @BindView(R.id.processIco)
    LoadingView processIco;
    @BindView(R.id.processText)
    TextView processText;
    @BindView(R.id.dataLoadIng)
    RelativeLayout dataLoadIng;
    /**
     * Visit id from the "id" extra, 0 when absent; it is handed to the view model as the visit id
     * in both modes.
     */
    private long reportId;
    // 0 shows preparation reports, any other value summary reports
    private long reportType;
    private VisitReportViewModel viewModel;

    /**
     * Vertical manager for the report list; it is created before binding and attached to
     * recyclerView right after ButterKnife.bind.
     */
    public LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_report);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Every @BindView field stays null until this call, so no view may be touched before it.
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(layoutManager);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // getExtras() returns null for an intent without extras, so this activity expects to be
        // started with a bundle.
        reportId = extras.getLong("id", 0);
        // The report kind is read from the "Constants" key; a missing key gives 0, which selects
        // preparation mode in initView.
        reportType = extras.getLong("Constants", 0);
        // initView must come first because the sync callback in loadData reaches viewModel through
        // reloadReport.
        initView();
        loadData();
    }

    @Override
    protected void initLayout() {

    }

    private void initView() {

        // Temporary title; the mode branch below always replaces it with the mode-specific title.
        title.setText("生成准备报告");
        rightButton.setVisibility(View.INVISIBLE);
        viewModel = new VisitReportViewModel(this);
        VisitReportViewModel.ReportAdapter adapter = viewModel.getAdapter();
        // Each row's share tap opens a share board for that row; a new handler per tap carries the
        // report and uses its newfilename as the link.
        adapter.setShareListener(new VisitReportViewModel.ReportShareListener() {
            @Override
            public void onShare(VisitReport report) {
                ShareBoardClickHandler handler = new ShareBoardClickHandler();
                handler.report = report;
                handler.reportLink = report.newfilename;
                new ShareAction(VisitReportActivity.this).setDisplayList(
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                        .setShareboardclickCallback(handler).open();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(true);
        // emptyView, whose text is chosen per mode below, becomes the list's placeholder for when
        // there are no reports.
        recyclerView.setEmptyView(emptyView);
        // dataLoadIng is given to the view model as its loading container and made visible now,
        // ahead of the first load.
        viewModel.setContainer(dataLoadIng);
        dataLoadIng.setVisibility(View.VISIBLE);
        String titleStr;
        // Mode 1 (preparation) hides the include-preparation row. Mode 2 (summary) shows that row
        // and also starts a report load at once, on top of the load that follows the sync.
        if (reportType == 0) {
            titleStr = "拜访准备报告";
            includeReadyView.setVisibility(View.GONE);
            viewModel.setMode(1);
            viewModel.setVisitId(reportId);
            okButton.setText("生成拜访准备报告");
            emptyText.setText("暂无准备报告");
        } else {
            includeReadyView.setVisibility(View.VISIBLE);
            titleStr = "拜访总结报告";
            viewModel.setMode(2);
            viewModel.setVisitId(reportId);
            viewModel.loadReports();
            okButton.setText("生成拜访总结报告");
            emptyText.setText("暂无总结报告");
        }
        title.setText(titleStr);
        // Pull-to-refresh repeats the whole sync-then-reload path; load-more is switched off
        // above, so onLoadMore stays empty.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK, which needs them to complete shares that ran
        // through its own screens.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
    }


    // Syncs first, then reloads the report list
    private void loadData() {
        // The callback always stops the refresh spinner and reloads the list, whatever the result
        // code. It shows the server message only when the code is not 200 and the message is
        // non-empty.
        AppAplication.getsInstance().getAppComponent().getSyncManager().startSyncWithCallback(new SyncManager.SyncCallback() {
            @Override
            public void onResult(SyncManager.SyncResult result) {
                recyclerView.refreshComplete();
                if (result.code != 200 && !TextUtils.isEmpty(result.message)) {
                    ViewUtils.showToast(VisitReportActivity.this, result.message);
                }
                reloadReport();
            }
        });

    }

    private void reloadReport() {
        viewModel.loadReports();

    }


    @OnClick({R.id.backButton, R.id.okButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.okButton:
                // The type sent to createReport is the mode value itself, except that reportType 1
                // with the checkbox ticked becomes 2. Example: reportType 1 and ticked gives 2,
                // reportType 1 and unticked gives 1, and reportType 0 gives 0.
                long type = reportType;
                if (reportType == 1 && includeReadyInfo.isChecked()) {
                    type = 2;
                }
                // The button stays disabled and loadView stays visible until the callback runs;
                // the callback undoes both whatever result it receives, which blocks repeat taps
                // while a report is being created.
                okButton.setEnabled(false);
                loadView.setVisibility(View.VISIBLE);
                viewModel.createReport(type, new BaseViewModel.ResultCallback() {
                    @Override
                    public void onResult(String result, Object obj) {
                        okButton.setEnabled(true);
                        loadView.setVisibility(View.GONE);
                    }
                });
                break;
        }
    }

    /**
     * Turns the outcome of SDK shares into a toast; on success the WEIXIN_FAVORITE platform gets a
     * different message from all other platforms.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(VisitReportActivity.this, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(VisitReportActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(VisitReportActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(VisitReportActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Handles a platform tap on the share board for one report; report and reportLink must be set
     * before the board opens because onclick reads both.
     */
    public class ShareBoardClickHandler implements ShareBoardlistener {
        public VisitReport report;
        public String reportLink;
        /**
         * Used only as the title of SDK shares; SMS and email send the text built in onclick
         * instead.
         */
        public String shareText = "拜访罗盘生成了一份拜访准备报告,点击下载查看一下吧";

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            StringBuilder textBuilder = new StringBuilder();
            // The body holds the report's addtime formatted to the minute and its filename; SMS
            // and email append reportLink to it.
            textBuilder.append("拜访罗盘于").append(DateUtils.formatDateMinute(report.addtime)).append("生成了拜访准备报告，文件名为：").append(report.filename);
            String text = textBuilder.toString();
            // Board entries are told apart by mShowWord: the SMS and email entries become system
            // intents, and every other entry goes to the SDK with share_media.
            if (snsPlatform.mShowWord.equals("umeng_share_sms")) {

                Uri smsToUri = Uri.parse("smsto:");
                Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
                intent.putExtra("sms_body", text + ",报告的下载链接为：" + reportLink);
                intent.setType("vnd.android-dir/mms-sms");
                // startActivity throws when no app handles the intent, so the resolveActivity
                // check shows a toast in that case instead.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    ViewUtils.showToast(VisitReportActivity.this, "您还没有安装短信应用");
                }
            } else if (snsPlatform.mShowWord.equals("umeng_share_email")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));  // only email app should handle this
                intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                intent.putExtra(Intent.EXTRA_TEXT, text + ",报告的下载链接为：" + reportLink);
                intent.putExtra(Intent.EXTRA_STREAM, reportLink);
                // The same guard applies to the email intent, with its own toast when no mail app
                // resolves it.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    ViewUtils.showToast(VisitReportActivity.this, "您还没有安装邮件应用");
                }
            } else {
                // Every SDK share carries the app's cl drawable as its image and reportLink as the
                // target URL, and shareListener receives the result.
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cl);
                UMImage image = new UMImage(VisitReportActivity.this, bmp);
                new ShareAction(VisitReportActivity.this)
                        .setPlatform(share_media)
                        .withTitle(shareText)
                        .withText(text)
                        .withTargetUrl(reportLink)
                        .withMedia(image)
                        .setCallback(shareListener)
                        .share();


            }
        }
    }
}
