/*
 * Dialog whose title, content, button texts, listeners and type are stored through setters and
 * applied to the dialog_show layout in onCreate. Setters called after creation also update the
 * views directly.
 */
package com.tellevia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.beeway.report.R;

public class ShowDialog extends Dialog {
    Context context;
    View vDivider;
    TextView title;
    TextView content;
    TextView button_ok;
    TextView button_cancel;
    String _title;
    String _content;
    String _ok;
    String _cancel;
    View.OnClickListener okClickListener;
    View.OnClickListener cancelClickListener;
    /**
     * Type codes for setType. The default 0 is TEXT, which shows the content text; EDIT_TEXT hides
     * the content view.
     */
    public static int TEXT=0, EDIT_TEXT=1;
    int type;

    public ShowDialog(Context context){
        super(context, R.style.Dialog);
        this.context = context;
    }

    public ShowDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * 设置窗口属性
         * 按钮文本
         * 事件监听
         */
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show);

        title = (TextView)findViewById(R.id.title);
        content = (TextView)findViewById(R.id.content);
        button_ok = (TextView)findViewById(R.id.button_ok);
        button_cancel = (TextView)findViewById(R.id.button_cancel);
        vDivider = findViewById(R.id.vDivider);

        // Everything in this block is applied only if a title was set before creation. Without
        // one, the layout's own texts, visibility and listeners stay as they are.
        if (_title!=null) {
            title.setText(_title);
            if (type== TEXT) {
                if (_content!=null) {
                    content.setText(_content);
                }
            } else if (type== EDIT_TEXT) {
                content.setVisibility(View.GONE);
            }
            // A missing button text hides that button together with the divider between the
            // buttons.
            if (_ok==null) {
                button_ok.setVisibility(View.GONE);
                vDivider.setVisibility(View.GONE);
            } else {
                button_ok.setText(_ok);
            }
            if (_cancel==null) {
                button_cancel.setVisibility(View.GONE);
                vDivider.setVisibility(View.GONE);
            } else {
                button_cancel.setText(_cancel);
            }
            // Listeners are read only here, so setOkClickListener and setCancelClickListener
            // called after creation do not reach the buttons.
            button_ok.setOnClickListener(okClickListener);
            button_cancel.setOnClickListener(cancelClickListener);
        }
        // Touches outside the window do not dismiss the dialog.
        setCanceledOnTouchOutside(false);
    }

    public void setTitle(String title){
        _title = title;
        if (this.title!=null) {
            this.title.setText(_title);
        }
    }

    public void setContent(String content){
        _content = content;
        if (this.content!=null) {
            this.content.setText(_content);
        }
    }

    /**
     * After creation this changes only the button texts, not which buttons are visible; a null
     * argument then shows empty text.
     */
    public void setClickButton(String ok, String cancel){
        _ok = ok;
        _cancel = cancel;
        if (button_ok!=null) {
            button_ok.setText(_ok);
        }
        if (button_cancel!=null) {
            button_cancel.setText(_cancel);
        }
    }

    public void setOkClickListener(View.OnClickListener listener){
        okClickListener = listener;
    }

    public void setCancelClickListener(View.OnClickListener listener){
        cancelClickListener = listener;
    }

    public void setType(int type){
        this.type=type;
    }
}
