/*
 * A Glide transformation that crops a bitmap to its centred square, paints that square as an
 * anti-aliased disc and draws a 1-pixel outline in a fixed colour around the edge. It reuses a
 * pooled bitmap when one of the right size is available.
 */
package cn.galvinix.cl.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCropTransformation extends BitmapTransformation {

    public CircleCropTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output size comes from the source alone, so outWidth and outHeight do not affect it.
        return circleCrop(pool, toTransform);
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Example: a 200×100 source gives size 100, x 50 and y 0, which keeps the middle 100×100
        // square.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // pool.get may return null, hence the fallback allocation.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        Paint pathPaint = new Paint();
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(1);
        pathPaint.setColor(Color.parseColor("#D2D2D2"));
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setAntiAlias(true);
        // Same centre and radius as the fill, so the stroke traces the disc's edge.
        canvas.drawCircle(r, r, r, pathPaint);
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this as the cache key; the transformation has no parameters, so its class
        // name alone identifies the result.
        return getClass().getName();
    }


}
