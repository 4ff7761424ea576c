/*
 * Lets the user choose between two sample tests, VET and VESLT, and then starts a practice sign-in
 * with the pin configured for that choice. The selection starts empty and the practice button
 * stays disabled until a row or radio icon is tapped. Each selection updates the icons' selected
 * state and enables the button. navigateSampleTest, bound as the button's click handler, looks up
 * the pin by a fixed key per test.
 */
package com.evsara.versant.viewControllers;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.evsara.mdt.config.AppConfig;
import com.evsara.mdt.logger.Logger;
import com.evsara.versant.R;
import com.evsara.versant.databinding.ActivitySampleTestBinding;
import com.evsara.versant.util.ViewUtils;
import com.evsara.versant.viewControllers.activity.BaseActivity;

import java.util.Map;

public class SampleTestActivity extends BaseActivity {

    private enum SampleTest {
        VET,
        VESLT
    }

    /**
     * It is null until the user picks a test, and navigateSampleTest relies on that to refuse to
     * proceed.
     */
    private SampleTest selectedSampleTest;
    private ActivitySampleTestBinding binding;

    public static Intent createIntent(Context context) {
        return new Intent(context, SampleTestActivity.class);
    }

    private void selectSampleTest(SampleTest which) {
        selectedSampleTest = which;
        binding.radioVesltIcon.setSelected(which == SampleTest.VESLT);
        binding.radioVetIcon.setSelected(which == SampleTest.VET);
        // Redraws the icons so their selected-state drawables show at once.
        binding.radioVesltIcon.refreshDrawableState();
        binding.radioVetIcon.refreshDrawableState();
        binding.practiceNow.setEnabled(true);
        if (which == SampleTest.VET) {
            Logger.log(Logger.info, "VET selected");
        } else {
            Logger.log(Logger.info, "VESLT selected");
        }
    }

    private void setupNavBack() {
        binding.navBack.setColorFilter(ContextCompat.getColor(this, R.color.redesign_purple), PorterDuff.Mode.SRC_IN);
        binding.navBack.setOnClickListener(v -> finish());
    }

    private void setupOptionRows() {
        // Each test shares one listener between its row and its radio icon, so tapping either one
        // selects it.
        View.OnClickListener vesltClick = v -> selectSampleTest(SampleTest.VESLT);
        View.OnClickListener vetClick = v -> selectSampleTest(SampleTest.VET);
        binding.vesltOptionRow.setOnClickListener(vesltClick);
        binding.vetOptionRow.setOnClickListener(vetClick);
        binding.radioVesltIcon.setOnClickListener(vesltClick);
        binding.radioVetIcon.setOnClickListener(vetClick);
    }

    private void setupVesltTitle() {
        String baseTitle = getString(R.string.versant_english_speaking_and_listening_test);
        String newBadge = getString(R.string.new_badge);
        String fullText = baseTitle + " " + newBadge;
        SpannableString spannable = new SpannableString(fullText);
        // The badge occupies the last newBadge.length() characters. For example, "Title" + " " +
        // "New" is 9 characters, so the purple span covers indices 6 to 9.
        int start = fullText.length() - newBadge.length();
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.redesign_purple)), start, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.vesltTitle.setText(spannable);
    }

    public void navigateSampleTest(View view) {
        if (selectedSampleTest == null) {
            // Puts the button back in its disabled state if it is somehow tapped with no
            // selection.
            binding.practiceNow.setEnabled(false);
            return;
        }

        Map<String, String> pins = AppConfig.getInstance().getPracticePins();
        // With no pins configured, the tap does nothing and the button stays enabled.
        if (pins.isEmpty()) {
            return;
        }

        ViewUtils.debounce(view);

        boolean isVet = selectedSampleTest == SampleTest.VET;
        // VET maps to key "100" and VESLT to key "101" in the practice pin map.
        String pin = isVet ? pins.get("100") : pins.get("101");
        startActivity(SignInScreen.createIntent(this, pin, true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_sample_test);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupNavBack();
        setupVesltTitle();
        setupOptionRows();

        // Disabled until selectSampleTest runs, so a test must be chosen before practising.
        binding.practiceNow.setEnabled(false);
    }
}
