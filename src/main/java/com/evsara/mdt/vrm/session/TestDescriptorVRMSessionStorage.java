/*
 * Implements VRMSessionStorage by keeping the VRM session fields in the TestDescriptor of one
 * test, which is found by pin. Each getter loads a fresh read-only copy, so nothing is cached and
 * every call re-reads the descriptor. When no descriptor is found, the getters return 0 or null.
 * Each setter opens an exclusive transaction, changes one field, then commits and closes it. If
 * the transaction cannot be opened, the setter does nothing and reports nothing.
 */
package com.evsara.mdt.vrm.session;

import android.text.TextUtils;

import com.evsara.mdt.test.TestDescriptor;
import com.evsara.mdt.test.TestMgr;

import valueholders.CountValueHolder;

public class TestDescriptorVRMSessionStorage implements VRMSessionStorage {

    private final String testPin;

    public TestDescriptorVRMSessionStorage(String testPin) {
        this.testPin = testPin;
    }

    private TestDescriptor load() {
        return TestDescriptor.getReadOnlyCopy(TestMgr.getTestPath(null, testPin));
    }

    @Override
    public int getCapturedFramesCnt() {
        TestDescriptor td = load();
        return td != null ? td.getVRMCapturedFramesCnt() : 0;
    }

    @Override
    public int getSequenceNumber() {
        TestDescriptor td = load();
        return td != null ? td.getVRMSequenceNumber() : 0;
    }

    @Override
    public String getSessionKey() {
        TestDescriptor td = load();
        return td != null ? td.getVRMSessionKey() : null;
    }

    @Override
    public VRMSessionState getSessionState() {
        TestDescriptor td = load();
        return td != null ? td.getVRMSessionState() : null;
    }

    /**
     * A session counts as valid only when a non-empty key is stored, so a missing descriptor gives
     * false.
     */
    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(getSessionKey());
    }

    @Override
    public void setCapturedFramesCnt(int count) {
        // The count is wrapped in a CountValueHolder before it is stored, and the sequence-number
        // setter below does the same.
        TestDescriptor td = TestDescriptor.openForExclusiveTransaction(TestMgr.getTestPath(null, testPin));
        if (td != null) {
            td.setVRMCapturedFramesCnt(new CountValueHolder(count));
            td.commit();
            td.closeTransaction();
        }
    }

    @Override
    public void setSequenceNumber(int sequenceNumber) {
        TestDescriptor td = TestDescriptor.openForExclusiveTransaction(TestMgr.getTestPath(null, testPin));
        if (td != null) {
            td.setVRMSequenceNumber(new CountValueHolder(sequenceNumber));
            td.commit();
            td.closeTransaction();
        }
    }

    @Override
    public void setSessionKey(String key) {
        TestDescriptor td = TestDescriptor.openForExclusiveTransaction(TestMgr.getTestPath(null, testPin));
        if (td != null) {
            td.setVRMSessionKey(key);
            td.commit();
            td.closeTransaction();
        }
    }

    @Override
    public void setSessionState(VRMSessionState state) {
        TestDescriptor td = TestDescriptor.openForExclusiveTransaction(TestMgr.getTestPath(null, testPin));
        if (td != null) {
            td.setVRMSessionState(state);
            td.commit();
            td.closeTransaction();
        }
    }

}
