package com.evsara.versant;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.evsara.mdt.logger.Logger;

/**
 * Watches the app's screens to tell when the app goes to the background and comes back, and
 * passes it on to {@link VersantBackgroundMgr} for the background rules.
 */
public class BackgroundCheck implements Application.ActivityLifecycleCallbacks {

    private static Application watched;

    /** init is called from a screen that is shown, so one screen counts as started already. */
    private int startedActivities = 1;

    /** Registers the watch once for the application; later calls do nothing. */
    public static synchronized void init(Application application) {
        if (watched != application) {
            watched = application;
            application.registerActivityLifecycleCallbacks(new BackgroundCheck());
        }
    }

    @Override public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            Logger.log(Logger.info, "app came to the foreground");
            VersantBackgroundMgr.getInstance().setIsInBackground(false);
        }
    }

    @Override public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            Logger.log(Logger.info, "app went to the background");
            VersantBackgroundMgr.getInstance().setIsInBackground(true);
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override public void onActivityResumed(Activity activity) {
    }

    @Override public void onActivityPaused(Activity activity) {
    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override public void onActivityDestroyed(Activity activity) {
    }
}
