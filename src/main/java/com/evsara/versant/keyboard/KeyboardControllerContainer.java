package com.evsara.versant.keyboard;

import android.view.View;

/**
 * Listeners are KeyboardCallbacks and receive the keyboard view; attachKeyboard takes any View,
 * either an EditText or a container of them.
 */
public interface KeyboardControllerContainer {

    /**
     * Attach keyboard to all EditText views inside the View passed as an argument
     *
     * @param view view to search for EditText instances
     */
    void attachKeyboard(View view);

    /**
     * Hide the keyboard
     */
    void hideKeyboard();

    /**
     * Add new listener, that will be notified whenever
     * one of keyboard state changes (visibility, focus etc.)
     *
     * @param listener listener to be fired on state changes
     */
    void addKeyboardListener(KeyboardCallbacks listener);

    /**
     * Remove listener, that will no longer be notified about
     * keyboard state changes
     *
     * @param listener listener to be removed
     */
    void removeKeyboardListener(KeyboardCallbacks listener);
}
