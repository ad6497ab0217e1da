/*
 * Decodes the whole file at full size on the calling thread and puts the bitmap into the view.
 */
package net.fentalio.framework.utils;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class ImageUtils {
    /** Shows the image file at path; a missing or unreadable file leaves the view empty. */
    public static void setImageViewBitmap(ImageView imageView, String path) {
        imageView.setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
    }
}
