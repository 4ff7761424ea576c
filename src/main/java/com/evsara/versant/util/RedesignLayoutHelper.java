/*
 * Applies layout tweaks to views. One places a logo's top margin from the root view's height and
 * the system-bar inset. The other shifts the first image child of a button down by a dimension
 * resource.
 */
package com.evsara.versant.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class RedesignLayoutHelper {

    private static final float LOGO_TOP_ANCHOR_RATIO = 0.123f;

    private RedesignLayoutHelper() { }

    public static void applyPearsonLogoTopMargin(final View logo, final float logoHeightPx) {
        View root = logo.getRootView();
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(root);
        if (insets == null) {
            return;
        }

        Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        int statusBarHeight = statusBarInsets.top;
        int targetLogoTop = Math.round((root.getHeight() * LOGO_TOP_ANCHOR_RATIO) - (logoHeightPx / 2f)
                + statusBarHeight / 2f);

        ViewGroup.LayoutParams layoutParams = logo.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        marginLayoutParams.topMargin = targetLogoTop;
        logo.setLayoutParams(marginLayoutParams);
    }

    public static void offsetButtonIconDown(View button, int dimensionResId) {
        final float offsetPx = button.getResources().getDimension(dimensionResId);
        // The offset is read at once, but the move is posted to the view's queue and runs later,
        // on the button's children as they are then. Only direct children are scanned, and only
        // the first ImageView moves.
        button.post(new Runnable() {
            @Override
            public void run() {
                if (!(button instanceof ViewGroup)) {
                    return;
                }
                ViewGroup group = (ViewGroup) button;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    if (child instanceof ImageView) {
                        child.setTranslationY(offsetPx);
                        break;
                    }
                }
            }
        });
    }
}
