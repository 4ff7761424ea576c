/*
 * Presents the proctored test instructions and gates the continue button on an explicit consent
 * toggle. The consent flag starts false, and each tap on the checkbox row flips it and refreshes
 * both the checkbox icons and the button's enabled state. The review section and consent row stay
 * hidden until the review button is tapped. A block of HTML text is rendered with its links
 * restyled without underline and made clickable.
 */
package com.evsara.versant.viewControllers;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.evsara.versant.R;
import com.evsara.versant.databinding.ActivityProctoredTestInstructionBinding;
import com.evsara.versant.util.NoUnderlineUrlSpan;
import com.evsara.versant.viewControllers.activity.BaseActivity;

public class ProctoredTestInstructions extends BaseActivity {

    /**
     * Drives both the checkbox icons and the continue button's enabled state. It starts false, so
     * consent must be toggled on before continuing.
     */
    private boolean isConsentGranted;

    private ActivityProctoredTestInstructionBinding binding;

    public static Intent createIntent(Context context) {
        return new Intent(context, ProctoredTestInstructions.class);
    }

    private void goHome() {
        // Unlike the practice screen, this also adds FLAG_ACTIVITY_NEW_TASK alongside clearing the
        // task, so HomeScreen starts as the root of a new task.
        startActivity(HomeScreen.createIntent(this, null).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    private void setupConsentCheckbox() {
        // Syncs the icons with the initial false flag before any tap.
        updateCheckboxIcon();
        View.OnClickListener consentToggle = v -> {
            isConsentGranted = !isConsentGranted;
            updateCheckboxIcon();
            updateAgreeButton();
        };
        binding.consentCheckboxRow.setOnClickListener(consentToggle);
    }

    private void setupContinueButton() {
        binding.agree.setOnClickListener(v -> {
            // Disabling the button blocks a double tap from launching TestInstructions twice.
            // finish() keeps back navigation from returning here.
            v.setEnabled(false);
            startActivity(new Intent(this, TestInstructions.class));
            finish();
        });
        // Applies the initial disabled state, since isConsentGranted is still false when onCreate
        // runs.
        updateAgreeButton();
    }

    private void setupNavHome() {
        binding.navHome.setColorFilter(ContextCompat.getColor(this, R.color.redesign_purple), PorterDuff.Mode.SRC_IN);
        binding.navHome.setOnClickListener(v -> goHome());
    }

    private void setupProctoredText3() {
        String text = getString(R.string.proctored_text_3);
        SpannableString spannable = SpannableString.valueOf(Html.fromHtml(text, 0));

        int linkColor = ContextCompat.getColor(this, R.color.redesign_link_blue);

        // getSpans returns an array snapshot, so removing and adding spans inside the loop is
        // fine. Each replacement keeps the original range, flags and URL and only changes the
        // styling.
        for (URLSpan urlSpan : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(urlSpan);
            int end = spannable.getSpanEnd(urlSpan);
            int flags = spannable.getSpanFlags(urlSpan);
            spannable.removeSpan(urlSpan);
            spannable.setSpan(new NoUnderlineUrlSpan(urlSpan.getURL(), linkColor), start, end, flags);
        }

        binding.proctoredText3.setText(spannable);
        // Without a link movement method, the spans would render but taps on them would not open
        // the link.
        binding.proctoredText3.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setupReviewToggle() {
        binding.review1.setVisibility(View.GONE);
        binding.consent.setVisibility(View.GONE);
        // The review button hides itself, so this reveal happens once per screen instance.
        binding.review.setOnClickListener(v -> {
            binding.review.setVisibility(View.GONE);
            binding.review1.setVisibility(View.VISIBLE);
            binding.consent.setVisibility(View.VISIBLE);
        });
    }

    private void updateAgreeButton() {
        binding.agree.setEnabled(isConsentGranted);
    }

    private void updateCheckboxIcon() {
        binding.checkboxUnchecked.setVisibility(isConsentGranted ? View.GONE : View.VISIBLE);
        binding.checkboxChecked.setVisibility(isConsentGranted ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_proctored_test_instruction);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setupNavHome();
        setupProctoredText3();
        setupReviewToggle();
        setupConsentCheckbox();
        setupContinueButton();
    }
}
