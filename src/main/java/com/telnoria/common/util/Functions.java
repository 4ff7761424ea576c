package com.telnoria.common.util;

import java.util.List;

/**
 * Small text helpers.
 */
public final class Functions {

    /**
     * Date and time patterns: for SimpleDateFormat (format, displayFormat, displayFormatTz), the
     * jQuery UI date picker (jqFormat) and the JS calendar (jsFormat).
     */
    public enum DateTimeFormat {
        dateDay("MM/dd/yyyy", "mm/dd/yy", "%m/%d/%Y", "MM/dd/yyyy", "MM/dd/yyyy z"),
        timestampMinute("MM/dd/yyyy HH:mm", "mm/dd/yy", "%m/%d/%Y %H:%M", "MM/dd/yyyy HH:mm", "MM/dd/yyyy HH:mm z"),
        timestampSecond("MM/dd/yyyy HH:mm:ss", "mm/dd/yy", "%m/%d/%Y %H:%M:%S", "MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy HH:mm:ss z");

        public final String format;
        public final String jqFormat;
        public final String jsFormat;
        public final String displayFormat;
        public final String displayFormatTz;

        DateTimeFormat(String format, String jqFormat, String jsFormat, String displayFormat, String displayFormatTz) {
            this.format = format;
            this.jqFormat = jqFormat;
            this.jsFormat = jsFormat;
            this.displayFormat = displayFormat;
            this.displayFormatTz = displayFormatTz;
        }
    }

    private Functions() {
    }

    /**
     * True for null and blank text.
     */
    public static boolean empty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static int countOccurrences(String text, char c) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == c) {
                count++;
            }
        }
        return count;
    }

    public static String join(List<String> items, String separator) {
        return String.join(separator, items);
    }

    /**
     * A duration as h:mm:ss.SSS.
     */
    public static String formatTime(long millis) {
        return String.format("%d:%02d:%02d.%03d", millis / 3600000, millis / 60000 % 60, millis / 1000 % 60, millis % 1000);
    }
}
