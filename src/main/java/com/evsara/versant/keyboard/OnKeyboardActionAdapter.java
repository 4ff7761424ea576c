package com.evsara.versant.keyboard;

import android.inputmethodservice.KeyboardView;

/**
 * A keyboard action listener that ignores every action, so a listener overrides only the ones it
 * handles.
 */
abstract class OnKeyboardActionAdapter implements KeyboardView.OnKeyboardActionListener {

    @Override public void onPress(int primaryCode) {
    }

    @Override public void onRelease(int primaryCode) {
    }

    @Override public void onKey(int primaryCode, int[] keyCodes) {
    }

    @Override public void onText(CharSequence text) {
    }

    @Override public void swipeLeft() {
    }

    @Override public void swipeRight() {
    }

    @Override public void swipeDown() {
    }

    @Override public void swipeUp() {
    }
}
