/*
 * Drives a sales user's follow-up work on seeded visits under Robolectric. Each test signs in,
 * opens a visit's detail screen and works through menus, buttons and dialogs. It then checks both
 * the text on screen and the rows stored through AppAplication's data helper. AppDriver hands out
 * the launched screens (next, start), runs pending work (idle) and is closed after every test, so
 * tests share only the seeded ids. The private helpers find views by walking the decor view
 * breadth-first and matching the text shown, so checks follow what a user sees wherever ids alone
 * would be ambiguous.
 */
package cn.galvinix.cl.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.galvinix.cl.app.activity.CommentAddActivity;
import cn.galvinix.cl.app.activity.CommentDetailActivity;
import cn.galvinix.cl.app.activity.CommentListActivity;
import cn.galvinix.cl.app.activity.EmailConfigActivity;
import cn.galvinix.cl.app.activity.PraisePersonListActivity;
import cn.galvinix.cl.app.activity.SendEmailActivity;
import cn.galvinix.cl.app.activity.ShareActivity;
import cn.galvinix.cl.app.activity.VisitCompleteActivity;
import cn.galvinix.cl.app.activity.VisitDetailActivity;
import cn.galvinix.cl.app.activity.VisitProcessActivity;
import cn.galvinix.cl.app.activity.VisitReportActivity;
import cn.galvinix.cl.app.activity.VisitStatusAnalysisActivity;
import cn.galvinix.cl.app.entity.Comment;
import cn.galvinix.cl.app.entity.Visit;
import cn.galvinix.cl.app.entity.VisitEvaluate;
import cn.galvinix.cl.app.entity.VisitMail;
import cn.galvinix.cl.app.entity.VisitReport;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.entity.VisitWorry;
import cn.galvinix.cl.app.view.TabView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A visit's later steps from its detail screen, signed in as sales: process, complete
 * and evaluate, status analysis, reports, summary by e-mail, comments and praise.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitFollowUpJobsTest {
    /**
     * Seeded visits of sales: 602 is planned without expectations, 603 is ready to complete, with a
     * standard, a promise question and a worry.
     */
    private static final long PLANNED = 602, READY = 603;
    /** A completed visit of the admin with sales taking part. */
    private static final long COMPLETED = 601;

    /**
     * Created anew in setUp and closed in tearDown. Every helper routes screen changes and idling
     * through it, so it must exist before any helper runs.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.close();
    }

    @Test
    public void processingAVisitShowsItsPlanInThreeTabs() {
        // Only READY is opened here, since that visit is seeded with a standard, a promise
        // question and a worry, which the three tabs must show.
        Activity detail = openVisit(READY);
        choose(detail, "拜访");
        Activity process = driver.next();
        assertTrue(process instanceof VisitProcessActivity);

        TabLayout tabs = process.findViewById(R.id.tab);
        assertEquals(3, tabs.getTabCount());
        String convention = text(process);
        assertTrue(convention, convention.contains("提升数据透明度"));
        assertTrue(convention, convention.contains("同意安排技术交流"));
        // After each tab switch, idle lets the switch finish before the text is read again. The
        // later check that the first tab's text is gone works because text() collects only views
        // that are shown.
        tabs.getTabAt(1).select();
        driver.idle();
        assertTrue(text(process).contains("针对孙经理的认知与期望"));
        tabs.getTabAt(2).select();
        driver.idle();
        String commitment = text(process);
        assertTrue(commitment, commitment.contains("客户承诺") && commitment.contains("解除顾虑"));
        assertFalse(commitment.contains("提升数据透明度"));
    }

    @Test
    public void completingAVisitWithItsEvaluationMarksItCompleted() throws Exception {
        Activity detail = openVisit(READY);
        choose(detail, "完成");
        Activity complete = driver.next();
        assertTrue(complete instanceof VisitCompleteActivity);
        assertTrue(text(complete).contains("提升数据透明度"));
        // A standard found on site is added in 现场总结 and listed under its expectation.
        button(complete, "现场总结").performClick();
        driver.idle();
        button(complete, "发现新的标准").performClick();
        Activity standard = driver.next();
        ((EditText) standard.findViewById(R.id.contentEdit)).setText("按月核对库存数据");
        standard.findViewById(R.id.saveButton).performClick();
        driver.idle();
        // The standard editor finishing is the sign that its save went through; only then is the
        // new standard looked for on the completion screen.
        assertTrue(standard.isFinishing());
        assertTrue(text(complete).contains("按月核对库存数据"));

        complete.findViewById(R.id.visitEvaluateBtn).performClick();
        driver.idle();
        // Each question shows its answers, without the list's empty view.
        String evaluation = text(complete);
        // The empty-view caption must be absent, so an evaluation that loaded its questions but
        // left the list's empty view on screen fails here.
        assertTrue(evaluation, evaluation.contains("信任程度") && evaluation.contains("高度信任") && !evaluation.contains("暂无数据"));
        // The picked answer's text stands in the highlighted box.
        assertEquals(R.id.contentLayout, ((View) complete.findViewById(R.id.content).getParent()).getId());
        // Two rounds of two questions each; the first answer of each is preselected.
        for (int i = 0; i < 4; i++) {
            complete.findViewById(R.id.nextButton).performClick();
            driver.idle();
        }
        assertTrue(driver.next() instanceof VisitStatusAnalysisActivity);
        assertTrue(text(complete).contains("1、信任程度"));

        // The visit is read back from the database: status must be 1, and there must be four
        // VisitEvaluate rows, one per answered question. This proves the completion was stored and
        // not only shown.
        Visit visit = (Visit) AppAplication.getDataHelper().getDao(Visit.class).queryForId(READY);
        assertEquals(1, visit.status);
        List<?> evaluations = AppAplication.getDataHelper().getDao(VisitEvaluate.class).queryForEq("visit_id", READY);
        assertEquals(4, evaluations.size());
    }

    @Test
    public void theSummaryOffersASupplementOnEachRowAndShowsItAfterwards() throws Exception {
        Activity detail = openVisit(READY);
        choose(detail, "完成");
        Activity complete = driver.next();
        // 常规总结's 发现新的未知 writes an unknown of class 0 of the visit, listed with its 补充一下.
        button(complete, "发现新的未知").performClick();
        Activity unknown = driver.next();
        ((EditText) unknown.findViewById(R.id.contentEdit)).setText("常规总结新发现");
        unknown.findViewById(R.id.saveButton).performClick();
        driver.idle();
        assertTrue(unknown.isFinishing());
        // The row is the parent of the shown text. Its addButton is a sibling of that text, the
        // same lookup that supplement() uses.
        assertEquals("补充一下", ((TextView) ((View) shown(complete, "常规总结新发现").getParent()).findViewById(R.id.addButton)).getText().toString());
        VisitSolution found = (VisitSolution) AppAplication.getDataHelper().getDao(VisitSolution.class).queryForEq("des", "常规总结新发现").get(0);
        // All three fields of the stored solution are checked at once: it belongs to READY, its
        // catalog is "unknownlist" and its unknownclass is 0.
        assertTrue(found.visit_id == READY && "unknownlist".equals(found.catalog) && found.unknownclass == 0);
        // Each caption stands above its items: the standard's reads as its editor's.
        summaryTab(complete, 1);
        // top() returns the y coordinate on screen, where smaller means higher, so each pair
        // asserts that the caption is drawn above its item.
        assertTrue(top(complete, "孙经理的认知与期望，你希望通过什么问题确认标准？") < top(complete, "数据口径统一"));
        supplement(complete, "数据口径统一", "按月对账");
        summaryTab(complete, 2);
        assertTrue(top(complete, "做出的最佳行动承诺是") < top(complete, "引导孙经理做出承诺"));
        assertTrue(top(complete, "引导孙经理做出承诺") < top(complete, "请客户确认参会的技术负责人"));
        assertTrue(top(complete, "存在什么顾虑") < top(complete, "担心迁移影响业务"));

        supplement(complete, "请客户确认参会的技术负责人", "信息部和仓储部");
        supplement(complete, "担心迁移影响业务", "先迁移非核心仓库");
        // Switching to tab 0 and back to tab 2 checks the supplements again after the tab has been
        // shown anew, not only right after each editor closed.
        summaryTab(complete, 0);
        summaryTab(complete, 2);
        assertTrue(text(complete).contains("信息部和仓储部") && text(complete).contains("先迁移非核心仓库"));
        summaryTab(complete, 1);
        assertTrue(text(complete).contains("按月对账"));
        // The worry is fetched by its fixed seeded id. Its remarks must hold the last supplement
        // written on its row, which shows the supplement is stored on the worry itself.
        assertEquals("先迁移非核心仓库", ((VisitWorry) AppAplication.getDataHelper().getDao(VisitWorry.class).queryForId(872L)).remarks);
    }

    @Test
    public void statusAnalysisIsSavedAndReadBack() {
        // openVisit signs in; the detail screen it returns is not used. Instead the analysis
        // screen is started directly, with the visit id under the "id" extra.
        openVisit(READY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitStatusAnalysisActivity.class).putExtra("id", READY);
        Activity analysis = driver.start(intent);
        assertTrue(text(analysis).contains("此次拜访后，孙经理的现状"));
        Spinner participation = analysis.findViewById(R.id.participationSpinner);
        Spinner coach = analysis.findViewById(R.id.coachSpinner);
        // The seeded visit starts with the first participation choice selected.
        assertEquals("积极参与", participation.getSelectedItem());
        // The explanation comes first; each choice shows in its holder with its caption.
        assertEquals(0, ((ViewGroup) participation.getParent().getParent()).indexOfChild(analysis.findViewById(R.id.explainTitle)));
        // text() ends every shown text with '|', so the holder must show exactly the caption and
        // then the selected item, and nothing else.
        assertEquals("参与度|积极参与|", text((View) participation.getParent()));
        // Positions 2 and 1 differ from what was loaded, so reading them back proves that upButton
        // saved them. The same intent is then started again to reload the screen.
        participation.setSelection(2);
        coach.setSelection(1);
        analysis.findViewById(R.id.upButton).performClick();
        driver.idle();
        assertTrue(analysis.isFinishing());

        Activity again = driver.start(intent);
        assertEquals("不参与", ((Spinner) again.findViewById(R.id.participationSpinner)).getSelectedItem());
        assertEquals("不是教练", ((Spinner) again.findViewById(R.id.coachSpinner)).getSelectedItem());
    }

    @Test
    public void summaryReportIsCreatedAndDeleted() throws Exception {
        // COMPLETED is the admin's visit with sales taking part, and it starts without reports, so
        // the empty text must show first.
        Activity detail = openVisit(COMPLETED);
        choose(detail, "总结报告");
        Activity report = driver.next();
        assertTrue(report instanceof VisitReportActivity);
        RecyclerView list = report.findViewById(R.id.recyclerView);
        assertTrue(text(report).contains("暂无总结报告"));

        report.findViewById(R.id.okButton).performClick();
        driver.idle();
        // The message of the first assertion is the whole screen text, to make a failure easy to
        // diagnose.
        assertTrue(text(report), text(report).contains("ERP升级项目-Summary.html"));
        List<VisitReport> saved = AppAplication.getDataHelper().getDao(VisitReport.class).queryForEq("visit_id", COMPLETED);
        assertEquals(1, saved.size());

        // rowWith lays the list out before searching, because the new row exists only after a
        // layout pass.
        View row = rowWith(list, "ERP升级项目-Summary.html");
        // Shared to WeChat from the share board (its first entry).
        row.findViewById(R.id.shareButton).performClick();
        // The share board is the latest dialog, and clicking its item 0 picks the first entry. The
        // toast text proves that the share callback ran.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        driver.idle();
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.delButton).performClick();
        // In this dialog the confirming caption sits on the negative button, so the negative
        // button is the one that deletes.
        clickDialog(DialogInterface.BUTTON_NEGATIVE); // "确定"
        assertFalse(text(report).contains("ERP升级项目-Summary.html"));
        assertEquals(0, AppAplication.getDataHelper().getDao(VisitReport.class).queryForEq("visit_id", COMPLETED).size());
    }

    @Test
    public void summaryIsMailedFromTheConfiguredSender() throws Exception {
        Activity detail = openVisit(READY);
        // The reservation text starts from its template, with the contact and the visit's reason.
        choose(detail, "预约");
        // The reservation text must match the template exactly: the contact's salutation, a line
        // break, then the visit's reason filled in.
        assertEquals("孙经理：\n您好！为了解项目预算，想约您面谈半小时，请问您何时方便？",
                ((TextView) driver.next().findViewById(R.id.edit_share)).getText().toString());
        choose(detail, "完成");
        Activity complete = driver.next();
        // Here a single nextButton click, with the evaluation never opened, must lead to
        // ShareActivity.
        complete.findViewById(R.id.nextButton).performClick();
        Activity share = driver.next();
        assertTrue(share instanceof ShareActivity);
        share.findViewById(R.id.share_mail).performClick();
        Activity mail = driver.next();
        assertTrue(mail instanceof SendEmailActivity);
        assertEquals("sun@xh.example", ((TextView) mail.findViewById(R.id.mainEmail)).getText().toString());

        mail.findViewById(R.id.rightButton).performClick();
        Activity config = driver.next();
        assertTrue(config instanceof EmailConfigActivity);
        // usePersonal must be clicked before the address and password are filled in.
        config.findViewById(R.id.usePersonal).performClick();
        ((EditText) config.findViewById(R.id.emailEdit)).setText("li.sales@mail.example");
        ((EditText) config.findViewById(R.id.passwordEdit)).setText("secret");
        config.findViewById(R.id.rightButton).performClick();
        driver.idle();
        assertTrue(config.isFinishing());
        // Saved again, the address keeps one domain: the screen shows the name and adds the domain.
        mail.findViewById(R.id.rightButton).performClick();
        config = driver.next();
        // The edit field shows only the part before the domain. Saving again without a change must
        // not add a second domain, which the sender address checked below confirms.
        assertEquals("li.sales", ((EditText) config.findViewById(R.id.emailEdit)).getText().toString());
        config.findViewById(R.id.rightButton).performClick();
        driver.idle();

        mail.findViewById(R.id.nextButton).performClick();
        driver.idle();
        // The positive button confirms sending. driver.server records each mail under its
        // recipient, and the value it returns must equal the personal address set above.
        clickDialog(DialogInterface.BUTTON_POSITIVE); // "是"
        assertEquals("li.sales@mail.example", driver.server.sentMail("sun@xh.example"));
        List<VisitMail> mails = AppAplication.getDataHelper().getDao(VisitMail.class).queryForEq("visit_id", READY);
        assertEquals(1, mails.size());
        // The stored mail must keep a title ending in the summary caption and a body that opens
        // with the salutation and includes the visit's expectation.
        assertTrue(mails.get(0).sendTitle.endsWith("拜访总结"));
        assertTrue(mails.get(0).sendBody, mails.get(0).sendBody.startsWith("孙经理：") && mails.get(0).sendBody.contains("提升数据透明度"));
    }

    @Test
    public void commentIsWrittenRepliedPraisedAndDeleted() throws Exception {
        Activity detail = openVisit(READY);
        // The count caption embeds the number of comments, so it is compared as a whole string
        // before and after writing.
        assertEquals("评论数(0)", ((TextView) detail.findViewById(R.id.commentCount)).getText().toString());
        detail.findViewById(R.id.writeComment).performClick();
        Activity add = driver.next();
        assertTrue(add instanceof CommentAddActivity);
        // Mentions a colleague of the visit and attaches a picture from the gallery.
        button(add, "@ 提到成员").performClick();
        Activity users = driver.next();
        rowWith((RecyclerView) users.findViewById(R.id.list), "张经理").performClick();
        // Robolectric does not deliver activity results by itself, so the user picker's result is
        // handed to the comment editor through returnResult.
        returnResult(users, add);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        shadowOf(add.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        button(add, "添加图片").performClick();
        // The temporary file holds only a PNG signature, which is enough for its file URI to come
        // back as the picked image.
        File picture = File.createTempFile("picture", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The result is delivered for the intent the editor started last, as a gallery would
        // return it.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        send(add, "下周安排技术交流");
        assertEquals("评论数(1)", ((TextView) detail.findViewById(R.id.commentCount)).getText().toString());
        Comment written = (Comment) AppAplication.getDataHelper().getDao(Comment.class).queryForEq("visit_id", READY).get(0);
        // After one member was picked, the stored comment's senders field must read "1".
        assertEquals("1", written.senders);

        detail.findViewById(R.id.commentCount).performClick();
        Activity comments = driver.next();
        assertTrue(comments instanceof CommentListActivity);
        RecyclerView list = comments.findViewById(R.id.commentRecycler);
        // send() appends, so the mention the editor already holds comes before the typed content
        // in the list row.
        View row = rowWith(list, "@张经理 下周安排技术交流");
        assertTrue(row.findViewById(R.id.photoView).isShown());
        // A comment without replies shows in its detail, with no replies below it.
        row.performClick();
        String unreplied = text(driver.next());
        // The detail of a comment with no replies must show its own no-replies caption and not the
        // generic empty-list caption.
        assertTrue(unreplied, unreplied.contains("下周安排技术交流") && unreplied.contains("暂无回复") && !unreplied.contains("暂无数据"));
        row.findViewById(R.id.replyView).performClick();
        send(driver.next(), "好的，我来准备材料");
        // The row is looked up again after each change, because the list may rebind its rows once
        // it updates.
        row = rowWith(list, "下周安排技术交流");
        assertEquals("1条回复", ((TextView) row.findViewById(R.id.replyCount)).getText().toString());
        assertTrue(text(row).contains("好的，我来准备材料"));

        row.findViewById(R.id.praiseCount).performClick();
        driver.idle();
        row = rowWith(list, "下周安排技术交流");
        assertEquals("1", ((TextView) row.findViewById(R.id.praiseCount)).getText().toString());
        row.performClick();
        Activity commentDetail = driver.next();
        assertTrue(commentDetail instanceof CommentDetailActivity);
        // The reply row in the comment's detail must not offer the reply-delete caption.
        assertFalse(text(rowWith((RecyclerView) commentDetail.findViewById(R.id.replyRecycler), "好的，我来准备材料")).contains("回复删除"));
        commentDetail.findViewById(R.id.zanPersonDetailView).performClick();
        Activity praisers = driver.next();
        assertTrue(praisers instanceof PraisePersonListActivity);
        assertTrue(text(praisers).contains("李销售"));

        // row is the list row found before the detail opened. Deleting through it and confirming
        // must remove the comment from the list and bring the detail's count back to 0.
        row.findViewById(R.id.deleteView).performClick();
        clickDialog(DialogInterface.BUTTON_NEGATIVE); // "确定"
        assertFalse(text(comments).contains("下周安排技术交流"));
        assertEquals("评论数(0)", ((TextView) detail.findViewById(R.id.commentCount)).getText().toString());
    }

    @Test
    public void completingAVisitWithoutExpectationsIsRefused() {
        Activity detail = openVisit(PLANNED);
        choose(detail, "完成");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(text(dialog.getWindow().getDecorView()).contains("此拜访还没有认知期望"));
        // No activity start was queued, so the refusal dialog is the only result of choosing
        // complete.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    /** Signs in as sales and opens the visit's detail the way the visit list does. */
    private Activity openVisit(long id) {
        // Signs in before every opening, then starts the detail screen with the visit id under the
        // "id" extra.
        driver.signIn("sales", "sales123");
        return driver.start(new Intent(RuntimeEnvironment.getApplication(), VisitDetailActivity.class).putExtra("id", id));
    }

    /** Opens the screen's menu and picks the item with that caption. */
    private void choose(Activity activity, String caption) {
        activity.findViewById(R.id.menu).performClick();
        driver.idle();
        // The menu opens in a window of its own. The last registered view root is taken as the
        // newest window, so the menu must be the most recent one.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        ListView menu = windows.getRootView(names[names.length - 1]).findViewById(R.id.menuList);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View item = menu.getAdapter().getView(i, null, menu);
            // Ideographic spaces (U+3000) are removed and the caption is trimmed, so padded menu
            // captions still match the plain caption passed in.
            if (((TextView) item.findViewById(R.id.caption)).getText().toString().replace("\u3000", "").trim().equals(caption)) {
                // The row is inflated fresh from the adapter and clicked through performItemClick,
                // which runs the menu's item listener as a tap would. The position is passed as
                // the id too.
                menu.performItemClick(item, i, i);
                driver.idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + caption);
    }

    /** Adds the text to the comment editor and sends it. */
    private void send(Activity editor, String content) {
        // Every EditText under rootView has the content appended rather than replaced, so text
        // already present, such as a mention, stays in front.
        for (View v : views(editor.findViewById(R.id.rootView))) {
            if (v instanceof EditText) ((EditText) v).append(content);
        }
        button(editor, "发送").performClick();
        driver.idle();
        // The editor finishing is what proves the send went through.
        assertTrue(editor.isFinishing());
    }

    /** Opens a tab of the completion summary: 0 常规总结, 1 现场总结, 2 承诺总结. */
    private void summaryTab(Activity complete, int position) {
        // Any TabView in the window has its child at that position clicked. The summary screen is
        // expected to hold only one.
        for (View v : views(complete.getWindow().getDecorView())) {
            if (v instanceof TabView) ((ViewGroup) v).getChildAt(position).performClick();
        }
        driver.idle();
    }

    /** Writes a supplement to the summary row through its 补充一下 button; the row shows it. */
    private void supplement(Activity summary, String row, String content) {
        // The row is the parent of the shown text, and addButton and content are siblings of that
        // text, so both are reached through the parent.
        TextView button = ((View) shown(summary, row).getParent()).findViewById(R.id.addButton);
        assertEquals("补充一下", button.getText().toString());
        button.performClick();
        Activity editor = driver.next();
        for (View v : views(editor.getWindow().getDecorView())) {
            if (v instanceof EditText) ((EditText) v).setText(content);
        }
        editor.findViewById(R.id.saveButton).performClick();
        driver.idle();
        assertTrue(editor.isFinishing());
        // After saving, the row is looked up again, and its content field must show exactly the
        // supplement.
        assertEquals(content, ((TextView) ((View) shown(summary, row).getParent()).findViewById(R.id.content)).getText().toString());
    }

    /** Where the shown text stands on the screen, from its top. */
    private static int top(Activity activity, String text) {
        // getLocationOnScreen fills x and then y, so index 1 is the distance from the top.
        int[] at = new int[2];
        shown(activity, text).getLocationOnScreen(at);
        return at[1];
    }

    /**
     * Returns the first shown TextView, in breadth-first order, whose text contains the given
     * text. The failure message lists everything shown on screen.
     */
    private static View shown(Activity activity, String text) {
        for (View v : views(activity.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return v;
        }
        throw new AssertionError("no " + text + " in " + text(activity));
    }

    /**
     * Matches the whole caption exactly, whether the view is shown or not, unlike shown(), which
     * matches part of the text among visible views.
     */
    private static View button(Activity activity, String caption) {
        for (View v : views(activity.getWindow().getDecorView())) {
            if (v instanceof TextView && caption.contentEquals(((TextView) v).getText())) return v;
        }
        throw new AssertionError("no " + caption);
    }

    /** Hands the result of a screen that finished to the one that started it. */
    private void returnResult(Activity finished, Activity caller) {
        driver.idle();
        assertTrue(finished.isFinishing());
        // The caller's pending request is answered with the finished screen's result code and
        // data.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        driver.idle();
    }

    /**
     * Clicks one button of the latest AlertDialog, chosen by its DialogInterface constant, then
     * idles so the click's effects take hold.
     */
    private void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        driver.idle();
    }

    private View rowWith(RecyclerView list, String content) {
        // Measuring 480 px wide and at most 4000 px tall, then laying out, makes the RecyclerView
        // create its rows; without a layout it has no children to search. Rows beyond that height
        // are never created.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(content)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + content + " in " + text(list));
    }

    private static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** The text of every shown TextView under the view. */
    private static String text(View root) {
        // Joins the text of each shown TextView, each followed by '|', in breadth-first order;
        // hidden views are left out.
        StringBuilder sb = new StringBuilder();
        for (View v : views(root)) {
            if (v instanceof TextView && v.isShown()) sb.append(((TextView) v).getText()).append('|');
        }
        return sb.toString();
    }

    /**
     * Breadth-first: the list grows while it is walked, so each group's children are appended and
     * visited later. The root always comes first.
     */
    private static List<View> views(View root) {
        List<View> out = new java.util.ArrayList<>();
        out.add(root);
        for (int i = 0; i < out.size(); i++) {
            if (out.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) out.get(i);
                for (int j = 0; j < g.getChildCount(); j++) out.add(g.getChildAt(j));
            }
        }
        return out;
    }
}
