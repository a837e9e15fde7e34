/*
 * Links entries of the phone's system address book to the app's own contacts by storing an extra
 * data row, under a custom MIME type, against a system raw contact. Each row records the signed-in
 * corp id and user id (DATA1, DATA2) from UserPrefs plus the app contact id, version, client and
 * position details. Every query filters on corp and user, so rows written for another account are
 * not seen. insertLocalContact writes a row. findRawContactId and getLocalContact read it back and
 * delete it when the linked contact no longer exists, so later lookups do not return a stale link.
 */
package cn.galvinix.cl.app.util;

import cn.galvinix.cl.app.entity.ContactEntity.LocalContactEntity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.Contact;

import java.sql.SQLException;

/**
 * 本地通讯录
 */
public class LocalContactRepository {
    private ContentResolver resolver;
    /**
     * Data holds the custom rows; Contacts is queried only to check that a system contact still
     * exists.
     */
    private Uri dataUri = ContactsContract.Data.CONTENT_URI;
    private Uri contactsUri = ContactsContract.Contacts.CONTENT_URI;
    /**
     * Corp and user ids are read from it at each call, so switching account changes which rows are
     * seen.
     */
    private UserPrefs userPrefs;

    public LocalContactRepository(Context context) {
        this.resolver = context.getContentResolver();
        this.userPrefs = new UserPrefs();
    }

    public ContentResolver getResolver() {
        return this.resolver;
    }

    /**
     * Looks for an aggregate contact whose display name comes from this raw contact; a null cursor
     * counts as missing.
     */
    private boolean isSystemContactMissing(long rawContactId) {
        Cursor c = getResolver().query(contactsUri, new String[]{ContactsContract.Contacts._ID}, ContactsContract.Contacts.NAME_RAW_CONTACT_ID + "=?", new String[]{String.valueOf(rawContactId)}, null);
        if (c == null) return true;
        try {
            return c.getCount() == 0;
        } finally {
            c.close();
        }
    }

    /**
     * 添加本地联系人信息
     */
    public void insertLocalContact(long rawContactId, long contactId, long version, long clientId,
            String clientName, long position, String positionName) {
        // The row is attached to rawContactId, so it must name an existing system raw contact.
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/custome.mimetype");
        values.put(ContactsContract.Data.DATA1, userPrefs.getCorpId()); //关联企业
        values.put(ContactsContract.Data.DATA2, userPrefs.getUserId()); //关联用户
        values.put(ContactsContract.Data.DATA3, contactId);     //记录ContactId
        values.put(ContactsContract.Data.DATA4, version);       //记录最后更新版本
        values.put(ContactsContract.Data.DATA5, clientId);      //记录clientId
        values.put(ContactsContract.Data.DATA6, clientName);    //记录全名
        values.put(ContactsContract.Data.DATA7, position);      //记录职位
        values.put(ContactsContract.Data.DATA8, positionName);  //记录职位名称
        getResolver().insert(dataUri, values);
    }

    /**
     * 删除本地联系人信息
     */
    public void deleteLocalContact(long rawContactId, long contactId) {
        // All five values must match, so only this account's row for this app contact is removed;
        // other rows on the same raw contact stay.
        getResolver().delete(dataUri,
                ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.Data.MIMETYPE
                        + " =? and " + ContactsContract.Data.DATA1 + " =? and "
                        + ContactsContract.Data.DATA2 + " =? and " + ContactsContract.Data.DATA3
                        + " =?",
                new String[]{
                        String.valueOf(rawContactId),
                        "vnd.android.cursor.item/custome.mimetype",
                        String.valueOf(userPrefs.getCorpId()),
                        String.valueOf(userPrefs.getUserId()),
                        String.valueOf(contactId)
                });
    }

    /**
     * 通过ContactId找到对应的rawContactId
     */
    public long findRawContactId(long contactId) {
        Cursor cursor = null;
        // -1 means no link was found; it is also returned when the query throws, because any
        // exception is caught and printed below.
        long result = -1;
        try {
            cursor = getResolver().query(dataUri,
                    new String[]{ContactsContract.Data.RAW_CONTACT_ID},
                    ContactsContract.Data.MIMETYPE + " =? and " + ContactsContract.Data.DATA1
                            + " =? and " + ContactsContract.Data.DATA2 + " =? and "
                            + ContactsContract.Data.DATA3 + " =?",
                    new String[]{
                            "vnd.android.cursor.item/custome.mimetype",
                            String.valueOf(userPrefs.getCorpId()),
                            String.valueOf(userPrefs.getUserId()),
                            String.valueOf(contactId)
                    }, null);
            if (cursor != null && cursor.moveToFirst()) {
                // If several rows match, only the first is used.
                result = cursor.getLong(0);
                Cursor c = getResolver().query(contactsUri,new String[]{ContactsContract.Contacts._ID}, ContactsContract.Contacts.NAME_RAW_CONTACT_ID+"=?", new String[]{String.valueOf(result)}, null);
                // When the contacts query returns null or no rows, the stale custom row is deleted
                // and -1 is returned.
                if(c==null||c.getCount()==0){ //通讯录中无此联系人
                    if(c!=null) c.close();
                    deleteLocalContact(result,contactId);
                    result = -1;
                }else{
                    if(c!=null){
                        c.close();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return result;
    }

    /**
     * 获得联系人
     */
    public LocalContactEntity getLocalContact(long rawContactsId, boolean validate) {
        // Reads the row for this raw contact within the current corp and user. The finally block
        // closes the cursor even on the early returns.
        Cursor cursor = getResolver().query(dataUri,
                new String[]{
                        ContactsContract.Data.DATA3, //ContactId
                        ContactsContract.Data.DATA4, //版本号
                        ContactsContract.Data.DATA5, //clientId
                        ContactsContract.Data.DATA6, //full name
                        ContactsContract.Data.DATA7, //职位
                        ContactsContract.Data.DATA8, //职位名称
                },
                ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.Data.MIMETYPE
                        + " =? and " + ContactsContract.Data.DATA1 + " =? and "
                        + ContactsContract.Data.DATA2 + " =? ",
                new String[]{
                        String.valueOf(rawContactsId),
                        "vnd.android.cursor.item/custome.mimetype",
                        String.valueOf(userPrefs.getCorpId()),
                        String.valueOf(userPrefs.getUserId()),
                }, null);
        try {
        if (cursor != null && cursor.moveToFirst()) {
            long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.DATA3));
            long version = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.DATA4));
            long clientId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.DATA5));
            String clientName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA6));
            long position = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.DATA7));
            String positionName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA8));
            // A non-positive contact id yields null without deleting the row.
            if (contactId > 0) {
                try {
                    // The app database is checked first, so a link to a removed app contact is
                    // dropped even when validate is false.
                    if(!AppAplication.getsInstance().getAppComponent().getDataHelper().getDao(Contact.class).idExists(contactId)){  //通讯录中没有此联系人
                        deleteLocalContact(rawContactsId, contactId);
                        return null;
                    }
                    // validate adds the system address book check, which costs a second query.
                    if(validate&&isSystemContactMissing(rawContactsId)){ //通讯录中无此联系人
                        deleteLocalContact(rawContactsId, contactId);

                        return null;
                    }
                } catch (SQLException e) {
                    // A database error is only printed, and the entity is still built and
                    // returned.
                    e.printStackTrace();
                }
                LocalContactEntity entity = new LocalContactEntity();
                entity.rawContactsId = rawContactsId;
                entity.contactId = contactId;
                entity.version = version;
                entity.clientId = clientId;
                entity.clientName = clientName;
                entity.position = position;
                entity.positionName = positionName;
                return entity;
            }
        }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return null;
    }

    /**
     * 判断远程版本是否比此版本新
     */
    public boolean isLaterVersion(long localVersion, long remoteVersion) {
        // The comparison is strict, so equal versions count as not newer: local 5 and remote 5
        // give false.
        return remoteVersion > localVersion;
    }
}
