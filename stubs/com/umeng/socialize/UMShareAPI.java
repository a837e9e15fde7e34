// Stand-in for the share SDK's social sign-in API (com.umeng.socialize). No sign-in service or
// third-party account is available here: each platform signs in as one stand-in identity, the same
// on every call, and sign-in and profile requests answer onComplete with it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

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
            listener.onComplete(media, ACTION_AUTHORIZE, identity(media));
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        if (listener != null) {
            listener.onComplete(media, ACTION_GET_PROFILE, identity(media));
        }
    }

    /** Nothing is stored, so removing the authorization always succeeds. */
    public void deleteOauth(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        if (listener != null) {
            listener.onComplete(media, ACTION_DELETE, Collections.<String, String>emptyMap());
        }
    }

    /**
     * Empty, unlike the SDK, which passes the platform app's result to the waiting listener here;
     * every listener in this stub has already been answered inside the call that received it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The platform's stand-in identity: uid "<platform>-standin" (e.g. "qq-standin"), access token
     * "token-" + uid, no avatar. WeChat also gives its union id, "union-" + uid; QQ gives none, its
     * "me" endpoint (the backend stand-in) answers it for the token.
     */
    private static Map<String, String> identity(SHARE_MEDIA media) {
        String uid = media.name().toLowerCase(Locale.ROOT) + "-standin";
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("access_token", "token-" + uid);
        map.put("screen_name", media == SHARE_MEDIA.QQ ? "QQ用户" : media == SHARE_MEDIA.SINA ? "微博用户" : "微信用户");
        map.put("profile_image_url", "");
        if (media == SHARE_MEDIA.WEIXIN) {
            map.put("unionid", "union-" + uid);
        }
        return map;
    }
}
