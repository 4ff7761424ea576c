/*
 * Reports a view's on-screen position as a two-element x, y array.
 */
package com.evsara.versant.keyboard;

import android.view.View;

public final class WidgetUtils {

    private WidgetUtils() {}

    public static int[] getLocationOnScreen(View view) {
        int[] location = new int[] { 0, 0 };

        // A null view keeps the zero-filled array, so callers get 0, 0.
        if (view != null) {
            view.getLocationOnScreen(location);
        }

        return location;
    }

}
