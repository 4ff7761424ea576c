/*
 * Handles any uncaught exception by logging its stack trace, resetting background test state and
 * the current test, launching the splash activity, and then killing the process.
 */
package com.evsara.versant.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.test.TestMgr;
import com.evsara.versant.VersantBackgroundMgr;
import com.evsara.versant.viewControllers.SplashActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

public class VersantUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Activity context;

    public VersantUncaughtExceptionHandler(Activity context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        StringWriter stackTrace = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stackTrace);
        // The trace is rendered into a string so that it lands in a single log entry.
        exception.printStackTrace(printWriter);
        printWriter.flush();

        Logger.log(Logger.error, "CaughtException: "+stackTrace.toString());

        VersantBackgroundMgr.getInstance().resetTestInterruptionTime();
        VersantBackgroundMgr.getInstance().setIsTestPending(false);

        //restore state (there is no test manager before the first test is loaded)
        if (TestMgr.getInstance() != null) {
            TestMgr.getInstance().resetCurrentTest();
        }

        Intent intent = new Intent (context, SplashActivity.class);
        // The splash activity is started before the process is killed. System.exit runs only if
        // killProcess returns.
        context.startActivity(intent);

        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
