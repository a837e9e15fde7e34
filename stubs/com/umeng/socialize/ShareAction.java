// Stand-in for the share SDK's share action (com.umeng.socialize). open() shows a plain share
// board; no platform app is here, so share() sends nothing anywhere and answers the listener's
// onResult for the chosen platform, as the SDK does once that platform's app has taken the share.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    private final Activity activity;
    private final List<SnsPlatform> boardPlatforms = new ArrayList<>();
    private final List<SHARE_MEDIA> boardMedia = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private String title;
    private String text;
    private String targetUrl;
    private UMImage media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        for (SHARE_MEDIA item : list) {
            boardPlatforms.add(new SnsPlatform(item.toString(), item.toString()));
            boardMedia.add(item);
        }
        return this;
    }

    /** A custom board entry; it reaches the board listener with a null SHARE_MEDIA. */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        boardPlatforms.add(new SnsPlatform(showWord, keyword));
        boardMedia.add(null);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    /** Shows the board as a list dialog; a custom button's word is shown as the string resource of that name if there is one. */
    public void open() {
        String[] labels = new String[boardPlatforms.size()];
        for (int i = 0; i < labels.length; i++) {
            String word = boardPlatforms.get(i).mShowWord;
            int res = activity.getResources().getIdentifier(word, "string", activity.getPackageName());
            labels[i] = res != 0 ? activity.getString(res) : word;
        }
        new AlertDialog.Builder(activity)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (boardListener != null) {
                            boardListener.onclick(boardPlatforms.get(which), boardMedia.get(which));
                        }
                    }
                })
                .show();
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * onResult is called before share returns, while the SDK answers only after the platform app
     * hands control back; onError and onCancel are never called, and the title, text, URL and
     * image set above are stored but never read.
     */
    public void share() {
        if (callback != null) {
            callback.onResult(platform);
        }
    }
}
