/*
 * Stores the signed-in user's profile and company settings in the app's preferences store, one key
 * per value. Every key except "user_id" is prefixed with the current user id in decimal, so each
 * account's values are kept apart. Once the user id changes, the same getter returns the other
 * account's values. setUserId must therefore be called before the other setters, since until then
 * the prefix is "0". Every setter commits at once.
 */
package cn.galvinix.cl.app.util;

import cn.galvinix.cl.app.AppAplication;

public class UserPrefs {

    public void setCorpName(String corpName) {
        // Example: with user id 42 this writes the key "42corp_name".
        AppAplication.getsInstance().getAppComponent().getPreferencesStore().put(String.valueOf(getUserId()).concat("corp_name"), corpName).commit();
    }

    public String getCorpName() {
        return AppAplication.getsInstance().getAppComponent().getPreferencesStore().getString(String.valueOf(getUserId()).concat("corp_name"), "");
    }

    public void setUserId(long userId) {
        // Passed as a long, so PreferencesStore stores it with putLong, which matches the getLong
        // read below.
        AppAplication.getsInstance().getAppComponent().getPreferencesStore().put("user_id", userId).commit();
    }

    public long getUserId() {
        // 0 when no user has been set.
        return AppAplication.getsInstance().getAppComponent().getPreferencesStore().getLong("user_id", 0L);
    }

    public void setAccessToken(String accessToken) {
        AppAplication.getsInstance().getAppComponent().getPreferencesStore().put(String.valueOf(getUserId()).concat("access_token"), accessToken).commit();
    }

    public String getAccessToken() {
        // An empty string means nothing was stored for this user.
        return AppAplication.getsInstance().getAppComponent().getPreferencesStore().getString(String.valueOf(getUserId()).concat("access_token"), "");
    }

    public void setYearData(String yearData) {
        AppAplication.getsInstance().getAppComponent().getPreferencesStore().put(String.valueOf(getUserId()).concat("year_data"), yearData).commit();
    }

    public String getYearData() {
        return AppAplication.getsInstance().getAppComponent().getPreferencesStore().getString(String.valueOf(getUserId()).concat("year_data"), "");
    }

    public void setUserName(String userName) {
        AppAplication.getsInstance().getAppComponent().getPreferencesStore().put(String.valueOf(getUserId()).concat("user_name"), userName).commit();
    }

    public String getUserName() {
        return AppAplication.getsInstance().getAppComponent().getPreferencesStore().getString(String.valueOf(getUserId()).concat("user_name"), "");
    }

    public void setUserRealName(String realName) {
        AppAplication.getsInstance().getAppComponent().getPreferencesStore().put(String.valueOf(getUserId()).concat("user_real_name"), realName).commit();
    }

    public String getUserRealName() {
        return AppAplication.getsInstance().getAppComponent().getPreferencesStore().getString(String.valueOf(getUserId()).concat("user_real_name"), "");
    }

    public void setUserHead(String userHead) {
        AppAplication.getsInstance().getAppComponent().getPreferencesStore().put(String.valueOf(getUserId()).concat("user_head"), userHead).commit();
    }

    public String getUserHead() {
        return AppAplication.getsInstance().getAppComponent().getPreferencesStore().getString(String.valueOf(getUserId()).concat("user_head"), "");
    }

    public void setUserMobile(String userMobile) {
        AppAplication.getsInstance().getAppComponent().getPreferencesStore().put(String.valueOf(getUserId()).concat("user_mobile"), userMobile).commit();
    }

    public String getUserMobile() {
        return AppAplication.getsInstance().getAppComponent().getPreferencesStore().getString(String.valueOf(getUserId()).concat("user_mobile"), "");
    }

    public void setUserEmail(String userEmail) {
        AppAplication.getsInstance().getAppComponent().getPreferencesStore().put(String.valueOf(getUserId()).concat("user_email"), userEmail).commit();
    }

    public String getUserEmail() {
        return AppAplication.getsInstance().getAppComponent().getPreferencesStore().getString(String.valueOf(getUserId()).concat("user_email"), "");
    }

    public boolean isPersonal() {
        // false when never set for this user.
        return AppAplication.getsInstance().getAppComponent().getPreferencesStore().
                getBoolean(String.valueOf(getUserId()).concat("Personal"), false);
    }

    public void setPersonal(boolean isPersonal) {
        AppAplication.getsInstance().getAppComponent().getPreferencesStore().put(String.valueOf(getUserId()).concat("Personal"), isPersonal).commit();
    }

    public long getCorpId() {
        // Any exception while reading, such as a value stored under another type, leaves 0.
        long corpId = 0L;
        try {
            corpId = AppAplication.getsInstance().getAppComponent().getPreferencesStore().
                    getLong(String.valueOf(getUserId()).concat("CorpId"), 0);
        } catch (Exception e) {
        }
        return corpId;
    }

    public void setCorpId(long corpId) {
        // Stored as a long through PreferencesStore's Long branch, the type getCorpId reads.
        AppAplication.getsInstance().getAppComponent().getPreferencesStore().put(String.valueOf(getUserId()).concat("CorpId"), corpId).commit();
    }

    public void setCorpList(String list) {
        // Kept as plain text under the user-prefixed key; nothing here parses it.
        AppAplication.getsInstance().getAppComponent().getPreferencesStore()
                .put(String.valueOf(getUserId()).concat("corp_list"), list).commit();
    }

    public String getCorpList() {
        return AppAplication.getsInstance().getAppComponent().getPreferencesStore()
                .getString(String.valueOf(getUserId()).concat("corp_list"), "");
    }
}
