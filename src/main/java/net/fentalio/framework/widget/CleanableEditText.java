/*
 * Adds no behaviour to EditText; its one constructor is the one that layout inflation calls.
 */
package net.fentalio.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The text field the app's layouts use for input. */
public class CleanableEditText extends EditText {
    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
