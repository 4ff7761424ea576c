package com.evsara.versant.viewControllers;

/**
 * Declaration order is the primary sort order of the status list, which compares ordinals.
 */
public enum TestStatus {
    // - In Progress (Test has been started, not yet completed or timed out or uploaded)
    IN_PROGRESS,
    // - Upload Pending (Test has been completed, copy on device)
    UPLOAD_PENDING,
    // - Score Pending (Test has been completed, still being scored)
    SCORE_PENDING,
    // - Scored (Score report is available)
    SCORED,
    // - Incomplete (test has been started but has timed out)
    INCOMPLETE,
    // - Expired (never completed in allotted time)
    EXPIRED,
}
