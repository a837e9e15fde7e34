// Stand-in for the share SDK's constants (com.umeng.socialize). No share-service account exists
// here, so no app key is configured.
package com.umeng.socialize.common;

public final class SocializeConstants {

    public static String APPKEY = "";

    private SocializeConstants() {
    }
}
