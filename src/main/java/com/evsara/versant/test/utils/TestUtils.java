/*
 * Checks that a TIN is exactly eight digits and counts the RecordAction entries in an action list.
 */
package com.evsara.versant.test.utils;

import android.text.TextUtils;

import com.evsara.versant.test.representation.alternateImplementation.Action;
import com.evsara.versant.test.representation.alternateImplementation.RecordAction;

import java.util.List;

public class TestUtils {
    public static boolean isValidTin(String tin) {
        // Examples: "12345678" is valid, while "1234567", "1234567a", "" and null are not.
        return !TextUtils.isEmpty(tin) && TextUtils.isDigitsOnly(tin) && tin.length() == 8;
    }

    public static int getRecordActionCount(List<Action> actions) {
        int count = 0;
        // Counts instances of RecordAction and its subclasses. A null list throws a
        // NullPointerException.
        for (Action action : actions) {
            if (action instanceof RecordAction) {
                count += 1;
            }
        }
        return count;
    }
}
