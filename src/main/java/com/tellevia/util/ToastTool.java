/*
 * Shows short toasts through the context given at construction, which the tool keeps for its whole
 * lifetime.
 */
package com.tellevia.util;

import android.content.Context;
import android.widget.Toast;

public class ToastTool {
    private final Context context;

    public ToastTool(Context context) {
        this.context = context;
    }

    public void showMessage(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
