/*
 * Home activity whose buttons open the sign-in, sample test, test status and admin password
 * screens. When launched with a logo start point from createIntent, it waits for the first layout
 * and then fades in the action area and the storage settings button; otherwise both show at full
 * opacity at once. The download-delegate callbacks only log progress, together with
 * currentTinToDownload.
 */
package com.evsara.versant.viewControllers;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.databinding.DataBindingUtil;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.test.ExecutionQueueResourceDownloadDelegate;
import com.evsara.versant.ResourceIds;
import com.evsara.versant.databinding.ActivityHomeScreenBinding;
import com.evsara.versant.util.RedesignLayoutHelper;
import com.evsara.versant.util.TextUtils;
import com.evsara.versant.util.ViewUtils;
import com.evsara.versant.viewControllers.activity.BaseActivity;

public class HomeScreen extends BaseActivity implements ExecutionQueueResourceDownloadDelegate {
    /**
     * Key for the Point extra; whether it is present decides if onCreate plays the fade-in.
     */
    private static final String ARG_LOGO_START_LOCATION = "param_logo_start_location";
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    public static int fullScreenImmersiveStickyUiOptions = 5894;
    private ActivityHomeScreenBinding binding;
    private Integer currentTinToDownload;

    /**
     * The extra is added only for a non-null point, so a null argument makes onCreate skip the
     * animation.
     */
    public static Intent createIntent(Context context, Point logoStartLocation) {
        Intent intent = new Intent(context, HomeScreen.class);
        if (logoStartLocation != null) {
            intent.putExtra(ARG_LOGO_START_LOCATION, logoStartLocation);
        }
        return intent;
    }

    /**
     * Both views start fully transparent and fade to opaque together in one AnimatorSet, with the
     * duration read from the config_animation_time integer resource.
     */
    private void playInAnimation() {
        this.binding.actionLayout.setAlpha(0.0f);
        this.binding.storageSettingsButton.setAlpha(0.0f);
        ObjectAnimator contentFadeIn = ObjectAnimator.ofFloat(this.binding.actionLayout, "alpha", new float[]{0.0f, 1.0f});
        ObjectAnimator settingsFadeIn = ObjectAnimator.ofFloat(this.binding.storageSettingsButton, "alpha", new float[]{0.0f, 1.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration((long) getResources().getInteger(ResourceIds.integer.config_animation_time));
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.play(contentFadeIn).with(settingsFadeIn);
        animatorSet.start();
    }

    public void navigateToAdminScreen(View v) {
        startActivity(AdminPassword.createIntent(this).addFlags(67108864));
    }

    public void navigateToSampleTest(View v) {
        startActivity(SampleTestActivity.createIntent(this));
    }

    public void navigateToSignInScreen(View v) {
        ViewUtils.debounce(v);
        startActivity(SignInScreen.createIntent(this, null, false));
    }

    public void navigateToTestStatusScreen(View v) {
        ViewUtils.debounce(v);
        Intent intent = new Intent(this, TestStatusScreen.class);
        intent.addFlags(67108864);
        startActivity(intent);
    }

    @Override
    public void notifyOfDownloadEnd() {
        Logger.log(Logger.warn, "Download complete Tin {}", this.currentTinToDownload);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = (ActivityHomeScreenBinding) DataBindingUtil.setContentView(this, ResourceIds.layout.activity_home_screen);
        RedesignLayoutHelper.offsetButtonIconDown(this.binding.predownloadTestButton, ResourceIds.dimen.redesign_home_start_test_icon_offset);
        this.binding.bottomView.copyrightText.setText(TextUtils.formatCopyrightPolicyText(this, ResourceIds.string.copyright_privacy_policy_broken));
        this.binding.bottomView.copyrightText.setContentDescription(TextUtils.formatCopyrightPolicyText(this, ResourceIds.string.copyright_privacy_policy_accessibility));
        getWindow().addFlags(128);
        // Converts pixel size to dp by dividing by density; for example, 1080 px at density 2.625
        // logs about 411 dp. The ratio is width over height.
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        float dpHeight = ((float) displayMetrics.heightPixels) / displayMetrics.density;
        float dpWidth = ((float) displayMetrics.widthPixels) / displayMetrics.density;
        Logger.log(Logger.info, "Device dimensions: {}dp x {}dp, ratio={}", Integer.valueOf((int) dpWidth), Integer.valueOf((int) dpHeight), Float.valueOf(dpWidth / dpHeight));
        Intent intent = getIntent();
        // Without an intent or the extra, the content is made visible immediately, because no
        // animation will raise the alpha.
        if (intent == null || intent.getParcelableExtra(ARG_LOGO_START_LOCATION) == null) {
            this.binding.actionLayout.setAlpha(1.0f);
            this.binding.storageSettingsButton.setAlpha(1.0f);
            return;
        }
        // Fade the content in once the layout is ready
        binding.rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                playInAnimation();
                binding.rootView.removeOnLayoutChangeListener(this);
            }
        });
    }

    @Override
    public void updateDownloadProgressWithDownloadedResourceCount_andTotalResourceCount(int completedDownloads, int totalResources) {
        Logger.log(Logger.warn, "Downloaded {} of {}, TIN {}", Integer.valueOf(completedDownloads), Integer.valueOf(totalResources), this.currentTinToDownload);
    }
}
