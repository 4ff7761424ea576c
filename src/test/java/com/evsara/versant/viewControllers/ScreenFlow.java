package com.evsara.versant.viewControllers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evsara.mdt.config.NetworkConfig;
import com.evsara.mdt.config.SystemConfig;
import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.filesystem.FileStructure;
import com.evsara.mdt.network.NetworkMgr;
import com.evsara.mdt.network.reachability.Reachability;
import com.evsara.mdt.test.TestMgr;
import com.evsara.mdt.vrm.session.VRMSessionManager;
import com.evsara.stubs.server.ExamServer;
import com.evsara.versant.R;
import com.evsara.versant.test.VersantTestMgr;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the screens against the exam service stand-in: starts it, points the settings at it, and
 * lets the main thread run while the screens' worker threads talk to it. A test's rule: each test
 * starts at home on a device without tests, and its screens and the service stop after it.
 */
public class ScreenFlow extends ExternalResource {

    ExamServer server;
    final Application app = RuntimeEnvironment.getApplication();
    private final Map<Activity, ActivityController<? extends Activity>> opened = new HashMap<>();
    private ActivityController<? extends Activity> current;

    @Override
    protected void before() throws Exception {
        SystemConfig.context = app;
        if (VersantTestMgr.versantTestMgr != null) {
            TestMgr.getInstance().resetCurrentTest();
        }
        // a device without tests: the engine's folders outlive a test
        com.evsara.mdt.system.System.getInstance();
        for (String pin : FileMgr.getDirsInDir(FileStructure.getInstance().getMDTVarExamsPinsDirectory())) {
            TestMgr.deleteTestSpace(null, pin);
        }
        FileMgr.rmFolderContent(FileStructure.getInstance().getMDTVarUploadDirectory());
        server = new ExamServer();
        server.start(0);
        forgetVrmClient();
        pointAt(server);
        // the user starts at home, where the app initializes its system once per process
        open(HomeScreen.class, HomeScreen.createIntent(app, null));
        runUntil(() -> false, 1000);
    }

    /** Closes the screens opened here, then stops the service. */
    @Override
    protected void after() {
        if (current != null) {
            current.pause().stop();
        }
        for (ActivityController<? extends Activity> controller : opened.values()) {
            controller.destroy();
        }
        server.stop();
        forgetVrmClient();
    }

    /** Points the app's settings at the server and lets the app find it reachable. */
    public static void pointAt(ExamServer server) throws InterruptedException {
        SystemConfig.context = RuntimeEnvironment.getApplication();
        NetworkConfig.getInstance().setServicePort(server.getPort());
        NetworkMgr.getInstance().configureServices();
        Thread check = new Thread(Reachability.getInstance()::checkNetworkStatus);
        check.start();
        check.join();
    }

    /** The VRM client keeps the port of the first server it talked to. */
    static void forgetVrmClient() {
        try {
            Field vrm = VRMSessionManager.class.getDeclaredField("sInstance");
            vrm.setAccessible(true);
            vrm.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates, starts and resumes the screen an intent names, and lets it initialize; the screen
     * shown before is paused and stopped first.
     */
    <T extends Activity> T open(Class<T> type, Intent intent) {
        if (current != null) {
            current.pause().stop();
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        current = controller;
        opened.put(controller.get(), controller);
        runUntil(() -> false, 300);
        return controller.get();
    }

    /** Recreates the screen as the system does after a configuration change. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T recreate(T activity) {
        ActivityController<T> controller = (ActivityController<T>) opened.remove(activity);
        controller.recreate();
        current = controller;
        opened.put(controller.get(), controller);
        runUntil(() -> false, 300);
        return controller.get();
    }

    /** The user leaves the app from the current screen and comes back to it after whileAway. */
    void leaveAndReturn(Runnable whileAway) {
        current.pause().stop();
        whileAway.run();
        current.restart().start().resume();
        runUntil(() -> false, 300);
    }

    /** Runs the main thread until the condition holds or the time is up; tells whether it held. */
    boolean runUntil(BooleanSupplier condition, long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** The screen started next, waiting for it up to the given time, or null. */
    Intent nextStarted(long millis) {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    /** The message of the dialog shown last, or null. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(R.id.custom_alert_message);
        return message == null ? null : message.getText().toString();
    }
}
