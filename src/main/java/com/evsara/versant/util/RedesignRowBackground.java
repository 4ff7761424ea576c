/*
 * Gives a list row a solid background that alternates by its index, taking the colour from
 * resources.
 */
package com.evsara.versant.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evsara.versant.ResourceIds;

public final class RedesignRowBackground {

    private RedesignRowBackground() { }

    public static void applyAlternatingRowBackground(View row, int rowIndex) {
        Context context = row.getContext();
        // Even indexes get the alternate colour and odd ones white, so rows 0, 1, 2 come out alt,
        // white, alt.
        int colorRes = (rowIndex % 2 == 0)
                ? ResourceIds.color.redesign_row_alt_background
                : ResourceIds.color.white;
        row.setBackground(new ColorDrawable(ContextCompat.getColor(context, colorRes)));
    }
}
