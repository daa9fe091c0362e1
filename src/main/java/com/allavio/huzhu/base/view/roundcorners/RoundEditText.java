/*
 * EditText that hands its corner and stroke settings to a RoundHelper: init receives the
 * attributes at construction, onSizeChanged passes each new size, and every setter forwards its
 * values unchanged. draw brackets the normal text-field drawing with preDraw before it and
 * drawPath after it. The helper's canvas setup therefore applies to the background, the text and
 * the cursor alike, and what drawPath paints lands on top of them.
 */
package com.allavio.huzhu.base.view.roundcorners;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class RoundEditText extends AppCompatEditText implements RoundMethodInterface {
    /**
     * Created by the field initializer, so it exists before the constructor body calls init on it.
     */
    private RoundHelper mHelper = new RoundHelper();

    public RoundEditText(Context context) {
        this(context, null);
    }

    public RoundEditText(Context context, AttributeSet attr) {
        // Chains to the three-argument constructor with the AppCompat edit-text style attribute,
        // so an inflated field keeps the theme's look; helper init runs once, in that constructor
        // only.
        this(context, attr, androidx.appcompat.R.attr.editTextStyle);
    }

    public RoundEditText(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        mHelper.init(context, attr, this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // super runs first, then the helper gets the new width and height.
        mHelper.onSizeChanged(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        mHelper.preDraw(canvas);
        super.draw(canvas);
        mHelper.drawPath(canvas);
    }

    @Override
    public void setRadius(float radius) {
        mHelper.setRadius(radius);
    }

    @Override
    public void setRadius(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        mHelper.setRadius(leftTop, rightTop, rightBottom, leftBottom);
    }

    @Override
    public void setRadiusLeft(float radius) {
        mHelper.setRadiusLeft(radius);
    }

    @Override
    public void setRadiusRight(float radius) {
        mHelper.setRadiusRight(radius);
    }

    @Override
    public void setRadiusTop(float radius) {
        mHelper.setRadiusTop(radius);
    }

    @Override
    public void setRadiusBottom(float radius) {
        mHelper.setRadiusBottom(radius);
    }

    @Override
    public void setRadiusTopLeft(float radius) {
        mHelper.setRadiusTopLeft(radius);
    }

    @Override
    public void setRadiusTopRight(float radius) {
        mHelper.setRadiusTopRight(radius);
    }

    @Override
    public void setRadiusBottomLeft(float radius) {
        mHelper.setRadiusBottomLeft(radius);
    }

    @Override
    public void setRadiusBottomRight(float radius) {
        mHelper.setRadiusBottomRight(radius);
    }

    @Override
    public void setStrokeWidth(float width) {
        mHelper.setStrokeWidth(width);
    }

    @Override
    public void setStrokeColor(int color) {
        mHelper.setStrokeColor(color);
    }

    @Override
    public void setStrokeWidthColor(float width, int color) {
        mHelper.setStrokeWidthColor(width, color);
    }
}
