/*
 * updateUI drops all children and inflates one view per adapter item, binding each one through the
 * adapter. Click and long-click read the listener at click time, so it can be set before or after.
 * onMeasure gives every child the exact cell width and its own height, then adds up the tallest
 * child of each row. onLayout places children left to right, row by row, at the same cell width.
 * setAdapter rebuilds at once, but later changes to the adapter's list show only after another
 * updateUI.
 */
package com.solrebex.toolslibrary.library.nestfulllistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 不滚动的网格：所有项一次铺开(可放在ScrollView等可滚动的父布局里)。
 * Columns: android:columnCount in the layout (3 when absent), each an equal share of the width;
 * a row is as high as its highest item.
 */
public class NestFullGridView extends ViewGroup {

    public interface OnGirdItemClickListener {
        void onItemClick(NestFullGridView parent, View view, int position);

        void onLongItemClick(NestFullGridView parent, View view, int position);
    }

    /**
     * Never below 1, so the divisions and modulos below never divide by zero.
     */
    private final int columnCount;
    private NestFullViewAdapter<?> adapter;
    private OnGirdItemClickListener onItemClickListener;

    public NestFullGridView(Context context) {
        this(context, null);
    }

    public NestFullGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 is the single requested attribute; the TypedArray is recycled right after
        // reading.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.columnCount});
        columnCount = Math.max(1, a.getInt(0, 3));
        a.recycle();
    }

    public void setAdapter(NestFullViewAdapter<?> adapter) {
        this.adapter = adapter;
        updateUI();
    }

    public void setOnItemClickListener(OnGirdItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Builds the item views again from the adapter's list.
     */
    public void updateUI() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy for the lambdas, so each view reports its own position.
            final int position = i;
            View view = inflater.inflate(adapter.getLayoutId(), this, false);
            adapter.bind(position, new NestFullViewHolder(view));
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(this, v, position);
                }
            });
            view.setOnLongClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onLongItemClick(this, v, position);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The remainder pixels go unused. For example, width 1000 with no padding and 3 columns
        // gives cells of 333, leaving 1px on the right.
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / columnCount;
        // Clamped to 0 in case the padding is wider than the measured width.
        int cellWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, cellWidth), MeasureSpec.EXACTLY);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Height follows the child's own layout_height, measured against an unbounded parent.
            child.measure(cellWidthSpec, getChildMeasureSpec(unspecified, 0, child.getLayoutParams().height));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // A row closes at its last column or at the last child. For example, 7 children in 3
            // columns close rows after indexes 2, 5 and 6.
            if (i % columnCount == columnCount - 1 || i == getChildCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        // Width is taken from the spec as given, even under wrap_content.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l - getPaddingLeft() - getPaddingRight()) / columnCount;
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % columnCount) * cellWidth;
            // Children are top-aligned in their row; a shorter item leaves space under it.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // A partial last row needs no closing, since no child follows it.
            if (i % columnCount == columnCount - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
    }
}
