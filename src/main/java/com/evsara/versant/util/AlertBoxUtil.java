/*
 * Static helpers that build VersantCustomAlertDialog instances: non-cancelable error and info
 * dialogs, a two-button choice, a network prompt that opens system settings, and a TIN entry
 * dialog. In the TIN dialog, the OK button is enabled only while the typed text passes
 * TestUtils.isValidTin, and it runs a callback only on an exact match with the expected TIN.
 */
package com.evsara.versant.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;

import com.evsara.versant.R;
import com.evsara.versant.test.utils.TestUtils;

public class AlertBoxUtil {

    public static void showErrorDialog(Context context, String title, String message) {
        // Delegates with a null listener, so the OK button is set with no callback.
        showErrorDialogWithOneButton(context, title, message, null);

    }

    public static void showErrorDialogWithOneButton(Context context, String title,
                                                    String message, DialogInterface.OnClickListener listener) {
        new VersantCustomAlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPrimaryButton("OK", listener)
                .show();
    }

    /**
     * Same setup as showErrorDialogWithOneButton, but it returns the shown Dialog so the caller
     * can keep and dismiss it.
     */
    public static Dialog showInfoDialogWithOneButton(
            Context context, String title, String message,
            DialogInterface.OnClickListener listener) {
        return new VersantCustomAlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPrimaryButton("OK", listener)
                .show();
    }

    public static void showMessageBoxTwoButtons(Context context, String header,
            String body, String correctButton, String incorrectButton,
            DialogInterface.OnClickListener listenerCorrect,
            DialogInterface.OnClickListener listenerIncorrect) {
        // correctButton becomes the primary button and incorrectButton the secondary, each with
        // its matching listener.
        new VersantCustomAlertDialog.Builder(context)
                .setTitle(header).setMessage(body).setCancelable(false)
                .setSecondaryButton(incorrectButton, listenerIncorrect)
                .setPrimaryButton(correctButton, listenerCorrect)
                .show();
    }

    public static Dialog showNetworkUnavailableDialog(final Context context, String title) {
        return new VersantCustomAlertDialog.Builder(context)
                .setMessage(title)
                .setCancelable(false)
                .setSecondaryButton("Dismiss", null)
                .setPrimaryButton("Settings", (dialog, which) -> {
                    // The lambda captures the context, which must be able to start the system
                    // settings activity when the button is pressed.
                    Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                    context.startActivity(intent);
                }).show();
    }

    public static VersantCustomAlertDialog showScoreReportTinDialog(final Context context, final String expectedTin,
                                                                    final Runnable tinVerified) {
        // The primary button starts disabled and is enabled only by the text watcher added after
        // show.
        final VersantCustomAlertDialog dialog = new VersantCustomAlertDialog.Builder(context)
                .setTitle(R.string.score_report)
                .setMessage(R.string.please_enter_valid_tin)
                .setCancelable(true)
                .setInputHint("TIN")
                .configureInput(inputField -> {
                    inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // Numeric input capped at 8 characters matches the length that isValidTin
                    // requires.
                    inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                })
                .setPrimaryEnabled(false)
                .setSecondaryButton(context.getString(R.string.cancel), null)
                .setPrimaryAction(context.getString(R.string.ok), tin -> {
                    // This is an exact string comparison, and a null expectedTin throws here. On a
                    // mismatch, a second error dialog is shown and false is returned.
                    if (expectedTin.equals(tin)) {
                        if (tinVerified != null) {
                            tinVerified.run();
                        }
                        return true;
                    } else {
                        showErrorDialog(context, "Error", "The TIN is incorrect.");
                        return false;
                    }

                }).show();

        // The watcher is attached after show. If the dialog has no input field, no watcher is
        // added and the primary button stays disabled.
        if (dialog.getInputField() != null) {
            dialog.getInputField().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Example: "1234567" leaves the button disabled, and the eighth digit enables
                    // it.
                    dialog.setPrimaryButtonEnabled(TestUtils.isValidTin(s.toString()));
                }
            });
        }

        return dialog;
    }

}
