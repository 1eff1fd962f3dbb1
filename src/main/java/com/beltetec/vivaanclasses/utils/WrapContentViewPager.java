/*
 * A ViewPager that takes its height from its tallest child instead of from the parent. onMeasure
 * measures every child with the pager's width spec and no height limit, then, if any child has a
 * height, forces the pager to exactly that height before the normal ViewPager measurement runs.
 * With no children, or only zero-height children, the incoming height spec is kept and a fallback
 * based on the last child decides the height.
 */
package com.beltetec.vivaanclasses.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentViewPager extends ViewPager {

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View lastChild = null;
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            lastChild = view;
            // An UNSPECIFIED height lets each child report its natural height; for example, pages
            // of 200, 350 and 300 pixels give maxChildHeight 350.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childHeight = view.getMeasuredHeight();
            if (childHeight > maxChildHeight) {
                maxChildHeight = childHeight;
            }
        }

        int heightSize;
        if (maxChildHeight != 0) {
            // With 350 as the tallest, the pager is measured at exactly 350 whatever height the
            // parent allowed.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The mode is EXACTLY whenever a child reported a
        // height, so the fallback below runs only in the zero-height case and uses the last child.
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = 0;
        // With an UNSPECIFIED spec, the last child's height after super.onMeasure is used as it
        // is; with AT_MOST, that height is capped by the spec's size.
        if (heightMode != MeasureSpec.EXACTLY) {
            height = lastChild != null ? lastChild.getMeasuredHeight() : height;
            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(height, heightSize);
            } else {
                heightSize = height;
            }
        }
        // The width is whatever super.onMeasure computed; only the height is replaced.
        setMeasuredDimension(width, heightSize);
    }
}
