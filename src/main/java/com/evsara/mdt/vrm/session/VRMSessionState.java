package com.evsara.mdt.vrm.session;

/**
 * Life of a VRM session as kept in the test descriptor.
 */
public enum VRMSessionState {
    NEW,
    STARTED,
    COMPLETED,
    ABORTED,
    FINALIZED
}
