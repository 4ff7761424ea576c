/*
 * Base for the app's activities: it pins font scale and locale as the base context is attached,
 * creates a keyboard controller in onCreate and initializes it in onStart, and forwards the
 * KeyboardControllerContainer calls to that controller. A SystemInitializer is created in
 * onPostCreate, reports back through onSystemInitialized, and is destroyed in onDestroy.
 * Subclasses override expectedLocale and onSystemInitialized and swap screens with showFragment.
 */
package com.evsara.versant.viewControllers.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.evsara.mdt.ui.MDTReachabilityActivity;
import com.evsara.versant.BuildConfig;
import com.evsara.versant.keyboard.KeyboardCallbacks;
import com.evsara.versant.keyboard.KeyboardControllerContainer;
import com.evsara.versant.keyboard.PearsonKeyboardController;
import com.evsara.versant.util.LocaleHelper;
import com.evsara.versant.viewControllers.SystemInitializer;

import java.util.Locale;

/**
 * Base class for our activities - gives us a common place to hook into the Activity lifecycle
 * to attach (bind) the keyboard to views.
 */
public abstract class BaseActivity extends MDTReachabilityActivity implements KeyboardControllerContainer
{

	private PearsonKeyboardController	keyboardController;
	private SystemInitializer			systemInitalizer;

	private static final int REQUEST_CHECK_FOR_APP_UPDATE = 9000;

	/**
	 * attachBaseContext runs before onCreate, while an override configuration may still be
	 * applied. When the build flag is set and the user's font scale is, say, 1.3, a copy of the
	 * configuration with scale 1.0 replaces it, so text is drawn at its base size.
	 */
	@Override protected void attachBaseContext(Context context)
	{
		super.attachBaseContext(context);
		if (BuildConfig.FORCE_NOT_SCALE_FONTS)
		{
			float fontScale = context.getResources().getConfiguration().fontScale;
			if (fontScale != 1.0f)
			{
				Configuration configuration = new Configuration(context.getResources().getConfiguration());
				configuration.fontScale = 1.0f;

				applyOverrideConfiguration(configuration);
			}
		}
		Locale.getDefault();
		String locale = expectedLocale();
		LocaleHelper.setLocale(this, locale);
	}

	@Override public void addKeyboardListener(KeyboardCallbacks callbacks)
	{
		keyboardController.addListener(callbacks);
	}

	@Override public void attachKeyboard(View view)
	{
		keyboardController.attachToView(view);
	}

	/**
	 * Override and provide language code, such as "en" or "ja"
	 * */
	protected String expectedLocale()
	{
		return "en";
	}

	@Override public void hideKeyboard()
	{
		keyboardController.onBackPressed();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Back presses go only to the keyboard controller. Super is not called, so the default back
	 * handling does not run here.
	 */
	@Override public void onBackPressed()
	{
		keyboardController.onBackPressed();
	}

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		// Created before super.onCreate so the controller exists before any of the superclass's
		// creation work runs.
		keyboardController = new PearsonKeyboardController();
		super.onCreate(savedInstanceState);
		if (!BuildConfig.SCREEN_CAPTURE_ENABLED)
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}

		// When a launcher tap starts this activity on top of a task that already has a root, this
		// extra instance finishes so the existing task is shown instead.
		if (!isTaskRoot()
				&& getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
				&& getIntent().getAction() != null
				&& getIntent().getAction().equals(Intent.ACTION_MAIN))
		{
			finish();
		}
	}

	@Override protected void onDestroy()
	{
		// Null when onPostCreate never ran, as happens when finish() is called during onCreate.
		if (systemInitalizer != null) systemInitalizer.destroy();
		super.onDestroy();
	}

	@Override public void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);

		systemInitalizer = new SystemInitializer(this, this::onSystemInitialized);
	}

	protected void onSystemInitialized()
	{

	}

	@Override protected void onStart()
	{
		super.onStart();
		// onStart runs on every return to the foreground, and this check limits init to one call
		// per controller.
		if (!keyboardController.isInitialized())
		{
			keyboardController.init(this);
		}
	}

	@Override public void removeKeyboardListener(KeyboardCallbacks callbacks)
	{
		keyboardController.removeListener(callbacks);
	}

	/**
	 * Replaces whatever is in the container view with a fade. commit is asynchronous and throws if
	 * called after the activity has saved its state.
	 */
	public void showFragment(int container, Fragment fragment)
	{
		getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).replace(container, fragment).commit();
	}
}
