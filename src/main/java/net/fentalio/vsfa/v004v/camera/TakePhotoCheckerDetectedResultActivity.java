/*
 * Shows a photo-check result screen with a message and the image stored at a given file path, plus
 * a confirm button and a cancel button. Callers open it through start, which puts a tag, the image
 * path and the message into the intent and registers a callback for the result. Each button
 * returns the launching intent itself as the result data, with RESULT_OK or RESULT_CANCELED. The
 * callback can therefore read the tag and the path back with getTag and getImageFilePath. The
 * confirm button appears only when a server-side boolean setting is true, and true is its default.
 */
package net.fentalio.vsfa.v004v.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import net.fentalio.framework.AvoidOnActivityResultListener;
import net.fentalio.framework.AvoidOnActivityResultStarter;
import net.fentalio.framework.listener.OnNoRepeatClickListener;
import net.fentalio.framework.utils.ImageUtils;
import net.fentalio.vsfa.R;
import net.fentalio.vsfa.VSfaBaseActivity;
import net.fentalio.vsfa.v002v.entity.CM01_LesseeCM;

public class TakePhotoCheckerDetectedResultActivity extends VSfaBaseActivity
{
    /**
     * Extra keys shared by start (which writes them) and the static getters and onCreate (which
     * read them); changing one breaks the round trip through the result intent.
     */
    private static final String EXTRA_KEY_STR_TAG = "TAG";
    private static final String EXTRA_KEY_STR_IMG_PATH = "ImagePath";
    private static final String EXTRA_KET_CharS_MSG = "Msg";

    /**
     * Meant for the intent handed to the result callback, which is the same launching intent, so
     * the path given to start comes back unchanged; a null intent yields null.
     */
    @Nullable
    public static String getImageFilePath(Intent intent)
    {
        if(intent == null)return  null;
        return intent.getStringExtra(EXTRA_KEY_STR_IMG_PATH);
    }

    @Nullable
    public static String getTag(Intent intent)
    {
        if(intent == null)return  null;
        return intent.getStringExtra(EXTRA_KEY_STR_TAG);
    }

    /**
     * The message is stored as a CharSequence extra, so styled text survives and onCreate must
     * read it with getCharSequenceExtra rather than getStringExtra.
     */
    public static void start(AvoidOnActivityResultStarter starter, String tag, String imageFilePath, CharSequence msg, AvoidOnActivityResultListener callback)
    {
        Intent intent = new Intent(starter.getContext(), TakePhotoCheckerDetectedResultActivity.class);
        intent.putExtra(EXTRA_KEY_STR_TAG, tag);
        intent.putExtra(EXTRA_KEY_STR_IMG_PATH, imageFilePath);
        intent.putExtra(EXTRA_KET_CharS_MSG, msg);
        starter.startActivityForResult(intent, callback);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.take_photo_checker_detected_result);
        getTextView(android.R.id.title).setText(getIntent().getCharSequenceExtra(EXTRA_KET_CharS_MSG));
        ImageUtils.setImageViewBitmap(getImageView(R.id.imageView), getImageFilePath(getIntent()));
        // The server setting defaults to true, so confirm is shown unless the main server
        // explicitly turns it off.
        if(CM01_LesseeCM.getBoolOnlyFromMainServer("EnableTakePhotoCheckerDetectedResultUseTheOne", true))
        {
            getView(android.R.id.button1).setOnClickListener(new OnNoRepeatClickListener(view->{
                // Returning getIntent() rather than a new intent keeps the tag and image path
                // extras available to the caller's callback.
                setResult(RESULT_OK, getIntent());
                finish();
            }));
        }else{
            // With confirm hidden, only the cancel button remains, so this screen can then only
            // end with RESULT_CANCELED or a back press.
            getView(android.R.id.button1).setVisibility(View.GONE);
        }
        getView(android.R.id.button2).setOnClickListener(new OnNoRepeatClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED, getIntent());
                finish();
            }
        }));
    }
}
