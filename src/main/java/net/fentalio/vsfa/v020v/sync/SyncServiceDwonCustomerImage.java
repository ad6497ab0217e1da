/*
 * Maps each image URL to a fixed file name under filesDir/CustomerImage. A download goes into a
 * .tmp file, which is renamed onto that name only after the whole body is written, so the final
 * file never holds a partial image. Both the network and the file I/O block the calling thread.
 */
package net.fentalio.vsfa.v020v.sync;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.fentalio.framework.ActivityTracker;
import net.fentalio.framework.exception.LogEx;
import net.fentalio.framework.utils.NetUtils;

/** Downloads customer images into the app's files folder, one file per URL. */
public class SyncServiceDwonCustomerImage {
    private static final String TAG = "SyncServiceDwonCustomerImage";

    /** The local file where the image of that URL is kept, whether or not it is there yet. */
    public static String downloadImageSyncFromUrlAndGetLocalAbsolutePath(String url) {
        File folder = new File(ActivityTracker.requireContext().getFilesDir(), "CustomerImage");
        return new File(folder, url.replaceAll("[^A-Za-z0-9.]", "_")).getAbsolutePath();
    }

    /** Downloads the image to its local file; false when that fails. */
    public static boolean downloadImageFromUrl(String url) {
        File target = new File(downloadImageSyncFromUrlAndGetLocalAbsolutePath(url));
        File temp = new File(target.getPath() + ".tmp");
        HttpURLConnection conn = null;
        try {
            // The result of mkdirs is not checked; a folder that is still missing shows up as an
            // IOException from FileOutputStream.
            target.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(NetUtils.CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(NetUtils.READ_TIMEOUT_MS);
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            // Returns true only if the rename onto the final name succeeded.
            return temp.renameTo(target);
        } catch (IOException e) {
            LogEx.e(TAG, url, e);
            // Removes any partial temp file, so a failed download leaves nothing behind.
            temp.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
