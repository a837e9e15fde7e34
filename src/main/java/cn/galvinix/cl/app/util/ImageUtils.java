/*
 * Chooses local files for the temporary avatar and image, builds and loads the current user's
 * avatar URL, and turns bitmaps into PNG bytes, saved files and rounded, downsampled copies. Paths
 * use StoragePaths.imgDir when external storage is mounted and the app cache folder otherwise;
 * neither branch creates the directory. saveBitmap writes the output of bitmapToBytes to
 * getTempImageFile. compressBitmap chains bitmapToBytes, a two-pass decode and toRoundedCorners.
 */
package cn.galvinix.cl.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.PassportModule;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * 获取临时头像存放的路径
     */
    public static File getTempHeadImageFile() {
        File headImgFile;
        if (FileUtils.isExternalStorageMounted()) {
            headImgFile = new File(StoragePaths.imgDir, "temp_head_image.jpg");
        } else {
            String storageDir = AppAplication.getContext().getCacheDir()
                    .getAbsolutePath()
                    + "/xslpcl/img/";
            headImgFile = new File(storageDir, "temp_head_image.jpg");
        }
        return headImgFile;
    }

    /**
     * 加载头像
     */
    public static void loadHeadImage(Context context, ImageView imageView) {
        // The URL joins the passport base, the user's stored head path and a fixed "90x90.jpg"
        // suffix.
        String headImageUrl = PassportModule.passportBaseUrl +
                AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserHead() + "90x90.jpg";
        // Only URLs starting with "http:" get the timestamp query; URLs starting with "https:" are
        // left as built.
        if (!TextUtils.isEmpty(headImageUrl) && headImageUrl.startsWith("http:")) {
            // 增加时间戳，防止缓存导致无法显示新的头像
            headImageUrl = headImageUrl.concat("?time=").concat(String.valueOf(System.currentTimeMillis()));
        }
        ImageLoader.loadAvatar(context, imageView, headImageUrl);
    }

    /**
     * 生成图片名称
     */
    public static String generateImageName() {
        // The name depends only on the user id, so each save for the same user overwrites the same
        // file.
        return new UserPrefs().getUserId() + ".png";
    }

    /**
     * 生成临时图片的存放路径
     */
    public static File getTempImageFile() {
        File tempImageFile;
        if (FileUtils.isExternalStorageMounted()) {
            tempImageFile = new File(StoragePaths.imgDir, generateImageName());
        } else {
            String storageDir = AppAplication.getContext().getCacheDir()
                    .getAbsolutePath()
                    + "/xslpcl/img/";
            tempImageFile = new File(storageDir, generateImageName());
        }
        return tempImageFile;
    }

    /**
     * 把bitmap数据以流的方式保存为文件
     */
    public static boolean saveBitmap(Bitmap bitmap) {
        // If opening or writing the file fails, the stack trace is printed and false is returned.
        // The stream is closed in finally either way, and a failure to close is only logged.
        File dest = getTempImageFile();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dest);
            fos.write(bitmapToBytes(bitmap));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * 重新解码bitmap并转成圆角
     */
    public static Bitmap compressBitmap(Bitmap originBitmap) {
        // The bitmap is re-encoded to PNG, decoded once for its size only, then decoded again with
        // a sample size of max(height/200, width/200). The decoder treats values below 1 as 1 and
        // rounds other values down to a power of two. So an 800x600 image gets 4 and comes out at
        // 200x150, while images under 200 px stay full size. The result is then clipped with a
        // corner radius of 200.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只读取边界，不为图片分配内存
        options.inJustDecodeBounds = true;
        // 拿到新的图片字节数组
        byte[] newBm = bitmapToBytes(originBitmap);
        BitmapFactory.decodeByteArray(newBm, 0, newBm.length, options);
        // 读取options中的高和宽
        int newOpts_w = options.outWidth;
        int newOpts_h = options.outHeight;
        // Must be cleared before the second decode, or that decode would again return only the
        // bounds and no bitmap.
        options.inJustDecodeBounds = false;
        // 计算缩放比
        options.inSampleSize = Math.max(newOpts_h / 200, newOpts_w / 200);
        // 重新解码bitmap
        Bitmap scaleBitmap = BitmapFactory.decodeByteArray(newBm, 0, newBm.length, options);
        // 按设置的圆角大小，返回新的圆角bitmap
        return toRoundedCorners(scaleBitmap, 200.0F);
    }

    /**
     * 把bitmap里面的图片放进圆角边框之内
     *
     * @param roundPx 圆角半径
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, float roundPx) {
        // A transparent ARGB_8888 canvas of the same size first receives an opaque rounded
        // rectangle as a mask. With SRC_IN, the source bitmap is then drawn only where the mask
        // has pixels, so the corners stay transparent. Only the mask color's full alpha matters.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap resultBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return resultBitmap;
    }

    /**
     * 把bitmap转成bytes数组
     */
    public static byte[] bitmapToBytes(Bitmap originBitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        originBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        return os.toByteArray();
    }

}
