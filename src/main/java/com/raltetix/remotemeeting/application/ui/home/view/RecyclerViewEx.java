/*
 * RecyclerView that tracks whether it is scrolled to the bottom, can cap its height in dp, and
 * applies one uniform spacing decoration to every item. When its size changes while it is at the
 * bottom, it calls the registered NoChildClickListener.
 */
package com.raltetix.remotemeeting.application.ui.home.view;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import unnamed.AppUtils;

public class RecyclerViewEx extends RecyclerView {
    private boolean bottomScroll;
    private ItemSpacingDecoration itemDecoration;
    private int maxHeight = 0;
    private NoChildClickListener noChildListener;
    /**
     * Gives every item the same fixed offsets on all four sides, whatever its position.
     */
    static class ItemSpacingDecoration extends ItemDecoration {
        private final int left;
        private final int top;
        private final int right;
        private final int bottom;

        public ItemSpacingDecoration(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.left = left;
            outRect.top = top;
            outRect.right = right;
            outRect.bottom = bottom;
        }
    }

    public RecyclerViewEx(Context context) {
        super(context);
        // Treated as at the bottom until the first scroll recomputes it.
        this.bottomScroll = true;
        itemDecoration = null;
    }

    public RecyclerViewEx(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.bottomScroll = true;
        itemDecoration = null;
    }

    public RecyclerViewEx(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.bottomScroll = true;
        itemDecoration = null;
    }

    public void setItemSpacing(int left, int top, int right, int bottom) {
        ItemSpacingDecoration ed = new ItemSpacingDecoration(left, top, right, bottom);

        // The previous decoration is removed so that repeated calls replace the spacing instead of
        // adding to it.
        if( itemDecoration != null ) {
            removeItemDecoration(itemDecoration);
        }

        addItemDecoration(ed);

        itemDecoration = ed;
    }

    public boolean isBottomScroll() {
        return bottomScroll;
    }

    public void setBottomScroll(boolean bottomScroll) {
        this.bottomScroll = bottomScroll;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        // The view is at the bottom when range equals offset plus extent. For example, range 1000
        // with extent 400 and offset 600 gives true, and offset 590 gives false.
        bottomScroll = computeVerticalScrollRange() == computeVerticalScrollOffset() + computeVerticalScrollExtent();
    }

    /**
     * Stored in dp and converted to pixels on each measure; 0 or less leaves the height uncapped.
     */
    public void setMaxHeight(int maxHeightDp){
        this.maxHeight = maxHeightDp;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int mHeightSpec = heightSpec;
        if(maxHeight > 0) {
            int mMaxHeight = AppUtils.dpToPx(getContext(), maxHeight);
            // AT_MOST replaces the parent's height spec entirely, so the view is at most the cap
            // and may be smaller.
            mHeightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, mHeightSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Fires before the superclass handles the new size, and only while bottomScroll is true.
        if(bottomScroll) {
            if(noChildListener != null) noChildListener.onNoChildClick();
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setOnNoChildClickListener(NoChildClickListener listener) {
        noChildListener = listener;
    }

    public interface NoChildClickListener {
        void onNoChildClick();
    }

    public interface ActionListener {
        void onAction();
    }
}
