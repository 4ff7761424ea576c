package com.evsara.versant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evsara.mdt.config.SystemConfig;
import com.evsara.mdt.network.reachability.Reachability;
import com.evsara.mdt.system.BackgroundMgr;
import com.evsara.versant.launcher.AppDriver;
import com.evsara.versant.viewControllers.TestScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /** Shows the screen and lets the app's start-up (SystemInitializer) finish. */
    private static ActivityController<TestScreen> show() {
        ActivityController<TestScreen> screen = Robolectric.buildActivity(TestScreen.class).setup();
        new AppDriver().run(1000, false);
        return screen;
    }

    @Test
    public void startHandsTheEngineItsContext() {
        assertSame(app, SystemConfig.context);
    }

    @Test
    public void aShownScreenHearsNetworkChanges() {
        ActivityController<TestScreen> screen = show();
        assertTrue(reachabilityRegistered());
        screen.pause();
        assertFalse(reachabilityRegistered());
    }

    @Test
    public void leavingTheAppIsToldToTheBackgroundRules() {
        ActivityController<TestScreen> screen = show();
        BackgroundCheck.init(app);
        screen.pause().stop();
        assertTrue(BackgroundMgr.isInBackground());
        screen.start().resume();
        assertFalse(BackgroundMgr.isInBackground());
    }

    @Test
    public void developerScreenLaysOutTheConversation() {
        TestScreen screen = show().get();
        StringBuilder texts = new StringBuilder();
        collect(screen.findViewById(R.id.sentence), texts);
        assertTrue(texts.toString(), texts.toString().contains("Do you know where the bank is?"));
    }

    private static void collect(ViewGroup group, StringBuilder texts) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                texts.append(((TextView) group.getChildAt(i)).getText()).append('\n');
            } else if (group.getChildAt(i) instanceof ViewGroup) {
                collect((ViewGroup) group.getChildAt(i), texts);
            }
        }
    }

    private boolean reachabilityRegistered() {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver == Reachability.getInstance()
                    && wrapper.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) {
                return true;
            }
        }
        return false;
    }
}
