/*
 * Holds one pre-download row: its tin, its DownloadStatus and whether its delete button shows,
 * plus display labels for each status; a new row starts queued with the button hidden.
 */
package com.evsara.versant.customCell;

import com.evsara.versant.viewControllers.DownloadStatus;

public class PreDownloadStatusData {
    public Integer tin = 12345678;
    public DownloadStatus status = DownloadStatus.QUEUED;
    public static final String INVALID_TEXT = "Invalid Tin";
    public static final String DOWNLOADING_TEXT = "Downloading";
    public static final String DOWNLOADED_TEXT = "Downloaded";
    public static final String QUEUED_TEXT = "Queued";
    public static final String EXPIRED_TEXT = "Expired";
    public static final String USED_TEXT = "Used";

    public boolean deleteButtonVisible = false;

    /**
     * The given tin replaces the 12345678 default.
     */
    public PreDownloadStatusData(Integer _tin) {
        tin = _tin;
    }
}
