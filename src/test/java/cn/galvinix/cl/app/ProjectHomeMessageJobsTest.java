/*
 * Robolectric end-to-end tests that work the app only through its views. Each test signs in
 * through AppDriver, then taps buttons, list rows, pop-ups and dialogs, and reads back what
 * screens, charts and the local database show. Every screen the app starts is claimed with next().
 * A picker's result is handed back by hand with deliver(), so the calls must follow the app's
 * screen flow in order. Rows of RecyclerViews and ListViews exist only after scrolling or
 * populateItems, which is why every lookup scrolls or populates before it searches by visible
 * text.
 */
package cn.galvinix.cl.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.galvinix.cl.app.activity.ProjectCloseActivity;
import cn.galvinix.cl.app.activity.ProjectDetailActivity;
import cn.galvinix.cl.app.activity.ProjectEditActivity;
import cn.galvinix.cl.app.activity.ProjectStageActivity;
import cn.galvinix.cl.app.activity.SelectClientActivity;
import cn.galvinix.cl.app.activity.SelectContactActivity;
import cn.galvinix.cl.app.activity.SelectProductActivity;
import cn.galvinix.cl.app.activity.SelectProjectStageActivity;
import cn.galvinix.cl.app.activity.SelectUserActivity;
import cn.galvinix.cl.app.entity.Project;
import cn.galvinix.cl.app.entity.MessageEntity.Message;
import cn.galvinix.cl.app.fragment.ProjectListFragment;
import cn.galvinix.cl.app.home.DeptRankingListFragment;
import cn.galvinix.cl.app.home.EvaluateFragment;
import cn.galvinix.cl.app.home.HomeDetailFragment;
import cn.galvinix.cl.app.home.PersonRankingListFragment;
import cn.galvinix.cl.app.home.RankingListFragment;
import cn.galvinix.cl.app.message.MessageReceiver;
import cn.galvinix.cl.app.message.NoticeDetailActivity;
import cn.galvinix.cl.app.message.OrdinaryMessageActivity;
import cn.galvinix.cl.app.view.chartsview.ChartsView;

import com.jauker.widget.BadgeView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Projects (list, add, stage, close, reopen, transfer, delete), the home dashboard and
 * messages, each tried from the main screen against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectHomeMessageJobsTest {
    /**
     * Built anew in setUp and closed in tearDown, so no test reuses another test's driver.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so the driver is always closed.
        driver.close();
    }

    @Test
    public void aNewProjectWithCustomerContactStageProductAndMembersShowsInTheListAndItsDetail() {
        Activity main = driver.signIn("sales", "sales123");
        View list = projectTab(main);
        list.findViewById(R.id.addButton).performClick();
        // next() fails with the activity's string form when the newly started screen is not of the
        // expected type.
        Activity edit = next(ProjectEditActivity.class);
        ((TextView) edit.findViewById(R.id.nameEdit)).setText("智能仓储二期");

        edit.findViewById(R.id.customerEdit).performClick();
        Activity client = next(SelectClientActivity.class);
        rowWith(client.getWindow().getDecorView(), "星海物流股份公司").performClick();
        // The customer picker has finished itself; its result reaches the edit form only through
        // deliver.
        deliver(edit, client);

        ((ViewGroup) edit.findViewById(R.id.selectContact)).getChildAt(0).performClick();
        Activity contacts = next(SelectContactActivity.class);
        // The contact is picked by its visible row text; the picker's OK button then returns the
        // choice.
        clickItem(find(contacts.getWindow().getDecorView(), ListView.class), "孙经理");
        withText(contacts.getWindow().getDecorView(), contacts.getString(R.string.ok_button_caption)).performClick();
        deliver(edit, contacts);

        edit.findViewById(R.id.stageEdit).performClick();
        Activity stage = next(SelectProjectStageActivity.class);
        clickItem((ListView) stage.findViewById(R.id.list), "方案报价");
        deliver(edit, stage);

        edit.findViewById(R.id.productEdit).performClick();
        Activity product = next(SelectProductActivity.class);
        // Scans the whole picker tree, because the product's CheckBox and its price field sit
        // together inside one row.
        CheckBox platform = null;
        for (View v : views(product.getWindow().getDecorView())) {
            if (v instanceof CheckBox && "软件平台".equals(((CheckBox) v).getText().toString())) platform = (CheckBox) v;
        }
        platform.performClick();
        ((TextView) ((View) platform.getParent()).findViewById(R.id.editPrice)).setText("120");
        withText(product.getWindow().getDecorView(), product.getString(R.string.ok_button_caption)).performClick();
        deliver(edit, product);

        ((ViewGroup) edit.findViewById(R.id.selectUser)).getChildAt(0).performClick();
        Activity users = next(SelectUserActivity.class);
        // tap rather than performClick, so the row's posted click work has run before the confirm
        // button is pressed.
        tap(rowWith(users.findViewById(R.id.list), "张经理"));
        users.findViewById(R.id.rightButton).performClick();
        deliver(edit, users);

        tap(edit.findViewById(R.id.dealTimeEdit));
        // The first confirm sets a deal date; the second opening below checks that the picker
        // starts from it.
        dialogButton(edit.getString(R.string.ok_button_caption));
        // Opened again, the picker stands on the chosen date's year.
        tap(edit.findViewById(R.id.dealTimeEdit));
        // The first NumberPicker in the dialog tree is taken as the year column and is compared
        // with the field's first four characters.
        NumberPicker year = (NumberPicker) views(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream()
                .filter(v -> v instanceof NumberPicker).findFirst().get();
        assertEquals(text(edit, R.id.dealTimeEdit).substring(0, 4), String.valueOf(year.getValue()));
        dialogButton(edit.getString(R.string.ok_button_caption));
        edit.findViewById(R.id.rightButton).performClick();
        // Saving goes through the looper; the edit screen finishes only when the save is accepted.
        driver.idle();
        assertTrue(edit.isFinishing());

        // The list groups by stage: the new project sits under its stage.
        assertTrue(listed(list, "方案报价"));
        // A stage row is a group header, and clicking it expands the group so that its projects
        // become rows.
        rowWith(list, "方案报价").performClick();
        driver.idle();
        assertTrue(listed(list, "云平台迁移")); // a project with a visit is listed too
        assertTrue(listed(list, "智能仓储二期"));
        rowWith(list, "智能仓储二期").performClick();
        Activity detail = next(ProjectDetailActivity.class);
        assertEquals("智能仓储二期", text(detail, R.id.name));
        assertEquals("星海物流股份公司", text(detail, R.id.customerName_comdet));
        assertEquals(detail.getString(R.string.project_detail_stage_caption, "方案报价"), text(detail, R.id.stage));
        // The typed price 120 comes back as the decimal 120.0 inside the product text.
        assertEquals("软件平台(120.0)", text(detail, R.id.product));
        assertEquals("张经理", text(detail, R.id.partnersOfProject));
        assertTrue(listed(detail.findViewById(R.id.contactView), "孙经理"));
    }

    @Test
    public void theProjectsTabSortsAsChosenAndFiltersByCarryDownYear() {
        View list = projectTab(driver.signIn("sales", "sales123"));
        // Choosing no grouping flattens the list, so projectNames reads only project rows in their
        // default order.
        list.findViewById(R.id.filterButton).performClick(); // grouping
        popupEntry("无");
        assertEquals(Arrays.asList("门店数字化", "仓储管理系统", "ERP升级项目", "云平台迁移"), projectNames(list));

        // By contract amount (500000, 300000, 200000, 150000 in the store), highest first.
        list.findViewById(R.id.sortButton).performClick();
        popupEntry("按合同金额");
        // Traced against the amounts above: ERP升级项目 500000, 云平台迁移 300000, 门店数字化 200000, 仓储管理系统
        // 150000.
        assertEquals(Arrays.asList("ERP升级项目", "云平台迁移", "门店数字化", "仓储管理系统"), projectNames(list));

        // The store carries ERP升级项目 down in 2024.
        list.findViewById(R.id.filtrateButton).performClick();
        // The filter goes through nested entries: the kind, then the year, then confirm. Each
        // popupEntry reads the newest pop-up.
        popupEntry(list.getContext().getString(R.string.project_downyear_filter_caption));
        popupEntry("2024年");
        popupEntry("确定");
        assertEquals(Arrays.asList("ERP升级项目"), projectNames(list));
    }

    @Test
    public void aProjectMovesToAnotherStageIsEditedClosedAndReopened() {
        // openProject expands the stage group first, because the project row is hidden until its
        // group is open.
        Activity detail = openProject(signInAsAdmin(), "初步接触", "门店数字化");

        detail.findViewById(R.id.stage).performClick();
        Activity stage = next(ProjectStageActivity.class);
        clickItem((ListView) stage.findViewById(R.id.list), "方案报价");
        // Confirming runs the stage change, and the detail shows the new stage once the picker has
        // finished.
        stage.findViewById(R.id.rightButton).performClick();
        driver.idle();
        assertTrue(stage.isFinishing());
        assertEquals(detail.getString(R.string.project_detail_stage_caption, "方案报价"), text(detail, R.id.stage));

        // Saved unchanged from its edit form, it keeps its stage and amount.
        detail.findViewById(R.id.menu).performClick();
        // menuItem reads the entries from the menu pop-up that the menu button has just opened.
        menuItem("修改项目");
        Activity edit = next(ProjectEditActivity.class);
        edit.findViewById(R.id.rightButton).performClick();
        driver.idle();
        assertTrue(edit.isFinishing());

        detail.findViewById(R.id.menu).performClick();
        menuItem("关闭项目");
        Activity close = next(ProjectCloseActivity.class);
        clickItem((ListView) close.findViewById(R.id.list), "丢单");
        close.findViewById(R.id.rightButton).performClick();
        // Closing asks for confirmation; without this click the close screen stays open.
        dialogButton("确定");
        driver.idle();
        assertTrue(close.isFinishing());
        assertEquals("丢单", text(detail, R.id.status));

        detail.findViewById(R.id.menu).performClick();
        menuItem("重新启动");
        // Reopening also asks first; after confirming, the status returns to the in-progress text.
        dialogButton("是");
        driver.idle();
        assertEquals("进行中", text(detail, R.id.status));

        // The server kept both changes: a following sync brings them back.
        Project synced = syncedProject(505);
        assertEquals(223, synced.stage);
        // A delta of 0 means the double amount must match exactly.
        assertEquals(200000, synced.amount, 0);
        // close_status 0 shows that the reopen reached the server after the close.
        assertEquals(0, synced.close_status);
    }

    @Test
    public void aTransferredProjectLeavesTheListAndBelongsToTheColleagueOnTheServer() {
        Activity main = signInAsAdmin();
        Activity detail = openProject(main, "初步接触", "门店数字化");

        detail.findViewById(R.id.menu).performClick();
        menuItem("转移项目");
        Activity users = next(SelectUserActivity.class);
        tap(rowWith(users.findViewById(R.id.list), "李销售"));
        users.findViewById(R.id.rightButton).performClick();
        // The user picker returns the chosen colleague to the detail screen, which then asks for
        // confirmation.
        deliver(detail, users);
        dialogButton("确定");
        driver.idle();

        // After a transfer the detail screen closes, and the project must be gone from the list
        // whether its group is open or closed.
        assertTrue(detail.isFinishing());
        assertNotListed(main, "初步接触", "门店数字化");
        // The owner id comes from the server through a sync, not from the local edit.
        assertEquals(2, syncedProject(505).userid);
    }

    @Test
    public void aDeletedProjectLeavesTheListAndStaysGoneAfterASync() {
        Activity main = signInAsAdmin();
        Activity detail = openProject(main, "初步接触", "门店数字化");

        detail.findViewById(R.id.menu).performClick();
        menuItem("删除项目");
        dialogButton("是");
        driver.idle();

        assertTrue(detail.isFinishing());
        assertNotListed(main, "初步接触", "门店数字化");
        // The Dao's queryForId returns null when no row has that id, so the sync removed the
        // project locally.
        assertNull(syncedProject(505));

        // The home tab, shown again, counts it no more.
        main.findViewById(R.id.rb_home).performClick();
        // Switching tabs lets the home fragment rebuild its charts before they are drawn.
        driver.idle();
        View home = fragment(((FragmentActivity) main).getSupportFragmentManager(), HomeDetailFragment.class).getView();
        // The stage held 350000 before; removing the 200000 project leaves 150000, as drawn here.
        assertTrue(drawnText(home.findViewById(R.id.funnelView)).contains("初步接触:150000"));
    }

    @Test
    public void theHomeFunnelAndRankingsShowWhatTheServerComputesFromProjectsAndVisits() {
        Activity main = signInAsAdmin();
        Fragment homeTab = fragment(((FragmentActivity) main).getSupportFragmentManager(), HomeDetailFragment.class);
        View home = homeTab.getView();

        // Funnel: projects per stage with their amount; a stage's row gives its counts.
        assertTrue(drawnText(home.findViewById(R.id.funnelView)).containsAll(
                Arrays.asList("初步接触:350000", "需求确认:500000", "方案报价:300000", "赢单:0")));
        // Each child of guideView carries its stage name as its tag; the clickable part is the
        // inner item view.
        ViewGroup guide = home.findViewById(R.id.guideView);
        for (int i = 0; i < guide.getChildCount(); i++) {
            if ("初步接触".equals(guide.getChildAt(i).getTag())) guide.getChildAt(i).findViewById(R.id.item).performClick();
        }
        driver.idle();
        // The two projects of that stage add up to the 350000 shown in the funnel.
        assertEquals("项目数量：2", text(home, R.id.projectCountTextView));
        assertEquals("合同额：350000", text(home, R.id.projectMoneyTextView));
        assertEquals("拜访数量：1", text(home, R.id.visitCountTextView));

        // Rankings: project and visit counts per department, then per person.
        Fragment ranking = fragment(homeTab.getChildFragmentManager(), RankingListFragment.class);
        // The department list sits in the ranking fragment's own child manager, two managers below
        // the activity.
        View dept = fragment(ranking.getChildFragmentManager(), DeptRankingListFragment.class).getView();
        // Ticking visits adds a second count to each bar, so the joined text holds the name
        // followed by both counts.
        dept.findViewById(R.id.visitCountCheckBox).performClick();
        driver.idle();
        String shown = String.join(" ", drawnText(dept.findViewById(R.id.leftRightChartView)));
        // The joined text is the failure message, which shows what the chart actually drew.
        assertTrue(shown, shown.contains("销售部 2 1") && shown.contains("华东区 2 2"));

        ((TabLayout) ranking.getView().findViewById(R.id.tabGuideView)).getTabAt(1).select();
        // Selecting the second tab commits a fragment change on the looper, so the person fragment
        // can be found only after the idle.
        driver.idle();
        View person = fragment(ranking.getChildFragmentManager(), PersonRankingListFragment.class).getView();
        person.findViewById(R.id.visitCountCheckBox).performClick();
        driver.idle();
        shown = String.join(" ", drawnText(person.findViewById(R.id.leftRightChartView)));
        assertTrue(shown, shown.contains("张经理 2 1") && shown.contains("李销售 2 2"));

        // Evaluation radar: the effect tab's two classes, from the admin's evaluated visit.
        View evaluate = fragment(homeTab.getChildFragmentManager(), EvaluateFragment.class).getView();
        // The radar draws its class labels as text, so both labels can be read from the captured
        // draw calls.
        assertTrue(drawnText(evaluate.findViewById(R.id.chartView)).containsAll(Arrays.asList("目标达成", "客户反馈")));
    }

    @Test
    public void aPushedNoticeShowsWithItsBadgeOpensIsMarkedReadAndIsDeleted() throws Exception {
        Activity main = driver.signIn("sales", "sales123");
        View badge = find(main.getWindow().getDecorView(), BadgeView.class);
        // No message is stored yet, so the badge starts hidden.
        assertEquals(View.INVISIBLE, badge.getVisibility());

        // The back office posts a notice; the push service hands its payload to the app's receiver.
        byte[] payload = driver.server.notice("sales", "季度会议", "周五下午三点召开季度销售会议");
        // setPackage limits the broadcast to this app's own receivers; the payload goes in the
        // "payload" extra.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MessageReceiver.ACTION_MESSAGE)
                .setPackage(main.getPackageName()).putExtra("payload", payload));
        driver.idle();
        assertEquals(View.VISIBLE, badge.getVisibility());

        // The parent of the section label is the whole notice entry, which also shows the newest
        // notice text.
        View notices = (View) withText(main.findViewById(R.id.container_main), "通知公告").getParent();
        assertNotNull(withText(notices, "周五下午三点召开季度销售会议"));
        notices.performClick();
        Activity list = next(OrdinaryMessageActivity.class);
        View row = rowWith(list.findViewById(R.id.messageRecycler), "季度会议");

        // Opening the notice is what marks it read; the badge hides once nothing is left unread.
        row.performClick();
        next(NoticeDetailActivity.class);
        driver.idle();
        assertEquals(View.INVISIBLE, badge.getVisibility());
        // get(0) relies on the pushed notice being the only stored message.
        assertEquals(1, ((Message) AppAplication.getDataHelper().getDao(Message.class).queryForAll().get(0)).read_status);

        // The long-click goes to the inner messageItemView, which holds the delete listener, not
        // to the row itself.
        rowWith(list.findViewById(R.id.messageRecycler), "季度会议").findViewById(R.id.messageItemView).performLongClick();
        dialogButton("确定");
        driver.idle();
        // After the delete the list shows its empty view, the table is empty, and the main screen
        // entry shows its no-message text.
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyView).getVisibility());
        assertEquals(0, AppAplication.getDataHelper().getDao(Message.class).queryForAll().size());
        assertNotNull(withText(notices, "暂无消息"));
    }

    @Test
    public void savingAProjectWithoutANameOrCustomerIsRefused() {
        projectTab(driver.signIn("sales", "sales123")).findViewById(R.id.addButton).performClick();
        Activity edit = next(ProjectEditActivity.class);
        View content = edit.findViewById(android.R.id.content);

        // tap is used here because the save listener takes the next tap only after its posted work
        // has run.
        tap(edit.findViewById(R.id.rightButton));
        // withText needs one TextView whose whole text is the dialog title, a newline and the
        // message.
        assertNotNull(withText(content, edit.getString(R.string.dialog_title) + "\n项目名称不能为空"));

        ((TextView) edit.findViewById(R.id.nameEdit)).setText("无客户项目");
        edit.findViewById(R.id.rightButton).performClick();
        assertNotNull(withText(content, edit.getString(R.string.dialog_title) + "\n客户不能为空"));
        driver.idle();
        // After both refusals the edit screen is still open.
        assertFalse(edit.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** Signs in as admin and picks the first organisation; returns the main screen. */
    private Activity signInAsAdmin() {
        // For admin, signing in lands on an organisation list instead of the main screen.
        Activity select = driver.signIn("admin", "admin123");
        ListView orgs = select.findViewById(R.id.list);
        // populateItems makes the adapter's rows into real children, so getChildAt(0) is the first
        // organisation.
        shadowOf(orgs).populateItems();
        orgs.getChildAt(0).performClick();
        select.findViewById(R.id.rightButton).performClick();
        return driver.next();
    }

    /** Opens the project tab; returns its view. */
    private View projectTab(Activity main) {
        main.findViewById(R.id.rb_project).performClick();
        driver.idle();
        // Reads the list view only after the idle, when the tab's fragment has been attached.
        return projectList(main);
    }

    private static View projectList(Activity main) {
        // Found fresh on every call, since the tab's fragment can be replaced between calls.
        return fragment(((FragmentActivity) main).getSupportFragmentManager(), ProjectListFragment.class).getView();
    }

    /**
     * Searches only fragments added to this manager, not nested ones, and returns the first of the
     * type.
     */
    private static Fragment fragment(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The project is in none of the list's rows, with its stage group (if any) open or closed. */
    private void assertNotListed(Activity main, String stage, String name) {
        // The project must be missing at the top level and also inside its stage group once that
        // group is expanded.
        View list = projectList(main);
        assertFalse(listed(list, name));
        if (listed(list, stage)) {
            rowWith(list, stage).performClick();
            driver.idle();
            assertFalse(listed(list, name));
        }
    }

    /** Scrolls the list (a RecyclerView under root) row by row until a row shows the text. */
    private static boolean listed(View root, String text) {
        // Takes the last RecyclerView found in the pre-order walk under root.
        RecyclerView list = null;
        for (View v : views(root)) {
            if (v instanceof RecyclerView) list = (RecyclerView) v;
        }
        // Stops as soon as the text is shown. Otherwise it scrolls position by position, letting
        // 100 ms pass so that each new row is laid out.
        for (int i = 0; i < list.getAdapter().getItemCount() && withText(root, text) == null; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return withText(root, text) != null;
    }

    /** The project names of the list's rows, top to bottom. */
    private static List<String> projectNames(View root) {
        RecyclerView list = find(root, RecyclerView.class);
        List<String> names = new ArrayList<>();
        // Rows are read from the view holder at each position. A holder exists only for laid-out
        // rows, hence the scroll and idle before each read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            names.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.name));
        }
        return names;
    }

    /** Taps what shows the text in the open pop-up, then lets the app work. */
    private void popupEntry(String text) {
        // Works on the most recently shown pop-up; nested choices each open a new one.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (View v : views(content)) {
            // ListView rows inside the pop-up exist only after populateItems.
            if (v instanceof ListView) shadowOf((ListView) v).populateItems();
        }
        View entry = withText(content, text);
        assertNotNull(text, entry);
        while (!entry.hasOnClickListeners()) entry = (View) entry.getParent();
        entry.performClick();
        driver.idle();
    }

    /** From the project tab: expands the stage group and opens the project's detail. */
    private Activity openProject(Activity main, String stage, String name) {
        View list = projectTab(main);
        // Both lookups scroll the list, so rows that start off screen are still found.
        assertTrue(listed(list, stage));
        rowWith(list, stage).performClick();
        driver.idle();
        assertTrue(listed(list, name));
        rowWith(list, name).performClick();
        return next(ProjectDetailActivity.class);
    }

    /** A tap, then what it posts (the bound click listeners take the next tap only after that). */
    private static void tap(View view) {
        view.performClick();
        // Runs what the click posted to the main looper before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity next(Class<? extends Activity> type) {
        Activity next = driver.next();
        // String.valueOf turns a null activity into the readable message "null".
        assertTrue(String.valueOf(next), type.isInstance(next));
        return next;
    }

    /** Hands a finished picker's result back to the screen that opened it. */
    private void deliver(Activity caller, Activity picker) {
        // The first idle lets the picker finish. Its result is forwarded only if it really
        // finished.
        driver.idle();
        assertTrue(picker.isFinishing());
        ShadowActivity result = shadowOf(picker);
        // The picker's starting intent tells Robolectric which startActivityForResult call the
        // result answers.
        shadowOf(caller).receiveResult(picker.getIntent(), result.getResultCode(), result.getResultIntent());
        // The second idle lets the caller apply the result, for example by filling a field.
        driver.idle();
    }

    /** A sync as the app runs it, then the project row it left in the local database (or null). */
    private Project syncedProject(long id) {
        // A one-element array, because the lambda cannot assign a local variable.
        final boolean[] done = {false};
        AppAplication.getsInstance().getAppComponent().getSyncManager().startSyncWithCallback(result -> done[0] = true);
        // Idles at most ten times, so a sync that never calls back fails the assertion below
        // instead of hanging.
        for (int i = 0; i < 10 && !done[0]; i++) driver.idle();
        assertTrue(done[0]);
        try {
            return (Project) AppAplication.getDataHelper().getDao(Project.class).queryForId(id);
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clickItem(ListView list, String text) {
        View row = rowWith(list, text);
        // The position is the row's index among the visible children plus the first visible
        // position, so it holds after scrolling; the id is passed as 0.
        list.performItemClick(row, list.indexOfChild(row) + list.getFirstVisiblePosition(), 0);
    }

    private static void dialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Works on the most recent dialog; tap makes its handler's posted work run.
        tap(withText(dialog.getWindow().getDecorView(), text));
    }

    private static void menuItem(String text) {
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView items = menu.findViewById(R.id.menuList);
        // Menu rows exist as children only after populateItems.
        shadowOf(items).populateItems();
        clickItem(items, text);
    }

    private static String text(Activity activity, int id) {
        // Searches the whole window, including views outside the content frame.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // Fails with a ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            // Pre-order walk: each view comes before its children, so the list starts with root.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        for (View v : views(root)) {
            // Returns the first match in pre-order, which is the match nearest the top and the
            // left of the tree.
            if (type.isInstance(v)) return type.cast(v);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View withText(View root, String text) {
        for (View v : views(root)) {
            // Only shown views whose whole text matches count, so hidden copies and partial
            // matches are skipped.
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        }
        // null means no shown view carries the text. Callers assert on it or use it as a loop
        // stop.
        return null;
    }

    /** The list row (child of a RecyclerView or AdapterView) that shows the text. */
    private static View rowWith(View root, String text) {
        View v = withText(root, text);
        assertNotNull(text, v);
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        return v;
    }

    /** The texts a chart draws. */
    private static List<String> drawnText(View chart) {
        assertTrue(chart instanceof ChartsView);
        final List<String> out = new ArrayList<>();
        // Bitmap.createBitmap rejects zero sizes, so a chart that has not been laid out still gets
        // a 1×1 canvas.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, chart.getWidth()), Math.max(1, chart.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Only text drawn through this drawText overload is collected; nothing is painted.
                out.add(text);
            }
        };
        // Drawing into the capturing canvas records each label in the order the chart draws it.
        chart.draw(canvas);
        return out;
    }
}
