/*
 * Runs the screen's connection test against a local server started in a separate JVM from
 * stubs/ServerStub.java. That server knows code CUSTA with name CompanyA and a logo file, and code
 * CUSTB with a name only. The test finishes asynchronously behind a progress dialog, so each check
 * waits for that dialog to close while idling the main looper. A successful test stores the
 * company name and a copy of the logo in preferences. Failures report, depending on the case, an
 * error toast or a network-error dialog.
 */
package net.fentalio.vsfa.v010v.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;

import net.fentalio.vsfa.R;
import net.fentalio.vsfa.v001v.common.VSfaConfig;

/** The connection test of the server settings screen, against the server stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingConnectionTest {
    /**
     * These are the bytes the server hands back as CUSTA's logo. The stored copy is compared
     * against them byte for byte.
     */
    private static final byte[] LOGO = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 1, 2, 3};
    private Process stub;
    private int stubPort;
    private ServerSettingActivity activity;

    @Before
    public void setUp() throws Exception {
        File logo = File.createTempFile("logo", ".png");
        Files.write(logo.toPath(), LOGO);
        // Port argument 0 lets the server pick any free port. Each code=name argument, optionally
        // followed by a logo path, registers one company code.
        stub = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/ServerStub.java", "0", "CUSTA=CompanyA=" + logo, "CUSTB=CompanyB").start();
        // The child's first output line announces its port as "listening on N". readLine blocks
        // until that line arrives, and any other first line makes the parse throw.
        String line = new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
        stubPort = Integer.parseInt(line.substring("listening on ".length()));
        activity = Robolectric.buildActivity(ServerSettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // destroy stops the child JVM so that no server outlives the test.
        stub.destroy();
    }

    private String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The code is typed before host and port, because editing the code refills both fields.
     */
    private void type(String code, int port) {
        ((EditText) activity.findViewById(R.id.edtCompanyCode)).setText(code);
        ((EditText) activity.findViewById(R.id.edtHostIP)).setText("127.0.0.1");
        ((EditText) activity.findViewById(R.id.edtHostPort)).setText(String.valueOf(port));
    }

    /** Waits until the running test's progress dialog closes. */
    private void waitForTestEnd() throws InterruptedException {
        Dialog progress = ShadowDialog.getLatestDialog();
        // Polls up to 400 times at 50 ms each, about 20 seconds in all. Idling the main looper
        // lets callbacks posted by the finished test run and close the dialog.
        for (int i = 0; i < 400 && progress.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
    }

    private void testConnect(String code, int port) throws InterruptedException {
        type(code, port);
        activity.testConnect();
        waitForTestEnd();
    }

    @Test
    public void testConnectionKeepsCompanyNameAndLogo() throws Exception {
        // Two long presses reveal host and port, as a user must do before typing into them.
        activity.findViewById(R.id.btnReset).performLongClick();
        activity.findViewById(R.id.btnReset).performLongClick();
        type("CUSTA", stubPort);
        activity.findViewById(R.id.btnTest).performClick();
        waitForTestEnd();

        // The logo path read back from preferences must point at a file holding exactly the served
        // bytes.
        assertEquals(string(R.string.info_TestConnectionIsSuccessful), ShadowToast.getTextOfLatestToast());
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(VSfaConfig.PREFS_NAME, Context.MODE_PRIVATE);
        assertEquals("CompanyA", prefs.getString("CompanyName", null));
        String logoPath = prefs.getString("CompanyLogoPath", null);
        assertArrayEquals(LOGO, Files.readAllBytes(new File(logoPath).toPath()));
    }

    @Test
    public void failedTestsSayWhy() throws Exception {
        testConnect("CUSTB", stubPort);
        // CUSTB has no logo and yields info_TestConnectTrue, while an unknown code yields
        // info_TestErrorCode.
        assertEquals(string(R.string.info_TestConnectTrue), ShadowToast.getTextOfLatestToast());

        testConnect("NOSUCH", stubPort);
        assertEquals(string(R.string.info_TestErrorCode), ShadowToast.getTextOfLatestToast());

        int closedPort;
        // Binding port 0 and then closing the socket gives a port that was just free and very
        // likely has no listener, so connecting to it fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        testConnect("CUSTA", closedPort);
        AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.title_NetError), shadowOf(failure).getTitle().toString());
        assertEquals(string(R.string.info_NetConnectFailed), shadowOf(failure).getMessage().toString());
        // After the network failure, focus goes back to the company code field.
        assertTrue(activity.findViewById(R.id.edtCompanyCode).isFocused());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, testConnect reports info_NoNetAvailable in a dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.testConnect();
        assertEquals(string(R.string.info_NoNetAvailable),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
