/*
 * onMeasure and onLayout walk the non-GONE children in the same order with the same wrap rule, so
 * the measured rows match the placed rows. horizontalSpace is the gap between neighbours in a row,
 * cut to whole pixels; rows stack with no vertical gap. Both setters request a new layout.
 */
package com.allavio.huzhu.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children left to right and wraps to a new row when one no longer fits. Rows beyond
 * the max line count are not shown.
 */
public class FlowLayout extends ViewGroup {
    private float horizontalSpace = 0f;
    /**
     * Integer.MAX_VALUE means no line limit.
     */
    private int maxLineNum = Integer.MAX_VALUE;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void removeAllChild() {
        removeAllViews();
    }

    public void setMaxLineNum(int maxLineNum) {
        this.maxLineNum = maxLineNum;
        requestLayout();
    }

    public float getHorizontalSpace() {
        return horizontalSpace;
    }

    public void setHorizontalSpace(float horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width no row ever wraps; otherwise the row width is the spec size
        // minus horizontal padding.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int space = (int) horizontalSpace;

        int lineCount = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild takes the parent's padding into account, so a child can be as wide as
            // the content area.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The first item of a row never wraps, even if wider than maxWidth. Example: maxWidth
            // 300, space 10, widths 120, 150, 40: 120 fits, 120+10+150=280 fits, 280+10+40=330
            // exceeds 300, so 40 opens row two.
            if (lineWidth > 0 && lineWidth + space + childWidth > maxWidth) {
                // 换行
                contentWidth = Math.max(contentWidth, lineWidth);
                contentHeight += lineHeight;
                lineCount++;
                lineWidth = 0;
                lineHeight = 0;
                // The child that would open the next row is left out of the content size.
                if (lineCount >= maxLineNum) {
                    break;
                }
            }
            lineWidth += (lineWidth > 0 ? space : 0) + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last row, unless the loop stopped at the line limit.
        if (lineWidth > 0) {
            contentWidth = Math.max(contentWidth, lineWidth);
            contentHeight += lineHeight;
        }

        // resolveSize keeps the content size within an AT_MOST limit and takes the given size
        // under EXACTLY.
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wrapping here uses the final width, which equals onMeasure's maxWidth unless the width
        // spec was UNSPECIFIED.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int space = (int) horizontalSpace;

        int lineCount = 0;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (lineWidth > 0 && lineWidth + space + childWidth > maxWidth) {
                lineCount++;
                top += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            if (lineCount >= maxLineNum) {
                // Past the line limit: laid out with no size, so it is not seen.
                child.layout(0, 0, 0, 0);
                continue;
            }
            // Continuing the example with zero left padding: 120 is placed at 0, 150 at 130 ending
            // at 280, and 40 starts the next row at 0, one row height lower.
            int childLeft = left + lineWidth + (lineWidth > 0 ? space : 0);
            child.layout(childLeft, top, childLeft + childWidth, top + childHeight);
            // lineWidth becomes this child's right edge measured from the content's left edge.
            lineWidth = childLeft + childWidth - left;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
