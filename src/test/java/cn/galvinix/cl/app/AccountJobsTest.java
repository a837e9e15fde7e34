/*
 * Drives the app end to end under Robolectric: sign-in by password, SMS code and social accounts,
 * organisation choice, registration, password reset, the main screen's tabs and badge, profile and
 * binding changes, the gesture lock, the upgrade check and an ended session. Each test builds a
 * fresh AppDriver in setUp and closes it in tearDown. Screens are taken from driver.next() one at
 * a time, right after the click that opens them, so the steps follow the app's own screen order.
 * The driver's server object hands out SMS codes and version numbers that the tests read or set.
 * Static helpers find the shown fragment, type into fields, draw gesture patterns, step the main
 * looper until a condition holds and search view trees for text; count reads the app's database
 * directly.
 */
package cn.galvinix.cl.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvinix.cl.app.activity.AccountManageActivity;
import cn.galvinix.cl.app.activity.BindAccountActivity;
import cn.galvinix.cl.app.activity.CheckGestureActivity;
import cn.galvinix.cl.app.activity.CreateGestureActivity;
import cn.galvinix.cl.app.activity.ForgetPassWordActivity;
import cn.galvinix.cl.app.activity.GestureManagerActivity;
import cn.galvinix.cl.app.activity.LoginActivity;
import cn.galvinix.cl.app.activity.MainActivity;
import cn.galvinix.cl.app.activity.Modify_SimpleTextActivity;
import cn.galvinix.cl.app.activity.PersonDetailActivity;
import cn.galvinix.cl.app.activity.RegActivity;
import cn.galvinix.cl.app.activity.RetrieverActivity;
import cn.galvinix.cl.app.activity.SelectOrgActivity;
import cn.galvinix.cl.app.fragment.ContactsFragment;
import cn.galvinix.cl.app.fragment.PersonFragment;
import cn.galvinix.cl.app.fragment.PhoneRetrieveFragment;
import cn.galvinix.cl.app.fragment.ProjectListFragment;
import cn.galvinix.cl.app.home.HomeDetailFragment;
import cn.galvinix.cl.app.util.PreferencesStore;
import cn.galvinix.cl.app.visit.fragment.VisitListFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jauker.widget.BadgeView;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs the activities, main looper, dialogs and toasts inside the JVM, so every test
 * here runs without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Rebuilt before every test, so no test may rely on screens or server changes left by another.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // JUnit runs this even when a test fails halfway, so the driver is closed after every
        // test.
        driver.close();
    }

    @Test
    public void wrongPasswordStaysOnLoginAndTheRightOneSyncsIntoTheMainScreen() {
        // The login screen is the first one opened after launch; taking it with next() before
        // touching it keeps the screen queue aligned for the later next() calls.
        driver.launch();
        Activity login = driver.next();
        // Ids are looked up inside the shown tab's fragment view, not on the activity, because the
        // password and phone tabs both use editAccount, editPassword and loginButton.
        View form = visibleForm(login);
        type(form, R.id.editAccount, "sales");
        type(form, R.id.editPassword, "wrong");
        // The password field must hide its text before the first submit.
        assertTrue(masked(form, R.id.editPassword));
        form.findViewById(R.id.loginButton).performClick();
        // The refusal arrives after the request completes, so the looper is stepped until the
        // message shows; afterwards the login screen must not be finishing, so a failed attempt
        // leaves the user where they were.
        assertTrue(until(() -> shows(login, "密码错误")));
        assertFalse(login.isFinishing());

        // The same login screen, still open, takes the right password, which proves a failed
        // attempt does not lock the form.
        assertTrue(submit(login, "sales", "sales123") instanceof MainActivity);
        // Organisation 1's customers came down with the first sync.
        assertEquals(3, count("SELECT count(*) FROM client"));
    }

    @Test
    public void withTwoOrganisationsTheChosenOneIsSynced() {
        // This account belongs to two organisations, so signing in lands on the organisation
        // picker instead of the main screen.
        Activity select = driver.signIn("admin", "admin123");
        assertTrue(select instanceof SelectOrgActivity);
        ListView list = select.findViewById(R.id.list);
        // Robolectric does no real layout pass; populateItems creates the adapter's row views so
        // that getChildCount and getChildAt return the two organisations.
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        // Row 1 is the second organisation; the choice takes effect only when rightButton confirms
        // it.
        list.getChildAt(1).performClick();
        select.findViewById(R.id.rightButton).performClick();

        Activity main = driver.next();
        assertTrue(main instanceof MainActivity);
        // The chosen row decides the stored corp id: row 1 gives 2 here, and row 0 gives 1 further
        // down.
        assertEquals(2L, AppAplication.getsInstance().getAppComponent().getUserPrefs().getCorpId());
        // After its sync, only the second organisation's one customer is in the local client
        // table.
        assertEquals(1, count("SELECT count(*) FROM client"));

        // Switching back to organisation 1 from the profile tab leaves only its customers.
        openPersonTab(main).findViewById(R.id.changeCorpView).performClick();
        select = driver.next();
        list = select.findViewById(R.id.list);
        shadowOf(list).populateItems();
        // Choosing row 0 again must swap the data rather than add to it: the table ends at 3 rows,
        // not 1 + 3 = 4.
        list.getChildAt(0).performClick();
        select.findViewById(R.id.rightButton).performClick();
        assertTrue(driver.next() instanceof MainActivity);
        assertEquals(1L, AppAplication.getsInstance().getAppComponent().getUserPrefs().getCorpId());
        assertEquals(3, count("SELECT count(*) FROM client"));
    }

    @Test
    public void smsCodeSignsIn() {
        driver.launch();
        Activity login = driver.next();
        TabLayout tabs = login.findViewById(R.id.tab);
        // Tab 1 is the phone and SMS-code form; idle lets the fragment switch commit so that
        // visibleForm finds the new form.
        tabs.getTabAt(1).select();
        driver.idle();
        View form = visibleForm(login);
        // The phone form offers registration as the password form does.
        form.findViewById(R.id.regButton).performClick();
        // The registration screen is only checked and left open; the typing below still goes to
        // the phone form held in form.
        assertTrue(driver.next() instanceof RegActivity);
        type(form, R.id.editAccount, "13800000002");
        form.findViewById(R.id.getCodeButton).performClick();
        // The code request is asynchronous, so the looper is stepped until the server has a code
        // recorded for this number; that same code is then typed into the password field.
        assertTrue(until(() -> driver.server.sentCode("13800000002") != null));
        type(form, R.id.editPassword, driver.server.sentCode("13800000002"));
        form.findViewById(R.id.loginButton).performClick();
        assertTrue(driver.next() instanceof MainActivity);
    }

    @Test
    public void aRegisteredAccountSignsIn() {
        driver.launch();
        Activity login = driver.next();
        visibleForm(login).findViewById(R.id.regButton).performClick();
        Activity reg = driver.next();
        assertTrue(reg instanceof RegActivity);
        // The registration screen's fields are searched from the window's decor view because it
        // has no tab fragment.
        type(reg.getWindow().getDecorView(), R.id.editAccount, "newbie");
        type(reg.getWindow().getDecorView(), R.id.editPassword, "newbie1");
        type(reg.getWindow().getDecorView(), R.id.editConfirm, "newbie1");
        type(reg.getWindow().getDecorView(), R.id.editPhone, "13900000009");
        // Both the password and its confirmation must be masked.
        assertTrue(masked(reg.getWindow().getDecorView(), R.id.editPassword));
        assertTrue(masked(reg.getWindow().getDecorView(), R.id.editConfirm));
        reg.findViewById(R.id.regButton).performClick();
        // Success is shown as an AlertDialog; its positive button leads back to login.
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.idle();
        // The login screen is single in its task: starting it brings back the one below, which
        // holds the new name.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent is read from the shadow application instead of through driver.next(), so the
        // test keeps working with the login object it already holds.
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // launchMode is resolved from the manifest, so this check follows the login activity's
        // declared mode.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, login.getPackageManager().resolveActivity(back, 0).activityInfo.launchMode);
        View form = visibleForm(login);
        // The form that comes back is expected to hold the just-registered account name already
        // filled in.
        assertEquals("newbie", ((TextView) form.findViewById(R.id.editAccount)).getText().toString());

        type(form, R.id.editPassword, "newbie1");
        form.findViewById(R.id.loginButton).performClick();
        assertTrue(driver.next() instanceof MainActivity);
    }

    @Test
    public void aPasswordResetByPhoneIsTheOneThatSignsIn() {
        driver.launch();
        Activity login = driver.next();
        visibleForm(login).findViewById(R.id.forgetPasswordButon).performClick();
        Activity forget = driver.next();
        assertTrue(forget instanceof ForgetPassWordActivity);
        // Stays null if no PhoneRetrieveFragment is attached, in which case the type call below
        // throws NullPointerException.
        View form = null;
        // The reset screen may hold several fragments; the phone-based one supplies the form used
        // below.
        for (Fragment fragment : ((FragmentActivity) forget).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PhoneRetrieveFragment) {
                form = fragment.getView();
            }
        }
        type(form, R.id.editAccount, "13800000002");
        form.findViewById(R.id.getCodeButton).performClick();
        assertTrue(until(() -> driver.server.sentCode("13800000002") != null));
        type(form, R.id.editPassword, driver.server.sentCode("13800000002"));
        form.findViewById(R.id.loginButton).performClick();
        Activity retriever = driver.next();
        assertTrue(retriever instanceof RetrieverActivity);
        assertTrue(masked(retriever.getWindow().getDecorView(), R.id.newPassWordEdit));
        // On this screen editAccount is the second entry of the new password, which is why both
        // fields get the same text.
        assertTrue(masked(retriever.getWindow().getDecorView(), R.id.editAccount));
        type(retriever.getWindow().getDecorView(), R.id.newPassWordEdit, "fresh456");
        type(retriever.getWindow().getDecorView(), R.id.editAccount, "fresh456");
        retriever.findViewById(R.id.completeButton).performClick();
        // Completing the reset returns to a login screen; the signIn below then proves the server
        // takes the new password rather than the old one.
        assertTrue(driver.next() instanceof LoginActivity);

        assertTrue(driver.signIn("sales", "fresh456") instanceof MainActivity);
    }

    @Test
    public void socialSignInEntersTheBoundAccountAndAnUnboundOneBindsFirst() {
        driver.launch();
        Activity login = driver.next();
        // The WeChat button goes straight to the main screen because that social account is
        // already bound to the sales account.
        login.findViewById(R.id.wxLogin).performClick();
        Activity main = driver.next();
        assertTrue(main instanceof MainActivity);
        // The profile tab then shows the bound account's display name.
        assertEquals("李销售", ((TextView) openPersonTab(main).findViewById(R.id.name_person)).getText().toString());

        Activity again = signOut(main);
        again.findViewById(R.id.qqLogin).performClick();
        // QQ is not bound yet, so the login screen shows the bind-first message and then opens the
        // binding screen.
        assertTrue(until(() -> shows(again, "您还没有绑定账号，请先绑定账号")));
        Activity bind = driver.next();
        assertTrue(bind instanceof BindAccountActivity);
        // Before asking for an account, the binding screen confirms that the QQ sign-in itself
        // succeeded.
        assertTrue(shows(bind, "使用QQ账号登录成功"));
        type(bind.getWindow().getDecorView(), R.id.editAccount, "sales");
        type(bind.getWindow().getDecorView(), R.id.editPassword, "wrong");
        bind.findViewById(R.id.loginButton).performClick();
        // A wrong password on the binding screen is refused with the same message as on login, and
        // the screen stays.
        assertTrue(until(() -> shows(bind, "密码错误")));
        type(bind.getWindow().getDecorView(), R.id.editPassword, "sales123");
        bind.findViewById(R.id.loginButton).performClick();
        main = driver.next();
        assertTrue(main instanceof MainActivity);

        // The binding is kept: the next QQ sign-in goes straight in.
        signOut(main).findViewById(R.id.qqLogin).performClick();
        // No binding screen appears this time; the main screen follows the QQ click directly.
        assertTrue(driver.next() instanceof MainActivity);
    }

    @Test
    public void theMainScreenSwitchesItsFiveTabsAndBadgesUnreadMessages() {
        Activity main = driver.signIn("sales", "sales123");
        assertTrue(visibleFragment(main) instanceof HomeDetailFragment);
        // tabs[i] and screens[i] pair each bottom button with the fragment it must show; home
        // comes last, so the loop ends on the page it started from.
        int[] tabs = {R.id.rb_project, R.id.rb_visit, R.id.rb_contacts, R.id.rb_person, R.id.rb_home};
        Class<?>[] screens = {ProjectListFragment.class, VisitListFragment.class, ContactsFragment.class,
                PersonFragment.class, HomeDetailFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // idle lets each tab's fragment transaction run before visibleFragment looks.
            driver.idle();
            assertTrue(screens[i].isInstance(visibleFragment(main)));
        }
        // The home button keeps its share of the bar under the badge.
        assertTrue(main.findViewById(R.id.rb_home).getWidth() > 0);
        // With no unread message stored, the badge exists but is invisible.
        assertEquals(View.INVISIBLE, badge(main).getVisibility());

        // A comment notice arrives (the push receiver's part), then the app is started again.
        AppAplication.getDataHelper().getWritableDatabase().execSQL(
                "INSERT INTO message (id, custom, read_status, subject) VALUES (?, ?, ?, ?)",
                new Object[]{5001, "comment", 0, "新评论"});
        // Relaunching rebuilds the main screen, so the badge must reflect the inserted message row
        // without any push arriving.
        driver.launch();
        Activity again = driver.next();
        assertTrue(again instanceof MainActivity);
        assertEquals(View.VISIBLE, badge(again).getVisibility());
    }

    @Test
    public void aNewNameIsKeptByTheServerAndLogoutReturnsToLogin() {
        Activity main = driver.signIn("sales", "sales123");
        View person = openPersonTab(main);
        // Profile info opens the detail screen, whose name row opens a one-field editor.
        person.findViewById(R.id.infoView).performClick();
        Activity detail = driver.next();
        assertTrue(detail instanceof PersonDetailActivity);
        detail.findViewById(R.id.name_person_detail).performClick();
        Activity modify = driver.next();
        assertTrue(modify instanceof Modify_SimpleTextActivity);
        type(modify.getWindow().getDecorView(), R.id.edit_modify_user, "李大销售");
        modify.findViewById(R.id.rightButton).performClick();
        // rightButton saves the name; the test waits until the editor finishes before checking the
        // profile.
        assertTrue(until(modify::isFinishing));
        // person is the profile view held from before, so this checks that the tab refreshed in
        // place.
        assertEquals("李大销售", ((TextView) person.findViewById(R.id.name_person)).getText().toString());

        // Sign-out asks in a MaterialDialog; its positive action leads to the login screen.
        person.findViewById(R.id.exitBtn_person).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Activity login = driver.next();
        assertTrue(login instanceof LoginActivity);
        // Signing in again brings the name back from the server.
        Activity next = submit(login, "sales", "sales123");
        assertTrue(next instanceof MainActivity);
        // The name read after a fresh sign-in must come from the server, not from the old screen.
        assertEquals("李大销售", ((TextView) openPersonTab(next).findViewById(R.id.name_person)).getText().toString());
    }

    @Test
    public void accountManagementBindsSinaAndUnbindsItOnTheServer() {
        View person = openPersonTab(driver.signIn("sales", "sales123"));
        // Only WeChat is bound on the server: the other rows offer binding.
        Activity manage = openAccountManagement(person);
        // The binding states load asynchronously, hence until before the first check.
        assertTrue(until(() -> shows(manage, "微信账号已绑定")));
        // Once the WeChat row is known, both unbound rows must say so.
        assertTrue(shows(manage, "qq账号未绑定") && shows(manage, "新浪微博账号未绑定"));

        // Clicking an unbound row binds it without a question.
        manage.findViewById(R.id.sina_acount_detail).performClick();
        assertTrue(until(() -> shows(manage, "新浪微博账号已绑定")));
        // Unbinding succeeds only for a binding the server holds.
        manage.findViewById(R.id.sina_acount_detail).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // On a bound row the click asks first; only after the positive answer does the row turn
        // back to unbound.
        assertTrue(until(() -> shows(manage, "新浪微博账号未绑定")));
        // Opened again, the screen shows what the server now holds.
        Activity again = openAccountManagement(person);
        // A new screen instance reads the bindings again, so this checks what the server holds
        // rather than the earlier screen's state.
        assertTrue(until(() -> shows(again, "微信账号已绑定")));
        assertTrue(shows(again, "新浪微博账号未绑定"));
    }

    @Test
    public void aSetGestureIsAskedForAfterAMinuteInTheBackground() {
        Activity main = driver.signIn("sales", "sales123");
        // The gesture row of the profile tab opens the gesture manager.
        openPersonTab(main).findViewById(R.id.gestureView).performClick();
        Activity manager = driver.next();
        assertTrue(manager instanceof GestureManagerActivity);
        // Turning the lock on opens the creation screen.
        manager.findViewById(R.id.open_status).performClick();
        Activity create = driver.next();
        assertTrue(create instanceof CreateGestureActivity);
        // Blocks 1, 2, 3, 6 are the top row and then the middle right; the second identical draw
        // confirms the first, after which the creation screen finishes.
        draw(create, 1, 2, 3, 6);
        draw(create, 1, 2, 3, 6);
        assertTrue(create.isFinishing());

        // The app goes to the background; the stored time is moved back past a minute.
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        // The order matters: importance is set to cached after pause and before stop, so whatever
        // the app reads from the activity manager during onStop sees a background process.
        instrumentation.callActivityOnPause(manager);
        setAppImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        instrumentation.callActivityOnStop(manager);
        PreferencesStore prefs = AppAplication.getsInstance().getAppComponent().getPreferencesStore();
        // The stored time is a string of milliseconds; subtracting 61000 puts it just over a
        // minute in the past, so 500000 becomes 439000.
        long since = Long.parseLong(prefs.getString("getsturPasswordTime", ""));
        // commit writes the change before the screen comes back, so the resume path reads the
        // older time.
        prefs.put("getsturPasswordTime", String.valueOf(since - 61000)).commit();
        // Foreground importance is restored before the restart calls, so the resume is seen as a
        // return from the background.
        setAppImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        instrumentation.callActivityOnRestart(manager);
        instrumentation.callActivityOnStart(manager);
        instrumentation.callActivityOnResume(manager);

        // Returning to the foreground after more than a minute opens the check screen.
        Activity check = driver.next();
        assertTrue(check instanceof CheckGestureActivity);
        // Blocks 1, 4, 7, 8 (the left column, then bottom middle) do not match; the screen stays
        // and reports the attempts left.
        draw(check, 1, 4, 7, 8);
        assertFalse(check.isFinishing());
        assertTrue(shows(check, "密码不正确，还可以再输入3次"));
        // The set pattern then unlocks and closes the check screen.
        draw(check, 1, 2, 3, 6);
        assertTrue(check.isFinishing());
    }

    @Test
    public void theUpgradeCheckOffersANewerVersionOnly() {
        Activity main = driver.signIn("sales", "sales123");
        View person = openPersonTab(main);
        // The row's first child is its label, and the check-upgrade entry must carry that label.
        assertEquals("检查更新", ((TextView) ((ViewGroup) person.findViewById(R.id.linear_check_upgrade)).getChildAt(0)).getText().toString());
        person.findViewById(R.id.linear_check_upgrade).performClick();
        // With the server at the installed version, the check reports nothing newer.
        assertTrue(until(() -> shows(main, "已经是最新版本")));

        // getVersionCode reads the installed build's code, so the test follows whatever the build
        // declares.
        int installed = AppUpgradeHelper.getVersionCode(main);
        // The server now offers installed + 1; with 7 installed, the dialog must name version
        // 1.0.8.
        driver.server.setVersionCode(installed, installed + 1);
        person.findViewById(R.id.linear_check_upgrade).performClick();
        // Both conditions are needed: the dialog must be an AlertDialog and must actually be
        // showing.
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(holds(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "检测到新版本:1.0." + (installed + 1)));
    }

    @Test
    public void aSessionTheServerEndedLeadsBackToLoginWithItsMessage() {
        driver.signIn("sales", "sales123");
        // The server no longer knows the session (signed in elsewhere, expired...).
        AppAplication.getsInstance().getAppComponent().getUserPrefs().setAccessToken("ended");
        // The relaunch uses the token the server rejects.
        driver.launch();
        driver.idle();
        // The screen opened last is the one the user sees.
        assertTrue(driver.next() instanceof LoginActivity);
        // The rejection message comes as a toast.
        assertEquals("身份验证失败，请重新登录", ShadowToast.getTextOfLatestToast());
        // Empties the queue of intents the app started; the loop body is empty because the call in
        // the condition does the work.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened before it
        }
        driver.idle();
        // After another idle nothing new has started, so the login screen stays the last one
        // opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    /** The form of the login tab now shown. */
    private static View visibleForm(Activity activity) {
        // visibleFragment returns null when no fragment qualifies, and then this throws
        // NullPointerException.
        return visibleFragment(activity).getView();
    }

    /** The tab (login form, main screen page) now shown. */
    private static Fragment visibleFragment(Activity activity) {
        // When several fragments qualify, the last one in the manager's list wins.
        Fragment shown = null;
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Image loading adds a fragment without a view; only screens count.
            if (!fragment.isHidden() && fragment.getView() != null) {
                shown = fragment;
            }
        }
        return shown;
    }

    /** Types into the login form now shown and signs in; returns the screen that follows. */
    private Activity submit(Activity login, String account, String password) {
        View form = visibleForm(login);
        type(form, R.id.editAccount, account);
        type(form, R.id.editPassword, password);
        form.findViewById(R.id.loginButton).performClick();
        // The returned screen is whatever the click opened, main or organisation picker, so
        // callers check its type.
        return driver.next();
    }

    private Activity openAccountManagement(View person) {
        // The binding row opens the account management screen; asserting its type here saves each
        // caller the check.
        person.findViewById(R.id.linear_bindAcount).performClick();
        Activity manage = driver.next();
        assertTrue(manage instanceof AccountManageActivity);
        return manage;
    }

    /** Signs out from the profile tab; returns the login screen. */
    private Activity signOut(Activity main) {
        openPersonTab(main).findViewById(R.id.exitBtn_person).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The confirm dialog must be the latest one shown; the returned screen is the login
        // screen.
        return driver.next();
    }

    private View openPersonTab(Activity main) {
        // idle commits the tab switch so that visibleFragment finds the profile page.
        main.findViewById(R.id.rb_person).performClick();
        driver.idle();
        return visibleFragment(main).getView();
    }

    private static BadgeView badge(Activity main) {
        // The badge sits beside the home button in the same parent, so only that parent's direct
        // children are searched, with an AssertionError when none matches.
        ViewGroup holder = (ViewGroup) main.findViewById(R.id.rb_home).getParent();
        for (int i = 0; i < holder.getChildCount(); i++) {
            if (holder.getChildAt(i) instanceof BadgeView) {
                return (BadgeView) holder.getChildAt(i);
            }
        }
        throw new AssertionError("no badge");
    }

    /** Draws a pattern over the 3x3 blocks (numbered 1-9 row by row) of the screen's lock view. */
    private static void draw(Activity activity, int... blocks) {
        View lock = activity.findViewById(R.id.lock_view);
        // The grid is a centred square of side min(width, height); with a 900 × 1200 view the cell
        // is 300, left is 0 and top is 150.
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        float left = (lock.getWidth() - cell * 3) / 2f;
        float top = (lock.getHeight() - cell * 3) / 2f;
        long now = SystemClock.uptimeMillis();
        // Runs blocks.length + 1 times: a down on the first block, a move for each later block,
        // then an up.
        for (int i = 0; i <= blocks.length; i++) {
            // The clamp makes the up event land on the last block; for 1, 2, 3, 6 the fifth event
            // is at block 6 again.
            int block = blocks[Math.min(i, blocks.length - 1)] - 1;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == blocks.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each event is 50 ms after the previous one; block 6 (index 5) sits at column 2, row
            // 1, so with the 300-pixel cells above x is 750 and y is 600.
            MotionEvent event = MotionEvent.obtain(now, now + i * 50, action,
                    left + cell * (block % 3) + cell / 2f, top + cell * (block / 3) + cell / 2f, 0);
            lock.dispatchTouchEvent(event);
            // Events obtained from the pool are returned to it once dispatched.
            event.recycle();
        }
    }

    private static void setAppImportance(int importance) {
        // Replaces the activity manager's process list with one entry for this app at the given
        // importance.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = RuntimeEnvironment.getApplication().getPackageName();
        info.importance = importance;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(info));
    }

    /** Whether the field hides what is typed into it. */
    private static boolean masked(View root, int id) {
        // Only a PasswordTransformationMethod counts as masked.
        return ((TextView) root.findViewById(id)).getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * Lets the app run in small steps until the condition holds (at most about 20 s of app time);
     * always at least one step, so the clicked button takes clicks again.
     */
    private static boolean until(BooleanSupplier condition) {
        // 200 steps of 100 ms give about 20 s of looper time; the 20 ms sleep per step gives
        // background threads roughly 4 s of real time in all.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the polling continues.
                Thread.currentThread().interrupt();
            }
            // Checked after each step, so even a condition that is already true costs one step.
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Whether a shown text view of the activity holds the text (messages come as a bar on top). */
    private static boolean shows(Activity activity, String text) {
        return holds(activity.getWindow().getDecorView(), text);
    }

    private static boolean holds(View view, String text) {
        // Views that are not visible are skipped, together with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // A substring match is enough, so a longer message that contains the text counts.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static long count(String sql) {
        // Expects a query whose first row's first column is a number, such as count(*).
        Cursor cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
        try {
            cursor.moveToFirst();
            return cursor.getLong(0);
        } finally {
            // Closed in finally, so the cursor is released even when getLong throws.
            cursor.close();
        }
    }
}
