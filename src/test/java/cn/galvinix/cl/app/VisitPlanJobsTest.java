/*
 * Exercises the visit list, visit planning and the editing of a visit's detail sections under
 * Robolectric. After signing in through AppDriver, each new screen is built by open() from the
 * intent started last and kept in opened so teardown can close it. The app also works on other
 * threads, so nearly every check polls through until or await. Each poll runs step() up to 400
 * times, and each step gives 50 ms of main-looper time plus a 10 ms real sleep. Pickers hand back
 * their results through receiveResult, and views are found by the text they show through recursive
 * searches.
 */
package cn.galvinix.cl.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.galvinix.cl.app.activity.SelectContactActivity;
import cn.galvinix.cl.app.activity.SelectOrgActivity;
import cn.galvinix.cl.app.activity.SelectProjectActivity;
import cn.galvinix.cl.app.activity.SelectUserActivity;
import cn.galvinix.cl.app.activity.VisitEditActivity;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.visit.activity.CommEditModelActivity;
import cn.galvinix.cl.app.visit.activity.EditModelActivity;
import cn.galvinix.cl.app.visit.fragment.VisitListFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The visit list, planning a visit, and a visit's detail with its models, each tried from
 * the main screen against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitPlanJobsTest {
    /**
     * Created in setUp for each test and closed last in tearDown, after the screens that open()
     * built.
     */
    private AppDriver driver;
    /**
     * Every controller that open() builds, in order. The last one is the newest screen, which the
     * rebuild test recreates, and tearDown closes all of them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // Each screen is paused, stopped and destroyed before the driver closes. An exception
        // means the app already ended that screen, so it is skipped.
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        driver.close();
    }

    @Test
    public void theListShowsTheSyncedVisitsAndAPullSyncsAgain() {
        // visitList returns only after at least one row shows, so the count of 3 is read from a
        // loaded list.
        RecyclerView list = visitList(driver.signIn("sales", "sales123"));
        List<String> shown = projects(list);
        assertEquals(3, shown.size());
        assertTrue(shown.contains("云平台迁移") && shown.contains("仓储管理系统") && shown.contains("ERP升级项目"));

        // The same account plans a visit on another device; pulling the list down brings it in.
        Response answer = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class)
                .postToIndex("/app_key/YOUR_APP_KEY/v/1.0/method/cl.visit.addBase/access_token/"
                                + AppAplication.getsInstance().getAppComponent().getUserPrefs().getAccessToken(),
                        "{\"project_id\":502,\"client_id\":302,\"visit_role\":403,\"visit_date\":\"2030-01-02 09:00\","
                                + "\"to\":[],\"our\":[],\"observer\":\",,\"}")
                .toBlocking().first();
        assertEquals(1, answer.code);
        // The list still shows three visits until it is pulled, so the fourth can only come from
        // the pull.
        assertEquals(3, projects(list).size());
        pull(list);
        until(() -> projects(list).size() == 4);
        assertNotNull(rowOf(list, "云平台迁移", "2030-01-02"));
    }

    @Test
    public void aVisitPlannedWithProjectContactsMembersAndDateShowsInTheList() {
        Activity main = driver.signIn("sales", "sales123");
        RecyclerView list = visitList(main);
        ((View) list.getParent()).findViewById(R.id.addButton).performClick();
        // open() builds the edit screen from the intent that the add button started.
        Activity edit = open();
        assertTrue(edit instanceof VisitEditActivity);

        edit.findViewById(R.id.projectView).performClick();
        pick(edit, SelectProjectActivity.class, "ERP升级项目", null);
        // The company field fills from the picked project only later, so it is polled before the
        // contact is picked.
        until(() -> "华东制造集团".equals(text(edit, R.id.companyEdit)));
        edit.findViewById(R.id.visitObjectView).performClick();
        pick(edit, SelectContactActivity.class, "陈总", null);
        until(() -> "陈总".equals(text(edit, R.id.contactEdit)));
        ((View) text(edit.findViewById(R.id.selectContact), "选择联系人").getParent()).performClick();
        // Multi-select pickers need their confirm button, so its caption is passed as the last
        // argument.
        pick(edit, SelectContactActivity.class, "刘采购", "确定");
        ((View) text(edit.findViewById(R.id.selectUser), "选择参与人").getParent()).performClick();
        pick(edit, SelectUserActivity.class, "张经理", "确定");
        until(() -> text(edit.findViewById(R.id.selectUser), "张经理") != null);
        edit.findViewById(R.id.visitDateView).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The date dialog's NumberPickers are taken in tree order, and fields 3 and 4 are set to
        // 10 and 30. The date field must then end with " 10:30", which confirms they are hour and
        // minute.
        List<NumberPicker> fields = all(picker.getWindow().getDecorView(), NumberPicker.class);
        fields.get(3).setValue(10);
        fields.get(4).setValue(30);
        ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> text(edit, R.id.dateEdit).endsWith(" 10:30"));
        // The chosen date is kept so that the list row and the detail can be matched against it.
        String date = text(edit, R.id.dateEdit);

        // Step 1 saves the visit (cl.visit.addBase and a sync), then step 2 prepares it.
        edit.findViewById(R.id.nextButton).performClick();
        until(() -> "拜访-认知期望".equals(text(edit, R.id.title)));
        // One step for each of the eight step editors.
        assertEquals(8, ((ViewGroup) edit.findViewById(R.id.topView)).getChildCount());
        until(() -> text(edit.findViewById(R.id.container), "陈总") != null);

        // The first ten characters of the date keep the part before the time, which the list row
        // is matched on together with the project.
        View row = await(() -> rowOf(list, "ERP升级项目", date.substring(0, 10)));
        row.findViewById(R.id.viewButton).performClick();
        Activity detail = open();
        View base = detail.findViewById(R.id.visitBaseDetailFragment);
        // The base detail fills after loading, so the other contact and the member are polled
        // before the fixed checks.
        until(() -> text(base, "刘采购") != null && text(base, "张经理") != null);
        assertNotNull(text(base, "陈总"));
        assertNotNull(text(base, date));
    }

    @Test
    public void inTheDetailAnExpectationAnActionPromiseAndAWorryAreAddedEditedAndDeleted() {
        RecyclerView list = visitList(driver.signIn("sales", "sales123"));
        // await scrolls through rows until the project shows; the view button of that row opens
        // the detail.
        await(() -> rowOf(list, "云平台迁移")).findViewById(R.id.viewButton).performClick();
        Activity detail = open();

        // Expectations: two added, then one edited and the other deleted.
        View expects = detail.findViewById(R.id.visitExpectViewFragment);
        // editSection expands the section if needed and returns only once the editor shows the
        // contact's prompt.
        Activity edit = editSection(expects);
        add(edit, R.id.addButton, "希望缩短交付周期");
        add(edit, R.id.addButton, "希望统一数据口径");
        save(edit);
        until(() -> text(expects, "希望缩短交付周期") != null && text(expects, "希望统一数据口径") != null);
        edit = editSection(expects);
        // The edit and the delete happen in one editor session and are sent by a single save.
        change(edit, R.id.expectView, "希望缩短交付周期", "希望交付周期缩短一半");
        delete(edit, R.id.expectView, "希望统一数据口径");
        save(edit);
        until(() -> text(expects, "希望交付周期缩短一半") != null);
        // After the save, both the deleted text and the old wording of the edited one must be
        // gone.
        assertNull(text(expects, "希望统一数据口径"));
        assertNull(text(expects, "希望缩短交付周期"));

        // The reason, written for that expectation, shows its text once saved.
        View reasons = detail.findViewById(R.id.visitReasonViewFragment);
        edit = editSection(reasons);
        add(edit, R.id.addButton, "了解上线时间");
        save(edit);
        until(() -> text(reasons, "了解上线时间") != null);

        // Action promises: a best and a lowest one for that expectation.
        View actions = detail.findViewById(R.id.visitActionViewFragment);
        edit = editSection(actions);
        add(edit, R.id.addBestButton, "安排技术交流会");
        // lowestButton adds to the lowest list, which the edit below reaches through lowestView.
        add(edit, R.id.lowestButton, "提供现有系统清单");
        save(edit);
        until(() -> text(actions, "安排技术交流会") != null && text(actions, "提供现有系统清单") != null);
        edit = editSection(actions);
        change(edit, R.id.bestView, "安排技术交流会", "安排技术交流会和现场演示");
        delete(edit, R.id.lowestView, "提供现有系统清单");
        save(edit);
        until(() -> text(actions, "安排技术交流会和现场演示") != null);
        assertNull(text(actions, "提供现有系统清单"));

        // Worries behind the best action promise. This editor and the promise editor load their
        // best and lowest lists apart, either one naming the contact, and the best add button
        // takes the best list's action promise: wait until that one shows.
        View worries = detail.findViewById(R.id.visitWorryViewFragment);
        edit = editSection(worries, "安排技术交流会和现场演示");
        add(edit, R.id.addBestButton, "担心培训成本高");
        add(edit, R.id.addBestButton, "担心数据迁移风险");
        save(edit);
        until(() -> text(worries, "担心培训成本高") != null && text(worries, "担心数据迁移风险") != null);
        edit = editSection(worries);
        change(edit, R.id.bestView, "担心培训成本高", "担心培训占用工时");
        delete(edit, R.id.bestView, "担心数据迁移风险");
        save(edit);
        until(() -> text(worries, "担心培训占用工时") != null);
        assertNull(text(worries, "担心数据迁移风险"));
        // top() gives the y coordinate on screen, so a smaller value means the caption is drawn
        // above the worry.
        assertTrue(top(worries, "存在什么顾虑") < top(worries, "担心培训占用工时"));

        // Customer promises behind the best action promise: the detail shows both lines of each.
        View promises = detail.findViewById(R.id.visitPromiseViewFragment);
        Activity promiseEdit = editSection(promises, "安排技术交流会和现场演示");
        // The add screen has two fields: editDes is set directly, and write() fills the other
        // field and saves.
        promiseEdit.findViewById(R.id.addBestButton).performClick();
        Activity add = open();
        ((TextView) add.findViewById(R.id.editDes)).setText("能否本月安排演示");
        write(add, "需要信息部配合");
        // The promise editor must list the new question before it is saved, or the save would send
        // without it.
        until(() -> text(promiseEdit.findViewById(R.id.body), "能否本月安排演示") != null);
        save(promiseEdit);
        until(() -> text(promises, "能否本月安排演示") != null);
        assertNotNull(text(promises, "需要信息部配合"));
        // Two comparisons fix the order: caption above the prompt, and prompt above the promise
        // question.
        assertTrue(top(promises, "做出的最佳行动承诺是") < top(promises, "引导赵总监做出承诺"));
        assertTrue(top(promises, "引导赵总监做出承诺") < top(promises, "能否本月安排演示"));

        // Special advantages for the expectation: two added through the add screen, one deleted.
        View special = detail.findViewById(R.id.visitSpecialAdvantageFragment);
        Activity advantages = editSection(special, "希望交付周期缩短一半");
        // Each advantage is written with its meaning and must show in the editor before the next
        // one is added.
        addAdvantage(advantages, "两小时响应", "停机时间更短");
        addAdvantage(advantages, "驻场实施", "上线更快");
        // The caption stands above the advantages, in the words of the detail's view.
        assertTrue(top(advantages.findViewById(R.id.body), "独特优势") < top(advantages.findViewById(R.id.body), "两小时响应"));
        // In this editor the advantages' list is dataView, which is where delete() looks.
        delete(advantages, R.id.dataView, "驻场实施");
        save(advantages);
        until(() -> text(special, "两小时响应") != null);
        assertNull(text(special, "驻场实施"));

        // Four-season communication: a concept, and a standard with an advantage and a vision.
        View communication = detail.findViewById(R.id.visitCommunicationViewFragment);
        Activity talk = editSection(communication, "希望交付周期缩短一半");
        // The concept and standard groups are the parents of their captions, and each has its own
        // addButton.
        View concepts = (View) await(() -> text(talk.findViewById(R.id.body), "探索概念")).getParent();
        View standards = (View) await(() -> text(talk.findViewById(R.id.body), "确认标准")).getParent();
        concepts.findViewById(R.id.addButton).performClick();
        write(open(), "交付周期从哪天算起");
        standards.findViewById(R.id.addButton).performClick();
        write(open(), "您如何衡量交付周期");
        ((View) await(() -> text(standards, "您如何衡量交付周期")).getParent()).findViewById(R.id.viewAdvantage).performClick();
        write(open(), "标准化实施流程");
        ((View) text(standards, "您如何衡量交付周期").getParent()).findViewById(R.id.viewVision).performClick();
        write(open(), "两周完成上线");
        until(() -> text(standards, "说愿景") != null);
        save(talk);
        until(() -> text(communication, "交付周期从哪天算起") != null && text(communication, "您如何衡量交付周期") != null);
        // Each caption stands above its items; the standard's reads as its editor's, and its row
        // offers the advantage.
        assertTrue(top(communication, "交付周期从哪天算起") < top(communication, "确认标准？"));
        assertTrue(top(communication, "确认标准？") < top(communication, "您如何衡量交付周期"));
        assertNotNull(text(communication, "说优势"));
        // Reopened, the editor loads the standard's advantage and vision from the visit.
        Activity again = editSection(communication, "您如何衡量交付周期");
        assertNotNull(text(again.findViewById(R.id.body), "说优势"));
        assertNotNull(text(again.findViewById(R.id.body), "说愿景"));
    }

    @Test
    public void anItemEditorRebuiltByTheSystemStillSavesItsItem() {
        RecyclerView list = visitList(driver.signIn("sales", "sales123"));
        await(() -> rowOf(list, "云平台迁移")).findViewById(R.id.viewButton).performClick();
        Activity detail = open();
        Activity edit = editSection(detail.findViewById(R.id.visitExpectViewFragment));
        add(edit, R.id.addButton, "希望缩短交付周期");
        ((View) await(() -> text(edit.findViewById(R.id.expectView), "希望缩短交付周期")).getParent()).findViewById(R.id.editButton).performClick();
        open();
        // As on a rotation, the system saves the item editor's state and builds it again.
        Activity rebuilt = opened.get(opened.size() - 1).recreate().get();
        step();
        write(rebuilt, "希望交付周期缩短一半");
        // The change must reach the list of the section editor opened first, which proves the
        // rebuilt item editor still reports back to it.
        until(() -> text(edit.findViewById(R.id.expectView), "希望交付周期缩短一半") != null);
    }

    @Test
    public void aCompletedVisitIsReopenedAndThenDeletedFromItsMenu() {
        // Reopening and deleting visits are the manager's rights (menu_group), so the manager signs in.
        Activity select = driver.signIn("admin", "admin123");
        // The admin account lands on organisation selection first, and rightButton moves on to the
        // main screen, which driver.next() returns.
        assertTrue(select instanceof SelectOrgActivity);
        select.findViewById(R.id.rightButton).performClick();
        RecyclerView list = visitList(driver.next());
        View row = await(() -> rowOf(list, "ERP升级项目"));
        assertEquals("已完成", ((TextView) row.findViewById(R.id.visitType)).getText().toString());
        row.findViewById(R.id.viewButton).performClick();
        Activity detail = open();
        // The menu is built from the visit the screen loads: wait until the screen shows it.
        until(() -> text(detail.findViewById(R.id.visitBaseDetailFragment), "ERP升级项目") != null);

        choose(detail, "重新打开");
        confirm("是");
        // The row must still be found and its status must differ from the completed caption; a
        // missing row keeps the polling going.
        until(() -> {
            View reopened = rowOf(list, "ERP升级项目");
            return reopened != null && !"已完成".equals(((TextView) reopened.findViewById(R.id.visitType)).getText().toString());
        });

        choose(detail, "删除");
        confirm("是");
        // The detail closes on its own once the deletion is confirmed.
        until(detail::isFinishing);
        // The list empties while it reloads: wait for the reloaded list, then check what it holds.
        List<String> left = await(() -> {
            List<String> shown = projects(list);
            return shown.size() == 2 ? shown : null;
        });
        assertFalse(left.contains("ERP升级项目"));
    }

    @Test
    public void savingAVisitWithoutAProjectIsRefusedWithItsMessage() {
        RecyclerView list = visitList(driver.signIn("sales", "sales123"));
        ((View) list.getParent()).findViewById(R.id.addButton).performClick();
        Activity edit = open();
        edit.findViewById(R.id.nextButton).performClick();
        // The server refuses the visit without a project (and so without a customer); its message shows.
        String refusal = await(() -> message(edit));
        // The message must have a non-empty second line. A split limit of 2 keeps everything after
        // the first line break together.
        assertTrue(refusal, refusal.split("\n", 2).length == 2 && !refusal.split("\n", 2)[1].trim().isEmpty());
        // The title stays on step one and the list still holds three visits, so nothing was saved.
        assertEquals("拜访-基本信息", text(edit, R.id.title));
        assertEquals(3, projects(list).size());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the visit tab of the main screen on its "all visits" tab and returns the list. */
    private RecyclerView visitList(Activity main) {
        // Switches the main screen to visits, then takes the view of the VisitListFragment from
        // the support fragment manager; if there are several, the last one wins.
        main.findViewById(R.id.rb_visit).performClick();
        View tab = null;
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VisitListFragment) {
                tab = fragment.getView();
            }
        }
        ((TabLayout) tab.findViewById(R.id.tab)).getTabAt(3).select();
        RecyclerView list = tab.findViewById(R.id.dataListView);
        // Waits for at least one project to show, so callers get a loaded list.
        until(() -> !projects(list).isEmpty());
        return list;
    }

    /** The project of each visit the list shows, scrolling through it. */
    private List<String> projects(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Position 0 is the pull-to-refresh header.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            // Rows are bound only near the visible area, so each position is scrolled to and given
            // a step before its holder is read. Positions whose holder is still null are skipped.
            list.scrollToPosition(i);
            step();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                names.add(((TextView) holder.itemView.findViewById(R.id.visitProjectName)).getText().toString());
            }
        }
        // Scrolls back to the top so later pulls and searches start from the header.
        list.scrollToPosition(0);
        step();
        return names;
    }

    /** The row of the list showing all the texts, scrolled into view, or null. */
    private View rowOf(RecyclerView list, String... texts) {
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            step();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // all starts false for an unbound holder, and && short-circuits, so holder.itemView is
            // never read while holder is null.
            boolean all = holder != null;
            for (String t : texts) {
                all = all && text(holder.itemView, t) != null;
            }
            if (all) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Pulls the list down from its top and lets go. */
    private void pull(RecyclerView list) {
        list.scrollToPosition(0);
        step();
        // All events share one timestamp. The touch goes down at y 10, moves in steps of 50 px
        // from 60 to 610 (twelve moves) and lifts at 610, a 600 px drag from the top.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 610; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 610, 0));
        step();
    }

    /** In a picker the app opened for a result: taps the row with the text, then the button if given. */
    private void pick(Activity host, Class<? extends Activity> type, String row, String button) {
        Activity picker = open();
        assertTrue(type.isInstance(picker));
        View root = picker.getWindow().getDecorView();
        List<ListView> lists = all(root, ListView.class);
        // Pickers without a ListView are tapped through the parent of the matching text. Pickers
        // with one are clicked at the first adapter position whose item, turned into a string,
        // contains the text.
        if (lists.isEmpty()) {
            ((View) await(() -> text(root, row)).getParent()).performClick();
        } else {
            ListView list = lists.get(0);
            // await gets null until a match exists. Boxing to Integer lets position 0 count as
            // found.
            int i = await(() -> {
                for (int p = 0; p < list.getAdapter().getCount(); p++) {
                    if (String.valueOf(list.getAdapter().getItem(p)).contains(row)) {
                        return p;
                    }
                }
                return null;
            });
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        if (button != null) {
            text(root, button).performClick();
        }
        // The picker must finish by itself. Its result is then handed to host as the answer to the
        // picker's own intent.
        until(picker::isFinishing);
        shadowOf(host).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        step();
    }

    /** Expands a section of the visit detail and opens its editor. */
    private Activity editSection(View section) {
        // The editor loads the contact's model once it has read the visit's contacts: wait for it.
        return editSection(section, "我想自己填写/追加 赵总监");
    }

    /** Opens the editor of a section and waits until it shows the text. */
    private Activity editSection(View section, String shown) {
        // The edit button shows only when the section is expanded, so the title bar is tapped if
        // it is hidden and the button is then polled until visible.
        if (section.findViewById(R.id.editButton).getVisibility() != View.VISIBLE) {
            section.findViewById(R.id.titleBackView).performClick();
        }
        until(() -> section.findViewById(R.id.editButton).getVisibility() == View.VISIBLE);
        section.findViewById(R.id.editButton).performClick();
        Activity edit = open();
        assertTrue(edit instanceof CommEditModelActivity);
        // Waits for the given text inside body, so callers can require content to have loaded
        // before they edit.
        until(() -> text(edit.findViewById(R.id.body), shown) != null);
        return edit;
    }

    /** Writes a special advantage and its meaning through the add screen; the editor lists it. */
    private void addAdvantage(Activity edit, String advantage, String meaning) {
        edit.findViewById(R.id.addButton).performClick();
        Activity add = open();
        ((TextView) add.findViewById(R.id.editSpecialAdvantage)).setText(advantage);
        ((TextView) add.findViewById(R.id.editMeanWhat)).setText(meaning);
        add.findViewById(R.id.saveButton).performClick();
        // The add screen must finish before the editor is polled for the new advantage.
        until(add::isFinishing);
        until(() -> text(edit.findViewById(R.id.body), advantage) != null);
    }

    /** Writes a new item through the editor's add button and waits until the editor lists it. */
    private void add(Activity edit, int addButton, String content) {
        edit.findViewById(addButton).performClick();
        Activity add = open();
        assertTrue(add instanceof EditModelActivity);
        // The reason and action add screens link the expectations that they list once loaded.
        ListView expectations = add.findViewById(R.id.list);
        // Screens without a list skip this wait. Otherwise the listed expectations must load
        // first, so the written item is saved linked to them.
        until(() -> expectations == null || expectations.getAdapter().getCount() > 0);
        write(add, content);
        until(() -> text(edit.findViewById(R.id.body), content) != null);
    }

    /** Opens an item of the editor's list, rewrites it and waits until the list shows the change. */
    private void change(Activity edit, int listId, String from, String to) {
        ((View) await(() -> text(edit.findViewById(listId), from)).getParent()).findViewById(R.id.editButton).performClick();
        write(open(), to);
        until(() -> text(edit.findViewById(listId), to) != null);
    }

    private void delete(Activity edit, int listId, String content) {
        ((View) await(() -> text(edit.findViewById(listId), content)).getParent()).findViewById(R.id.deleteBtn).performClick();
        confirm("确定");
        until(() -> text(edit.findViewById(listId), content) == null);
    }

    private void write(Activity add, String content) {
        // Add screens name their field either contentEdit or editContent, and whichever is found
        // is filled before saving.
        View field = add.findViewById(R.id.contentEdit) != null ? add.findViewById(R.id.contentEdit) : add.findViewById(R.id.editContent);
        ((TextView) field).setText(content);
        add.findViewById(R.id.saveButton).performClick();
        // Every write waits for the screen to finish, so the next step never starts on a screen
        // that is still open.
        until(add::isFinishing);
    }

    /** Saves the editor, which sends the section, syncs and closes. */
    private void save(Activity edit) {
        edit.findViewById(R.id.saveButton).performClick();
        // Waiting for the editor to finish covers the send and sync that the save starts.
        until(edit::isFinishing);
    }

    /** Opens the screen's menu and picks the item with that caption. */
    private void choose(Activity activity, String caption) {
        activity.findViewById(R.id.menu).performClick();
        step();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        // The menu is a window of its own; the last registered view root is taken as the newest
        // window.
        ListView menu = windows.getRootView(names[names.length - 1]).findViewById(R.id.menuList);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View item = menu.getAdapter().getView(i, null, menu);
            // Ideographic spaces are removed and the caption is trimmed, so padded captions match
            // the plain caption passed in.
            if (((TextView) item.findViewById(R.id.caption)).getText().toString().replace("\u3000", "").trim().equals(caption)) {
                menu.performItemClick(item, i, i);
                step();
                return;
            }
        }
        throw new AssertionError("no menu item " + caption);
    }

    private void confirm(String button) {
        // Waits until the latest dialog is a showing AlertDialog, then clicks whichever of the
        // positive or negative button carries the caption, because screens differ in which side
        // confirms.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            if (button.equals(dialog.getButton(which).getText().toString())) {
                dialog.getButton(which).performClick();
                step();
                return;
            }
        }
        throw new AssertionError("no button " + button);
    }

    /** The message bar the app shows over the screen (util/ViewUtils.showToast), or null. */
    private static String message(Activity activity) {
        // Child 0 of the content frame is the screen's own layout, so the search starts at 1; the
        // first TextView after it is the message bar.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 1; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TextView) {
                return ((TextView) content.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    /** Starts the activity the app asked for last and returns it. */
    private Activity open() {
        // Polls up to 200 steps for the next started intent, then builds the activity it names,
        // runs setup (create, start, resume) and records the controller. Robolectric does not
        // start it by itself.
        for (int i = 0; i < 200; i++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                try {
                    ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                            Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
                    opened.add(controller);
                    step();
                    return controller.get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            step();
        }
        throw new AssertionError("no screen opened");
    }

    /** Lets the main looper and the app's threads run a little. */
    private static void step() {
        // Runs 50 ms of main-looper time, then sleeps 10 ms of real time so background threads can
        // post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void until(BooleanSupplier condition) {
        // 400 steps give about 20 s of looper time before the wait fails.
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            step();
        }
        throw new AssertionError("the screen did not get there");
    }

    /**
     * Polls the supplier the same way as until and returns its first non-null value, so a lookup
     * and its wait are one call.
     */
    private static <T> T await(Supplier<T> value) {
        for (int i = 0; i < 400; i++) {
            T result = value.get();
            if (result != null) {
                return result;
            }
            step();
        }
        throw new AssertionError("the screen did not get there");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Where the text stands on the screen, from its top. */
    private static int top(View root, String text) {
        int[] at = new int[2];
        // getLocationOnScreen fills x and then y, so index 1 is the distance from the top; the
        // text must be present, or the lookup yields null.
        text(root, text).getLocationOnScreen(at);
        return at[1];
    }

    /**
     * Returns the first TextView whose text contains the given text, visible or not, in
     * depth-first order, or null. Callers use null to check that something is absent.
     */
    private static TextView text(View root, String text) {
        for (TextView view : all(root, TextView.class)) {
            if (view.getText().toString().contains(text)) {
                return view;
            }
        }
        return null;
    }

    /**
     * Depth-first, pre-order: the root first, then each child's subtree in turn, so the matches
     * come in layout order. The NumberPicker indices rely on this.
     */
    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
