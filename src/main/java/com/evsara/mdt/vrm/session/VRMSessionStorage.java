package com.evsara.mdt.vrm.session;

/**
 * Where a VRM session keeps its key, state and counters between runs of the app.
 */
public interface VRMSessionStorage {

    int getCapturedFramesCnt();

    int getSequenceNumber();

    String getSessionKey();

    VRMSessionState getSessionState();

    boolean isValid();

    void setCapturedFramesCnt(int count);

    void setSequenceNumber(int sequenceNumber);

    void setSessionKey(String key);

    void setSessionState(VRMSessionState state);
}
