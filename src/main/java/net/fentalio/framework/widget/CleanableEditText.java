package net.fentalio.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The text field the app's layouts use for input. */
public class CleanableEditText extends EditText {
    public CleanableEditText(Context context) {
        super(context);
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
