/*
 * Test-session step that asks the user to switch airplane mode on and Wi-Fi off before going on to
 * TestSessionScreen. It is the reverse of the airplane-off check. The next button shows a toast
 * for the first unmet condition, delays by 4000 ms, and navigates either way. cancelTest clears
 * the shared handler so a queued navigation cannot fire after exit. onCreate redirects to
 * SplashActivity when there is no current test.
 */
package com.evsara.versant.viewControllers;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.media.MediaManager;
import com.evsara.mdt.network.NetworkMgr;
import com.evsara.mdt.test.TestMgr;
import com.evsara.versant.ResourceIds;
import com.evsara.versant.databinding.ActivityCalibrationAirplaneOnBinding;
import com.evsara.versant.test.VersantTest;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.util.AlertBoxUtil;
import com.evsara.versant.viewControllers.activity.BaseActivity;

import androidx.databinding.DataBindingUtil;

public class CalibrationAirplaneOn extends BaseActivity {
    private ActivityCalibrationAirplaneOnBinding binding;

    /**
     * Holds the delayed navigation posted by checkNetworkStateAndNavigateToTest; cancelTest
     * empties it.
     */
    private final Handler handler = new Handler();

    private void cancelTest() {
        // Dropping queued callbacks first stops a delayed move to TestSessionScreen from running
        // after the test is cancelled.
        handler.removeCallbacksAndMessages(null);
        VersantTestMgr.getInstance().finalizeAfterExecution();
        MediaManager.getInstance().stopAll();
        TestMgr.getInstance().resetCurrentTest();
        Intent intent = new Intent(CalibrationAirplaneOn.this, HomeScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CalibrationAirplaneOn.class);
    }

    private boolean isConnectedViaWifi() {
        ConnectivityManager connManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null NetworkInfo is treated as Wi-Fi not connected, which passes the Wi-Fi-off check
        // below.
        if (info != null && info.isConnected()) {
            return true;
        }
        return false;
    }

    private void navigateToTestSessionScreen() {
        Intent testSessionIntent = new Intent(CalibrationAirplaneOn.this, TestSessionScreen.class);
        startActivity(testSessionIntent);
    }

    private void setupTestSessionHeader() {
        binding.navExit.setImageResource(ResourceIds.drawable.cross_ell);
        binding.navExit.setImageTintList(null);
        binding.navExit.clearColorFilter();
    }

    public void askExitTest(View view) {
        AlertBoxUtil.showMessageBoxTwoButtons(
                this,
                null,
                getString(ResourceIds.string.about_to_exit),
                getString(ResourceIds.string.no),
                getString(ResourceIds.string.yes),
                null,
                (dialog, whichButton) -> {
                    Logger.log(
                            3,
                            "User exiting the test, mode={}",
                            VersantTest.mCurrentTestMode.toString());
                    // Only the final listener argument triggers cancellation; the other is null.
                    cancelTest();
                });
    }

    public void checkNetworkStateAndNavigateToTest( View view){
        view.setEnabled(false);
        int delayMillis = 0;
        // The checks are the reverse of CalibrationAirplaneOff. Example: airplane mode off and
        // Wi-Fi on shows only the airplane toast, because of the else-if.
        if (!NetworkMgr.isAirplaneModeOn(this)) {
            Toast.makeText(
                            CalibrationAirplaneOn.this,
                            "Airplane Mode is still switched off",
                            Toast.LENGTH_LONG)
                    .show();
            delayMillis = 4000;
        } else if (isConnectedViaWifi()) {
            Toast.makeText(
                            CalibrationAirplaneOn.this,
                            "WiFi is still switched on",
                            Toast.LENGTH_LONG)
                    .show();
            delayMillis = 4000;
        }
        // The delay is 0 when both conditions hold, so the toast delay applies only to a failed
        // check.
        this.handler.postDelayed(() -> navigateToTestSessionScreen(), delayMillis);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding =
                DataBindingUtil.setContentView(
                        this, ResourceIds.layout.activity_calibration_airplane_on);
        // A missing current test means the session state is gone, so the app restarts from
        // SplashActivity in a new task and skips the rest of setup.
        if (VersantTestMgr.getInstance().getCurrentTest() == null) {
            startActivity(SplashActivity.createIntent(this).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setupTestSessionHeader();
        binding.next.setEnabled(true);
        binding.airplaneText.setText(Html.fromHtml(getString(ResourceIds.string.switch_on_airplane_mode)));
        binding.wifiText.setText(Html.fromHtml(getString(ResourceIds.string.switch_off_wifi)));
    }

}
