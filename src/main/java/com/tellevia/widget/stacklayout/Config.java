/*
 * Holds public, mutable stack layout settings with range annotations; space defaults to 60,
 * maxStackCount to 3, initialStackCount to 0 and parallex to 1.0.
 */
package com.tellevia.widget.stacklayout;

import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;

public class Config {

    public Align align;
    @IntRange(from = 2)
    public int space = 60;
    @FloatRange(from = 0, to = 1)
    public float scaleRatio;
    @FloatRange(from = 0, to = 1)
    public float secondaryScale;
    public int maxStackCount = 3;
    public int initialStackCount = 0;

    @FloatRange(from = 1, to = 2)
    public float parallex = 1.0f;
}
