/*
 * Glide transformation that enlarges a bitmap beyond a widget's size while keeping the image's
 * aspect ratio. The widget's longer side gets an extra 4/6 of its shorter side, the image is
 * scaled so that side matches, and the other side follows from the ratio. Equality, hash and disk
 * cache key depend only on the widget width and height given to the constructor.
 */
package com.allavio.huzhu.base.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

/**
 * 根据控件宽高放大图片
 */
public class GyroscopeGlideTransFormation extends BitmapTransformation {

    private static final String ID = "com.wiwj.itNew5iwork.util.bm.GyroscopeGlideTransFormation";
    /**
     * 控件显示的宽高
     */
    private int mWidgetWidth;
    private int mWidgetHeight;
    /**
     * 目标大小
     */
    private double mTargetWidth;
    private double mTargetHeight;


    public GyroscopeGlideTransFormation(Context context, int width, int height) {
        super();
        mWidgetWidth = width;
        mWidgetHeight = height;
    }

    @Override
    public boolean equals(Object o) {
        boolean isSame = false;
        if (o instanceof GyroscopeGlideTransFormation) {
            GyroscopeGlideTransFormation other = (GyroscopeGlideTransFormation) o;
            // mTargetWidth and mTargetHeight change in transform(), so only the widget size counts.
            isSame = mWidgetWidth == other.mWidgetWidth
                    && mWidgetHeight == other.mWidgetHeight;
        }
        return isSame;
    }


    @Override
    public int hashCode() {
        return Util.hashCode(
                ID.hashCode(),
                ("" + mWidgetWidth + mWidgetHeight).hashCode());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        // A zero side would make the ratio meaningless, so such bitmaps are returned unchanged.
        if (toTransform.getWidth() == 0 || toTransform.getHeight() == 0) {
            return toTransform;
        }
        //宽和高都会初始化
        mTargetWidth = toTransform.getWidth();
        mTargetHeight = toTransform.getHeight();
        double ratioImage = mTargetWidth / mTargetHeight;


        //适配宽
        if (mWidgetHeight <= mWidgetWidth) {

            // Integer division happens before the multiply. A 300x200 widget gives 200/6=33, times
            // 4 is 132, so the target width is 432, and a 1000x500 image (ratio 2) becomes
            // 432x216.
            mTargetWidth = mWidgetWidth + mWidgetHeight / 6 * 4;
            mTargetHeight = mTargetWidth / ratioImage;

        } else { //适配高

            mTargetHeight = mWidgetHeight + mWidgetWidth / 6 * 4;
            mTargetWidth = mTargetHeight * ratioImage;

        }

        // Casts truncate toward zero; if either side ends up 0, the original bitmap is returned.
        // Scaling uses no filtering.
        int targetWidth = (int) mTargetWidth;
        int targetHeight = (int) mTargetHeight;
        if (targetWidth != 0 && targetHeight != 0) {
            return Bitmap.createScaledBitmap(toTransform, targetWidth,
                    targetHeight, false /* filter */);
        }
        return toTransform;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + mWidgetWidth + mWidgetHeight).getBytes());
    }

}
