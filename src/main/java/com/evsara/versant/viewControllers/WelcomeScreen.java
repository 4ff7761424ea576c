/*
 * Sets up the landing activity in stages. onCreate makes the window draw edge to edge, inflates
 * the layout and hides the content, then waits for a layout pass that has window insets. After
 * that pass it either plays the entry animation or shows everything at once, and both paths start
 * the update check. Each button runs an exit animation, then starts the next screen with no
 * transition and finishes this one. binding and appUpdater are set in onCreate and used by every
 * later step, and updateCheckStarted makes sure the update starts only once.
 */
package com.evsara.versant.viewControllers;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.databinding.DataBindingUtil;

import com.evsara.versant.ResourceIds;
import com.evsara.versant.databinding.ActivityWelcomeBinding;
import com.evsara.versant.play.AppUpdater;
import com.evsara.versant.util.RedesignLayoutHelper;
import com.evsara.versant.util.TextUtils;
import com.evsara.versant.viewControllers.activity.BaseActivity;

/**
 * The app's landing screen. Its primary responsibilities are:
 * <ul>
 *   <li>Lead on to {@link AccessScreen} ("not yet") or {@link HomeScreen} ("yes").</li>
 *   <li>Hand the logo's on-screen position to the home screen so its entry
 *       animation can continue at the same pixel position.</li>
 *   <li>Kick off the app-update check (handled by {@link AppUpdater}).</li>
 * </ul>
 */
public class WelcomeScreen extends BaseActivity {

	/**
	 * If this extra is absent, onCreate reads true, so the entry animation plays by default.
	 */
	private static final String ARG_PLAY_IN_ANIMATION = "playInAnimation";

	private ActivityWelcomeBinding binding;
	private AppUpdater appUpdater;
	/**
	 * Set on the first checkForUpdate call and never reset, so the update flow starts at most once
	 * per activity instance.
	 */
	private boolean updateCheckStarted;

	private void applyLandingSystemBarAppearance() {

		WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(
				getWindow(), getWindow().getDecorView());
		if (controller != null) {
			// Light icons/text on both system bars.
			controller.setAppearanceLightStatusBars(false);
			controller.setAppearanceLightNavigationBars(false);
		}
	}

	private void applyLandingWindowInsets() {

		// The base margins are read once, and each inset dispatch adds the inset to them. Repeated
		// dispatches therefore never accumulate: a 16px margin with a 24px top inset is always
		// 40px.
		final int adminButtonTopMargin = getResources().getDimensionPixelSize(
				ResourceIds.dimen.redesign_welcome_admin_top_margin);
		final int adminButtonEndMargin = getResources().getDimensionPixelSize(
				ResourceIds.dimen.redesign_welcome_admin_end_margin);

		ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {

			Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

			// The root still spans the whole window behind the bars; only subRootView's content is
			// moved inside the visible area.
			binding.subRootView.setPadding(
					systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);

			// Keep the top-end admin button clear of the system bars.
			ViewGroup.MarginLayoutParams adminLp =
					(ViewGroup.MarginLayoutParams) binding.storageSettingsButton.getLayoutParams();
			adminLp.topMargin = adminButtonTopMargin + systemBars.top;
			adminLp.setMarginEnd(adminButtonEndMargin + systemBars.right);
			binding.storageSettingsButton.setLayoutParams(adminLp);

			// The insets are returned unconsumed, so child views still receive them.
			return insets;
		});
		// Forces a fresh dispatch, so the listener runs even if insets were delivered before it
		// was set.
		ViewCompat.requestApplyInsets(binding.getRoot());
	}
	private void checkForUpdate() {

		// When an AnimatorSet is cancelled, onAnimationCancel and then onAnimationEnd both reach
		// onLandingReady; this guard turns the second call into a no-op.
		if (updateCheckStarted) {
			return;
		}
		updateCheckStarted = true;
		appUpdater.start(AppUpdater.UpdateType.FLEXIBLE);
	}

	/**
	 * Called before super.onCreate and setContentView, so the window is edge to edge before any
	 * content is attached.
	 */
	private void configureLandingWindow() {

		// Draw behind the system bars; the insets are applied manually in
		// applyLandingWindowInsets().
		Window window = getWindow();
		WindowCompat.setDecorFitsSystemWindows(window, false);
		// Contrast enforcement exists only from API 29 and the divider colour only from API 28,
		// hence the separate version checks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			window.setNavigationBarContrastEnforced(false);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			window.setNavigationBarDividerColor(android.graphics.Color.TRANSPARENT);
		}
		applyLandingSystemBarAppearance();
	}

	/**
	 * Passing false makes the landing screen appear at once, without the entry animation.
	 */
	public static Intent createIntent(Context packageContext, boolean playInAnimation) {

		Intent i = new Intent(packageContext, WelcomeScreen.class);
		i.putExtra(ARG_PLAY_IN_ANIMATION, playInAnimation);
		return i;
	}

	private void onLandingReady() {

		checkForUpdate();
	}

	private void playInAnimation( ) {

		// The start offset is half the container height minus twice the logo's laid-out Y. For
		// example, with height 2000 and logo Y 300, the offset is 1000 − 600 = 400, so the content
		// slides up 400px to 0.
		float subRootViewHeight = (float) binding.subRootView.getHeight();
		float logoViewLayoutY = binding.logoView.getRoot().getY();
		binding.subRootView.setTranslationY(subRootViewHeight/2 - logoViewLayoutY*2);
		binding.actionLayout.setAlpha(0.0f);
		binding.storageSettingsButton.setAlpha(0.0f);
		// subRootView was hidden in onCreate; it becomes visible only now, so the first frame
		// shown is already at the start offset.
		binding.subRootView.setAlpha(1.0f);

		// With a single value, the animation runs from the translationY just set to 0.
		ObjectAnimator slideUpAnimation = ObjectAnimator.ofFloat(
				binding.subRootView,
				"translationY",
				0f
		);

		ObjectAnimator prompAppearAnimation = ObjectAnimator.ofFloat(
				binding.actionLayout,
				"alpha",
				0f, 1f
		);

		ObjectAnimator storageSettingsAnimation = ObjectAnimator.ofFloat(
				binding.storageSettingsButton,
				"alpha",
				0f, 1f
		);

		// The slide uses the long duration; both fades share the shorter one.
		slideUpAnimation.setDuration(getResources().getInteger(ResourceIds.integer.config_animation_long_time));

		long durationShort = getResources().getInteger(ResourceIds.integer.config_animation_time);
		prompAppearAnimation.setDuration(durationShort);
		storageSettingsAnimation.setDuration(durationShort);

		AnimatorSet animator = new AnimatorSet();
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		// The two fades start together only after the slide ends; the set's interpolator is
		// applied to each child.
		animator.play(prompAppearAnimation).with(storageSettingsAnimation).after(slideUpAnimation);

		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {}

			@Override
			public void onAnimationEnd(Animator animation) {
				onLandingReady();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				onLandingReady();
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});

		animator.start();
	}

	/**
	 * Exit for "not yet": the controls fade out together, then the graphics slide down by the full
	 * container height, out of view.
	 */
	private void playOutAnimation1( final Runnable doAfter ) {

		final int height = binding.subRootView.getHeight();

		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
				binding.graphics,
				"translationY",
				height
		);

		ObjectAnimator prompDisappearAnimation = ObjectAnimator.ofFloat(
				binding.actionLayout,
				"alpha",
				1f, 0f
		);

		ObjectAnimator storageSettingsAnimation = ObjectAnimator.ofFloat(
				binding.storageSettingsButton,
				"alpha",
				1f, 0f
		);

		AnimatorSet animatorSet = new AnimatorSet();
		// A duration set on the AnimatorSet overrides each child's, so the whole sequence takes
		// twice config_animation_time.
		animatorSet.setDuration(getResources().getInteger(ResourceIds.integer.config_animation_time));
		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animatorSet.play(prompDisappearAnimation).with(storageSettingsAnimation).before(objectAnimator);

		animatorSet.addListener(new Animator.AnimatorListener() {
			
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

		animatorSet.start();
	}
	
	private void playOutAnimation2( final Runnable doAfter ) {

		// The target places the logo's bottom edge bottomMargin above the container's bottom. For
		// example, height 2000, logo Y 300 and height 200 give a bottom of 500; with a margin of
		// 100 the target is 2000 − 500 − 100 = 1400.
		float subRootViewHeight = (float) binding.subRootView.getHeight();
		float bottomMargin = getResources().getDimension(ResourceIds.dimen.home_screen_bottom_margin);
		float logoViewLayoutY = binding.logoView.getRoot().getY()
				+ binding.logoView.getRoot().getHeight();

		int targetY = (int) (subRootViewHeight - logoViewLayoutY  - bottomMargin);

		binding.actionLayout.setAlpha(0f);

		ObjectAnimator slideAnimation = ObjectAnimator.ofFloat(
				binding.subRootView,
				"translationY",
				targetY
		);

		ObjectAnimator actionLayoutDisappearAnimation = ObjectAnimator.ofFloat(
				binding.actionLayout,
				"alpha",
				1f, 0f
		);

		ObjectAnimator textAppearanceAnimation = ObjectAnimator.ofFloat(
				binding.logoView.copyrightText,
				"alpha",
				0f, 1f
		);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(getResources().getInteger(ResourceIds.integer.config_animation_time));
		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animatorSet.play(slideAnimation).with(textAppearanceAnimation).after(actionLayoutDisappearAnimation);


		animatorSet.addListener(new Animator.AnimatorListener() {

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


		animatorSet.start();
	}

	private void scheduleLandingLogoLayout(final boolean runEntryAnimation) {

		// A global layout listener fires on every layout pass; it is removed on the first pass
		// that has insets, so this setup runs once.
		binding.subRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {

						// Wait until the view has been attached and received its window insets.
						if (ViewCompat.getRootWindowInsets(binding.subRootView) == null) {
							return;
						}
						// Removed before requestLayout, because the new layout pass would
						// otherwise call this listener again.
						binding.subRootView.getViewTreeObserver()
								.removeOnGlobalLayoutListener(this);
						RedesignLayoutHelper.applyPearsonLogoTopMargin(
								binding.logoView.getRoot(),
								getResources().getDimension(
										ResourceIds.dimen.redesign_landing_logo_height));
						binding.subRootView.requestLayout();
						// Posting lets the requested relayout finish first, so playInAnimation
						// reads the adjusted logo Y and container height.
						binding.subRootView.post(() -> {

							if (runEntryAnimation) {
								playInAnimation();
							} else {
								// With no animation, the views are set straight to the final state
								// the entry animation would have reached.
								binding.subRootView.setTranslationY(0f);
								binding.subRootView.setAlpha(1f);
								binding.actionLayout.setAlpha(1f);
								binding.storageSettingsButton.setAlpha(1f);
								onLandingReady();
							}
						});
					}
				});
	}

	/**
	 * Admin settings shortcut; opens the {@link AdminPassword} prompt.
	 */
	public void navigateToAdminScreen( View view ) {

		// With CLEAR_TOP, an AdminPassword instance already in the stack is brought forward and
		// the activities above it are cleared.
		startActivity(AdminPassword.createIntent(this)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	public void onClickNotYet( View view ) {

		// Disabling the button stops repeated taps from starting a second exit animation.
		view.setEnabled(false);
		playOutAnimation1( () -> {

			startActivity(
					AccessScreen.createIntent(this)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
			);
			// No window transition is used, because the exit animation has already moved the
			// content.
			overridePendingTransition(0, 0);
			finish();
		});
	}
	
	public void onClickYes( View view ) {

		view.setEnabled(false);

		// The text is still at alpha 0 from onCreate; playOutAnimation2 fades it in.
		binding.logoView.copyrightText.setVisibility(View.VISIBLE);
		playOutAnimation2( () -> {

			binding.logoView.logo.setVisibility(View.INVISIBLE);

			int[] logoLocations = new int[2];
			// getLocationOnScreen includes translationY, so the point reflects where the logo
			// ended after the slide.
			binding.logoView.logo.getLocationOnScreen(logoLocations);

			Point pos = new Point(logoLocations[0], logoLocations[1]);
			Intent i = HomeScreen.createIntent(this, pos);

			startActivity(i.addFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
			);

			overridePendingTransition(0, 0);
			finish();
		});
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		configureLandingWindow();
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, ResourceIds.layout
				.activity_welcome);
		applyLandingWindowInsets();

		// Keep the screen on while this screen is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		binding.logoView.copyrightText.setAlpha(0);

		binding.logoView.copyrightText.setText(TextUtils.formatCopyrightPolicyText(this, ResourceIds.string.copyright_privacy_policy_broken));

		final boolean logoInAnimation = getIntent().getBooleanExtra(ARG_PLAY_IN_ANIMATION, true);

		// The content stays hidden until scheduleLandingLogoLayout has positioned it, so the
		// unadjusted layout is never drawn.
		binding.subRootView.setAlpha(0f);
		binding.storageSettingsButton.setAlpha(0f);

		if (logoInAnimation) {
			// No enter transition is used when the entry animation plays.
			overridePendingTransition(0, 0);
		}

		// The updater is created here but started only from checkForUpdate, once the landing
		// content is ready.
		appUpdater = new AppUpdater(this, 1234);

		scheduleLandingLogoLayout(logoInAnimation);
	}

	@Override
	protected void onDestroy() {

		// Runs before super.onDestroy, so the updater is stopped while the activity is still
		// intact.
		appUpdater.stop();
		super.onDestroy();
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Reapplied on each resume, so the system-bar icon appearance is set again whenever the
		// screen returns to the foreground.
		applyLandingSystemBarAppearance();
	}

}
