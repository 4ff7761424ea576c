package com.evsara.versant.viewControllers;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.evsara.versant.ResourceIds;
import com.evsara.versant.databinding.ActivityAccessBinding;
import com.evsara.versant.util.RedesignLayoutHelper;
import com.evsara.versant.util.TextUtils;
import com.evsara.versant.viewControllers.activity.BaseActivity;

public class AccessScreen extends BaseActivity {

    /**
     * Set once in onCreate; every animation and listener below reads views through it.
     */
    private ActivityAccessBinding binding;

    /**
     * Moves the hero graphics above the screen and hides the text and back button before the entry animation.
     */
    private void applyEntryAnimationInitialState() {
        binding.graphics.setTranslationY(computeHeroEntryStartTranslationY());
        binding.textLayout.setAlpha(0f);
        binding.back.setAlpha(0f);
    }

    /** Translation on {@code binding.graphics} so the hero is fully offscreen above its parent's top. */
    private float computeHeroEntryStartTranslationY() {
        // Worked example: parent top 100, graphics top 40, graphics height 300 gives -440, so the
        // graphics' top moves from 140 to -300 and its bottom lands at 0. It needs measured sizes,
        // which is why it only runs after layout.
        return -(((View) binding.graphics.getParent()).getTop() + binding.graphics.getTop()
                + binding.graphics.getHeight());
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, AccessScreen.class);
    }

    private void playBackExitAnimation(Runnable doAfter) {
        // The root view's measured height; it is 0 before the first layout pass.
        int screenHeight = binding.rootView.getHeight(); // Get screen height
        // With a single value the animator starts from the current translation, so the graphics
        // slide down from wherever they are until they have moved a full root height.
        ObjectAnimator heroAnimation = ObjectAnimator.ofFloat(
                binding.graphics, "translationY", screenHeight);
        ObjectAnimator textAnimation = ObjectAnimator.ofFloat(
                binding.textLayout, "alpha", 1f, 0f);
        ObjectAnimator buttonAnimation = ObjectAnimator.ofFloat(
                binding.back, "alpha", 1f, 0f);

        AnimatorSet reverseSet = new AnimatorSet();
        // A duration set on the AnimatorSet overrides the durations of all three child animators.
        reverseSet.setDuration(getResources().getInteger(ResourceIds.integer.config_animation_time));
        reverseSet.setInterpolator(new AccelerateDecelerateInterpolator());
        reverseSet.play(heroAnimation).with(textAnimation).with(buttonAnimation);

        // doAfter is wired to both end and cancel, so navigation still happens if the animation is
        // cut short.
        reverseSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                doAfter.run();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                doAfter.run();
            }
        });

        reverseSet.start();
    }

    /**
     * Each child keeps its own duration because the set has none. The text and button fade in
     * together only after the longer hero slide ends. The hero slides from the offscreen
     * translation set by applyEntryAnimationInitialState back to 0.
     */
    private void playInAnimation() {
        ObjectAnimator heroAnimation = ObjectAnimator.ofFloat(
                binding.graphics, "translationY", 0f);
        ObjectAnimator textAnimation = ObjectAnimator.ofFloat(
                binding.textLayout, "alpha", 0f, 1f);
        ObjectAnimator buttonAnimation = ObjectAnimator.ofFloat(
                binding.back, "alpha", 0f, 1f);

        heroAnimation.setDuration(getResources().getInteger(ResourceIds.integer.config_animation_long_time));
        textAnimation.setDuration(getResources().getInteger(ResourceIds.integer.config_animation_time));
        buttonAnimation.setDuration(getResources().getInteger(ResourceIds.integer.config_animation_time));

        AnimatorSet fadeInSet = new AnimatorSet();
        fadeInSet.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeInSet.play(textAnimation).with(buttonAnimation).after(heroAnimation);

        fadeInSet.start();
    }

    private void playOutAnimation(Runnable doAfter) {
        float screenHeight = binding.rootView.getHeight(); // Get screen height
        float extraMargin = getResources().getDimension(ResourceIds.dimen.home_screen_bottom_margin); // Buffer space
        // Worked example: root height 2000, logo y 300, logo height 200, margin 100 gives 2000 -
        // (300 + 200 + 100) = 1400 pixels of downward movement. The cast truncates the fraction.
        int movementAmount = (int) (screenHeight - (binding.logoView.getRoot().getY() +
                binding.logoView.getRoot().getHeight() + extraMargin));

        ObjectAnimator settingsPageAnimation = ObjectAnimator.ofFloat(
                binding.rootView, "translationY", movementAmount);
        ObjectAnimator textAnimation = ObjectAnimator.ofFloat(
                binding.textLayout, "alpha", 1f, 0f);
        ObjectAnimator buttonAnimation = ObjectAnimator.ofFloat(
                binding.back, "alpha", 1f, 0f);
        ObjectAnimator copyrightAnimation = ObjectAnimator.ofFloat(
                binding.logoView.copyrightText, "alpha" , 0f, 1f);

        AnimatorSet exitSet = new AnimatorSet();
        exitSet.setDuration(getResources().getInteger(ResourceIds.integer.config_animation_time));
        exitSet.setStartDelay(0);
        exitSet.setInterpolator(new AccelerateDecelerateInterpolator());
        exitSet.play(settingsPageAnimation).with(copyrightAnimation).after(buttonAnimation).after(textAnimation);

        exitSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                doAfter.run();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                doAfter.run();
            }
        });

        exitSet.start();
    }

    private void playGraphicsOutAnimation(Runnable doAfter) {
        int screenHeight = binding.rootView.getHeight(); // Get screen height

        binding.textLayout.setAlpha(0f);

        ObjectAnimator heroAnimation = ObjectAnimator.ofFloat(
                binding.graphics, "translationY", screenHeight);
        ObjectAnimator textAnimation = ObjectAnimator.ofFloat(
                binding.textLayout, "alpha", 1f, 0f);

        AnimatorSet exitSet = new AnimatorSet();
        exitSet.setDuration(getResources().getInteger(ResourceIds.integer.config_animation_time));
        exitSet.setStartDelay(0);
        exitSet.setInterpolator(new AccelerateDecelerateInterpolator());

        // The hero only starts sliding down after the text animation finishes.
        exitSet.play(heroAnimation).after(textAnimation);

        exitSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                doAfter.run();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                doAfter.run();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        exitSet.start();
    }

    private void scheduleAccessLogoLayout() {
        binding.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // While getRootWindowInsets(rootView) is null the listener stays registered, so the check runs
                // again on the next layout pass.
                if (ViewCompat.getRootWindowInsets(binding.rootView) == null) {
                    return;
                }
                // Removing the listener here makes the margin and entry animation run once, on the
                // first layout that has insets.
                binding.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RedesignLayoutHelper.applyPearsonLogoTopMargin(
                        binding.logoView.getRoot(),
                        getResources().getDimension(ResourceIds.dimen.redesign_landing_logo_height));
                // The new margin only takes effect after a fresh layout. The posted block runs
                // after that layout, so computeHeroEntryStartTranslationY reads the updated
                // positions.
                binding.rootView.requestLayout();
                binding.rootView.post(() -> {
                    applyEntryAnimationInitialState();
                    // The root becomes visible only after the graphics and text are in their start
                    // state, so the unanimated layout is never shown.
                    binding.rootView.setAlpha(1f);
                    playInAnimation();
                });
            }
        });
    }

    public void onBackClick(View view) {
        // Disabling the button stops repeated taps from starting another exit animation and
        // navigation.
        view.setEnabled(false);
        // Run the exit animation, and only navigate after the animation ends
        playBackExitAnimation (() -> {
            startActivity(WelcomeScreen.createIntent(this, false));
            // Zero animations replace the system activity transition, because the exit animation
            // has already cleared the screen.
            overridePendingTransition(0, 0);
            finish();
        });
    }

    public void onClickPractice(View view) {
        binding.practiceButton.setEnabled(false);
        startActivity(SampleTestActivity.createIntent(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, ResourceIds.layout.activity_access);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Suppresses the system entry transition; this screen's own entry animation runs once
        // layout is ready.
        overridePendingTransition(0, 0);

        binding.logoView.copyrightText.setAlpha(0f);
        binding.logoView.copyrightText.setText(TextUtils.formatCopyrightPolicyText(this, ResourceIds.string.copyright_privacy_policy_broken));

        binding.rootView.setAlpha(0f);
        scheduleAccessLogoLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the disable done in onClickPractice when the user returns to this screen.
        this.binding.practiceButton.setEnabled(true);
    }
}
