/*
 * Wraps Glide requests that load a URL into an ImageView in four fixed presentations: a 200px
 * square with small rounded corners, a circular avatar sized from 45dp, a 400x600 image, and a
 * 200px square with larger rounded corners. Every request decodes at a fixed override size,
 * centre-crops, fades in over 200ms and caches both source and result data on disk. Only the
 * avatar and the sized image set a placeholder and an error drawable. The two square variants show
 * nothing while loading or after a failure.
 */
package cn.galvinix.cl.app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import cn.galvinix.cl.app.R;

/**
 * 图片显示辅助方法
 *
 */
public class ImageLoader {

    /**
     * 显示方形图片
     *
     * @param context   上下文
     * @param imageview 图片控件
     * @param url       图片地址
     */
    public static void loadImage(final Context context, final ImageView imageview, String url) {
        // Rounded corners use radius 10, passed to RoundedCornersTransformation together with the
        // context.
        Glide.with(context)
                .load(url)
                .crossFade(200)
                .override(200, 200)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCornersTransformation(context, 10))
                .listener(new RequestListener<String, GlideDrawable>() {
                    // Returning false from both callbacks lets Glide handle the failure or the
                    // loaded resource itself, so this listener does not change what is displayed.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                               boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model,
                                                   Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                   boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageview);
    }

    /**
     * 显示头像圆面图片
     *
     * @param context   上下文
     * @param imageview 图片控件
     * @param url       图片地址
     */
    public static void loadAvatar(final Context context, final ImageView imageview, String url) {
        // Width and height both come from 45dp converted by ViewUtils, so the decoded avatar size
        // follows screen density.
        final int size = ViewUtils.dpToPxRounded(context, 45);
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .crossFade(200)
                .override(size, size)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CircleCropTransformation(context))
                .into(imageview);
    }

    /**
     * 显示大图
     *
     * @param context   上下文
     * @param imageview 图片控件
     * @param url       图片地址
     */
    public static void loadSizedImage(final Context context, final ImageView imageview, String url) {
        // No extra transformation here: the image is decoded for 400x600 and centre-cropped, and
        // default_image is shown while loading and on error.
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.default_image)
                .error(R.mipmap.default_image)
                .crossFade(200)
                .override(400, 600)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageview);
    }

    /**
     * 显示方形图片加圆角
     *
     * @param context   上下文
     * @param imageview 图片控件
     * @param url       图片地址
     */
    public static void loadRoundedImage(final Context context, final ImageView imageview, String url) {
        // Same request as loadImage but with corner radius 30 instead of 10 and no request
        // listener.
        Glide.with(context)
                .load(url)
                .crossFade(200)
                .override(200, 200)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCornersTransformation(context, 30))
                .into(imageview);
    }
}
