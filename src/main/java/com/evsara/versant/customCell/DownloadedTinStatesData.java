/*
 * Holds one downloaded tin entry: its number parsed from text, a state label taken from the four
 * constants, and an error code.
 */
package com.evsara.versant.customCell;

public class DownloadedTinStatesData {
    public static final String DOWNLOADED = "Downloaded";
    public static final String USED = "Used";
    public static final String AVAILABLE ="Available";
    public static final String EXPIRED = "Expired";

    public int tin = 0;
    public String state = DOWNLOADED;
    public String errorcode;

    public DownloadedTinStatesData(String txt) {
        // Integer.parseInt throws NumberFormatException for non-numeric or out-of-range text.
        tin = Integer.parseInt(txt);
    }
}
