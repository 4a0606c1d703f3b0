// Stand-in for com.baoyz.widget.PullRefreshLayout (baoyz's pull-to-refresh library): a FrameLayout around
// a list. A downward drag (more than the touch slop) that starts while the layout is enabled, not
// refreshing, and its first child cannot scroll up calls the listener's onRefresh() once and marks the
// layout refreshing until setRefreshing(false). No animation or indicator.
package com.baoyz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean pulling;
    private float startY;

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * Watches every touch before the children get it; returns true for a drag it may turn into a
     * refresh so that the rest of the gesture keeps coming here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                View child = getChildCount() > 0 ? getChildAt(0) : null;
                startY = ev.getY();
                pulling = isEnabled() && !refreshing && (child == null || !child.canScrollVertically(-1));
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulling && ev.getY() - startY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    pulling = false;
                    refreshing = true;
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev) || pulling;
    }
}
