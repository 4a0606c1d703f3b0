/*
 * Replaces LinearLayoutManager's smooth scroll with a LinearSmoothScroller whose time per pixel is
 * divided by speedSlow. Plain scrollToPosition and finger scrolling are left unchanged.
 */
package com.tellevia.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * A LinearLayoutManager whose smooth scrolling runs at speedSlow times the usual speed, e.g. 0.3
 * takes about three times as long.
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    private float speedSlow = 1f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    public void setSpeedSlow(float speedSlow) {
        this.speedSlow = speedSlow;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Time per pixel is divided by speedSlow, so 0.5 doubles it and 2 halves it.
                // speedSlow must be above zero to give a finite speed.
                return super.calculateSpeedPerPixel(displayMetrics) / speedSlow;
            }
        };
        // The scroller targets the adapter position, and the layout manager runs it until that
        // item is in view.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
