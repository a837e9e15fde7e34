/*
 * Shows one visit's detail screen: it reads the visit id from the launching intent, plays an enter
 * transition, and when that transition ends hands the id to nine embedded fragments and loads the
 * visit and its comment count through VisitViewModel2. The top-bar menu is rebuilt on each tap
 * from the view model's status, the loaded visit's auth value and several can... checks. Its items
 * start sharing, processing, completion or report screens, each with the id in a Bundle. EventBus
 * messages about deletion, saving and comments either reload the data or close the screen, so
 * visitId is the state every path reads.
 */
package cn.galvinix.cl.app.activity;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.util.AppHelper;
import cn.galvinix.cl.app.util.ModelItemFactory;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.controller.listener.AnimationListener;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.view.menudialog.MenuDialog;
import cn.galvinix.cl.app.visit.fragment.VisitActionViewFragment;
import cn.galvinix.cl.app.visit.fragment.VisitBaseDetailFragment;
import cn.galvinix.cl.app.visit.fragment.VisitCommunicationViewFragment;
import cn.galvinix.cl.app.visit.fragment.VisitExpandViewFragment;
import cn.galvinix.cl.app.visit.fragment.VisitExpectViewFragment;
import cn.galvinix.cl.app.visit.fragment.VisitPromiseViewFragment;
import cn.galvinix.cl.app.visit.fragment.VisitReasonViewFragment;
import cn.galvinix.cl.app.visit.fragment.VisitSpecialAdvantageViewFragment;
import cn.galvinix.cl.app.visit.fragment.VisitUnknownViewFragment;
import cn.galvinix.cl.app.visit.fragment.VisitWorryViewFragment;
import cn.galvinix.cl.app.visit.viewmodel.VisitModeViewModel;
import cn.galvinix.cl.app.visit.viewmodel.VisitViewModel2;

import com.ypy.eventbus.EventBus;

import java.util.List;

public class VisitDetailActivity extends BaseActivity {
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.writeComment)
    TextView writeComment;
    @BindView(R.id.commentCount)
    TextView commentCount;
    @BindView(R.id.commentToolBar)
    RelativeLayout commentToolBar;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Supplies the visit record, its status and the permission checks used by the menu; it is
     * created in initLayout, so any path using it must run after that.
     */
    private VisitViewModel2 visitViewModel;
    /**
     * Set only by handleIntent and read by every click, menu item and event handler; it is left
     * unchanged when an intent carries neither a data URI nor extras, so it is 0 on a first launch
     * in that case.
     */
    private long visitId;

    /**
     * Fragments declared in the layout, looked up by id at the end of initLayout; all nine receive
     * the visit id when the enter transition ends.
     */
    private VisitBaseDetailFragment baseDetailFragment;
    private VisitExpectViewFragment expectFragment;
    private VisitActionViewFragment actionFragment;
    private VisitReasonViewFragment reasonFragment;
    private VisitUnknownViewFragment unknownFragment;
    private VisitSpecialAdvantageViewFragment specialAdvantageFragment;
    private VisitCommunicationViewFragment communicationFragment;
    private VisitPromiseViewFragment promiseFragment;
    private VisitWorryViewFragment worryFragment;
    /**
     * Consulted only by the complete item, through hasRecord, as the last of its three checks.
     */
    private VisitModeViewModel reasonViewModel;

    @Override
    protected void initLayout() {
        setContentView(R.layout.visit_detail_layout);
        ButterKnife.bind(this);
        // Registered so onEventMainThread receives the delete, save and comment-refresh messages
        // on the main thread.
        EventBus.getDefault().register(this);

        title.setText("拜访查看");
        menu.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.GONE);

        // The id is parsed before anything that reads it: the view models below and the transition
        // callback.
        handleIntent(getIntent());

        visitViewModel = new VisitViewModel2(this);
        reasonViewModel = new VisitModeViewModel(this);

        // The scroll view stays hidden while the enter animation runs and is only filled and slid
        // in at its end, so data loading waits for the transition.
        TransitionController.getInstance().startEnterTransition(this, getIntent(), new AnimationListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                scrollView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The callback dereferences the fragment fields that are assigned below, so it
                // must fire only after initLayout has finished those lookups.
                baseDetailFragment.setVisitId(visitId);
                expectFragment.setVisitId(visitId);
                actionFragment.setVisitId(visitId);
                unknownFragment.setVisitId(visitId);
                specialAdvantageFragment.setVisitId(visitId);
                communicationFragment.setVisitId(visitId);

                promiseFragment.setVisitId(visitId);
                worryFragment.setVisitId(visitId);
                reasonFragment.setVisitId(visitId);

                reloadVisit();

                slideInView(scrollView);

                // Signalled last, after every fragment has its id, the reload has been issued and
                // the view is sliding in.
                baseDetailFragment.onBindComplete();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });
        // findFragmentById returns null if the layout lacks one of these ids; reloadVisit guards
        // only the base fragment against that.
        baseDetailFragment = (VisitBaseDetailFragment) getSupportFragmentManager().findFragmentById(R.id.visitBaseDetailFragment);
        expectFragment = (VisitExpectViewFragment) getSupportFragmentManager().findFragmentById(R.id.visitExpectViewFragment);
        actionFragment = (VisitActionViewFragment) getSupportFragmentManager().findFragmentById(R.id.visitActionViewFragment);
        reasonFragment = (VisitReasonViewFragment) getSupportFragmentManager().findFragmentById(R.id.visitReasonViewFragment);
        unknownFragment = (VisitUnknownViewFragment) getSupportFragmentManager().findFragmentById(R.id.visitUnknownViewFragment);
        specialAdvantageFragment = (VisitSpecialAdvantageViewFragment) getSupportFragmentManager().findFragmentById(R.id.visitSpecialAdvantageFragment);
        communicationFragment = (VisitCommunicationViewFragment) getSupportFragmentManager().findFragmentById(R.id.visitCommunicationViewFragment);
        promiseFragment = (VisitPromiseViewFragment) getSupportFragmentManager().findFragmentById(R.id.visitPromiseViewFragment);
        worryFragment = (VisitWorryViewFragment) getSupportFragmentManager().findFragmentById(R.id.visitWorryViewFragment);
    }

    /**
     * A data URI wins over extras: for a link with ?id=42, visitId becomes 42 even if a Bundle
     * also holds an id. Without a URI, the Bundle's long "id" is used, with 0 when the key is
     * absent.
     */
    private void handleIntent(Intent intent) {
        Bundle b = intent.getExtras();
        Uri uri = intent.getData();
        if (uri != null) {
            visitId = ModelItemFactory.parseLongSafe(uri.getQueryParameter("id"));
        } else if (b != null) {
            visitId = b.getLong("id", 0);
        }
    }

    /**
     * Reuses the running screen for a new intent. It re-reads the id and reloads the visit, the
     * comment count and the base fragment. The other fragments keep the id they got when the
     * transition ended.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        reloadVisit();
    }

    /**
     * Reloads the visit, the comment count and the base detail fragment for the current visitId.
     */
    private void reloadVisit() {
        visitViewModel.loadVisit(visitId);
        visitViewModel.bindCommentCount(visitId, commentCount);
        // The null check lets this run even if the base fragment was not found in the layout.
        if(baseDetailFragment != null)
            baseDetailFragment.refresh();
    }

    /**
     * Click entry for the five bound views; rightButton is hidden in initLayout and has no case
     * here.
     */
    @OnClick({R.id.backButton, R.id.menu, R.id.rightButton, R.id.writeComment, R.id.commentCount})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.writeComment:
                openCommentEditor();
                break;
            case R.id.commentCount:
                // Comment screens take the id under "visit_id", unlike the "id" key that the visit
                // screens use.
                Bundle b = new Bundle();
                b.putLong("visit_id", visitId);
                openActivityWithTransition(CommentListActivity.class,b, commentCount, R.id.commentToolBar);
                break;
            case R.id.menu:
                showMenu();
                break;
            case R.id.backButton:
                onBackPressed();
                break;
        }
    }

    private void openCommentEditor(){
        Bundle b = new Bundle();
        b.putLong("visit_id", visitId);
        Intent intent = new Intent();
        intent.setClass(this, CommentAddActivity.class);
        intent.putExtras(b);
        // Launched through the same TransitionController that plays this screen's enter
        // transition, anchored on writeComment and R.id.rootView.
        TransitionController.getInstance().startActivity(this, intent, writeComment, R.id.rootView);
    }

    /**
     * A fresh MenuDialog is built on each tap, so the items reflect the view model's current
     * state. An open visit (status not 1) with nonzero auth gets appointment, visit and, if
     * allowed, complete. Status 1 with nonzero auth gets reopen (if allowed) and send summary.
     * Delete and the two report items depend only on their own checks. For example, status 0, auth
     * 1 and canDelete true give appointment, visit and delete, plus any allowed complete and
     * report items.
     */
    private void showMenu(){
        MenuDialog dialog = new MenuDialog(this);
        // getVisit() is dereferenced here, so the menu assumes the visit has already loaded.
        if (visitViewModel.getStatus() != 1 && visitViewModel.getVisit().auth != 0){
            dialog.addItem(R.mipmap.menu_appointment, "预约　　", new MenuDialog.OnMenuItemSelectedListener() {
                @Override public void onSelected() {
                    Bundle b = new Bundle();
                    b.putLong("id", visitId);
                    b.putString("sendType", "reservation");
                    openActivity(ShareActivity.class, b);
                }
            });

            dialog.addItem(R.mipmap.menu_visit_ico, "拜访　　", new MenuDialog.OnMenuItemSelectedListener() {
                @Override
                public void onSelected() {
                    Bundle b = new Bundle();
                    b.putLong("id", visitId);
                    AppHelper.openActivity(VisitDetailActivity.this, VisitProcessActivity.class, b);
                }
            });

            if(visitViewModel.canComplete()){
                dialog.addItem(R.mipmap.menu_complete_ico, "完成　　", new MenuDialog.OnMenuItemSelectedListener() {
                    @Override public void onSelected() {
                        // Three checks run in order and only the first missing one is reported:
                        // expectations, then selections, then a reason record from
                        // reasonViewModel. Only when all three exist does it open the completion
                        // screen, passing title and the current status.
                        if (!visitViewModel.hasExpectations(visitId)){
                            AlertDialog d = new AlertDialog.Builder(VisitDetailActivity.this).setTitle("温馨提示").setMessage("此拜访还没有认知期望，请先到拜访修改页面中补充后，再进行完成操作").setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                // The button only dismisses the notice; nothing else happens.
                                @Override public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                            d.show();
                        }
                        else if (!visitViewModel.hasSelections(visitId)){
                            AlertDialog d = new AlertDialog.Builder(VisitDetailActivity.this).setTitle("温馨提示").setMessage("此拜访还没有行动承诺，请先到拜访修改页面中补充后，再进行完成操作").setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                            d.show();
                        }
                        else if (!reasonViewModel.hasRecord(visitId)) {
                            AlertDialog d = new AlertDialog.Builder(VisitDetailActivity.this).setTitle("温馨提示").setMessage("此拜访还没有约见理由，请先到拜访修改页面中补充后，再进行完成操作").setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                            d.show();
                        }
                        else {
                            visitViewModel.openCompleteActivity(VisitDetailActivity.this, title, visitId, visitViewModel.getStatus());
                        }
                    }
                });
            }
        }

        if (visitViewModel.canDelete()){
            dialog.addItem(R.mipmap.menu_del_ico, "删除　　", new MenuDialog.OnMenuItemSelectedListener() {
                @Override public void onSelected() {
                    // confirmDelete drives the deletion; a visit.delSuccess event carrying this id
                    // then closes the screen through onEventMainThread.
                    visitViewModel.confirmDelete(visitId);
                }
            });
        }

        if (visitViewModel.getStatus() == 1 && visitViewModel.getVisit().auth != 0){
            if (visitViewModel.canReopen()){
                dialog.addItem(R.mipmap.menu_reopen_ico,"重新打开",new MenuDialog.OnMenuItemSelectedListener() {
                    @Override
                    public void onSelected() {
                        visitViewModel.confirmReopen(visitId);
                    }
                });
            }

            dialog.addItem(R.mipmap.menu_email_ico, "发送总结", new MenuDialog.OnMenuItemSelectedListener() {
                @Override public void onSelected() {
                    Bundle b = new Bundle();
                    b.putLong("id", visitId);
                    b.putString("sendType", "summary");
                    // Unlike the appointment item, this share screen is started for a result, with
                    // request code 613 and sendType "summary".
                    openActivityForResult(ShareActivity.class, b, 613);
                }
            });
        }

        if(visitViewModel.canPrepareReport()){
            dialog.addItem(R.mipmap.visit_ready_report_ico, "准备报告", new MenuDialog.OnMenuItemSelectedListener() {
                @Override
                public void onSelected() {
                    openReport(visitId);
                }
            });
        }

        // Besides canCompleteReport, the summary report item needs the base fragment present and
        // getStatus() returning exactly 1.
        if(visitViewModel.canCompleteReport() && baseDetailFragment != null && baseDetailFragment.getStatus() == 1){
            dialog.addItem(R.mipmap.visit_complete_report_ico, "总结报告", new MenuDialog.OnMenuItemSelectedListener() {
                @Override
                public void onSelected() {
                    openSummaryReport(visitId);
                }
            });
        }

        // The width is 160dp converted to pixels for the device, and the dialog pops up anchored
        // on the menu icon with offsets 0 and 20.
        dialog.setWidth(ViewUtils.dpToPx(this, 160.0F));
        dialog.show(menu, 0, 20);
    }

    /**
     * Both report methods open VisitReportActivity with the same id; the long "Constants" extra is
     * 0 here, from the prepare item, and 1 in openSummaryReport.
     */
    private void openReport(long visitId) {
        Bundle b = new Bundle();
        b.putLong("id", visitId);
        b.putLong("Constants", 0L);
        openActivity(VisitReportActivity.class, b);
    }
    //总结
    private void openSummaryReport(long visitId) {
        Bundle b = new Bundle();
        b.putLong("id", visitId);
        b.putLong("Constants", 1L);
        openActivity(VisitReportActivity.class, b);
    }

    /**
     * Tags are matched case-insensitively. A delete closes this screen only when its id matches
     * visitId. A save reloads and also refreshes every attached VisitExpandViewFragment. A comment
     * refresh just reloads, which also updates the comment count.
     */
    public void onEventMainThread(EventMessage msg) {
        if(msg.getTag().equalsIgnoreCase("visit.delSuccess")){
            // The data of a delSuccess message must be a Long carrying the deleted visit's id.
            long id = (Long)msg.getData();
            if(id == visitId){
                onBackPressed();
            }
        }
        if(msg.getTag().equalsIgnoreCase("visit.saveSuccess")){
            reloadVisit();
            // getFragments can return null, hence the check before iterating.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if(fragments != null){
                for (Fragment f : fragments){
                    if(f instanceof VisitExpandViewFragment){
                        ((VisitExpandViewFragment)f).refresh();
                    }
                }
            }
        }
        if (msg.getTag().equalsIgnoreCase("visit.comment.refresh")){
            reloadVisit();
        }
    }
}
