package com.evsara.versant.play;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.evsara.mdt.logger.Logger;

/**
 * stop() must be called with the same instance that start() registered, or callbacks keep
 * arriving.
 */
public class AppUpdater implements InstallStateUpdatedListener {

    // Update availability values reported by the update info
    private static final int UPDATE_AVAILABLE = 2;
    private static final int DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS = 3;

    private final Activity activity;
    private final AppUpdateManager appUpdateManager;
    /**
     * Passed unchanged to every startUpdateFlowForResult() call, so the activity can match its result against it.
     */
    private final int requestCode;
    private Task<AppUpdateInfo> appUpdateInfoTask;

    public enum UpdateType {
        IMMEDIATE,
        FLEXIBLE
    }

    public AppUpdater(Activity activityInstance, int updateRequestCode){
        activity = activityInstance;
        requestCode = updateRequestCode;
        appUpdateManager = AppUpdateManagerFactory.create(activity);
    }

    public void start(UpdateType updateType) {
        // Registered before the info request so that state changes from a flow started below reach
        // onStateUpdate.
        appUpdateManager.registerListener(this);
        appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(
                appUpdateInfo -> {
                    try {
                        switch (appUpdateInfo.updateAvailability()) {
                            case UPDATE_AVAILABLE:
                                // Starts a flow only for the requested type, and only when isUpdateTypeAllowed()
                                // accepts it; otherwise the update is skipped silently.
                                if(updateType == UpdateType.IMMEDIATE && appUpdateInfo.isUpdateTypeAllowed(1)) {
                                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, activity, requestCode);
                                }
                                else if(updateType == UpdateType.FLEXIBLE && appUpdateInfo.isUpdateTypeAllowed(0)) {
                                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, activity, requestCode);
                                }
                                break;
                            // Resumes with value 1 whatever updateType was requested.
                            case DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS:
                                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, activity, requestCode);
                                break;
                            default:
                                break;
                        }
                    } catch (IntentSender.SendIntentException e) {
                        Logger.log(Logger.error, "Error while performing app update {}", e);
                    }
                });
    }

    public void stop(){
        appUpdateManager.unregisterListener(this);
    }

    @Override
    public void onStateUpdate(InstallState installState) {
        // Only state 11 triggers completeUpdate(); every other state is ignored.
        if(installState.installStatus() == 11) {
            appUpdateManager.completeUpdate();
        }
    }
}
