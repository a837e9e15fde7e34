// Stand-in for the share SDK's social sign-in API (com.umeng.socialize). No sign-in service or
// third-party account is available here: sign-in and profile requests end in onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        if (listener != null) {
            listener.onError(media, ACTION_AUTHORIZE, notAvailable(media));
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        if (listener != null) {
            listener.onError(media, ACTION_GET_PROFILE, notAvailable(media));
        }
    }

    /** Nothing is stored, so removing the authorization always succeeds. */
    public void deleteOauth(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        if (listener != null) {
            listener.onComplete(media, ACTION_DELETE, Collections.<String, String>emptyMap());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static Throwable notAvailable(SHARE_MEDIA media) {
        return new Throwable("Sign-in with " + media + " is not available");
    }
}
