package com.evsara.versant.viewControllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.evsara.mdt.config.NetworkConfig;
import com.evsara.mdt.config.SystemConfig;
import com.evsara.mdt.network.NetworkMgr;
import com.evsara.mdt.network.reachability.Reachability;
import com.evsara.stubs.server.ExamServer;
import com.evsara.versant.R;
import com.evsara.versant.launcher.AppDriver;
import com.evsara.versant.util.VersantUncaughtExceptionHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherWaitsForTheMicrophoneThenOpensWelcome() {
        AppDriver driver = new AppDriver();
        driver.launch();
        driver.run(1000, false);
        assertTrue(driver.current() instanceof SplashActivity);
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(driver.current()).getLastRequestedPermission().requestedPermissions[0]);

        assertTrue(driver.settle() instanceof WelcomeScreen);
    }

    @Test
    public void backOnTheSplashOpensNoWelcomeLater() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WAKE_LOCK, Manifest.permission.RECORD_AUDIO);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void signsInFromWelcomeHearingTheNetworkAsOnAPhone() throws Exception {
        ExamServer server = new ExamServer();
        server.start(0);
        try {
            SystemConfig.context = RuntimeEnvironment.getApplication();
            NetworkConfig.getInstance().setServicePort(server.getPort());
            NetworkMgr.getInstance().configureServices();
            // Earlier tests in this process checked the network themselves; this one leaves it to the broadcast.
            Reachability.getInstance().setIsInternetReachable(false);
            AppDriver driver = new AppDriver();
            driver.launch();
            driver.settle().findViewById(R.id.yes).performClick();
            driver.settle().findViewById(R.id.predownload_test_button).performClick();
            Activity signIn = driver.settle();
            ((TextView) signIn.findViewById(R.id.tinEditText)).setText("99999999");
            signIn.findViewById(R.id.sign_in_button).performClick();
            driver.run(3000, false);
            assertEquals("The TIN is incorrect.", ScreenFlow.dialogMessage());
            ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_primary_button).performClick();

            ((TextView) signIn.findViewById(R.id.tinEditText)).setText("20000001");
            signIn.findViewById(R.id.sign_in_button).performClick();
            for (int i = 0; i < 20 && !(driver.settle() instanceof TestInstructions); i++) {
            }
            assertTrue(driver.current() instanceof TestInstructions);
            // The screen shown keeps hearing the network changes.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
        } finally {
            server.stop();
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void crashHandlerRestartsAtSplash() {
        AppDriver driver = new AppDriver();
        driver.launch();
        // The handler ends the VM after the restart; the exit is stopped here.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {
            }

            @Override public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            new VersantUncaughtExceptionHandler(driver.current()).uncaughtException(Thread.currentThread(), new RuntimeException("crash"));
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(previous);
        }
        Intent restart = driver.nextStartedIntent();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
    }
}
