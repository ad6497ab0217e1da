/*
 * Callback that receives the result code and the possibly null data of one started activity.
 */
package net.fentalio.framework;

import android.content.Intent;

import androidx.annotation.Nullable;

public interface AvoidOnActivityResultListener {
    void onActivityResult(int resultCode, @Nullable Intent data);
}
