/*
 * A Gallery that can only be created from code, because it has just the Context constructor. It
 * keeps a last-item flag and a text, which are set together through setIsLast.
 */
package com.tellevia.widget;

import android.content.Context;
import android.widget.Gallery;

/**
 * The Gallery that MyGalleryView builds.
 */
public class GalleryView extends Gallery {
    private boolean isLast;
    private String lastText;

    public GalleryView(Context context) {
        super(context);
    }

    /**
     * Records whether the last (load-more) item is in play and its text.
     */
    public void setIsLast(boolean isLast, String lastText) {
        this.isLast = isLast;
        this.lastText = lastText;
    }
}
