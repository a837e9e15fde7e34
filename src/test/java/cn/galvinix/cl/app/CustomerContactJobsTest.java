/*
 * Tests customers and contacts under Robolectric, reached from the contacts tab of the main
 * screen. They cover the synced customer list and its search, creating, editing and deleting
 * customers, and creating, editing, exporting to the phone book, importing from it and deleting
 * contacts, plus the refusal of incomplete forms. Every test gets a fresh AppDriver, and screens
 * come from driver.next() in the order the app opens them. click, pick, menu and confirm each idle
 * the driver so the app's work finishes before the next step; pick delivers a picker's result to
 * its caller through the shadow activity. The nested PhoneBook provider, registered under the
 * contacts authority, keeps the phone book in an in-memory SQLite database that addToPhoneBook
 * fills and phoneBookValue reads.
 */
package cn.galvinix.cl.app;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.galvinix.cl.app.activity.CompanyDetailActivity;
import cn.galvinix.cl.app.activity.CompanySearchActivity;
import cn.galvinix.cl.app.activity.ContactDetailActivity;
import cn.galvinix.cl.app.activity.ModifyComActivity;
import cn.galvinix.cl.app.activity.ModifyContactActivity;
import cn.galvinix.cl.app.activity.PhoneBookActivity;
import cn.galvinix.cl.app.activity.ProjectVisitActivity;
import cn.galvinix.cl.app.activity.RelatedProjectActivity;
import cn.galvinix.cl.app.fragment.ChildOfCompanyFragment;
import cn.galvinix.cl.app.fragment.ChildOfContactsFragment;
import cn.galvinix.cl.app.fragment.ContactsFragment;
import cn.galvinix.cl.app.view.CommSearchView;
import cn.galvinix.cl.app.view.my_autocomplete_tv.MyAutoCompleteTextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

/** Customers and contacts, from the contacts tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class CustomerContactJobsTest {
    /**
     * A fresh driver for each test.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // Runs what the last click posted (ButterKnife re-enables clicks through a posted runnable).
        shadowOf(Looper.getMainLooper()).idle();
        // Closed only after the pending posted work above has run.
        driver.close();
    }

    @Test
    public void customerListShowsTheSyncedCustomersAndTheSearchNarrowsThem() {
        // The sales account lands directly on the main screen, so contactsTab skips the
        // organisation picker.
        Activity main = contactsTab("sales", "sales123");
        // The customer page is a child fragment of the contacts tab; row scrolls it to reach every
        // entry.
        View companies = page(main, ChildOfCompanyFragment.class);
        assertNotNull(row(companies, "华东制造集团"));
        assertNotNull(row(companies, "云端软件有限公司"));
        assertNotNull(row(companies, "星海物流股份公司"));
        assertNull(row(companies, "远洋贸易伙伴")); // the other organisation's

        // searchIcon picks the tab's own button, because findViewById could return a page's filter
        // bar with the same id.
        searchIcon(main).performClick();
        Activity search = driver.next();
        assertTrue(search instanceof CompanySearchActivity);
        CommSearchView searchView = search.findViewById(R.id.searchView);
        ((TextView) searchView.getChildAt(0)).setText("物流");
        // The search view's first child is its text field; idle lets the filter run on the typed
        // part of a name, which only one synced customer contains.
        driver.idle();
        // The search screen has no customer page fragment, so rows are searched from the content
        // root.
        assertNotNull(row(search.findViewById(android.R.id.content), "星海物流股份公司"));
        assertNull(row(search.findViewById(android.R.id.content), "云端软件有限公司"));
    }

    @Test
    public void newCustomerWithTradeLevelAndRegionShowsInTheListAndItsDetail() {
        Activity main = contactsTab("sales", "sales123");
        // On the customer page, the add button opens the customer editor directly.
        main.findViewById(R.id.imgbtn_add).performClick();
        Activity modify = driver.next();
        assertTrue(modify instanceof ModifyComActivity);
        ((TextView) modify.findViewById(R.id.edit_name_modify)).setText("测试新客户");

        // Trade is picked in two levels: a group first, then an item in it.
        click(modify, R.id.trade_modify);
        Activity trade = driver.next();
        ListView groups = trade.findViewById(R.id.groupList);
        // idle after the group click fills the item list that the next line searches.
        groups.performItemClick(groups.getChildAt(0), 0, 0); // 信息技术
        driver.idle();
        findText(trade.findViewById(R.id.itemList), "软件服务").performClick();
        // The trade picker must have finished; its result is handed to the editor, which fills its
        // trade field.
        pick(modify, trade);
        click(modify, R.id.level_modify);
        Activity level = driver.next();
        findText(level.findViewById(R.id.positionlv), "B类客户").performClick();
        // Level picks a single entry from a list and then returns the same way.
        pick(modify, level);
        click(modify, R.id.pro_city_area);
        Activity region = driver.next();
        region.findViewById(R.id.rightButton).performClick(); // the wheels' first choice
        pick(modify, region);
        // Whatever the first wheel choice is, the editor must show a non-empty region, and the
        // detail must repeat it exactly.
        String regionText = ((TextView) modify.findViewById(R.id.pro_city_area)).getText().toString();
        assertFalse(regionText.isEmpty());

        click(modify, R.id.rightButton);
        // The test waits until the editor finishes after the save.
        await(modify::isFinishing);
        // The new customer must appear in the list of the main screen, which is still open.
        row(page(main, ChildOfCompanyFragment.class), "测试新客户").performClick();
        Activity detail = driver.next();
        assertTrue(detail instanceof CompanyDetailActivity);
        // idle lets the detail screen load its fields.
        driver.idle();
        assertEquals("测试新客户", text(detail, R.id.name_detail));
        assertEquals("软件服务", text(detail, R.id.trade_detail));
        assertEquals("B类客户", text(detail, R.id.level_detail));
        assertEquals(regionText, text(detail, R.id.pro_city_area_detail));
    }

    @Test
    public void editedCustomerShowsItsNewNameInTheDetailAndTheList() {
        Activity main = contactsTab("sales", "sales123");
        row(page(main, ChildOfCompanyFragment.class), "云端软件有限公司").performClick();
        Activity detail = driver.next();
        driver.idle();
        // The seeded customer's region is checked before editing, to show that the detail has
        // loaded.
        assertEquals("浙江省杭州市滨江区", text(detail, R.id.pro_city_area_detail));
        click(detail, R.id.menu);
        // The detail's menu button opens a pop-up, and menu picks the entry by its title.
        menu("编辑客户");
        Activity edit = driver.next();
        // The editor opens with the current name filled in.
        assertEquals("云端软件有限公司", text(edit, R.id.edit_name_modify));
        ((TextView) edit.findViewById(R.id.edit_name_modify)).setText("云端科技有限公司");
        click(edit, R.id.rightButton);
        await(edit::isFinishing);
        // The open detail screen refreshes in place after the editor closes.
        assertEquals("云端科技有限公司", text(detail, R.id.name_detail));
        // Fields the edit did not touch keep their values.
        assertEquals("软件服务", text(detail, R.id.trade_detail));
        View companies = page(main, ChildOfCompanyFragment.class);
        assertNotNull(row(companies, "云端科技有限公司"));
        // The list holds the new name and no longer the old one.
        assertNull(row(companies, "云端软件有限公司"));

        // Its related projects open the project's visits, where a visit is planned.
        click(detail, R.id.pro_detail);
        Activity projects = driver.next();
        assertTrue(projects instanceof RelatedProjectActivity);
        View list = projects.findViewById(R.id.list);
        // The related projects load asynchronously, so await waits until the project's title is in
        // the list.
        await(() -> findText(list, "云平台迁移") != null);
        View project = findText(list, "云平台迁移");
        // Climbs from the title text to the list's direct child, which is the row that takes the
        // click.
        while (project.getParent() != list) {
            project = (View) project.getParent();
        }
        project.performClick();
        Activity visits = driver.next();
        assertTrue(visits instanceof ProjectVisitActivity);
        assertEquals("云平台迁移", text(visits, R.id.title));
        // The visit screen is titled with the project and offers a new visit on its right button.
        assertEquals("新建拜访", text(visits, R.id.rightButton));
    }

    @Test
    public void deletedCustomerLeavesTheList() {
        // The seeded sales role may not delete; the manager may.
        Activity main = contactsTab("admin", "admin123");
        row(page(main, ChildOfCompanyFragment.class), "华东制造集团").performClick();
        Activity detail = driver.next();
        driver.idle();
        click(detail, R.id.menu);
        menu("删除客户");
        // Deleting asks first, and confirm answers yes.
        confirm();
        await(detail::isFinishing);
        // The list must no longer contain the deleted customer.
        assertNull(row(page(main, ChildOfCompanyFragment.class), "华东制造集团"));
    }

    @Test
    public void contactIsCreatedForACustomerEditedExportedToThePhoneBookAndDeleted() {
        // The PhoneBook provider takes the contacts authority for this test, so the export below
        // writes into it.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        Activity main = contactsTab("admin", "admin123");
        // Switches to the tab's contacts page before adding.
        click(main, R.id.rb_contacts_fragment);
        // On the contacts page, the add button opens a pop-up menu rather than an editor.
        click(main, R.id.imgbtn_add);
        menu("新建联系人");
        Activity modify = driver.next();
        assertTrue(modify instanceof ModifyContactActivity);
        ((TextView) modify.findViewById(R.id.edit_name_modify)).setText("钱经理");
        ((TextView) modify.findViewById(R.id.phone_modify)).setText("13900000009");
        ((MyAutoCompleteTextView) modify.findViewById(R.id.position_modify)).setText("技术总监");
        click(modify, R.id.rightButton);
        // A save without a customer is refused, and the editor stays open.
        assertFalse(modify.isFinishing()); // no customer yet
        // The customer field opens a picker that lists customers; idle fills it.
        click(modify, R.id.customerName_modify);
        Activity select = driver.next();
        driver.idle();
        // The picker's list is inside container_relatedContacts, which row searches like any page.
        row(select.findViewById(R.id.container_relatedContacts), "云端软件有限公司").performClick();
        pick(modify, select);
        click(modify, R.id.rightButton);
        // The second save, now with a customer, finishes the editor.
        await(modify::isFinishing);

        row(page(main, ChildOfContactsFragment.class), "钱经理").performClick();
        Activity detail = driver.next();
        assertTrue(detail instanceof ContactDetailActivity);
        driver.idle();
        // The detail shows the chosen customer.
        assertEquals("云端软件有限公司", text(detail, R.id.customerName_detail));
        click(detail, R.id.menu);
        menu("编辑联系人");
        Activity edit = driver.next();
        ((TextView) edit.findViewById(R.id.edit_name_modify)).setText("钱总");
        click(edit, R.id.rightButton);
        await(edit::isFinishing);
        // The renamed contact's detail refreshes in place.
        assertEquals("钱总", text(detail, R.id.name_detail));

        click(detail, R.id.menu);
        // Export writes to the phone book, where the entry is then found by its new name.
        menu("存入通讯录");
        // The phone row holds the mobile number typed earlier.
        assertEquals("13900000009", phoneBookValue("钱总", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE));
        // The organisation row holds the linked customer's name.
        assertEquals("云端软件有限公司", phoneBookValue("钱总", ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE));

        click(detail, R.id.menu);
        menu("删除联系人");
        // The detail finishes once the delete question is confirmed.
        confirm();
        await(detail::isFinishing);
        // The list no longer holds the renamed contact.
        assertNull(row(page(main, ChildOfContactsFragment.class), "钱总"));
    }

    @Test
    public void phoneBookContactIsImportedThroughThePrefilledForm() {
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        // One mobile number and two work numbers; the import below must carry both work numbers.
        addToPhoneBook("吴工", "13700000007", "云端软件有限公司", "技术总监", "010-88886666", "8888");
        Activity main = contactsTab("sales", "sales123");
        click(main, R.id.rb_contacts_fragment);
        click(main, R.id.imgbtn_add);
        menu("从通讯录导入");
        Activity book = driver.next();
        assertTrue(book instanceof PhoneBookActivity);
        driver.idle();
        // row returns the clickable part showing the name; its parent is the entry that holds the
        // import button.
        View entry = (View) row(book.findViewById(R.id.container_localContacts), "吴工").getParent();
        entry.findViewById(R.id.lead_in_Button).performClick();

        Activity modify = driver.next();
        assertTrue(modify instanceof ModifyContactActivity);
        // The editor comes prefilled from the phone book entry.
        assertEquals("吴工", text(modify, R.id.edit_name_modify));
        assertEquals("13700000007", text(modify, R.id.phone_modify));
        // The company text from the phone book fills the customer field.
        assertEquals("云端软件有限公司", text(modify, R.id.customerName_modify));
        // The two work numbers are joined with a comma, in insertion order: 010-88886666 and then
        // 8888.
        assertEquals("010-88886666,8888", text(modify, R.id.edit_tel_modify));
        // No customer is picked by hand here; the prefilled one is enough for the save.
        click(modify, R.id.rightButton);
        await(modify::isFinishing);
        assertNotNull(row(page(main, ChildOfContactsFragment.class), "吴工"));
        // Back on the phone book screen, the imported entry is marked as saved.
        assertNotNull(findText(book.findViewById(R.id.container_localContacts), "已保存"));
    }

    @Test
    public void customerWithoutANameOrTradeIsRefusedWithItsMessage() {
        Activity main = contactsTab("sales", "sales123");
        click(main, R.id.imgbtn_add);
        Activity modify = driver.next();
        // With nothing filled in, the save is refused.
        modify.findViewById(R.id.rightButton).performClick();
        assertFalse(modify.isFinishing());
        // The refusal text is the app's blank-customer string, shown anywhere in the screen.
        assertTrue(showing(modify, modify.getString(R.string.cannot_be_blank_customer_modify)));
        // A name without a trade is refused too.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) modify.findViewById(R.id.edit_name_modify)).setText("无行业客户");
        // With a name but no trade, the save is still refused and the editor stays.
        click(modify, R.id.rightButton);
        assertFalse(modify.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** Signs in, takes the first organisation when asked, and opens the contacts tab. */
    private Activity contactsTab(String account, String password) {
        Activity main = driver.signIn(account, password);
        // A missing contacts button means the organisation picker came up instead of the main
        // screen; its rightButton confirms the first choice, and the main screen follows.
        if (main.findViewById(R.id.rb_contacts) == null) {
            main.findViewById(R.id.rightButton).performClick();
            main = driver.next();
        }
        // click idles, so the tab's fragments exist when this returns.
        click(main, R.id.rb_contacts);
        return main;
    }

    /** A click, then the app's work on it runs. */
    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Without the idle, work posted by the click would still be pending at the next lookup.
        driver.idle();
    }

    private static ContactsFragment contactsFragment(Activity main) {
        // Returns the first ContactsFragment, or null when the main screen has none.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContactsFragment) {
                return (ContactsFragment) fragment;
            }
        }
        return null;
    }

    /** The view of the tab's page of the given type. */
    private static View page(Activity main, Class<?> type) {
        // Pages are children of the contacts fragment, so they are found in its child fragment
        // manager; null when no page of that type is attached.
        for (Fragment child : contactsFragment(main).getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return child.getView();
            }
        }
        return null;
    }

    /** The tab's own search icon (the pages' filter bars use the same id). */
    private static View searchIcon(Activity main) {
        ViewGroup root = (ViewGroup) contactsFragment(main).getView();
        for (int i = 0; i < root.getChildCount(); i++) {
            // Only direct children of the tab's root are checked, which skips the pages' filter
            // bars deeper down.
            if (root.getChildAt(i).getId() == R.id.searchButton) {
                return root.getChildAt(i);
            }
        }
        return null;
    }

    /** The clickable part of the list row showing text, scrolling the list; null when none does. */
    private static View row(View page, String text) {
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // Every adapter position is scrolled into view in turn, because the recycler view binds
        // only the rows on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Idling lays out the scrolled position before the search.
            shadowOf(Looper.getMainLooper()).idle();
            View found = findText(list, text);
            if (found != null) {
                // Climbs to the first clickable ancestor, stopping at the list's direct child so
                // the list itself is never returned.
                while (!found.isClickable() && found.getParent() != list) {
                    found = (View) found.getParent();
                }
                return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        // Matches the whole text exactly, unlike showing, which accepts a substring.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean showing(View view, String text) {
        // Unlike holds in the account tests, visibility is not checked here.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showing(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean showing(Activity activity, String text) {
        return showing(activity.getWindow().getDecorView(), text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the app work until done holds, then checks it. */
    private void await(BooleanSupplier done) {
        // Checks before each idle, for up to 20 idles, then asserts once more so that running out
        // of idles fails as a plain assertion.
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            driver.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Chooses an entry of the open pop-up menu. */
    private void menu(String title) {
        // Takes the latest pop-up window opened in the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(R.id.menuList);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (findText(items.getChildAt(i), title) != null) {
                // The position passed is the adapter position, the first visible position plus the
                // child index; child 2 with first visible 0 gives position 2.
                items.performItemClick(items.getChildAt(i), items.getFirstVisiblePosition() + i, 0);
                driver.idle();
                return;
            }
        }
        // Fails when no visible entry carries the title.
        throw new AssertionError("no menu entry " + title);
    }

    /** Answers yes to the open question. */
    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle lets the confirmed action run.
        driver.idle();
    }

    /** Hands the picker's result back to the screen that opened it. */
    private void pick(Activity caller, Activity picker) {
        ShadowActivity shadow = shadowOf(picker);
        // The picker must have finished before its result is read.
        assertTrue(picker.isFinishing());
        // receiveResult matches the picker's starting intent to the caller's request and passes on
        // the result code and data.
        shadowOf(caller).receiveResult(picker.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        driver.idle();
    }

    /** An entry with one mobile number, its company and title, and any work numbers after them. */
    private static void addToPhoneBook(String name, String phone, String company, String title, String... workNumbers) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        // The raw contact row comes first, and the id from its returned uri links the data rows.
        long raw = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values));
        // Each row is mime type, DATA1, DATA2, DATA4: the phone row puts type 2 (mobile) in DATA2,
        // and the organisation row puts the title in DATA4.
        String[][] rows = {
                {ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, name, null, null},
                {ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, phone, "2", null},
                {ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, company, null, title}};
        for (String[] row : rows) {
            values = new ContentValues();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
            values.put(ContactsContract.Data.MIMETYPE, row[0]);
            values.put(ContactsContract.Data.DATA1, row[1]);
            values.put(ContactsContract.Data.DATA2, row[2]);
            values.put(ContactsContract.Data.DATA4, row[3]);
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        }
        // The extra numbers become phone rows of type 3 (work), in the order given.
        for (String number : workNumbers) {
            values = new ContentValues();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.Data.DATA1, number);
            values.put(ContactsContract.Data.DATA2, "3");
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        }
    }

    /** DATA1 of the given kind on the phone-book entry named name, or null. */
    private static String phoneBookValue(String name, String mimeType) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // First finds the raw contact whose structured name equals name.
        try (Cursor named = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data.RAW_CONTACT_ID},
                "mimetype=? and data1=?", new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, name}, null)) {
            // An unknown name gives null.
            if (!named.moveToFirst()) {
                return null;
            }
            // Then reads the first row of the wanted kind for that raw contact; when there are
            // several, only the first is returned.
            try (Cursor value = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data.DATA1},
                    "mimetype=? and raw_contact_id=?", new String[]{mimeType, named.getString(0)}, null)) {
                return value.moveToFirst() ? value.getString(0) : null;
            }
        }
    }

    /**
     * The device's phone book for the run: raw contacts, their data rows, and one contact per raw
     * contact, under the contacts provider's authority.
     */
    public static class PhoneBook extends ContentProvider {
        /**
         * Opened in onCreate and kept for as long as the provider lives.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) makes an in-memory database, so each provider that is set up starts
            // with an empty phone book.
            db = SQLiteDatabase.create(null);
            db.execSQL("create table raw_contacts (_id integer primary key autoincrement, version integer default 1,"
                    + " deleted integer default 0, display_name text, display_name_alt text, aggregation_mode integer, contact_id integer)");
            // Data rows carry data1 to data15 as text columns, so numbers are stored as text.
            StringBuilder data = new StringBuilder("create table data (_id integer primary key autoincrement, raw_contact_id integer, mimetype text");
            for (int i = 1; i <= 15; i++) {
                data.append(", data").append(i).append(" text");
            }
            db.execSQL(data.append(")").toString());
            // contacts is a view with one contact per raw contact not marked deleted, sharing that
            // raw contact's id.
            db.execSQL("create view contacts as select _id, _id as name_raw_contact_id, display_name from raw_contacts where deleted = 0");
            return true;
        }

        private static String table(Uri uri) {
            return uri.getPathSegments().get(0);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection and order go straight to SQLite, with no grouping.
            return db.query(table(uri), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // "deleted" is the null-column hack, which lets an empty ContentValues still insert a
            // row; the new row id is appended to the uri.
            return ContentUris.withAppendedId(uri, db.insert(table(uri), "deleted", values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(table(uri), values, selection, args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(table(uri), selection, args);
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any uri.
            return null;
        }
    }
}
