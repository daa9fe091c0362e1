/*
 * Draws a looping frame animation: frames decoded once from the res list are stretched into the
 * view's measured box, and a ValueAnimator picks which frame onDraw paints. init runs in every
 * constructor and must come first, because it creates the bitmaps, both rectangles and the
 * animator that the other methods read. The first onDraw starts the animator, and detaching
 * cancels it and re-arms that first-draw start. startAnim and endAnim let callers start or stop it
 * by hand.
 */
package com.allavio.huzhu.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allavio.huzhu.R;
import com.allavio.huzhu.base.utils.DensityUtil;

public class LoadingView extends View {



    /**
     * Frame drawables in play order; the animator index runs from 0 to res.length - 1, so with
     * this single entry the value is always 0 and the same frame stays up.
     */
    private int[] res = new int[]{
            R.mipmap.ic_launcher
    };


    // 定义bitmap的paint
    private Paint bmPaint;
    /**
     * Frame that onDraw paints; the animator listener swaps it only while the view is VISIBLE.
     */
    private Bitmap currentBitmap;
    private Bitmap[] bitmaps;
    private ValueAnimator valueAnimator;

    private int defaultWidth = DensityUtil.dp2px(76);
    private int defaultHeight = DensityUtil.dp2px(76);

    /**
     * Source rectangle covering the whole of bitmaps[0]; it is reused for every frame, so all
     * frames need that same pixel size.
     */
    Rect rec;
    /**
     * Target rectangle: it starts at the 76dp default and onMeasure resets it to the measured
     * size, so the frame is stretched to fill the view.
     */
    Rect dst;

    /**
     * True until the first onDraw starts the animator.
     */
    private boolean firstEnter = true;

    public LoadingView(@NonNull Context context) {
        super(context);
        init();
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 76dp, within what the parent allows.
        int width = resolveSize(defaultWidth, widthMeasureSpec);
        int height = resolveSize(defaultHeight, heightMeasureSpec);
        super.setMeasuredDimension(width, height);

        dst.set(0, 0, width, height);
    }

    private void init() {
        bmPaint = new Paint();

        bitmaps = new Bitmap[res.length];

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;    //use inTargetDensity and inDensity
        // Decoding scales by inTargetDensity / inDensity: below density 2.5 that is 90/120 = 0.75,
        // so a 96px frame decodes to 72px; at 2.5 or more it is 120/120 = 1 and the frame keeps
        // 96px.
        options.inTargetDensity = 90;
        if (getContext().getResources().getDisplayMetrics().density >= 2.5)
            options.inTargetDensity = 120;

        options.inDensity = 120;
        for (int i = 0; i < res.length; i++) {
            bitmaps[i] = BitmapFactory.decodeResource(getContext().getResources(), res[i], options);
        }

        currentBitmap = bitmaps[0];

        rec = new Rect(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());

        this.setBackgroundColor(Color.TRANSPARENT);

        // Integer frame index over a 1000 ms linear, endlessly repeating run, so the indices are
        // stepped through evenly.
        valueAnimator = ValueAnimator.ofInt(0, res.length - 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // A hidden view keeps the animator ticking but skips the frame swap and redraw.
                if (getVisibility() == VISIBLE) {
                    currentBitmap = bitmaps[(Integer) animation.getAnimatedValue()];
                    postInvalidate();
                }
            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(1000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);

        dst = new Rect(0, 0, defaultWidth, defaultHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(currentBitmap, rec, dst, bmPaint);

        if (firstEnter) {
            firstEnter = false;

            valueAnimator.start();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops with the window that shows it; the next draw starts it again.
        valueAnimator.cancel();
        firstEnter = true;
    }

    private void setResource(int index) {
        if (getVisibility() == VISIBLE) {
            currentBitmap = bitmaps[index];
            postInvalidate();
        }
    }

    public void startAnim() {
        // The isRunning guards make a call that finds the animator already in the requested state
        // do nothing.
        if (valueAnimator != null && !valueAnimator.isRunning()) {
            valueAnimator.start();
        }
    }

    public void endAnim() {
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
    }
}
