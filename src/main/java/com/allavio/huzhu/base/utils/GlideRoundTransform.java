/*
 * Glide transformation that redraws a bitmap at its own size with rounded corners, optionally
 * leaving chosen corners square. The constructor converts the radius from dp to pixels once, using
 * the system display density. The radius and the four corner flags are folded into one key string
 * that drives equals, hashCode and the disk cache key, so differently configured instances are
 * cached apart.
 */
package com.allavio.huzhu.base.utils;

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
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Each instance keeps its own radius and corner flags.
     */
    private float radius = 0f;
    private boolean exceptLeftTop = false;
    private boolean exceptRightTop = false;
    private boolean exceptLeftBottom = false;
    private boolean exceptRightBottom = false;
    private static final String ID = "com.allavio.huzhuGlideRoundTransform.";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    /**
     * Defaults to a 4 dp radius on all four corners.
     */
    public GlideRoundTransform() {
        this(4);
    }

    /**
     * @param dp 圆角值，单位为：dp
     */
    public GlideRoundTransform(int dp) {
        // Example: a density of 3.0 with dp 4 gives a 12 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    /**
     * 自定义设置不做圆角的位置
     *
     * @param dp 圆角值，单位为：dp
     */
    public GlideRoundTransform(Context context, int dp, boolean exceptLeftTop, boolean exceptRightTop, boolean exceptLeftBottom, boolean exceptRightBottom) {
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
        this.exceptLeftTop = exceptLeftTop;
        this.exceptRightTop = exceptRightTop;
        this.exceptLeftBottom = exceptLeftBottom;
        this.exceptRightBottom = exceptRightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }


    /**
     * The output matches the source size, not outWidth or outHeight. The shader paints source
     * pixels, drawRoundRect rounds all four corners, and then each excepted corner gets a
     * radius-sized square drawn with the same shader, which restores the image there so that
     * corner stays square.
     */
    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null)
            return null;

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
        if (exceptLeftTop) {
            canvas.drawRect(0f, 0f, radius, radius, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(canvas.getWidth() - radius, 0f, canvas.getWidth(), radius, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0f, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (exceptRightBottom) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Instances with the same radius and corners are equal, so Glide's caches tell them apart.
        return o instanceof GlideRoundTransform && key().equals(((GlideRoundTransform) o).key());
    }

    @Override
    public int hashCode() {
        // Hashes the same key that equals compares, mixed with a fixed seed, so equal instances
        // hash alike.
        return Util.hashCode(-153860718, key().hashCode());
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Writes ID_BYTES first and then the key, so disk cache entries differ for each radius and
        // corner set.
        messageDigest.update(ID_BYTES);
        messageDigest.update(key().getBytes(CHARSET));
    }

    private String key() {
        // Example: a radius of 12 with only the right-top corner excepted gives
        // "12.0falsetruefalsefalse".
        return "" + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom;
    }
}
