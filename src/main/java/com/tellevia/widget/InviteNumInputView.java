/*
 * An EditText built from layout XML through its attribute-set constructor. getPasswordString
 * returns the current text as a plain String, which is empty when nothing has been typed.
 */
package com.tellevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input field for an invitation or PIN code.
 */
public class InviteNumInputView extends EditText {

    public InviteNumInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The code typed so far.
     */
    public String getPasswordString() {
        return getText().toString();
    }
}
