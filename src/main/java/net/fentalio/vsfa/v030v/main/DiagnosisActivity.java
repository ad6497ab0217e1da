/*
 * Fills a single text page with a formatted string built from the build's version name, the host,
 * port and company code of the current server config, and a label saying whether a network is
 * available.
 */
package net.fentalio.vsfa.v030v.main;

import android.os.Bundle;

import net.fentalio.framework.utils.NetUtils;
import net.fentalio.vsfa.BuildConfig;
import net.fentalio.vsfa.R;
import net.fentalio.vsfa.VSfaBaseActivity;
import net.fentalio.vsfa.v001v.common.ServerConfig;
import net.fentalio.vsfa.v001v.common.VSfaConfig;

/** Shows the version, the server setting in use and whether a network is available. */
public class DiagnosisActivity extends VSfaBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_page);
        getTextView(R.id.txvTitle).setText(R.string.title_diagnosis);
        ServerConfig config = VSfaConfig.getServerConfig();
        // The arguments must stay in the order of info_diagnosis's placeholders. The network check
        // runs only once, in onCreate, so the label does not follow connectivity changes while the
        // page is open.
        getTextView(R.id.txvContent).setText(getString(R.string.info_diagnosis, BuildConfig.VERSION_NAME,
                config.getServerHostIP(), config.getServerHostPort(), config.getCompanyCode(),
                getString(NetUtils.checkNetworkIsAvailable(this) ? R.string.label_network_available : R.string.label_network_unavailable)));
    }
}
