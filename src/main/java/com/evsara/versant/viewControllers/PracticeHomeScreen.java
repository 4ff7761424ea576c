/*
 * Shows the practice landing screen, which fades in its toolbar and action area once after the
 * first layout and offers two actions. One opens a web shop in an external viewer, and the other
 * signs in with a practice pin picked at random from the app configuration. The toolbar's up arrow
 * restarts HomeScreen as a fresh task in place of the default up navigation.
 */
package com.evsara.versant.viewControllers;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.databinding.DataBindingUtil;

import com.evsara.mdt.config.AppConfig;
import com.evsara.mdt.logger.Logger;
import com.evsara.versant.R;
import com.evsara.versant.databinding.ActivityPracticeHomeBinding;
import com.evsara.versant.util.TextUtils;
import com.evsara.versant.viewControllers.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collection;

public class PracticeHomeScreen extends BaseActivity {

    private ActivityPracticeHomeBinding binding;

    public static Intent createIntent(Context context) {
        return new Intent(context, PracticeHomeScreen.class);
    }

    private void goHome() {
        // Clearing the task makes HomeScreen the only activity left, so back from it does not
        // return to this screen.
        startActivity(HomeScreen.createIntent(this, null).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    private void playInAnimation() {
        // Both views are hidden before the animator starts, so they do not flash fully visible for
        // a frame before fading in.
        binding.actionLayout.setAlpha(0f);
        binding.toolbar.setAlpha(0f);
        ObjectAnimator actionLayoutAnim = ObjectAnimator.ofFloat(binding.actionLayout, "alpha", 0f, 1f);
        ObjectAnimator toolbarAnim = ObjectAnimator.ofFloat(binding.toolbar, "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        // Both fades share one duration and interpolator from the set, and play(...).with(...)
        // starts them together.
        set.setDuration(getResources().getInteger(R.integer.config_animation_time));
        set.setStartDelay(0);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.play(actionLayoutAnim).with(toolbarAnim);
        set.start();
    }

    public void onClickBuyTest(View view) {
        Logger.log(Logger.info, "Buy test button clicked");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/"));
        // Starting the intent only when some activity resolves it avoids a crash on devices with
        // no browser. In that case the button stays enabled and the tap does nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Disabling the button stops repeated taps from opening several browser windows.
            view.setEnabled(false);
            startActivity(intent);
        }
    }

    public void onClickSampleTest(View view) {
        Collection<String> values = AppConfig.getInstance().getPracticePins().values();
        // With no practice pins configured, the tap is ignored and the button stays enabled.
        if (!values.isEmpty()) {
            view.setEnabled(false);
            // Math.random() is in [0, 1), so the cast floors to a valid index. For example, with 3
            // pins and a random value of 0.7, 0.7 * 3 = 2.1 gives index 2.
            String pin = new ArrayList<>(values).get((int) (Math.random() * values.size()));
            startActivity(SignInScreen.createIntent(this, pin, true));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_practice_home);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Turning off the window transition leaves the fade in playInAnimation as the only visible
        // entrance.
        overridePendingTransition(0, 0);

        binding.bottomView.copyrightText.setText(TextUtils.formatCopyrightPolicyText(this, R.string.copyright_privacy_policy_broken));
        // Spoken text comes from a separate string resource from the displayed text.
        binding.bottomView.copyrightText.setContentDescription(TextUtils.formatCopyrightPolicyText(this, R.string.copyright_privacy_policy_accessibility));
        // exclude the view from accessibility services
        binding.bottomView.copyrightText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // The animation waits for the first layout so the views are measured and attached. The
        // listener removes itself so a later relayout does not replay the fade.
        binding.rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                playInAnimation();
                binding.rootView.removeOnLayoutChangeListener(this);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
