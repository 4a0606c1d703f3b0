/*
 * A RecyclerView layout manager driven by a single scroll offset. onLayoutChildren measures every
 * card into running sums of heights. scrollVerticallyBy and scrollToPosition only move and clamp
 * that offset and then call fill, which rebuilds the attached views from scratch. Cards up to the
 * current one are placed by their depth in the stack, and the rest by their flat position below a
 * band at the top.
 */
package com.tellevia.widget.stacklayout;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the cards out one below the other and scrolls them. A card that scrolls past the top is
 * not moved off screen but stays in a stack there: the further it has gone, the smaller it gets
 * (down to 1 - scaleRatio) and the higher it sits (space dp per card), and the next card slides
 * over it. At most maxStackCount cards are kept in the stack. Only Align.TOP is supported.
 */
public class StackLayoutManager extends RecyclerView.LayoutManager {
    private final Config config;
    /**
     * tops[i] is where card i starts in the list laid flat, tops[count] the total height.
     */
    private int[] tops = new int[1];
    /**
     * How far the list is scrolled, in pixels of the flat list.
     */
    private int offset;
    /**
     * Set by scrollToPosition and used once, by the next onLayoutChildren, after tops match the
     * current items.
     */
    private int pendingPosition = RecyclerView.NO_POSITION;
    private float firstScale = 1f;

    public StackLayoutManager(Config config) {
        this.config = config;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        // Every card is measured once here, so scrolling only lays out the visible ones.
        tops = new int[count + 1];
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            measureChildWithMargins(view, 0, 0);
            // For example, heights of 300, 200 and 400 give tops of 0, 300, 500 and 900. The
            // heights include decoration insets.
            tops[i + 1] = tops[i] + getDecoratedMeasuredHeight(view);
            recycler.recycleView(view);
        }
        if (pendingPosition != RecyclerView.NO_POSITION) {
            // Math.min keeps the index inside tops, so a position past the end scrolls to the end,
            // subject to the clamp below.
            offset = tops[Math.min(pendingPosition, count)];
            pendingPosition = RecyclerView.NO_POSITION;
        }
        // The clamp keeps offset in range after items were removed or the view height changed.
        offset = Math.max(0, Math.min(offset, maxOffset()));
        fill(recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // dy is trimmed to the room that is left. For example, offset 500, maxOffset 548 and dy
        // 100 consume only 48, which tells RecyclerView the edge was reached.
        int target = Math.max(0, Math.min(offset + dy, maxOffset()));
        int consumed = target - offset;
        offset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return offset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        // Range minus extent equals maxOffset whenever the content is taller than the view, so the
        // scrollbar ends exactly where scrolling stops.
        return band() + tops[tops.length - 1];
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }

    /**
     * The scale of the first card shown: 1 while the list is not scrolled.
     */
    public float getFirstScale() {
        return firstScale;
    }

    /**
     * Height kept at the top for the stack's edges.
     */
    private int band() {
        // For example, space 16 px and maxStackCount 3 reserve 48 px.
        return space() * config.maxStackCount;
    }

    private int space() {
        // Uses the system display density, and the cast truncates. For example, 7 dp at a density
        // of 2.625 gives 18 px.
        return (int) (config.space * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Scrolling stops when the last card's bottom reaches the bottom edge.
     */
    private int maxOffset() {
        // For example, band 48, total 900 and height 400 give 548. Content shorter than the view
        // gives 0.
        return Math.max(0, band() + tops[tops.length - 1] - getHeight());
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = tops.length - 1;
        int band = band();
        int space = space();
        int left = getPaddingLeft();
        // current is the card now crossing the top; depth counts how many card heights a stacked
        // card has gone past it (current card: 0 to 1, the one before it: 1 to 2, ...).
        int current = 0;
        // Stops at the last card whose top is at or above offset, and never goes past count - 1.
        // For example, tops 0, 300, 500, 900 with offset 400 give current 1.
        while (current < count - 1 && tops[current + 1] <= offset) {
            current++;
        }
        // For example, (400 - 300) / (500 - 300) = 0.5. The count check avoids reading tops[1]
        // when the list is empty.
        float fraction = count == 0 ? 0 : (float) (offset - tops[current]) / (tops[current + 1] - tops[current]);
        firstScale = 1f;
        boolean first = true;
        for (int i = 0; i < count; i++) {
            int top;
            float scale = 1f;
            if (i <= current) {
                // With current 1 and fraction 0.5, card 0 has depth 1.5 and card 1 has depth 0.5.
                float depth = current - i + fraction;
                if (depth >= config.maxStackCount) {
                    // Uses continue rather than break, because later cards are shallower and may
                    // still belong in the stack.
                    continue;
                }
                // With band 48 and space 16, depth 1.5 gives a top of 24. At depth 0 the top
                // equals band, which is the same as the flat formula, so a card enters the stack
                // without jumping.
                top = band - (int) (space * depth);
                // With scaleRatio 0.2 and maxStackCount 3, depth 1.5 gives 1 - 0.1 = 0.9.
                scale = 1f - config.scaleRatio * depth / config.maxStackCount;
            } else {
                // For example, card 2 sits at 48 + 500 - 400 = 148.
                top = band + tops[i] - offset;
                if (top >= getHeight()) {
                    // tops only grow, so once one card starts below the bottom edge, every later
                    // card does too.
                    break;
                }
            }
            View view = recycler.getViewForPosition(i);
            // Cards are added in position order, so each later card is drawn over the stacked
            // cards before it.
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, left, top, left + getDecoratedMeasuredWidth(view),
                    top + getDecoratedMeasuredHeight(view));
            // Pivoting at the top centre shrinks the card toward its top edge, so its computed top
            // stays where it is and it narrows evenly on both sides.
            view.setPivotX(view.getWidth() / 2f);
            view.setPivotY(0);
            view.setScaleX(scale);
            view.setScaleY(scale);
            if (first) {
                firstScale = scale;
                first = false;
            }
        }
        // The list is copied because recycling a scrapped view removes it from the list being
        // walked. This returns every view not reused in this pass.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }
}
