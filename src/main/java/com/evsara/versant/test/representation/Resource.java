/*
 * Gson-mapped description of one resource: its key, extension and rid, whether it is encrypted,
 * and checksums and byte counts for both its encrypted and clear forms. Fields are public and
 * mutable, with no getters.
 */
package com.evsara.versant.test.representation;

import com.google.gson.annotations.SerializedName;

public class Resource {
    @SerializedName("key")
    public String key;
    @SerializedName("extension")
    public String extension;
    /**
     * Checksums and byte counts are longs; a key missing from the JSON leaves its field at 0, and
     * a missing isEncrypted leaves it false.
     */
    @SerializedName("encChecksum")
    public long encChecksum;
    @SerializedName("clearChecksum")
    public long clearChecksum;
    @SerializedName("isEncrypted")
    public boolean isEncrypted;
    @SerializedName("rid")
    public String rid;
    @SerializedName("encBytes")
    public long encBytes;
    @SerializedName("clearBytes")
    public long clearBytes;

    @Override
    public String toString() {
        return "Resource{" +
                "key='" + key + '\'' +
                ", extension='" + extension + '\'' +
                ", encChecksum=" + encChecksum +
                ", clearChecksum=" + clearChecksum +
                ", isEncrypted=" + isEncrypted +
                ", rid='" + rid + '\'' +
                ", encBytes=" + encBytes +
                ", clearBytes=" + clearBytes +
                '}';
    }
}
