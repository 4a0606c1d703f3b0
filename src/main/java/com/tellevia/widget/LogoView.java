/*
 * Draws a layered logo animation from six bitmaps, timed by elapsed time split into 800 ms phases.
 * start() records a start time and schedules the update runnable. Every 25 ms the runnable works
 * out the phase index (status) and a 0–360 sweep angle from the clock, then invalidates the view.
 * onDraw reads those two fields to decide which layers appear and how each one rotates, fades or
 * is masked. stop() cancels the runnable and records the stop time, so a later start() resumes
 * from the same elapsed point.
 */
package com.tellevia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import net.beeway.report.R;

public class LogoView extends View {
    Paint paint;
    int status = 0;
    float angle = 0;
    float angleD = 6;
    float width;
    float height;
    long time_divider = 25;
    long start_time;
    long stop_time;
    Matrix matrix = new Matrix();
    Handler handler = new Handler();
    /**
     * Phase index is elapsed ms / 800, so 2000 ms elapsed gives status 2 and angle 360 * 400 / 800
     * = 180. Once status exceeds 10 (from 8800 ms) the angle is pinned at 360, one last redraw is
     * requested and no further callback is posted, so that frame stays.
     */
    Runnable update = new Runnable() {

        @Override
        public void run() {
            status = (int) ((System.currentTimeMillis() - start_time) / 800);
            if (status > 10) {
                angle = 360;
                postInvalidate();
            } else {
                long spend = (System.currentTimeMillis() - start_time) % 800;
                angle = 360 * spend / 800f;

                // In phase 10 the angle does not sweep: start = 0.45 and delta = -0.0005625, so
                // angle = 360 + 799 * 800 * (-0.0005625) / 2 ≈ 180.2 for the whole phase.
                if (status == 10) {
                    float totalFrame = 800;
                    float start = 360 / totalFrame;
                    float end = 0;
                    float delta = (end - start) / totalFrame;
                    angle = start * totalFrame + (totalFrame - 1) * totalFrame
                            * delta / 2;
                }

                handler.postDelayed(update, time_divider);
                postInvalidate();
            }
        }
    };
    /**
     * Each bitmap is decoded once per instance during construction. The width and height of wai
     * are the reference for every layer's scale, so wai fills the view and the other layers keep
     * their size relative to it.
     */
    Bitmap wai = BitmapFactory.decodeResource(getResources(),
            R.mipmap.leida_wai);
    Bitmap bian = BitmapFactory.decodeResource(getResources(),
            R.mipmap.leida_bian);
    Bitmap wang = BitmapFactory.decodeResource(getResources(),
            R.mipmap.leida_wang);
    Bitmap yuan = BitmapFactory.decodeResource(getResources(),
            R.mipmap.leida_yuan);
    Bitmap bowen = BitmapFactory.decodeResource(getResources(),
            R.mipmap.bowen);
    Bitmap zhezhao = BitmapFactory.decodeResource(getResources(),
            R.mipmap.leida_zhezhao);

    public LogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Width is zero until the first draw, so the view size and the paint are set up only then;
        // later size changes are not picked up.
        if (width == 0) {
            width = getWidth();
            height = getHeight();
            paint = new Paint();
            paint.setAntiAlias(true);
        }
        // These offsets center bian after it is scaled by the same view-to-wai ratio. For example,
        // a view 400 wide, wai 200 and bian 160 give (400 - 320) / 2 = 40.
        float dx = (width - bian.getWidth() * width / wai.getWidth()) / 2;
        float dy = (height - bian.getHeight() * height / wai.getHeight()) / 2;

        // border: fades in while rotating during phase 0, shown until phase 4
        canvas.rotate(angle, width / 2, height / 2);
        // Alpha follows the angle, so in phase 0 the border goes from transparent to opaque over
        // 800 ms while making one full turn.
        if ( status == 0) {
            matrix.setScale(width / wai.getWidth(), height / wai.getHeight());
            matrix.postTranslate(dx, dy);
            paint.setAlpha((int) (255 * angle / 360));
            canvas.drawBitmap(bian, matrix, paint);
        } else if (status < 4) {
            matrix.setScale(width / wai.getWidth(), height / wai.getHeight());
            matrix.postTranslate(dx, dy);
            paint.setAlpha(255);
            canvas.drawBitmap(bian, matrix, paint);
        }

        // outer ring: fades in while rotating during phase 1
        canvas.rotate(-angle, width / 2, height / 2);
        // Undoing and then reapplying the same rotation leaves the canvas rotated by the angle for
        // the outer ring. wai needs no offset because at this scale it already spans the view.
        canvas.rotate(angle, width / 2, height / 2);
        if (status == 1) {
            matrix.setScale(width / wai.getWidth(), height / wai.getHeight());
            matrix.postTranslate(0, 0);
            paint.setAlpha((int) (255 * angle / 360));
            canvas.drawBitmap(wai, matrix, paint);
        } else if (status > 1) {
            matrix.setScale(width / wai.getWidth(), height / wai.getHeight());
            matrix.postTranslate(0, 0);
            paint.setAlpha(255);
            canvas.drawBitmap(wai, matrix, paint);
        }

        // grid, clipped to the inner circle until phase 4
        canvas.rotate(-angle, width / 2, height / 2);
        // The clip radius is half of bian's scaled width (scaled with the height ratio), so the
        // grid stays inside the border. The save/restore pair keeps the clip from affecting later
        // layers.
        if (status < 4) {
            Path path = new Path();
            path.addCircle(width / 2, height / 2, bian.getWidth() * height
                    / wai.getWidth() / 2, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(path);
            matrix.setScale(width / wai.getWidth(), height / wai.getHeight());
            matrix.postTranslate(dx, dy);
            paint.setAlpha(255);
            canvas.drawBitmap(wang, matrix, paint);
            canvas.restore();
        }

        // circle: fades in during phase 3
        if (status == 3) {
            matrix.setScale(width / wai.getWidth(), height / wai.getHeight());
            matrix.postTranslate(dx, dy);
            paint.setAlpha((int) (255 * angle / 360));
            canvas.drawBitmap(yuan, matrix, paint);
        } else if (status > 3) {
            matrix.setScale(width / wai.getWidth(), height / wai.getHeight());
            matrix.postTranslate(dx, dy);
            paint.setAlpha(255);
            canvas.drawBitmap(yuan, matrix, paint);
        }

        // wave: revealed by a sliding mask in phases 5, 7 and 9
        dx = (width - bowen.getWidth() * width / wai.getWidth()) / 2;
        dy = (height - bowen.getHeight() * height / wai.getHeight()) / 2;
        // After the wave is drawn, the mask zhezhao is shifted right by the scaled wave width
        // times angle / 360. Over each of these phases it therefore moves one full scaled wave
        // width from its centered start.
        if (status == 5 || status == 9) {
            Path path = new Path();
            path.addCircle(width / 2, height / 2, bian.getWidth() * height
                    / wai.getWidth() / 2, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(path);
            matrix.setScale(width / wai.getWidth(), height / wai.getHeight());
            matrix.postTranslate(dx, dy);
            paint.setAlpha(255);
            canvas.drawBitmap(bowen, matrix, paint);
            matrix.postTranslate(bowen.getWidth() * width * angle
                    / wai.getWidth() / 360, 0);
            canvas.drawBitmap(zhezhao, matrix, paint);
            canvas.restore();
        } else if (status == 6 || status > 9) {
            matrix.setScale(width / wai.getWidth(), height / wai.getHeight());
            matrix.postTranslate(dx, dy);
            paint.setAlpha(255);
            canvas.drawBitmap(bowen, matrix, paint);
        } else if (status == 7) {
            Path path = new Path();
            path.addCircle(width / 2, height / 2, bian.getWidth() * height
                    / wai.getWidth() / 2, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(path);
            matrix.setScale(width / wai.getWidth(), height / wai.getHeight());
            matrix.postTranslate(dx, dy);
            paint.setAlpha(255);
            canvas.drawBitmap(bowen, matrix, paint);
            // Here the mask is mirrored about x = 0 before shifting, and it travels 1.8 times as
            // far as in phases 5 and 9.
            matrix.postScale(-1, 1);
            matrix.postTranslate(bowen.getWidth() * width * angle * 1.8f
                    / wai.getWidth() / 360, 0);
            canvas.drawBitmap(zhezhao, matrix, paint);
            canvas.restore();
        }

    }

    public void start() {
        // stop_time is zero only before the first stop(). After a stop, start_time is moved
        // forward by the pause. For example, starting at 1000, stopping at 3000 and restarting at
        // 10000 gives a start_time of 8000, so elapsed time resumes at 2000 (phase 2).
        if (stop_time == 0) {
            start_time = System.currentTimeMillis();
        } else {
            start_time = System.currentTimeMillis() - (stop_time - start_time);
        }
        handler.postDelayed(update, time_divider);

    }

    public void stop() {
        // Removing the pending callback freezes status and angle, so the view keeps its last frame
        // until start() is called again.
        handler.removeCallbacks(update);
        stop_time = System.currentTimeMillis();
    }

}
