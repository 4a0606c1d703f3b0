/*
 * Provides a TextView that runs a one-minute CountDownTimer when start is called and relabels
 * itself every second. It captures its label at start so it can restore it, and reports through
 * isFinish whether a timer is still live.
 */
package com.tellevia.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text button for PIN requests: start() counts down 60 seconds showing the seconds left, then
 * puts back the text it had before.
 */
public class CountDownButton extends TextView {
    private CountDownTimer timer;
    private CharSequence text;

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        text = getText();
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The result is rounded up, so 59,400 ms left shows 60s and 1 ms left still shows
                // 1s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                setText(text);
                // Clearing the field here is what makes isFinish report true again.
                timer = null;
            }
        };
        timer.start();
    }

    /**
     * True when no countdown is running.
     */
    public boolean isFinish() {
        return timer == null;
    }
}
