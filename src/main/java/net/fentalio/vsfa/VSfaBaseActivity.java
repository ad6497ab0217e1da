/*
 * Screens extend this class to get mContext set in onCreate, a check run on every onResume, and
 * typed findViewById shortcuts. The typed getters cast the found view, so asking for the wrong
 * view type throws ClassCastException.
 */
package net.fentalio.vsfa;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The base of the app's screens. */
public class VSfaBaseActivity extends Activity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume each time the screen comes back; subclasses override the check
        // to add their own.
        checkLoginSessionIsTimeOut();
    }

    /** Whether the AI assistant's floating helper may show; the assistant is an outside service not in this program. */
    public boolean isEnableFloatHelperOfAIAssistant() {
        return true;
    }

    /** This program has no login session, so there is nothing to check. */
    protected void checkLoginSessionIsTimeOut() {
    }

    public View getView(int id) {
        return findViewById(id);
    }

    public TextView getTextView(int id) {
        return findViewById(id);
    }

    public ImageView getImageView(int id) {
        return findViewById(id);
    }
}
