/*
 * Holds fixed sample table-of-contents text: a test name, a duration line and part rows. The
 * preview switch is set to false.
 */
package com.evsara.versant.util;

public final class TocMockData {

    public static final boolean USE_NOT_YET_PREVIEW_ENTRY = false;

    public static final String TEST_NAME = "Versant English Test";
    public static final String DURATION_TEXT = "This test takes approximately 17 minutes";
    /**
     * Each inner array is {part label, part title}, with four rows in order from A to D.
     */
    public static final String[][] TOC_ROWS = new String[][] {
            {"Part A", "Reading"},
            {"Part B", "Repeating"},
            {"Part C", "Short answers"},
            {"Part D", "Open questions"}
    };

    private TocMockData() { }
}
