/*
 * Paths are plain strings split on '/': getExtension and toLocalPath build on getFileName, and a
 * download uses getFullUrl for its source and a local path for its target. Downloads run
 * FileDownloader on the RxJava io scheduler and report back on the main thread, where the toasts
 * and the opening of the file happen. Opening picks a MIME type from the extension and falls back
 * to any type.
 */
package cn.galvinix.cl.app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * File helpers for attachments: names and extensions, local and server locations, downloading and
 * opening a file in another app.
 */
public class FileUtils {

    /**
     * startDownload refuses to start unless external storage is mounted.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The last path segment, e.g. "a/b/plan.pdf" gives "plan.pdf".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        // With no slash the whole path is the name; a trailing slash gives an empty name.
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /**
     * The extension of the file name with its dot, e.g. ".jpg"; "" when there is none.
     */
    public static String getExtension(String path) {
        String name = getFileName(path);
        // Only the last dot counts, so "a.tar.gz" gives ".gz". A dot in a folder name is never
        // picked up, because only the name is searched.
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }

    /**
     * A server file name as a full URL: a name that is already a URL stays as it is, any other is
     * taken as relative to the upload folder.
     */
    public static String getFullUrl(String name) {
        if (name.startsWith("http://") || name.startsWith("https://")) {
            return name;
        }
        return FileDownloader.uploadUrlBase + name;
    }

    /**
     * Where a server file is kept once downloaded: the download folder plus its file name.
     */
    public static String toLocalPath(String url) {
        // Only the name is kept, so two URLs ending in the same file name map to the same local
        // file.
        return StoragePaths.downloadDir + getFileName(url);
    }

    /**
     * The file path of a picked content or file Uri; null when it cannot be resolved.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // file Uris already hold the path; other schemes go through the content resolver.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            // Asks for the DATA column. A provider that lacks it makes the lookup throw or return
            // no row, and the method then answers null.
            String[] projection = {MediaStore.MediaColumns.DATA};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
            }
        } catch (Exception e) {
            LogUtils.logError("FileUtils", String.valueOf(e.getMessage()));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Opens a local file with an app that shows its type; a toast tells when none is installed.
     */
    public static void openFile(Context context, String path) {
        File file = new File(path);
        if (!file.exists()) {
            ViewUtils.showToast(context, "文件不存在");
            return;
        }
        String extension = getExtension(path);
        String mimeType = null;
        // A length above 1 skips both "" and a bare ".". The dot is dropped and the rest
        // lower-cased for MimeTypeMap, e.g. "Plan.PDF" looks up "pdf".
        if (extension.length() > 1) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1).toLowerCase(Locale.US));
        }
        if (TextUtils.isEmpty(mimeType)) {
            // An unknown type still offers every app that accepts any file.
            mimeType = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ViewUtils.showToast(context, "没有可以打开此文件的应用");
        }
    }

    /**
     * Downloads url (a server name or a full URL) to path off the main thread and tells the result
     * in a toast.
     */
    public static void download(final Context context, String url, String path) {
        startDownload(context, url, path, false);
    }

    /**
     * Like download, then opens the file when it arrived.
     */
    public static void downloadAndOpen(Context context, String url, String path) {
        startDownload(context, url, path, true);
    }

    /**
     * open chooses between opening the file and a completion toast; both happen on the main thread
     * after the download.
     */
    private static void startDownload(final Context context, final String url, final String path, final boolean open) {
        if (!isExternalStorageMounted()) {
            ViewUtils.showToast(context, "存储卡不可用");
            return;
        }
        // This toast shows before the download is queued; the outcome comes later as a second
        // toast or the opened file.
        ViewUtils.showToast(context, "正在下载");
        Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                // Missing folders for the target are created on the io thread, just before the
                // download.
                File parent = new File(path).getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // Runs on the io scheduler; the returned code reaches the main thread through
                // observeOn.
                return new FileDownloader().downloadFile(getFullUrl(url), path);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer result) {
                // FileDownloader answers 2 for a finished download.
                if (result == 2) {
                    if (open) {
                        openFile(context, path);
                    } else {
                        ViewUtils.showToast(context, "下载完成");
                    }
                } else {
                    // Every code other than 2 counts as failure; an exception thrown in the
                    // callable reaches the error action below and ends with the same toast.
                    ViewUtils.showToast(context, "下载失败");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ViewUtils.showToast(context, "下载失败");
            }
        });
    }
}
