/*
 * Keeps a keyboard controller taken from the host context and forwards keyboard calls to it, so
 * subclasses can attach, hide and listen to a keyboard without knowing the host. The container is
 * set in onAttach only when the context implements KeyboardControllerContainer, and is cleared in
 * onDetach. Every forwarding method checks it for null, so calls made while detached, or in a host
 * without a keyboard, do nothing. onViewCreated attaches the keyboard to each new root view, and
 * showFragment swaps child fragments with a fade.
 */
package com.evsara.versant.viewControllers.fragment;


import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.evsara.mdt.logger.Logger;
import com.evsara.versant.keyboard.KeyboardCallbacks;
import com.evsara.versant.keyboard.KeyboardControllerContainer;

public abstract class BaseFragment extends Fragment {

    private KeyboardControllerContainer keyboardControllerContainer;

    /**
     * The parameter shadows the field, so "this." picks the container and the bare name is the
     * listener being added.
     */
    protected void addKeyboardListener(final KeyboardCallbacks keyboardControllerContainer) {
        if (this.keyboardControllerContainer != null) {
            this.keyboardControllerContainer.addKeyboardListener(keyboardControllerContainer);
        }
    }

    protected void attachKeyboard(View parent) {
        if (keyboardControllerContainer != null) {
            keyboardControllerContainer.attachKeyboard(parent);
        }
    }

    /**
     * Gets the extras to pass into the creation of a new ViewModel.
     *
     * @return the creation extras to use when creating a new ViewModel
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    protected void hideKeyboard() {
        if (this.keyboardControllerContainer != null) {
            this.keyboardControllerContainer.hideKeyboard();
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        Logger.log(Logger.trace, "Fragment onAttach() {}", this);

        // A host that is not a container makes the cast throw; the exception is swallowed and the
        // field stays null.
        try {
            keyboardControllerContainer = (KeyboardControllerContainer) context;
        } catch (ClassCastException e) {
            // Ignore
        }
    }

    @Override
    public void onDetach() {
        keyboardControllerContainer = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (keyboardControllerContainer != null) {
            keyboardControllerContainer.attachKeyboard(view);
        }
    }

    protected void removeKeyboardListener(final KeyboardCallbacks keyboardControllerContainer) {
        if (this.keyboardControllerContainer != null) {
            this.keyboardControllerContainer.removeKeyboardListener(keyboardControllerContainer);
        }
    }

    public void showFragment(int targetId, Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(targetId, fragment)
                .commit();
    }
}
