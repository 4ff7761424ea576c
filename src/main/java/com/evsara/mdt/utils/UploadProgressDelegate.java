package com.evsara.mdt.utils;

/**
 * Told after each answer upload of a test: how many answers are uploaded out of how many.
 */
public interface UploadProgressDelegate
{
    void updateUploadProgress(String tin, int uploaded, int total);
}
