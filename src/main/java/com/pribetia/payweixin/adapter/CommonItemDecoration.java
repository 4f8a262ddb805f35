package com.pribetia.payweixin.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the cells of a grid: horizontal and vertical gaps between cells, and extra space along
 * the left and right edges and above the first and below the last row. Every cell gives up the
 * same width, so the columns stay equal.
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;
    private final int extraHorizontal;
    private final int extraVertical;

    public CommonItemDecoration(int horizontal, int vertical, int extraHorizontal, int extraVertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.extraHorizontal = extraHorizontal;
        this.extraVertical = extraVertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int rows = (state.getItemCount() + spanCount - 1) / spanCount;
        int column = position % spanCount;
        int row = position / spanCount;
        // Each cell's left and right offsets add up to the same share of all horizontal space.
        int share = (2 * extraHorizontal + (spanCount - 1) * horizontal) / spanCount;
        outRect.left = extraHorizontal + column * (horizontal - share);
        outRect.right = share - outRect.left;
        outRect.top = row == 0 ? extraVertical : vertical;
        outRect.bottom = row == rows - 1 ? extraVertical : 0;
    }
}
