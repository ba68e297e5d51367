/*
 * Loads bitmaps for the settings UI: icons straight from the assets, and previews from image files
 * downsampled toward a thumbnail size. I/O and URI syntax failures are printed and yield null
 * instead of throwing.
 */
package com.a.c.opengllivewallpaperengine.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

public class SettingsTools {
    public static final int IMG_THUMB_SIZE = 128;

    public static Bitmap getIcon(Context c, String name) {
        Bitmap bmp = null;
        try {
            InputStream is = c.getAssets().open(name);
            try {
                bmp = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    public static Bitmap getPreview(Context c, String path) {
        Bitmap bmp = null;
        try {
            bmp = getPreview(c, new URI(path), IMG_THUMB_SIZE);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    public static Bitmap getPreview(Context c, URI uri, int resolution) {
        File image = new File(uri);

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getPath(), bounds);

        Bitmap bmp = null;
        // The bounds-only pass reads just the size; -1 means the file could not be decoded.
        if ((bounds.outWidth == -1) || (bounds.outHeight == -1))
            bmp = null;
        else {
            int originalSize = (bounds.outHeight > bounds.outWidth) ? bounds.outHeight
                    : bounds.outWidth;

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Integer division: a 1000x600 image at 128 gives 1000/128 = 7, which the decoder
            // rounds down to the power of two 4, giving 250x150. Images smaller than the
            // resolution give 0, which decodes at full size.
            opts.inSampleSize = originalSize / resolution;
            bmp = BitmapFactory.decodeFile(image.getPath(), opts);
        }
        return bmp;
    }
}
