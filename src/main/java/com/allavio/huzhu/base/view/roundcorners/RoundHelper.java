package com.allavio.huzhu.base.view.roundcorners;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.allavio.huzhu.R;

/**
 * Clips the view to a rounded rectangle and draws the stroke along its edge. The radii come from
 * the RoundCorner attributes: rRadius for all corners, a side (rLeftRadius...) for its two corners,
 * a corner (rTopLeftRadius...) for itself; the more specific one wins.
 */
public class RoundHelper {
    private View mView;
    private int mWidth;
    private int mHeight;
    // 左上、右上、右下、左下，每个角 x/y 两个值
    private final float[] mRadii = new float[8];
    private float mStrokeWidth;
    private int mStrokeColor;

    private final Path mClipPath = new Path();
    private final Path mStrokePath = new Path();
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();

    public void init(Context context, AttributeSet attrs, View view) {
        mView = view;
        // A ViewGroup without background skips draw(Canvas), where the clip is applied.
        view.setWillNotDraw(false);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundCorner);
        float radius = ta.getDimension(R.styleable.RoundCorner_rRadius, 0);
        float left = ta.getDimension(R.styleable.RoundCorner_rLeftRadius, radius);
        float right = ta.getDimension(R.styleable.RoundCorner_rRightRadius, radius);
        float top = ta.getDimension(R.styleable.RoundCorner_rTopRadius, radius);
        float bottom = ta.getDimension(R.styleable.RoundCorner_rBottomRadius, radius);
        boolean hasTop = ta.hasValue(R.styleable.RoundCorner_rTopRadius);
        boolean hasBottom = ta.hasValue(R.styleable.RoundCorner_rBottomRadius);
        // Top and bottom outrank left and right for a corner, and rRadius is the last fallback.
        // For example, rRadius 8dp with rTopRadius 4dp gives 4dp top corners and 8dp bottom ones.
        float topLeft = ta.getDimension(R.styleable.RoundCorner_rTopLeftRadius, hasTop ? top : left);
        float topRight = ta.getDimension(R.styleable.RoundCorner_rTopRightRadius, hasTop ? top : right);
        float bottomRight = ta.getDimension(R.styleable.RoundCorner_rBottomRightRadius, hasBottom ? bottom : right);
        float bottomLeft = ta.getDimension(R.styleable.RoundCorner_rBottomLeftRadius, hasBottom ? bottom : left);
        mStrokeWidth = ta.getDimension(R.styleable.RoundCorner_rStrokeWidth, 0);
        // White is only a default; nothing is stroked unless the width is above 0.
        mStrokeColor = ta.getColor(R.styleable.RoundCorner_rStrokeColor, Color.WHITE);
        ta.recycle();

        mStrokePaint.setStyle(Paint.Style.STROKE);
        // The size is still 0 here, so the real paths are built in onSizeChanged.
        setRadius(topLeft, topRight, bottomRight, bottomLeft);
    }

    public void onSizeChanged(int width, int height) {
        mWidth = width;
        mHeight = height;
        updatePath();
    }

    /**
     * Called before the view draws: everything it draws until drawPath is clipped.
     */
    public void preDraw(Canvas canvas) {
        // The canvas is already moved by the view's scroll, the paths are in view bounds.
        int scrollX = mView.getScrollX();
        int scrollY = mView.getScrollY();
        // This save is matched by the restore in drawPath, so the two must always be called as a
        // pair.
        canvas.save();
        canvas.translate(scrollX, scrollY);
        canvas.clipPath(mClipPath);
        canvas.translate(-scrollX, -scrollY);
    }

    /**
     * Called after the view draws: ends the clip and draws the stroke on top.
     */
    public void drawPath(Canvas canvas) {
        // Restored first, so the stroke itself is drawn outside the clip.
        canvas.restore();
        if (mStrokeWidth > 0) {
            int scrollX = mView.getScrollX();
            int scrollY = mView.getScrollY();
            // The same scroll shift as in preDraw keeps the stroke on the view bounds.
            canvas.translate(scrollX, scrollY);
            canvas.drawPath(mStrokePath, mStrokePaint);
            canvas.translate(-scrollX, -scrollY);
        }
    }

    public void setRadius(float radius) {
        setRadius(radius, radius, radius, radius);
    }

    public void setRadius(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        setCorner(0, leftTop);
        setCorner(1, rightTop);
        setCorner(2, rightBottom);
        setCorner(3, leftBottom);
        updatePath();
    }

    public void setRadiusLeft(float radius) {
        setCorner(0, radius);
        setCorner(3, radius);
        updatePath();
    }

    public void setRadiusRight(float radius) {
        setCorner(1, radius);
        setCorner(2, radius);
        updatePath();
    }

    public void setRadiusTop(float radius) {
        setCorner(0, radius);
        setCorner(1, radius);
        updatePath();
    }

    public void setRadiusBottom(float radius) {
        setCorner(2, radius);
        setCorner(3, radius);
        updatePath();
    }

    public void setRadiusTopLeft(float radius) {
        setCorner(0, radius);
        updatePath();
    }

    public void setRadiusTopRight(float radius) {
        setCorner(1, radius);
        updatePath();
    }

    public void setRadiusBottomLeft(float radius) {
        setCorner(3, radius);
        updatePath();
    }

    public void setRadiusBottomRight(float radius) {
        setCorner(2, radius);
        updatePath();
    }

    public void setStrokeWidth(float width) {
        mStrokeWidth = width;
        updatePath();
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
        updatePath();
    }

    public void setStrokeWidthColor(float width, int color) {
        mStrokeWidth = width;
        mStrokeColor = color;
        updatePath();
    }

    /**
     * corner: 0 top left, 1 top right, 2 bottom right, 3 bottom left.
     */
    private void setCorner(int corner, float radius) {
        // x and y get the same value, so every corner is circular.
        mRadii[corner * 2] = radius;
        mRadii[corner * 2 + 1] = radius;
    }

    private void updatePath() {
        mClipPath.reset();
        mRectF.set(0, 0, mWidth, mHeight);
        mClipPath.addRoundRect(mRectF, mRadii, Path.Direction.CW);

        // The stroke is centred half its width inside the edge, so it is not cut by the clip.
        mStrokePath.reset();
        // For example, width 4 and radius 10 give a rect inset by 2 with radius 8, whose outer
        // edge follows the clip curve.
        float half = mStrokeWidth / 2;
        mRectF.set(half, half, mWidth - half, mHeight - half);
        // A new array on every rebuild; mRadii itself is left untouched.
        float[] strokeRadii = new float[8];
        for (int i = 0; i < mRadii.length; i++) {
            // Clamped at 0, so a corner smaller than half the stroke stays square.
            strokeRadii[i] = Math.max(mRadii[i] - half, 0);
        }
        mStrokePath.addRoundRect(mRectF, strokeRadii, Path.Direction.CW);
        mStrokePaint.setStrokeWidth(mStrokeWidth);
        mStrokePaint.setColor(mStrokeColor);

        // mView is null until init runs, so setters called earlier only update the paths.
        if (mView != null) {
            mView.invalidate();
        }
    }
}
