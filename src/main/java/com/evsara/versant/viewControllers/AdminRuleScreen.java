/*
 * Screen shown after a test is cancelled, offering two ways out: back to HomeScreen or on to
 * SignInScreen for a new test. Each button disables itself, resets media, background and test
 * state, then starts its target with CLEAR_TOP. Each time the screen resumes, it moves focus to
 * the cancelled message so accessibility services announce it.
 */
package com.evsara.versant.viewControllers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.evsara.mdt.media.MediaManager;
import com.evsara.mdt.system.BackgroundMgr;
import com.evsara.versant.ResourceIds;
import com.evsara.versant.VersantBackgroundMgr;
import com.evsara.versant.databinding.ActivityAdminScreenBinding;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.viewControllers.activity.BaseActivity;

import androidx.databinding.DataBindingUtil;

public class AdminRuleScreen extends BaseActivity {
    private ActivityAdminScreenBinding binding;
    public void exitButtonPressed(View view){
        view.setEnabled(false);
        resetMediaAndBackgroundMgr();

        Intent intent = new Intent(AdminRuleScreen.this,HomeScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding =
                DataBindingUtil.setContentView(
                        this, ResourceIds.layout.activity_admin_screen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Move focus to the cancelled message and announce it for TalkBack.
        binding.testCancelledMessage.post(
                () -> {
                    binding.testCancelledMessage.requestFocus();

                    binding.testCancelledMessage.sendAccessibilityEvent(
                            AccessibilityEvent.TYPE_VIEW_FOCUSED);
                });
    }

    void resetMediaAndBackgroundMgr() {
        // Playing and paused media are stopped before MediaManager.die().
        MediaManager.getInstance().stopAll();
        MediaManager.getInstance().stopAllPaused();
        MediaManager.die();

        BackgroundMgr.setIsInBackground(false);
        VersantBackgroundMgr.getInstance().setIsTestPending(false);
        // Clearing the pending flag and the current test lets the next screen start without
        // leftover test state.
        VersantTestMgr.getInstance().resetCurrentTest();
    }

    public void startNewButtonPressed(View view){
        view.setEnabled(false);
        resetMediaAndBackgroundMgr();
        Intent intent = new Intent(AdminRuleScreen.this,SignInScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
