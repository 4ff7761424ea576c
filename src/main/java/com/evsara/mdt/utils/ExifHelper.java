/*
 * Wraps building an Android ExifInterface from an input stream, leaving any IOException for the
 * caller to handle.
 */
package com.evsara.mdt.utils;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Helper for EXIF operations
 */
public abstract class ExifHelper {

    public static ExifInterface createExifInterface(InputStream inputStream) throws IOException {
        return new ExifInterface(inputStream);
    }
}
