package com.evsara.versant.play;

import K1.j_2;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.install.InstallState;
import com.evsara.mdt.logger.Logger;

import h2.b_2;
import h2.c_2;

import k2.a_2;

/**
 * stop() must be called with the same instance that start() registered, or callbacks keep
 * arriving.
 */
public class AppUpdater implements a_2<InstallState> {

    // Update availability values reported by the update info
    private static final int UPDATE_AVAILABLE = 2;
    private static final int DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS = 3;

    private final Activity activity;
    private final b_2 appUpdateManager;
    /**
     * Passed unchanged to every b() call, so the activity can match its result against it.
     */
    private final int requestCode;
    private j_2<h2.a_2> appUpdateInfoTask;

    public enum UpdateType {
        IMMEDIATE,
        FLEXIBLE
    }

    public AppUpdater(Activity activityInstance, int updateRequestCode){
        activity = activityInstance;
        requestCode = updateRequestCode;
        appUpdateManager = c_2.a(activity);
    }

    public void start(UpdateType updateType) {
        // Registered before the info request so that state changes from a flow started below reach
        // onStateUpdate.
        appUpdateManager.c(this);
        appUpdateInfoTask = appUpdateManager.e();
        appUpdateInfoTask.f(
                appUpdateInfo -> {
                    try {
                        switch (appUpdateInfo.c()) {
                            case UPDATE_AVAILABLE:
                                // Starts a flow only for the requested type, and only when a()
                                // accepts it; otherwise the update is skipped silently.
                                if(updateType == UpdateType.IMMEDIATE && appUpdateInfo.a(1)) {
                                    appUpdateManager.b(appUpdateInfo, 1, activity, requestCode);
                                }
                                else if(updateType == UpdateType.FLEXIBLE && appUpdateInfo.a(0)) {
                                    appUpdateManager.b(appUpdateInfo, 0, activity, requestCode);
                                }
                                break;
                            // Resumes with value 1 whatever updateType was requested.
                            case DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS:
                                appUpdateManager.b(appUpdateInfo, 1, activity, requestCode);
                                break;
                            default:
                                break;
                        }
                    } catch (IntentSender.SendIntentException e) {
                        Logger.log(5, "Error while performing app update {}", e);
                    }
                });
    }

    public void stop(){
        appUpdateManager.a(this);
    }

    @Override
    public void onStateUpdate(InstallState installState) {
        // Only state 11 triggers d(); every other state is ignored.
        if(installState.c() == 11) {
            appUpdateManager.d();
        }
    }
}
