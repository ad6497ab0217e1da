/*
 * Checks that the preset DebugInfo has selected drives both the static server getters and the host
 * and port fields of the server setting screen. Selecting another preset puts it at the head of
 * the list, ahead of the built-in one. Selecting the built-in again keeps the list at two entries.
 * The finally block puts the built-in selection back so that later tests in the same JVM see the
 * default.
 */
package net.fentalio.vsfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.fentalio.vsfa.v010v.login.ServerSettingActivity;

@RunWith(RobolectricTestRunner.class)
public class DebugInfoTest {
    @Test
    public void selectedPresetIsTheScreensDefault() {
        DebugInfo builtIn = DebugInfo.getSelectedDebugInfo();
        assertEquals("https", DebugInfo.getServerScheme());
        assertEquals("sfa.customer-d.example", DebugInfo.getServerIp());
        assertEquals(443, DebugInfo.getServerPort());
        assertEquals("customerd", DebugInfo.getCompanyCode());

        DebugInfo other = new DebugInfo();
        other.ServerIp = "sfa.other.example";
        other.ServerPort = 8443;
        try {
            DebugInfo.setSelectedDebugInfo(other);
            // The newly selected preset is placed at index 0 and pushes the built-in one to index
            // 1, rather than replacing it.
            assertSame(other, DebugInfo.getDebugInfoList().get(0));
            assertSame(builtIn, DebugInfo.getDebugInfoList().get(1));
            assertTrue(other.toString().contains("\"ServerIp\":\"sfa.other.example\""));

            ServerSettingActivity screen = Robolectric.buildActivity(ServerSettingActivity.class).setup().get();
            EditText host = screen.findViewById(R.id.edtHostIP);
            EditText port = screen.findViewById(R.id.edtHostPort);
            assertEquals("sfa.other.example", host.getText().toString());
            ((EditText) screen.findViewById(R.id.edtCompanyCode)).setText("weiquan");
            // Typing a company code leaves host and port at the selected preset's values. Before
            // and after the edit the host still reads the other preset's address, and the port
            // reads 8443.
            assertEquals("sfa.other.example", host.getText().toString());
            assertEquals("8443", port.getText().toString());

            DebugInfo.setSelectedDebugInfo(builtIn);
            // Selecting the built-in again does not append a duplicate, so the list stays at two
            // entries.
            assertEquals(2, DebugInfo.getDebugInfoList().size());
            assertSame(builtIn, DebugInfo.getSelectedDebugInfo());
        } finally {
            DebugInfo.setSelectedDebugInfo(builtIn);
        }
    }
}
