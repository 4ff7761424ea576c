package com.evsara.versant.viewControllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.evsara.versant.launcher.AppDriver;
import com.evsara.versant.util.VersantUncaughtExceptionHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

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
