/*
 * Exercises the server settings screen without contacting any server. Host and port start hidden
 * along with their labels and appear only after two long presses on reset. Editing the company
 * code fills host and port from a preset lookup, and reset restores the saved code and the
 * defaults. Each invalid input shows its own toast from both testConnect and the right button,
 * without any dialog and without saving. Key handling, the diagnosis page, the privacy policy and
 * the back button are covered too.
 */
package net.fentalio.vsfa.v010v.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import net.fentalio.framework.AppPrivacyPolicyActivity;
import net.fentalio.vsfa.DebugInfo;
import net.fentalio.vsfa.R;
import net.fentalio.vsfa.v001v.common.VSfaConfig;
import net.fentalio.vsfa.v030v.main.DiagnosisActivity;

@RunWith(RobolectricTestRunner.class)
public class ServerSettingActivityTest {
    private ServerSettingActivity activity;
    private EditText code;
    private EditText host;
    private EditText port;

    @Before
    public void setUp() {
        // This must be set before buildActivity, because the screen reads the saved company code
        // while it is being created.
        VSfaConfig.getServerConfig().setCompanyCode("SAVED1");
        activity = Robolectric.buildActivity(ServerSettingActivity.class).setup().get();
        code = activity.findViewById(R.id.edtCompanyCode);
        host = activity.findViewById(R.id.edtHostIP);
        port = activity.findViewById(R.id.edtHostPort);
    }

    private String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void opensWithSavedCodeAndHostPortHidden() {
        assertEquals("SAVED1", code.getText().toString());
        assertEquals(DebugInfo.getServerIp(), host.getText().toString());
        assertEquals(View.GONE, host.getVisibility());
        assertEquals(View.GONE, port.getVisibility());
        // Child 0 of each field's parent is its label. The host label is hidden together with its
        // field while the code label stays visible.
        assertEquals(View.GONE, ((ViewGroup) host.getParent()).getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, code.getVisibility());
        assertEquals(View.VISIBLE, ((ViewGroup) code.getParent()).getChildAt(0).getVisibility());
    }

    @Test
    public void twoLongPressesOnResetShowHostAndPort() {
        View reset = activity.findViewById(R.id.btnReset);
        // One long press is not enough and the second one reveals the fields, so the screen counts
        // presses across calls.
        reset.performLongClick();
        assertEquals(View.GONE, host.getVisibility());
        reset.performLongClick();
        assertEquals(View.VISIBLE, host.getVisibility());
        assertEquals(View.VISIBLE, port.getVisibility());
        assertEquals(View.VISIBLE, ((ViewGroup) port.getParent()).getChildAt(0).getVisibility());
    }

    @Test
    public void companyCodeEditsPickHostAndPort() {
        // Each text change runs the lookup. WeiQuan gives the selected preset's host and port,
        // while ACME gives dealer.example on port 443.
        code.setText("WeiQuan");
        assertEquals(DebugInfo.getServerIp(), host.getText().toString());
        assertEquals(String.valueOf(DebugInfo.getServerPort()), port.getText().toString());
        code.setText("ACME");
        assertEquals("dealer.example", host.getText().toString());
        assertEquals("443", port.getText().toString());
    }

    @Test
    public void resetPutsDefaultsAndSavedCodeBack() {
        // Reset reads the company code from saved config at click time, so it shows weiquan rather
        // than the SAVED1 the screen opened with, and it clears any earlier error.
        VSfaConfig.getServerConfig().setCompanyCode("weiquan");
        code.setText("OTHER");
        port.setText("1");
        activity.findViewById(R.id.btnReset).performClick();
        assertEquals("weiquan", code.getText().toString());
        assertEquals(DebugInfo.getServerIp(), host.getText().toString());
        assertEquals(String.valueOf(DebugInfo.getServerPort()), port.getText().toString());
        assertNull(code.getError());

        // A saved code of one space counts as missing, so the field is marked with info_must_add.
        // Calling onClick directly runs the same handler as a click.
        VSfaConfig.getServerConfig().setCompanyCode(" ");
        activity.onClick(activity.findViewById(R.id.btnReset));
        assertEquals(string(R.string.info_must_add), code.getError().toString());
    }

    @Test
    public void badInputShowsItsToastAndGoesNoFurther() {
        // Each row holds host, port, company code and the expected toast, with exactly one bad
        // value per row. The bad values are a blank host, an empty code, port 70000, port abc and
        // a host with a space.
        String[][] cases = {
                {" ", "443", "C1", string(R.string.info_ServicesConfigIsEmpty)},
                {"h.example", "443", "", string(R.string.info_ServicesCode)},
                {"h.example", "70000", "C1", string(R.string.info_ServicesErrorPort)},
                {"h.example", "abc", "C1", string(R.string.info_ServicesErrorPort)},
                {"a b", "443", "C1", string(R.string.info_ServicesConfigIsError)},
        };
        for (String[] c : cases) {
            // The code is set first because editing it refills host and port. Setting host and
            // port afterwards keeps the values typed here.
            code.setText(c[2]);
            host.setText(c[0]);
            port.setText(c[1]);
            activity.testConnect();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // No dialog shows that validation stopped before any connection was attempted.
            assertNull(ShadowAlertDialog.getLatestDialog());
            // The right button validates the same way, and a failure must leave the screen open.
            activity.onClick(activity.findViewById(R.id.btnRight));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
        // The saved code is still SAVED1 after all rows, so none of the bad inputs was stored.
        assertEquals("SAVED1", VSfaConfig.getServerConfig().getCompanyCode());
    }

    @Test
    public void enterOnCodeFieldStartsTest() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the connection test has to end at the no-network dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Key down alone starts nothing; the test starts on Enter key up.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(string(R.string.info_NoNetAvailable),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void keyOnEmptyFieldMarksIt() {
        code.setText("");
        // DEL pressed while the code field is empty marks it with the info_must_add error.
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals(string(R.string.info_must_add), code.getError().toString());
    }

    @Test
    public void diagnosisShowsServerSettingInUse() {
        // The diagnosis page reads the same saved config, so it shows the preset host and SAVED1.
        // Robolectric reports an active network by default, so the label reads available.
        activity.findViewById(R.id.btnDiagnosis).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiagnosisActivity.class.getName(), started.getComponent().getClassName());
        DiagnosisActivity diagnosis = Robolectric.buildActivity(DiagnosisActivity.class, started).setup().get();
        String text = ((TextView) diagnosis.findViewById(R.id.txvContent)).getText().toString();
        assertTrue(text, text.contains(DebugInfo.getServerIp()) && text.contains("SAVED1")
                && text.contains(string(R.string.label_network_available)));
    }

    @Test
    public void privacyPolicyOpensReadOnly() {
        activity.findViewById(R.id.btnOpen).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The policy page is opened with ReadOnlyMode set and shows the privacy_policy text.
        assertTrue(started.getBooleanExtra("ReadOnlyMode", false));
        AppPrivacyPolicyActivity policy = Robolectric.buildActivity(AppPrivacyPolicyActivity.class, started).setup().get();
        assertEquals(string(R.string.privacy_policy),
                ((TextView) policy.findViewById(R.id.txvContent)).getText().toString());
    }

    @Test
    public void backButtonClosesScreen() {
        // btnLeft finishes the screen.
        activity.findViewById(R.id.btnLeft).performClick();
        assertTrue(activity.isFinishing());
    }
}
