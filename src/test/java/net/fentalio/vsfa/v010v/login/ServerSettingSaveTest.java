/*
 * Drives the server settings screen under Robolectric by typing a company code and pressing save,
 * then checks what gets stored and what the confirmation dialogs do. The helpers build a fresh
 * activity for each save and answer the newest dialog. Later steps in a test depend on the config
 * and database rows left by earlier steps, so the steps must run in order.
 */
package net.fentalio.vsfa.v010v.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import net.fentalio.framework.db.DBHelper;
import net.fentalio.vsfa.R;
import net.fentalio.vsfa.v001v.common.VSfaConfig;

@RunWith(RobolectricTestRunner.class)
public class ServerSettingSaveTest {
    /**
     * Reads the text from app resources, so the toast assertions follow the resource text and do
     * not repeat it here.
     */
    private String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Opens the screen, types the code (its watcher picks dealer.example:443) and taps save. */
    private ServerSettingActivity save(String code) {
        ServerSettingActivity activity = Robolectric.buildActivity(ServerSettingActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtCompanyCode)).setText(code);
        activity.findViewById(R.id.btnRight).performClick();
        return activity;
    }

    /**
     * After the click, this idles the main looper so work the click posted (toast, finish,
     * restart) has run before the caller asserts.
     */
    private void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Used to show that confirming a switch empties MS01_Account.
     */
    private int accountRows() {
        return DBHelper.getIntByArgs("SELECT COUNT(0) FROM MS01_Account", new String[0]);
    }

    @Test
    public void plainSaveIsKeptAndShownAgain() {
        // No account or unuploaded rows were inserted here, so the save goes straight through: a
        // success toast, then the screen finishes with RESULT_OK and no dialog.
        ServerSettingActivity activity = save("NEWCODE");
        assertEquals(string(R.string.info_save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // A second activity loads its fields from storage, not from the first one's views, so this
        // proves the code and the watcher's host and port were saved.
        ServerSettingActivity again = Robolectric.buildActivity(ServerSettingActivity.class).setup().get();
        assertEquals("NEWCODE", ((EditText) again.findViewById(R.id.edtCompanyCode)).getText().toString());
        assertEquals("dealer.example", ((EditText) again.findViewById(R.id.edtHostIP)).getText().toString());
        assertEquals("443", ((EditText) again.findViewById(R.id.edtHostPort)).getText().toString());
    }

    @Test
    public void confirmationsDecideWhetherToSaveAndReset() {
        // Pressing save with no edits finishes the screen without a dialog or a toast.
        ServerSettingActivity unchanged = Robolectric.buildActivity(ServerSettingActivity.class).setup().get();
        unchanged.findViewById(R.id.btnRight).performClick();
        assertTrue(unchanged.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getTextOfLatestToast());

        // One account row makes the next save ask before switching.
        DBHelper.getDatabase().execSQL("INSERT INTO MS01_Account (AccountTypeKey) VALUES ('01')");
        ServerSettingActivity giveUp = save("CODE1");
        // Declining still finishes with RESULT_OK, but the company code stays at "customerd", so
        // nothing was saved.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(giveUp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(giveUp).getResultCode());
        assertEquals("customerd", VSfaConfig.getServerConfig().getCompanyCode());

        // The account row inserted above is still present, so this save asks again.
        ServerSettingActivity switchOn = save("CODE2");
        assertEquals("继续切换", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Confirming saves CODE2, empties the account table and relaunches the settings screen.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("CODE2", VSfaConfig.getServerConfig().getCompanyCode());
        assertEquals(0, accountRows());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ServerSettingActivity.class.getName(), restart.getComponent().getClassName());
        // Only these two bits are masked and compared, so any other flags on the restart intent
        // don't affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        // The account table is now empty and only an unuploaded task remains, so the next dialog
        // concerns unsent data, and its decline shows the tip checked below.
        DBHelper.getDatabase().execSQL("INSERT INTO t_unuploaded_task (TID) VALUES ('T1')");
        ServerSettingActivity keepData = save("CODE3");
        // Declining keeps the data, shows the tip toast and finishes, but CODE2 remains the stored
        // code.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(string(R.string.info_IsSure2DeleteOtherUsersUnuploadedDataTip), ShadowToast.getTextOfLatestToast());
        assertTrue(keepData.isFinishing());
        assertEquals("CODE2", VSfaConfig.getServerConfig().getCompanyCode());

        save("CODE4");
        // Confirming saves CODE4 and deletes the unuploaded task rows.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("CODE4", VSfaConfig.getServerConfig().getCompanyCode());
        assertEquals(0, DBHelper.getIntByArgs("SELECT COUNT(0) FROM t_unuploaded_task", new String[0]));
    }
}
