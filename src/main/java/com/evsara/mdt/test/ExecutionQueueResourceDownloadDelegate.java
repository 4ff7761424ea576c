package com.evsara.mdt.test;

/**
 * Told how the download of a queue's resources goes.
 */
public interface ExecutionQueueResourceDownloadDelegate {

    void updateDownloadProgressWithDownloadedResourceCount_andTotalResourceCount(int downloaded, int total);

    void notifyOfDownloadEnd();
}
