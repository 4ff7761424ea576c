package com.evsara.versant.launcher;

import com.evsara.mdt.config.NetworkConfig;
import com.evsara.stubs.server.ExamServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app as its users would, here: the exam service stand-in (stubs/server) on a free
 * local port, with the settings pointed at it, then the app's launcher screen under Robolectric,
 * which runs to the screen it settles on. It prints that screen's name and texts and saves a
 * picture of it.
 *
 * <pre>mvn -q test-compile exec:java -Dexec.mainClass=com.evsara.versant.launcher.LaunchApp -Dexec.classpathScope=test</pre>
 */
public class LaunchApp {

    public static void main(String[] args) throws Exception {
        ExamServer server = new ExamServer();
        server.start(0);
        System.setProperty(NetworkConfig.PORT_PROPERTY, String.valueOf(server.getPort()));
        System.out.println("Exam service stand-in at " + server.getBaseUrl());

        Result result = new JUnitCore().run(Request.method(LaunchRunner.class, "launch"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        server.stop();
        // Robolectric leaves its main thread running, so the launcher ends the VM itself.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
