/*
 * Turns bitmaps into compressed bytes and back, and shrinks or rotates them. loadBitmap decodes a
 * byte array, reads the EXIF orientation from the same bytes, maps it to degrees with
 * exifToDegrees and turns the image upright through rotateBitmap. Each method that produces a new
 * bitmap recycles the one it was given, so callers must use only the returned bitmap afterwards.
 */
package com.evsara.mdt.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Selected bitmap utility functions
 */
public class ImageUtils {

    /**
     * Converts Bitmap into the compressed value
     */
    public static byte[] compressToByteBuffer(Bitmap bitmap, int quality, Bitmap.CompressFormat compressFormat) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // quality runs from 0 to 100 and is ignored by lossless formats such as PNG; the whole
        // encoded image is collected in memory.
        bitmap.compress(compressFormat, quality, out);
        return out.toByteArray();
    }

    /**
     * Loads bitmap from byte array and rotates if EXIF has such instruction
     */
    public static Bitmap loadBitmap(byte[] source) {

        // decodeByteArray returns null for bytes it cannot decode, and that null is then returned
        // unchanged.
        Bitmap bitmap = BitmapFactory.decodeByteArray(source, 0, source.length);
        Bitmap result = bitmap;

        try {
            // The InputStream constructor of ExifInterface exists only from API 24 (N), so on
            // older devices the image is returned without rotation.
            if ((result != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)) {
                CompatHelper.doNothing();
                ExifInterface exif = ExifHelper.createExifInterface(new ByteArrayInputStream(source));
                // A missing orientation tag reads as ORIENTATION_NORMAL, which exifToDegrees turns
                // into 0.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                int degrees = ImageUtils.exifToDegrees(orientation);
                Bitmap rotatedBitmap = rotateBitmap(result, degrees);
                if (result != rotatedBitmap) {
                    result.recycle();
                    result = rotatedBitmap;
                }
            }
        } catch (IOException e) {
            // do nothing here
        }

        // If reading EXIF fails, the IOException is dropped and the decoded, unrotated bitmap is
        // returned.
        return result;
    }

    /**
     * Resize bitmap. Old bitmap will be recycled. Aspect ratio is kept.
     */
    public static Bitmap resizeImage(Bitmap source, int newWidth) {

        Bitmap result = source;

        // Only shrinks: a null source, or a newWidth not below the current width, returns the
        // source as it is.
        if ((source != null) && (newWidth < source.getWidth())) {
            // Height keeps the aspect ratio with integer division, so 4000x3000 scaled to width
            // 1000 gives 1000*3000/4000 = 750.
            Bitmap newBitmap = Bitmap.createScaledBitmap(
                    source,
                    newWidth,
                    newWidth * source.getHeight() / source.getWidth(),
                    true);
            if (source != newBitmap) {
                source.recycle();
                result = newBitmap;
            }
        }

        return result;
    }

    private static Bitmap rotateBitmap(Bitmap source, int angle) {

        Matrix matrix = new Matrix();

        matrix.postRotate(angle);
        // createBitmap may hand back the source itself, so the source is recycled only when a
        // distinct bitmap was made.
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

        if (result != source) {
            source.recycle();
        }

        return result;
    }
    /**
     * Returns degrees as they are clockwise, by EXIF standard
     */
    public static int exifToDegrees(int exifOrientation) {
        // Only the three pure rotations are mapped; flip and transpose orientations, and any other
        // value, give 0.
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }
}
