// Stand-in for the share SDK's share callback (com.umeng.socialize).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onResult(SHARE_MEDIA media);

    void onError(SHARE_MEDIA media, Throwable t);

    void onCancel(SHARE_MEDIA media);
}
