package com.evsara.versant.viewControllers;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.evsara.mdt.logger.Logger;
import com.evsara.versant.AppManager;
import com.evsara.versant.ResourceIds;
import com.evsara.versant.databinding.ActivityAdminPasswordScreenBinding;
import com.evsara.versant.util.AlertBoxUtil;
import com.evsara.versant.util.NoUnderlineUrlSpan;
import com.evsara.versant.util.TextUtils;
import com.evsara.versant.viewControllers.activity.BaseActivity;

import java.util.Calendar;
import java.util.Date;

public class AdminPassword extends BaseActivity {

    private ActivityAdminPasswordScreenBinding binding;

    public static Intent createIntent(Context context) {
        return new Intent(context, AdminPassword.class);
    }

    private void hideSoftKeyBoard(View view) {
        // The keyboard is only hidden if the input method is currently accepting text.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Replaces the URL spans of the consent text with link-colored spans without underline. */
    private void setupConsentText() {
        String htmlContent = getString(ResourceIds.string.consent_privacy_policy);
        Spanned spannableString = Html.fromHtml(htmlContent,0);
        SpannableString spannable = SpannableString.valueOf(spannableString);
        int linkColor = ContextCompat.getColor(this, ResourceIds.color.redesign_link_blue);
        URLSpan[] spans =
                spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan span : spans) {
            // Start and end must be read before removeSpan, because a removed span no longer has a
            // position in the text.
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            spannable.setSpan(
                    new NoUnderlineUrlSpan(span.getURL(), linkColor),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        binding.consentText.setText(spannable);
        // Without LinkMovementMethod the replacement spans are drawn but taps on them are not
        // handled.
        binding.consentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setupNavHome() {
        binding.navHome.setColorFilter(
                ContextCompat.getColor(this, ResourceIds.color.redesign_purple),
                PorterDuff.Mode.SRC_IN);
        binding.navHome.setOnClickListener(
                v -> {
                    // NEW_TASK with CLEAR_TASK drops every activity in the current task, so back
                    // from HomeScreen cannot return to the admin screens.
                    startActivity(
                            HomeScreen.createIntent(this, null)
                                    .addFlags(
                                            Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                    finish();
                });
    }

    public void navigateToAdminSettings(View view ){
        // The button stays disabled after a successful match until this screen resumes, and is
        // re-enabled at once on a mismatch.
        view.setEnabled(false);
        String userPassword = binding.adminCodeEditText.getText().toString();
        binding.adminCodeEditText.setText("");
        // compare password and navigate
        if (AppManager.getAdminPassword().equals(userPassword) )
        {
            Intent intent = new Intent(AdminPassword.this,AdminSettings.class);
            // If AdminSettings is already in the back stack, CLEAR_TOP removes the activities
            // above it instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        else {
            view.setEnabled(true);
            binding.adminCodeEditText.setText("");
            AlertBoxUtil.showErrorDialogWithOneButton(AdminPassword.this, "Incorrect password", "Password is incorrect", null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding =
                DataBindingUtil.setContentView(
                        this, ResourceIds.layout.activity_admin_password_screen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setupNavHome();
        Date date = TextUtils.getAppLastUpdatedDate(this);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        binding.bottomView.copyrightText.setText(TextUtils.formatCopyrightPolicyText(this, ResourceIds.string.copyright_privacy_policy));
        // The accessibility string is used as the content description, so TalkBack reads different
        // wording from what is displayed.
        binding.bottomView.copyrightText.setContentDescription(TextUtils.formatCopyrightPolicyText(this, ResourceIds.string.copyright_privacy_policy_accessibility));
        setupConsentText();

        Logger.log(Logger.info, "Admin screen: AdminPassword");
        // Masks the typed characters.
        binding.adminCodeEditText.setTransformationMethod(new PasswordTransformationMethod());

        binding.adminCodeEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                hideSoftKeyBoard(v);
            }
        });

        binding.adminCodeEditText.setOnEditorActionListener((v, actionId, event) -> {
            // A hardware Enter submits only on its key-down event, and a Done action with a null
            // event submits once, so one key press cannot submit twice.
            if (((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                    || actionId == EditorInfo.IME_ACTION_DONE)
                    && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                navigateToAdminSettings(binding.signInAdminButton);
            }
            // Returning false leaves the event unconsumed, so the editor's default handling also
            // runs.
            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the button after a successful match disabled it and the user came back.
        binding.signInAdminButton.setEnabled(true);
    }
}
