package com.evsara.mdt.utils;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Tells the kinds of audio prompts and where they live: app assets (file://android_asset/...) or
 * plain files.
 */
public class MusicFileUtils {

    private static final String ASSET_AUTHORITY = "android_asset";

    public static boolean isMp3File(String path) {
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".mp3");
    }

    public static boolean isWavFile(String path) {
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".wav");
    }

    /**
     * True when the file holds a RIFF/WAVE stream although it is not named .wav.
     */
    public static boolean isWavInAuFile(Context context, Uri uri) {
        String path = uri.getPath();
        if (path == null) {
            return false;
        }
        byte[] header = new byte[12];
        try (InputStream in = isAssetFilePath(uri)
                ? context.getAssets().open(path.startsWith("/") ? path.substring(1) : path)
                : new FileInputStream(path)) {
            int read = 0;
            int count;
            while (read < header.length && (count = in.read(header, read, header.length - read)) > 0) {
                read += count;
            }
            return read == header.length
                    && new String(header, 0, 4, "US-ASCII").equals("RIFF")
                    && new String(header, 8, 4, "US-ASCII").equals("WAVE");
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isAssetFilePath(Uri uri) {
        return ASSET_AUTHORITY.equals(uri.getAuthority());
    }

    public static boolean isFilePath(Uri uri) {
        return uri.getScheme() == null || "file".equals(uri.getScheme());
    }
}
