package com.evsara.mdt.resources;

/**
 * The resource policies in force. Resources are held by reference counts ("key.lnk" markers in a
 * test's folder) and deleted when the last test releases them.
 */
public class SystemResourcePolicyEncoding {

    public static boolean isReferenceCountingPolicyActivated() {
        return true;
    }
}
