package com.evsara.versant.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * Small view helpers shared by the screens.
 */
public class ViewUtils {

    /** How long a tapped view stays disabled, so a double tap acts once. */
    private static final long DEBOUNCE_TIME_MS = 1000;

    /** Disables the view and enables it again after a short time. */
    public static void debounce(final View view) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), DEBOUNCE_TIME_MS);
    }

    /** Hides the soft keyboard from the activity's focused view, if any. */
    public static void closeKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Enables or disables the view and, for a group, every view inside it. */
    public static void setViewEnabled(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            setChildViewsEnabled((ViewGroup) view, enabled);
        }
    }

    /** Enables or disables every view inside the group, at any depth; the group itself is left. */
    public static void setChildViewsEnabled(ViewGroup group, boolean enabled) {
        for (int i = 0; i < group.getChildCount(); i++) {
            setViewEnabled(group.getChildAt(i), enabled);
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        }
    }

    /** True when a hardware keyboard is attached and not hidden. */
    public static boolean isExternalKeyboardConnected(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.keyboard != Configuration.KEYBOARD_NOKEYS
                && configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
    }
}
