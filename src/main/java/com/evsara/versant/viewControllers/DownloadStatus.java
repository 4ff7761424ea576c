/*
 * Enumerates download states, from queued through used, expired or invalid.
 */
package com.evsara.versant.viewControllers;

public enum DownloadStatus {
    QUEUED, DOWNLOADED, DOWNLOADING, USED, EXPIRED, INVALID
}
