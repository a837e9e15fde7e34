/*
 * Mirrors the app's contact records into the Android contacts provider and reads device contacts
 * back into the same entity type. insertContact creates an empty raw contact, adds name, QQ,
 * organization, postal, phone, email and note rows in one batch, and then records the raw contact
 * id and a version number in LocalContactRepository. updateContact rewrites those rows for an
 * existing raw contact, with the deletes placed ahead of the inserts in one batch.
 * loadLocalContacts takes the raw contact that supplies each aggregate contact's name, folds its
 * data rows into a LocalContactEntity, flags saved or outdated records against the stored version,
 * and sorts the list by pinyin key. All provider access goes through the ContentResolver taken
 * from the repository.
 */
package cn.galvinix.cl.app.contacts;

import cn.galvinix.cl.app.entity.ContactEntity.ContactWithExtraInfo;

import cn.galvinix.cl.app.entity.ContactEntity.LocalContactEntity;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.util.PinyinUtils;
import cn.galvinix.cl.app.util.LocalContactRepository;
import cn.galvinix.cl.app.db.PositionDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

@SuppressWarnings("all")
public class ContactSyncer {
    private Uri contactsUri = ContactsContract.Contacts.CONTENT_URI;
    /**
     * Parsed raw_contacts URI; queryRawContactVersion and the raw contact scan in
     * loadLocalContacts both query it.
     */
    private Uri rawContactsUri = Uri.parse("content://com.android.contacts/raw_contacts");
    private Uri dataUri = ContactsContract.Data.CONTENT_URI;
    private Uri phonesUri = Uri.parse("content://com.android.contacts/data/phones");
    private Uri emailsUri = Uri.parse("content://com.android.contacts/data/emails");
    private Uri postalsUri = Uri.parse("content://com.android.contacts/data/postals");

    /**
     * Supplies the ContentResolver and keeps the local records (raw contact id, version, client,
     * position) that insert, update and load compare against.
     */
    private final LocalContactRepository contactRepository;
    private ContentResolver resolver;

    /**
     * The repository comes from the application component, and the resolver is taken from it, so
     * every provider call here goes through the repository's resolver.
     */
    public ContactSyncer() {
        contactRepository = AppAplication.getsInstance().getAppComponent().getLocalContactRepository();
        resolver = contactRepository.getResolver();
    }

    /**
     * Returns the aggregate contact id found for the new raw contact, or 0 if none was found. The
     * synchronized block serializes concurrent inserts on the same ContactSyncer instance.
     */
    public long insertContact(long contact_id) throws Exception {
        synchronized (this) {
            ContactWithExtraInfo extraInfo = AppAplication.getsInstance().getAppComponent().getContactQueries().getContactDetail(contact_id);

            ContentValues values = new ContentValues();
            // Inserts a raw contact with no columns set, so its id exists before any data row
            // refers to it through RAW_CONTACT_ID.
            Uri rawContactUri = resolver.insert(RawContacts.CONTENT_URI, values);
            long rawContactId = ContentUris.parseId(rawContactUri);
            long contactId = queryContactIdByRawId(rawContactId);
            // Runs before any data row is inserted, using the name from the app record and the
            // contact id just looked up.
            setAggregationMode(extraInfo.contact.name, contactId);

            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            // The string codes below match library constants: Im protocol "4" is PROTOCOL_QQ,
            // postal and email "2" are TYPE_WORK, and phone "2", "3" and "4" are TYPE_MOBILE,
            // TYPE_WORK and TYPE_FAX_WORK. deleteRawContactData deletes exactly these types again
            // during an update.
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, extraInfo.contact.name)
                    .build());
            //QQ号码
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Im.PROTOCOL, "4")
                    .withValue(ContactsContract.CommonDataKinds.Im.DATA, extraInfo.contact.qq)
                    .build());
            //单位
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, extraInfo.ClientName)
                    .withValue(ContactsContract.CommonDataKinds.Organization.TITLE, extraInfo.positionName)
                    .build());
            //地址和邮编
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, "2")
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, extraInfo.contact.addr)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, extraInfo.contact.postcode)
                    .build());
            //手机电话号码
            String[] phoneNumbers = PinyinUtils.splitIds(extraInfo.contact.phone);
            // splitIds may return null, and then no row of this kind is added. Otherwise each
            // element becomes its own data row, so two mobile numbers produce two TYPE_MOBILE
            // rows.
            if (phoneNumbers != null) {
                for (String phoneNumber : phoneNumbers) {
                    operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, "2")
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber)
                            .build());
                }
            }
            //座机电话号码
            String[] telNumbers = PinyinUtils.splitIds(extraInfo.contact.tel);
            if (telNumbers != null) {
                for (String telNumber : telNumbers) {
                    // Landline numbers are stored as TYPE_WORK. When loadLocalContacts reads them
                    // back they go through its default branch, not a dedicated case.
                    operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, "3")
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, telNumber)
                            .build());
                }
            }
            //传真电话号码
            String[] faxNumbers = PinyinUtils.splitIds(extraInfo.contact.fax);
            if (faxNumbers != null) {
                for (String faxNumber : faxNumbers) {
                    // Fax numbers use TYPE_FAX_WORK, which loadLocalContacts maps back into the
                    // fax field.
                    operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, "4")
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, faxNumber)
                            .build());
                }
            }
            //电子邮件
            String[] emailAddrs = PinyinUtils.splitIds(extraInfo.contact.email);
            if (emailAddrs != null) {
                for (String emailAddr : emailAddrs) {
                    operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Email.TYPE, "2")
                            .withValue(ContactsContract.CommonDataKinds.Email.DATA, emailAddr)
                            .build());
                }
            }
            //备注
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Note.NOTE, extraInfo.contact.more)
                    .build());

            // All data rows go in one batch against the contacts authority. If it throws, the
            // empty raw contact from the first insert stays, and no local record is written.
            resolver.applyBatch(ContactsContract.Data.CONTENT_URI.getAuthority(), operations);
            // The version is read after the batch has run, and one is added to it. If no raw
            // contact row is found, the stored value becomes 1.
            long version = queryRawContactVersion(rawContactId) + 1;
            contactRepository.insertLocalContact(rawContactId, extraInfo.contact.id, version, extraInfo.contact.client_id, extraInfo.ClientName,
                    extraInfo.contact.position, extraInfo.positionName);

            return contactId;
        }
    }

    /**
     * Unlike insertContact, this runs outside any synchronized block. It takes its values from the
     * entity rather than loading contact details by id.
     */
    public void updateContact(LocalContactEntity entity) throws Exception {
        // Delete and re-insert run in one batch. If it throws, the existing rows are left in place.
        {
            // Builds the same insert rows as insertContact, keyed to the entity's existing
            // rawContactsId. No new raw contact is created.
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, entity.rawContactsId)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, entity.name)
                    .build());
            //QQ号码
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, entity.rawContactsId)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Im.PROTOCOL, "4")
                    .withValue(ContactsContract.CommonDataKinds.Im.DATA, entity.qq)
                    .build());
            //单位
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, entity.rawContactsId)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, entity.clientName)
                    .withValue(ContactsContract.CommonDataKinds.Organization.TITLE, entity.positionName)
                    .build());
            //地址和邮编
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, entity.rawContactsId)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, "2")
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, entity.addr)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, entity.postcode)
                    .build());
            //手机电话号码
            String[] phoneNumbers = PinyinUtils.splitIds(entity.phone);
            if (phoneNumbers != null) {
                for (String phoneNumber : phoneNumbers) {
                    operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValue(ContactsContract.Data.RAW_CONTACT_ID, entity.rawContactsId)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, "2")
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber)
                            .build());
                }
            }
            //座机电话号码
            String[] telNumbers = PinyinUtils.splitIds(entity.tel);
            if (telNumbers != null) {
                for (String telNumber : telNumbers) {
                    operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValue(ContactsContract.Data.RAW_CONTACT_ID, entity.rawContactsId)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, "3")
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, telNumber)
                            .build());
                }
            }
            //传真电话号码
            String[] faxNumbers = PinyinUtils.splitIds(entity.fax);
            if (faxNumbers != null) {
                for (String faxNumber : faxNumbers) {
                    operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValue(ContactsContract.Data.RAW_CONTACT_ID, entity.rawContactsId)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, "4")
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, faxNumber)
                            .build());
                }
            }
            //电子邮件
            String[] emailAddrs = PinyinUtils.splitIds(entity.email);
            if (emailAddrs != null) {
                for (String emailAddr : emailAddrs) {
                    operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValue(ContactsContract.Data.RAW_CONTACT_ID, entity.rawContactsId)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Email.TYPE, "2")
                            .withValue(ContactsContract.CommonDataKinds.Email.DATA, emailAddr)
                            .build());
                }
            }
            //备注
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, entity.rawContactsId)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Note.NOTE, entity.more)
                    .build());

            // The inserts are handed over rather than applied here, so they run in the same batch
            // after the deletes.
            deleteRawContactData(entity.rawContactsId, operations);
        }
        // Same version rule as in insertContact: the provider version after the batch, plus one.
        long version = queryRawContactVersion(entity.rawContactsId) + 1;
        // Overwrites the local record through the same repository call that insertContact uses.
        // entity.contactId fills the argument slot where insertContact passes the app contact id.
        contactRepository.insertLocalContact(entity.rawContactsId, entity.contactId, version, entity.clientId,
                entity.clientName, entity.position, entity.positionName);
    }

    /**
     * Deletes only rows of the kinds and types this class writes. Phones must be mobile, work or
     * work fax, postal and email must be work, and Im must be QQ. Name, note and organization rows
     * are deleted whatever their type. A home phone or personal email on the same raw contact
     * survives an update.
     */
    private boolean deleteRawContactData(long rawContactId, ArrayList<ContentProviderOperation> followingOps) throws Exception {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        //电话号码
        operations.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                .withSelection(ContactsContract.Data.MIMETYPE + "=? and " + ContactsContract.Data.RAW_CONTACT_ID + "=? and ( "
                                + ContactsContract.CommonDataKinds.Phone.TYPE + "=? or " + ContactsContract.CommonDataKinds.Phone.TYPE + "=? or "
                                + ContactsContract.CommonDataKinds.Phone.TYPE + "=?)",
                        new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, rawContactId + "",
                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE + "",
                                ContactsContract.CommonDataKinds.Phone.TYPE_WORK + "",
                                ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK + ""})
                .build());
        //姓名
        operations.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                .withSelection(ContactsContract.Data.MIMETYPE + "=? and " + ContactsContract.Data.RAW_CONTACT_ID + "=?",
                        new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                                rawContactId + ""})
                .build());
        //地址
        operations.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                .withSelection(ContactsContract.Data.MIMETYPE + "=? and " + ContactsContract.Data.RAW_CONTACT_ID + "=? and "
                                + ContactsContract.CommonDataKinds.StructuredPostal.TYPE + "=?",
                        new String[]{ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
                                rawContactId + "", ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK
                                + ""})
                .build());
        //电子邮件
        operations.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                .withSelection(ContactsContract.Data.MIMETYPE + "=? and " + ContactsContract.Data.RAW_CONTACT_ID + "=? and "
                                + ContactsContract.CommonDataKinds.Email.TYPE + "=?",
                        new String[]{ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, rawContactId
                                + "", ContactsContract.CommonDataKinds.Email.TYPE_WORK + ""})
                .build());
        //QQ
        operations.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                .withSelection(ContactsContract.Data.MIMETYPE + "=? and " + ContactsContract.CommonDataKinds.Im.PROTOCOL + "=? and "
                                + ContactsContract.Data.RAW_CONTACT_ID + "=?",
                        new String[]{ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE,
                                ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ + "", rawContactId + ""})
                .build());
        //备注
        operations.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                .withSelection(ContactsContract.Data.MIMETYPE + "=? and " + ContactsContract.Data.RAW_CONTACT_ID + "=?",
                        new String[]{ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE, rawContactId + ""})
                .build());
        //单位和职位
        operations.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                .withSelection(ContactsContract.Data.MIMETYPE + "=? and " + ContactsContract.Data.RAW_CONTACT_ID + "=?",
                        new String[]{ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, rawContactId + ""})
                .build());
        // The caller's inserts are appended after the seven deletes. If the order were reversed,
        // the deletes would remove the rows just inserted, because they share the raw contact id
        // and type.
        operations.addAll(followingOps);
        ContentProviderResult[] cpResults = resolver.applyBatch(ContactsContract.Data.CONTENT_URI.getAuthority(), operations);
        // applyBatch returns one result per operation, so with seven or more operations this is true
        // whenever the batch completes, even if no row matched. A failing batch throws instead of
        // returning false.
        return cpResults.length > 0;
    }

    /**
     * Sets AGGREGATION_MODE_DISABLED on every raw contact whose display_name_alt equals the given
     * name. It then sets AGGREGATION_MODE_DEFAULT on every raw contact of contactId. Any exception
     * is printed and swallowed, so insertContact goes on either way.
     */
    private void setAggregationMode(String name, long contactId) {
        try {
            ContentValues values = new ContentValues();
            values.put(RawContacts.AGGREGATION_MODE, RawContacts.AGGREGATION_MODE_DISABLED);
            // Matches on display_name_alt with an exact string comparison, so raw contacts of
            // other names are not touched.
            resolver.update(RawContacts.CONTENT_URI, values, "display_name_alt=?",
                    new String[]{name});

            values.clear();
            values.put(RawContacts.AGGREGATION_MODE, RawContacts.AGGREGATION_MODE_DEFAULT);
            // When contactId is 0, this selection asks for raw contacts with contact_id 0.
            resolver.update(RawContacts.CONTENT_URI, values, RawContacts.CONTACT_ID + "=?",
                    new String[]{contactId + ""});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the aggregate contact whose name comes from this raw contact, through
     * NAME_RAW_CONTACT_ID, and returns its _ID.
     */
    public long queryContactIdByRawId(long rawContactId) throws Exception {
        Cursor cursor = null;
        try {
            cursor = resolver.query(Contacts.CONTENT_URI, new String[]{Data._ID},
                    ContactsContract.Contacts.NAME_RAW_CONTACT_ID + "=?", new String[]{rawContactId + ""},
                    null);
            long contactId = 0;
            // A null or empty cursor leaves contactId at 0. With several matches, only the first
            // row is read.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                contactId = cursor.getLong(0);
            }
            return contactId;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Returns the VERSION column of the raw contact with this _id, or 0 when no row matches.
     */
    public long queryRawContactVersion(long rawId) {
        long version = 0;
        Cursor cursor = resolver.query(rawContactsUri, new String[]{ContactsContract.RawContacts.VERSION},
                "_id=?", new String[]{String.valueOf(rawId)}, null);
        if (cursor.moveToFirst()) {
            version = cursor.getLong(0);
        }
        cursor.close();

        return version;
    }

    /**
     * Returns one entry per aggregate contact that has a name raw contact. Each entry is built
     * from that raw contact's data rows and merged with any stored local record, and the list is
     * sorted by pinyin key.
     */
    public List<LocalContactEntity> loadLocalContacts() {
        List<LocalContactEntity> list = new ArrayList<LocalContactEntity>();
        // First pass: collects every NAME_RAW_CONTACT_ID. Raw contacts that are not the name
        // source of an aggregate are skipped in the second pass, so merged contacts appear once.
        Cursor cursor = resolver.query(contactsUri, new String[]{ContactsContract.Contacts.NAME_RAW_CONTACT_ID, ContactsContract.Contacts._ID}, null, null, null);
        HashSet<Long> nameRawContactIds = new HashSet<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                nameRawContactIds.add(cursor.getLong(0));
            }
            cursor.close();
        }

        cursor = resolver.query(rawContactsUri, new String[]{RawContacts._ID, RawContacts.VERSION, RawContacts.DELETED, "display_name"},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long rawId = cursor.getLong(cursor.getColumnIndex(RawContacts._ID));
                String displayName = cursor.getString(cursor.getColumnIndex("display_name"));
                // A non-null result means this raw contact was saved through this class before.
                // Its stored fields, such as clientId, are kept unless a data row below replaces
                // them.
                LocalContactEntity local = contactRepository.getLocalContact(rawId, false);
                if (nameRawContactIds.contains(rawId)) {
                    //最新版本
                    long version = cursor.getLong(cursor.getColumnIndex(RawContacts.VERSION));
                    if (local != null) {
                        // A saved record is always marked haveSaved. needUpdate is also set when
                        // isLaterVersion, given the stored version and the provider version,
                        // returns true.
                        if (contactRepository.isLaterVersion(local.version, version)) {
                            local.haveSaved = true;
                            local.needUpdate = true;
                        } else {
                            local.haveSaved = true;
                        }
                    } else {
                        // A contact unknown to the repository gets a fresh entity with the
                        // provider's version. haveSaved and needUpdate keep their default values.
                        local = new LocalContactEntity();
                        local.rawContactsId = rawId;
                        local.version = version;
                    }

                    // Reads every data row of this raw contact. Only the column index is looked up
                    // per row, so columns outside this projection come back as -1.
                    Cursor dataCursor = resolver.query(dataUri, new String[]{
                                    Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA4,
                                    Data.DATA5, Data.DATA9},
                            " raw_contact_id = ? ", new String[]{String.valueOf(rawId)}, null);
                    // Multi-valued fields start empty and are built with joinIds. Whatever was
                    // stored locally for them is replaced at the end of the loop.
                    String addr = "", postcode = "", phone = "", tel = "", fax = "", email = "";
                    if (dataCursor != null) {
                        while (dataCursor.moveToNext()) {
                            String type = dataCursor.getString(dataCursor.getColumnIndex(Data.MIMETYPE));
                            switch (type) {
                                case ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE://电话
                                    int phoneType = dataCursor.getInt(dataCursor.getColumnIndex(Data.DATA2));
                                    String numStr = dataCursor.getString(dataCursor.getColumnIndex(Data.DATA1));
                                    switch (phoneType) {
                                        // Mobile and work-mobile rows go to phone, fax types go to
                                        // fax, and pager rows are dropped.
                                        case Phone.TYPE_MOBILE:
                                        case Phone.TYPE_WORK_MOBILE:
                                            phone = PinyinUtils.joinIds(phone, numStr);
                                            break;
                                        case Phone.TYPE_FAX_WORK:
                                        case Phone.TYPE_FAX_HOME:
                                        case Phone.TYPE_OTHER_FAX:
                                            fax = PinyinUtils.joinIds(fax, numStr);
                                            break;
                                        case Phone.TYPE_PAGER:
                                        case Phone.TYPE_WORK_PAGER:
                                            break;
                                        default:
                                            // Every other phone type lands here, including
                                            // TYPE_WORK landlines and home numbers. A value that
                                            // isPhoneNumber accepts goes to phone, otherwise a
                                            // value that isDigits accepts goes to tel, and
                                            // anything else is dropped.
                                            if (PinyinUtils.isPhoneNumber(numStr)) {
                                                phone = PinyinUtils.joinIds(phone, numStr);
                                            } else if (PinyinUtils.isDigits(numStr)) {
                                                tel = PinyinUtils.joinIds(tel, numStr);
                                            }
                                            break;
                                    }
                                    break;
                                case ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE://名称
                                    // DATA1 of a StructuredName row is its display name. If there
                                    // are several such rows, the last one read sets name and
                                    // pinyin.
                                    local.name = dataCursor.getString(dataCursor.getColumnIndex(Data.DATA1));
                                    local.pinyin = PinyinUtils.pinyinSortKey(local.name);
                                    break;
                                case ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE://邮寄地址
                                    // DATA2 is the postal type and DATA9 the postcode. A work
                                    // address ("2") always overwrites, and other types only fill
                                    // an empty addr. For example, a home row "A" followed by a
                                    // work row "B" gives "B", and a work row "B" followed by a
                                    // home row "A" still gives "B".
                                    if ("2".equalsIgnoreCase(dataCursor.getString(dataCursor.getColumnIndex(Data.DATA2)))) {
                                        addr = dataCursor.getString(
                                                dataCursor.getColumnIndex(Data.DATA1));
                                        postcode = dataCursor.getString(dataCursor.getColumnIndex(Data.DATA9));
                                    } else {
                                        if (TextUtils.isEmpty(addr)) {
                                            addr = dataCursor.getString(
                                                    dataCursor.getColumnIndex(Data.DATA1));
                                            postcode = dataCursor.getString(dataCursor.getColumnIndex(Data.DATA9));
                                        }
                                    }
                                    break;
                                case ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE: {//QQ
                                    String protocolType = dataCursor.getString(dataCursor.getColumnIndex(Data.DATA5));
                                    // DATA5 is the Im protocol, and only "4", the QQ code written
                                    // by insertContact, is kept. The last QQ row wins.
                                    if ("4".equalsIgnoreCase(protocolType)) {//qq号
                                        local.qq = dataCursor.getString(dataCursor.getColumnIndex(Data.DATA1));
                                    }
                                    break;
                                }
                                case ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE: {//备注
                                    // If there are several note rows, the last one read is kept.
                                    local.more = dataCursor.getString(dataCursor.getColumnIndex(Data.DATA1));
                                    break;
                                }
                                case Email.CONTENT_ITEM_TYPE://电子邮箱地址
                                    email = PinyinUtils.joinIds(email,
                                            dataCursor.getString(dataCursor.getColumnIndex(Data.DATA1)));
                                    break;
                                case Organization.CONTENT_ITEM_TYPE://工作单位
                                    // The provider's company name (DATA1) is matched to an app
                                    // client only when the entity has neither a client id nor a
                                    // client name. An existing link is never replaced, and an
                                    // empty search result leaves both fields unchanged.
                                    if (local.clientId < 1 && TextUtils.isEmpty(local.clientName)) {
                                        String clientName = dataCursor.getString(dataCursor.getColumnIndex(Data.DATA1));
                                        HashMap<String, Object> map = AppAplication.getsInstance().getAppComponent().getCustomerQuery().searchFirstClient(clientName);
                                        if (!map.isEmpty()) {
                                            local.clientId = (Long) map.get("client_id");
                                            local.clientName = (String) map.get("client_name");
                                        }
                                    }
                                    // The job title (DATA4) is looked up through PositionDao under
                                    // the same rule: only when no position id or name is set yet.
                                    if (local.position < 1 && TextUtils.isEmpty(local.positionName)) {
                                        String positionName = dataCursor.getString(dataCursor.getColumnIndex(Data.DATA4));
                                        HashMap<String, Object> map = PositionDao.findPositionByName(positionName);
                                        if (!map.isEmpty()) {
                                            local.position = (Long) map.get("position_id");
                                            local.positionName = (String) map.get("position_name");
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        dataCursor.close();
                    }
                    // These assignments replace the stored values even when the loop found
                    // nothing. A contact with no phone rows ends up with phone equal to "".
                    local.addr = addr;
                    local.postcode = postcode;
                    local.phone = phone;
                    local.tel = tel;
                    local.fax = fax;
                    local.email = email;
                    // If no StructuredName row was found and the local name is empty, the raw
                    // contact's display_name is used. If that is empty too, name and pinyin both
                    // become "#".
                    if (TextUtils.isEmpty(local.name)) {
                        if (TextUtils.isEmpty(displayName)) {
                            local.name = "#";
                            local.pinyin = "#";
                        } else {
                            local.name = displayName;
                            local.pinyin = PinyinUtils.pinyinSortKey(displayName);
                        }
                    }
                    list.add(local);
                }
            }

            cursor.close();
        }
        // Sorting runs once, after all contacts are built. Every entry must have a non-null pinyin
        // for compareByPinyin to work.
        Collections.sort(list, new PinyinComparator());

        return list;
    }

    /**
     * A raw Comparator that casts both arguments to LocalContactEntity, so the list must contain
     * only that type.
     */
    class PinyinComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            LocalContactEntity p1 = (LocalContactEntity) o1; // 强制转换
            LocalContactEntity p2 = (LocalContactEntity) o2;
            return compareByPinyin(p1, p2);
        }

        public int compareByPinyin(LocalContactEntity p1, LocalContactEntity p2) {
            // Uses plain String.compareTo on the pinyin sort keys, which is case-sensitive and
            // compares character codes. "#" sorts before any letter.
            return p1.pinyin.compareTo(p2.pinyin);
        }
    }
}
