/*
 * Checks Google Play for an app update and starts an immediate or flexible update flow through the
 * activity, which gets its result back under the stored request code. start() registers this
 * object as the install-state listener before asking for update info, so a flexible download
 * reports to onStateUpdate(), which installs it once it is downloaded. stop() removes that
 * listener; calling start() again registers it again and replaces the stored info task. A
 * SendIntentException from starting a flow is logged, not thrown.
 */
package com.evsara.versant.play;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.evsara.mdt.logger.Logger;

public class AppUpdater implements InstallStateUpdatedListener {

    private final Activity activity;
    private final AppUpdateManager appUpdateManager;
    /**
     * Passed unchanged to every startUpdateFlowForResult() call, so the activity can match its result against it.
     */
    private final int requestCode;
    /**
     * Holds the latest update-info request; each start() call overwrites it.
     */
    private Task<AppUpdateInfo> appUpdateInfoTask;

    /**
     * The caller's choice, mapped onto the library's AppUpdateType constants in start().
     */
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
        // Registered before any flow can begin, so install-state updates from a flexible download
        // reach onStateUpdate().
        appUpdateManager.registerListener(this);
        appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // Only success is handled: if the info request fails, no flow starts and nothing is
        // logged.
        appUpdateInfoTask.addOnSuccessListener(
                appUpdateInfo -> {
                    try {
                        switch (appUpdateInfo.updateAvailability()) {
                            case UpdateAvailability.UPDATE_AVAILABLE:
                                // Starts a flow only for the requested type, and only when isUpdateTypeAllowed()
                                // accepts it; otherwise the update is skipped silently.
                                if(updateType == UpdateType.IMMEDIATE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, requestCode);
                                }
                                else if(updateType == UpdateType.FLEXIBLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, requestCode);
                                }
                                break;
                            // Resumes as IMMEDIATE whatever updateType was requested.
                            case UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS:
                                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, requestCode);
                                break;
                            // Any other availability, such as no update, starts nothing.
                            default:
                                break;
                        }
                    } catch (IntentSender.SendIntentException e) {
                        Logger.log(Logger.error, "Error while performing app update {}", e);
                    }
                });
    }

    /**
     * After this, onStateUpdate() no longer fires, so a flexible download that finishes later is
     * not completed by this object.
     */
    public void stop(){
        appUpdateManager.unregisterListener(this);
    }

    @Override
    public void onStateUpdate(InstallState installState) {
        // Only DOWNLOADED triggers completeUpdate(); every other state is ignored.
        if(installState.installStatus() == InstallStatus.DOWNLOADED) {
            appUpdateManager.completeUpdate();
        }
    }
}
