package com.evsara.versant.keyboard;

import android.inputmethodservice.KeyboardView;

/**
 * Both callbacks are posted to the keyboard view, so they run after the visibility change.
 */
public interface KeyboardCallbacks {

    /**
     * Callback fired after keyboard becomes visible.
     *
     * @param keyboardView - currently visible view of the keyboard
     */
    void onKeyboardShown(KeyboardView keyboardView);

    /**
     * Callback fired after keyboard becomes hidden.
     *
     * @param keyboardView - view of the keyboard before hiding
     */
    void onKeyboardHidden(KeyboardView keyboardView);
}
