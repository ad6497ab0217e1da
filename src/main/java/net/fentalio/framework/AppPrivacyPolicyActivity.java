/*
 * Fills the text_page layout with a fixed title and policy text from string resources. It reads no
 * intent extras, so the mode a caller passes changes nothing here.
 */
package net.fentalio.framework;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the app's privacy policy. Callers start it with "ReadOnlyMode", the only mode, so it
 * offers nothing to agree to or decline.
 */
public class AppPrivacyPolicyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below, which would otherwise
        // return null.
        setContentView(R.layout.text_page);
        ((TextView) findViewById(R.id.txvTitle)).setText(R.string.title_privacy_policy);
        ((TextView) findViewById(R.id.txvContent)).setText(R.string.privacy_policy);
    }
}
