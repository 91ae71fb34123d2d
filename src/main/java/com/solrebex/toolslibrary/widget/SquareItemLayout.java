/*
 * A RelativeLayout that forces itself square: it first takes its default size from the incoming
 * specs, then measures again with an exact spec equal to that width on both axes.
 */
package com.solrebex.toolslibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareItemLayout extends RelativeLayout {
    public SquareItemLayout(Context context) {
        super(context);
    }

    public SquareItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 0 as the minimum, getDefaultSize yields the spec size for AT_MOST and EXACTLY but 0
        // for UNSPECIFIED, so the width read below may be 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        // Keep the layout square: both dimensions follow the measured width
        int childSize = getMeasuredWidth();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
        // Reusing the width spec as the height spec means a 300px-wide parent gives children a
        // 300x300 area, and this call sets the final measured size.
        super.onMeasure(childWidthSpec,childWidthSpec);
    }
}
