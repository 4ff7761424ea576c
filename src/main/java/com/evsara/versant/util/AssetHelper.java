/*
 * File and display helpers: a recursive file or directory copy, copying an asset into the temp
 * directory, dp/px conversion by screen density, and a thread-safe view ID counter.
 */
package com.evsara.versant.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.evsara.mdt.filesystem.FileMgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class AssetHelper {

    /**
     * A shared counter starting at 1. AtomicInteger lets generateViewId update it without locks.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static void copyDirectoryOneLocationToAnotherLocation(File sourceLocation, File targetLocation) throws IOException {

        // Directories are recreated one level per recursive call, so the parent target already
        // exists when mkdir runs. Files are copied byte for byte.
        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists()) {
                targetLocation.mkdir();
            }

            // Each child name is resolved against both the source and the target directory before
            // recursing.
            String[] children = sourceLocation.list();
            for (int i = 0; i < sourceLocation.listFiles().length; i++) {

                copyDirectoryOneLocationToAnotherLocation(new File(sourceLocation, children[i]),
                        new File(targetLocation, children[i]));
            }
        } else {

            // The target is truncated or created. Try-with-resources closes both streams even when
            // a read or write throws.
            try (InputStream in = new FileInputStream(sourceLocation);
                 OutputStream out = new FileOutputStream(targetLocation)) {

                // Copy the bits from input stream to output stream
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, which ends the loop.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }

    public static String copyFromAssetToInternalCache(Context context, String srcName) throws IOException {
        try (InputStream inputStream = context.getAssets().open(srcName)) {
            // Only the last path segment is kept: "fonts/a/b.ttf" becomes "b.ttf" in the temp
            // directory, so same-named assets from different folders write to the same file.
            String outputFilePath = FileMgr.appendPathComponentToPath(
                    srcName.split("/")[srcName.split("/").length - 1],FileMgr.getTmpDirPath());
            FileMgr.createFile(outputFilePath);
            try (OutputStream fileResponse = new FileOutputStream(outputFilePath)) {
                FileMgr.copyFile(inputStream, fileResponse);
            }
            // The returned path points at the copied file. Any IOException propagates to the
            // caller.
            return outputFilePath;
        }
    }

    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // The cast truncates: 3 dp at density 2.625 gives 7.875, which becomes 7 px.
        return (int) (dp * displayMetrics.density);
    }

    public static int generateViewId() {
            // Compare-and-set loop: if another thread changed the counter since get, the update
            // fails and the loop retries.
            for (;;) {
                final int result = sNextGeneratedId.get();
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                // Example: when result is 0x00FFFFFF, that value is returned and 1 is stored for
                // the next call.
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        }

    public static int pxToDp(int px) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // The cast truncates: 10 px at density 2.625 gives about 3.8, which becomes 3 dp.
        return (int) (px / displayMetrics.density);
    }
}
