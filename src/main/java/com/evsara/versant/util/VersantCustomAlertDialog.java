/*
 * A full-screen dialog with no dim behind it, built from a Builder that collects a title, a
 * message, an optional text field and button settings, then shown by Builder.show. onCreate sets
 * up the window, binds the layout's views, applies the builder's values and attaches click
 * handlers. When input is shown, it also registers a layout listener on the host activity's decor
 * view that lifts the card above the soft keyboard. The close and secondary buttons dismiss first
 * and then notify their listener; the primary button dismisses unless its PrimaryActionListener
 * returns false. The overridden dismiss hides the keyboard and removes the layout listener before
 * closing.
 */
package com.evsara.versant.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.evsara.versant.ResourceIds;

/**
 * Reusable custom alert dialog.
 * Supports custom titles, body copy, primary/secondary actions and optional text input.
 */
public class VersantCustomAlertDialog extends Dialog {

    public static final String DEFAULT_TITLE = "Alert";
    /**
     * The builder is kept instead of copying its values, and the click handlers read its listener
     * fields at click time, so the builder's current listeners are the ones called.
     */
    private final Builder config;
    private AppCompatTextView titleView;
    private AppCompatTextView messageView;
    private EditText inputView;
    private AppCompatButton primaryButton;
    private AppCompatButton secondaryButton;
    private ImageButton closeButton;
    private View cardView;
    /**
     * Registered on the activity's decor view rather than the dialog's own views. The target is
     * kept alongside the listener so the same instance can be removed on dismiss.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    private View keyboardLayoutTarget;
    /**
     * 16dp converted to pixels; it is added on top of half the keyboard height when the card is
     * lifted.
     */
    private float keyboardExtraOffsetPx;

    /**
     * requireActivity runs before the superclass constructor, so a context that does not unwrap to
     * an Activity throws IllegalArgumentException and no dialog is created.
     */
    private VersantCustomAlertDialog(Builder config) {
        super(requireActivity(config.context), ResourceIds.style.VersantCustomAlertDialogTheme);
        this.config = config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the framework rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceIds.layout.dialog_versant_custom_alert);
        Window window = getWindow();
        if (window != null) {
            // The window matches the parent in both directions and has a transparent background,
            // so the layout itself draws the card anywhere on screen; clearing FLAG_DIM_BEHIND
            // leaves the activity undimmed.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (config.showsInput) {
                // ADJUST_NOTHING stops the window from resizing or panning for the keyboard;
                // updateCardPositionForKeyboard moves the card by hand instead.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }
        }

        // The order matters: bindViews fills the fields that the next three calls dereference, and
        // setupKeyboardAvoidance relies on cardView being set.
        bindViews();
        applyConfig();
        wireActions();
        setupKeyboardAvoidance();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while inputView still has a window token, before super.dismiss
        // tears the window down.
        hideKeyboard();
        removeKeyboardLayoutListener();
        super.dismiss();
    }

    public EditText getInputField() {
        // Returns null when the builder never enabled input, so callers can test for the field's
        // presence.
        return inputView.getVisibility() == View.VISIBLE ? inputView : null;
    }

    public void setPrimaryButtonEnabled(boolean enabled) {
        // This can be called after show and overrides the builder's primaryEnabled value.
        primaryButton.setEnabled(enabled);
    }

    private void applyConfig() {
        // The back key cancels only when the builder asked for it; touches outside the card never
        // cancel.
        setCancelable(config.cancelable);
        setCanceledOnTouchOutside(false);

        // A null or empty title falls back to DEFAULT_TITLE.
        String resolvedTitle = TextUtils.isEmpty(config.title) ? DEFAULT_TITLE : config.title;
        titleView.setText(resolvedTitle);

        if (TextUtils.isEmpty(config.message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(config.message);
            messageView.setVisibility(View.VISIBLE);
        }

        if (config.showsInput) {
            inputView.setVisibility(View.VISIBLE);
            // The hint is set only when it is non-empty, so the layout's own hint otherwise
            // remains.
            if (!TextUtils.isEmpty(config.inputHint)) {
                inputView.setHint(config.inputHint);
            }
            // The configurator runs after the hint is applied, so it can override the hint or any
            // other attribute of the field.
            if (config.inputConfigurator != null) {
                config.inputConfigurator.configure(inputView);
            }
        } else {
            inputView.setVisibility(View.GONE);
        }

        // The label defaults to "OK" unless setPrimaryButton or setPrimaryAction replaced it.
        primaryButton.setText(config.primaryLabel);
        primaryButton.setEnabled(config.primaryEnabled);

        if (TextUtils.isEmpty(config.secondaryLabel)) {
            secondaryButton.setVisibility(View.GONE);
            // With no secondary label, the primary button stands alone and its top margin is
            // zeroed. The cast assumes the button's parent supplies MarginLayoutParams.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) primaryButton.getLayoutParams();
            params.topMargin = 0;
            primaryButton.setLayoutParams(params);
        } else {
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setText(config.secondaryLabel);
        }
    }

    private void bindViews() {
        titleView = findViewById(ResourceIds.id.custom_alert_title);
        messageView = findViewById(ResourceIds.id.custom_alert_message);
        inputView = findViewById(ResourceIds.id.custom_alert_input);
        primaryButton = findViewById(ResourceIds.id.custom_alert_primary_button);
        secondaryButton = findViewById(ResourceIds.id.custom_alert_secondary_button);
        closeButton = findViewById(ResourceIds.id.custom_alert_close);
        cardView = findViewById(ResourceIds.id.custom_alert_card);
    }

    private void wireActions() {
        // Close reports BUTTON_NEUTRAL to the dismiss listener, after the dialog has been
        // dismissed.
        closeButton.setOnClickListener(v -> handleDismiss(config.dismissListener));
        secondaryButton.setOnClickListener(v -> {
            // The dialog is dismissed before the secondary listener is called, so the listener
            // runs with the dialog already closed.
            dismiss();
            if (config.secondaryListener != null) {
                config.secondaryListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        });

        primaryButton.setOnClickListener(v -> {
            // Passes null rather than an empty string when the field is hidden.
            String input = inputView.getVisibility() == View.VISIBLE ? inputView.getText().toString() : null;
            boolean shouldDismiss = true;
            // A PrimaryActionListener takes precedence and decides whether the dialog closes. A
            // plain OnClickListener runs first, and the dialog always closes after it. The builder
            // setters clear the other listener, so only one is normally present.
            if (config.primaryActionListener != null) {
                shouldDismiss = config.primaryActionListener.onPrimaryAction(input);
            } else if (config.primaryListener != null) {
                config.primaryListener.onClick(VersantCustomAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
            if (shouldDismiss) {
                dismiss();
            }
        });
    }

    private void handleDismiss(DialogInterface.OnClickListener listener) {
        dismiss();
        if (listener != null) {
            listener.onClick(this, DialogInterface.BUTTON_NEUTRAL);
        }
    }

    private void hideKeyboard() {
        // dismiss can run before onCreate has bound the views, so a null inputView is guarded
        // here.
        if (inputView == null || inputView.getVisibility() != View.VISIBLE) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
    }

    private void setupKeyboardAvoidance() {
        if (!config.showsInput || cardView == null) {
            return;
        }

        Activity activity = requireActivity(config.context);
        keyboardLayoutTarget = activity.getWindow().getDecorView();
        // For example, a density of 2.0 gives 32px.
        keyboardExtraOffsetPx = keyboardLayoutTarget.getResources().getDisplayMetrics().density * 16f;
        // The method reference is stored once so that removeOnGlobalLayoutListener receives the
        // exact instance that was added.
        keyboardLayoutListener = this::updateCardPositionForKeyboard;
        keyboardLayoutTarget.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    private void updateCardPositionForKeyboard() {
        if (cardView == null || keyboardLayoutTarget == null) {
            return;
        }

        Rect visibleFrame = new Rect();
        keyboardLayoutTarget.getWindowVisibleDisplayFrame(visibleFrame);
        int rootHeight = keyboardLayoutTarget.getRootView().getHeight();
        // The keyboard height is inferred from the space below the visible frame. For example, a
        // root height of 2000 and a frame bottom of 1200 give 800.
        float keyboardHeight = rootHeight - visibleFrame.bottom;
        float desiredTranslation = 0f;

        // Only gaps above 15% of the root height count as a keyboard. Smaller gaps, such as a
        // 100px bar on a 2000px root, leave the translation at 0. With 800 and a 32px offset, the
        // card moves up by 432px.
        if (keyboardHeight > rootHeight * 0.15f) {
            desiredTranslation = -(keyboardHeight * 0.5f + keyboardExtraOffsetPx);
        }

        // The translation is set only when it differs by more than 1px. This avoids redundant
        // updates on every global layout pass, including the one the translation itself causes.
        if (Math.abs(cardView.getTranslationY() - desiredTranslation) > 1f) {
            cardView.setTranslationY(desiredTranslation);
        }
    }

    private void removeKeyboardLayoutListener() {
        if (keyboardLayoutListener != null && keyboardLayoutTarget != null) {
            keyboardLayoutTarget.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        // The fields are cleared so that a second dismiss skips removal.
        keyboardLayoutListener = null;
        keyboardLayoutTarget = null;
    }

    private static Activity requireActivity(Context context) {
        Context current = context;
        // Activity is itself a ContextWrapper, so it is checked inside the loop. A null or
        // non-wrapper context ends the walk and throws.
        while (current instanceof android.content.ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((android.content.ContextWrapper) current).getBaseContext();
        }
        throw new IllegalArgumentException("Context must be an Activity");
    }

    /**
     * Handles the primary action for the dialog and returns whether it should be dismissed.
     */
    public interface PrimaryActionListener {
        /**
         * Called when the primary button is pressed.
         *
         * @param inputValue text from the optional input field (null if hidden)
         * @return true to dismiss the dialog, false to keep it open
         */
        boolean onPrimaryAction(String inputValue);
    }

    /**
     * Defaults: no input field, an "OK" primary button that is enabled, no secondary button, and
     * not cancelable.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private boolean showsInput;
        private String inputHint;
        private InputConfigurator inputConfigurator;
        private String primaryLabel = "OK";
        private DialogInterface.OnClickListener primaryListener;
        private PrimaryActionListener primaryActionListener;
        private String secondaryLabel;
        private DialogInterface.OnClickListener secondaryListener;
        private DialogInterface.OnClickListener dismissListener;
        private boolean cancelable = false;
        private boolean primaryEnabled = true;

        public Builder(Context context) {
            // String-resource setters resolve through this context immediately, and show requires
            // it to unwrap to an Activity.
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title != null ? title.toString() : null;
            return this;
        }

        public Builder setTitle(@StringRes int titleRes) {
            this.title = context.getString(titleRes);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message != null ? message.toString() : null;
            return this;
        }

        public Builder setMessage(@StringRes int messageRes) {
            this.message = context.getString(messageRes);
            return this;
        }

        public Builder setInputHint(CharSequence hint) {
            // Calling this, even with a null hint, turns the input field on.
            this.showsInput = true;
            this.inputHint = hint != null ? hint.toString() : null;
            return this;
        }

        public Builder configureInput(InputConfigurator configurator) {
            this.showsInput = true;
            this.inputConfigurator = configurator;
            return this;
        }

        public Builder setPrimaryButton(CharSequence label, DialogInterface.OnClickListener listener) {
            // The label must be non-null because toString is called on it. This setter clears any
            // PrimaryActionListener, so the last primary setter wins.
            this.primaryLabel = label.toString();
            this.primaryListener = listener;
            this.primaryActionListener = null;
            return this;
        }

        public Builder setPrimaryAction(CharSequence label, PrimaryActionListener listener) {
            this.primaryLabel = label.toString();
            this.primaryActionListener = listener;
            this.primaryListener = null;
            return this;
        }

        public Builder setPrimaryEnabled(boolean enabled) {
            this.primaryEnabled = enabled;
            return this;
        }

        public Builder setSecondaryButton(CharSequence label, DialogInterface.OnClickListener listener) {
            // A null label leaves the secondary button hidden.
            this.secondaryLabel = label != null ? label.toString() : null;
            this.secondaryListener = listener;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnClickListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public VersantCustomAlertDialog show() {
            VersantCustomAlertDialog dialog = new VersantCustomAlertDialog(this);
            // dialog.show runs onCreate, so the input field exists and is visible by the time
            // focus is requested.
            dialog.show();
            EditText inputField = dialog.getInputField();
            if (inputField != null) {
                inputField.requestFocus();
            }
            return dialog;
        }
    }

    /**
     * Allows callers to customize dynamic input attributes such as keyboard type or filters.
     */
    public interface InputConfigurator {
        void configure(EditText editText);
    }
}
