/*
 * Draws bitmaps decoded from resources in the order they were added, so later ones cover earlier
 * ones. addElement decodes an image once and requests a redraw. onDraw rebuilds each image's
 * matrix from the current size, so placement follows any resize.
 */
package com.tellevia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a list of images. Each one is placed at x and y given as fractions of the view's width
 * and height, and is scaled so its width is scale times the view's width.
 */
public class SplashView extends View {
    private List<Element> elements = new ArrayList<>();
    /**
     * One matrix is reused for every image and frame. setScale resets it each time, so no
     * transform carries over from the previous image.
     */
    private Matrix matrix = new Matrix();

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * paint may be null, which draws with the default paint.
     */
    public void addElement(int resId, float x, float y, float scale, Paint paint) {
        Element element = new Element();
        // Decoded once with default options, and the bitmap stays in memory for as long as the
        // view holds it.
        element.bitmap = BitmapFactory.decodeResource(getResources(), resId);
        element.x = x;
        element.y = y;
        element.scale = scale;
        element.paint = paint;
        elements.add(element);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Element element : elements) {
            // For example, a 1080 px view, a scale of 0.5 and a 540 px bitmap give s = 1. With x
            // 0.25, the image's left edge lands at 270 px.
            float s = getWidth() * element.scale / element.bitmap.getWidth();
            matrix.setScale(s, s);
            // Scaling comes first and translation second, so x and y place the scaled image's
            // top-left corner.
            matrix.postTranslate(element.x * getWidth(), element.y * getHeight());
            canvas.drawBitmap(element.bitmap, matrix, element.paint);
        }
    }

    private static class Element {
        Bitmap bitmap;
        float x;
        float y;
        float scale;
        Paint paint;
    }
}
