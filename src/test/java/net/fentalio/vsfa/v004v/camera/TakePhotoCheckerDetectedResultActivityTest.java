/*
 * Drives TakePhotoCheckerDetectedResultActivity end to end. A plain VSfaBaseActivity caller starts
 * it through the static start helper, the captured intent builds the real screen, and the screen's
 * result is fed back to the caller so that the callback lambda records the code and the data.
 * Confirm returns OK with the tag and the photo path, the cancel button returns CANCELED with the
 * same values, and back returns CANCELED without them. A lessee setting decides whether the
 * confirm button is shown.
 */
package net.fentalio.vsfa.v004v.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import net.fentalio.framework.AvoidOnActivityResultStarter;
import net.fentalio.framework.db.DBHelper;
import net.fentalio.vsfa.R;
import net.fentalio.vsfa.VSfaBaseActivity;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoCheckerDetectedResultActivityTest {
    private VSfaBaseActivity caller;
    private String photoPath;
    private Intent started;
    /**
     * MIN_VALUE marks that the callback has not fired yet, because it differs from both RESULT_OK
     * (-1) and RESULT_CANCELED (0).
     */
    private int resultCode = Integer.MIN_VALUE;
    private Intent resultData;

    @Before
    public void setUp() throws Exception {
        caller = Robolectric.buildActivity(VSfaBaseActivity.class).setup().get();
        // An 8x8 PNG written to the app's files directory gives the screen a real image to decode,
        // which is why the ImageView's drawable can be asserted non-null.
        File photo = new File(caller.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photoPath = photo.getPath();
    }

    /** Starts the screen through start(...) as the camera screen does, and returns it shown. */
    private TakePhotoCheckerDetectedResultActivity start() {
        TakePhotoCheckerDetectedResultActivity.start(new AvoidOnActivityResultStarter(caller), "T1", photoPath, "照片模糊",
                (code, data) -> {
                    resultCode = code;
                    resultData = data;
                });
        // start(...) must launch through the caller for a result. The shadow hands back exactly
        // that intent, so the screen is built from what start(...) put into it.
        started = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(TakePhotoCheckerDetectedResultActivity.class, started).setup().get();
    }

    /** Hands the screen's result back to the caller, as Android does when it finishes. */
    private void deliver(Activity screen) {
        // The code and intent are read from the finished screen's shadow. receiveResult routes
        // them through the caller, which is how they reach the lambda given to start(...).
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void confirmReturnsOkWithTagAndPath() {
        TakePhotoCheckerDetectedResultActivity screen = start();
        assertEquals("照片模糊", ((TextView) screen.findViewById(android.R.id.title)).getText().toString());
        assertNotNull(((ImageView) screen.findViewById(R.id.imageView)).getDrawable());
        screen.findViewById(android.R.id.button1).performClick();
        deliver(screen);
        assertEquals(Activity.RESULT_OK, resultCode);
        assertEquals("T1", TakePhotoCheckerDetectedResultActivity.getTag(resultData));
        assertEquals(photoPath, TakePhotoCheckerDetectedResultActivity.getImageFilePath(resultData));
    }

    @Test
    public void cancelBackAndLesseeSettingLeaveOnlyCancel() {
        TakePhotoCheckerDetectedResultActivity screen = start();
        screen.findViewById(android.R.id.button2).performClick();
        deliver(screen);
        assertEquals(Activity.RESULT_CANCELED, resultCode);
        assertEquals("T1", TakePhotoCheckerDetectedResultActivity.getTag(resultData));
        assertEquals(photoPath, TakePhotoCheckerDetectedResultActivity.getImageFilePath(resultData));

        // Each call to start() builds a fresh screen and overwrites started, so deliver hands back
        // the newest screen's result.
        screen = start();
        screen.onBackPressed();
        deliver(screen);
        assertEquals(Activity.RESULT_CANCELED, resultCode);
        // After back the tag is absent, so getTag yields null for this result, whereas the cancel
        // button still carried T1.
        assertNull(TakePhotoCheckerDetectedResultActivity.getTag(resultData));

        // Two rows share the same key but differ in f_server_type. Because the button stays
        // visible with the MAIN row true and the SECOND row false, the MAIN row is the one that
        // decides.
        DBHelper.getDatabase().execSQL("INSERT INTO CM01_LesseeCM (CMKey, CMValue, f_server_type) VALUES "
                + "('EnableTakePhotoCheckerDetectedResultUseTheOne', 'false', 'SECOND'), ('EnableTakePhotoCheckerDetectedResultUseTheOne', 'true', 'MAIN')");
        assertEquals(View.VISIBLE, start().findViewById(android.R.id.button1).getVisibility());
        // With every row set to false the button is GONE. The setting is read again for each new
        // screen, so this second start() sees the update.
        DBHelper.getDatabase().execSQL("UPDATE CM01_LesseeCM SET CMValue = 'false'");
        assertEquals(View.GONE, start().findViewById(android.R.id.button1).getVisibility());
    }
}
