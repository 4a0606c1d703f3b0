/*
 * Declares a single callback that receives a view together with its int position.
 */
package com.tellevia.widget.stacklayout;

import android.view.View;

public interface ItemChangeListener {

    void onItemChange(View view, int position);
}
