/*
 * A Glide transformation that redraws a bitmap at its own size with its corners rounded to a
 * radius given in dp. It reuses a pooled bitmap when one fits.
 */
package cn.galvinix.cl.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {
    private float radius = 0f;

    public RoundedCornersTransformation(Context context, int rad) {
        super(context);
        // Converts dp to pixels with the system density, so rad 4 at density 2.0 gives 8 px.
        radius = rad * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundedCorners(pool, toTransform);
    }

    private Bitmap roundedCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // pool.get may return null, hence the fallback; outWidth and outHeight are not used.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Appending the rounded radius keeps results for different radii apart in Glide's cache;
        // 8.0 px gives the class name followed by 8.
        return getClass().getName() + Math.round(radius);
    }


}
