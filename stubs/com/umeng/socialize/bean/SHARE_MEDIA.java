// Stand-in for the share SDK's platform enum (com.umeng.socialize): the platforms the app names.
package com.umeng.socialize.bean;

/**
 * Only five constants, where the SDK's enum lists many more platforms.
 */
public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
