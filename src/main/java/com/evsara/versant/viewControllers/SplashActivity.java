/*
 * Entry screen that waits briefly, checks runtime permissions, and moves on to the welcome screen
 * once they are in place. The check is posted to a handler that onDestroy clears, so a destroyed
 * splash never launches the next screen. Missing permissions go through the system request.
 * onRequestPermissionsResult then continues, asks again via a two-button dialog, or shows a toast
 * and finishes when no rationale can be shown. onCreate also installs the app-wide uncaught
 * exception handler and drops duplicate launcher starts.
 */
package com.evsara.versant.viewControllers;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evsara.mdt.logger.Logger;
import com.evsara.versant.ResourceIds;
import com.evsara.versant.util.VersantCustomAlertDialog;
import com.evsara.versant.util.VersantUncaughtExceptionHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends AppCompatActivity {

  /**
   * Delay in milliseconds before the permission check runs.
   */
  private static final int SCREEN_TIMEOUT = 500;
  private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
  private final Handler splashHandler = new Handler();

  /**
   * Returns true only when none of the four listed permissions is missing. Otherwise it requests
   * the missing ones and returns false, and the answer arrives in onRequestPermissionsResult.
   */
  private boolean checkAndRequestPermissions() {
    int permissionAudioRecording = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
    int permissionInternet = ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET);
    int permissionAccessNetworkState = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE);
    int wAKE_LOCK = ContextCompat.checkSelfPermission(this, Manifest.permission.WAKE_LOCK);
    int cAMERA = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
    List<String> listPermissionsNeeded = new ArrayList<>();

    if (permissionAudioRecording != PackageManager.PERMISSION_GRANTED) {
      listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
    }
    if (permissionInternet != PackageManager.PERMISSION_GRANTED) {
      listPermissionsNeeded.add(Manifest.permission.INTERNET);
    }
    if (permissionAccessNetworkState != PackageManager.PERMISSION_GRANTED) {
      listPermissionsNeeded.add(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    if (wAKE_LOCK != PackageManager.PERMISSION_GRANTED) {
      listPermissionsNeeded.add(Manifest.permission.WAKE_LOCK);
    }

    if (!listPermissionsNeeded.isEmpty()) {
      ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
      return false;
    }

    return true;
  }

  public static Intent createIntent(Context context) {
    return new Intent(context, SplashActivity.class);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // A launcher start while the task already exists must not create
    // a second SplashActivity on top of it
    if (!isTaskRoot()
        && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
        && getIntent().getAction() != null
        && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

      finish();
      return;
    }

    setContentView(ResourceIds.layout.activity_splash);

    // Define the uncaught exception handler
    Thread.setDefaultUncaughtExceptionHandler(new VersantUncaughtExceptionHandler(SplashActivity.this));
      // The delayed check runs on the main thread and continues straight to the welcome screen
      // only when nothing had to be requested.
      splashHandler.postDelayed(() -> {
      if (checkAndRequestPermissions()){
        startWelcomeScreenActivity();
      }
    }, SCREEN_TIMEOUT);
  }

  @Override protected void onDestroy() {
    // A null token removes every pending post, so the delayed permission check cannot fire after
    // destroy.
    splashHandler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override public void onRequestPermissionsResult(int requestCode,
      @NonNull String permissions[], @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    Logger.log(Logger.debug, "Permission callback called-------");
    switch (requestCode) {
      case REQUEST_ID_MULTIPLE_PERMISSIONS: {
        // Every listed permission starts as granted and the results overwrite it, so any
        // permission absent from the result arrays counts as granted. E.g. a request for
        // RECORD_AUDIO alone that is denied leaves only that entry denied, which takes the else
        // branch.
        Map<String, Integer> perms = new HashMap<>();
        // Initial Permissions are granted.
        perms.put(Manifest.permission.INTERNET, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.ACCESS_NETWORK_STATE, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.WAKE_LOCK, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
        // With empty results, nothing follows: no launch, no dialog and no finish.
        if (grantResults.length > 0) {
          for (int i = 0; i < permissions.length; i++)
            perms.put(permissions[i], grantResults[i]);
          // Check for permissions
          if (perms.get(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
              && perms.get(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
              && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
              && perms.get(Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED
              && perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
              ) {
            // All Permissions Granted

            Logger.log(Logger.info, "All permission granted");

            startWelcomeScreenActivity();

          } else {
            Logger.log(Logger.info, "Some permissions are not granted ask again ");
            // a rationale can still be shown, so explain and ask again
               if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.INTERNET) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_NETWORK_STATE) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WAKE_LOCK) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                ) {
              // OK re-runs the request, which leads back to this callback. Cancel finishes the
              // activity.
              showDialogOK("Audio Recording permission and Internet permissions are required for Versant Test App. Please grant required permissions to the app",
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                          checkAndRequestPermissions();
                          break;
                        case DialogInterface.BUTTON_NEGATIVE:
                          finish();
                          break;
                      }
                    }
                  });
            }
            // permissions can no longer be requested from the app
            else {
              // Reached when no checked permission can show a rationale; the app cannot usefully
              // ask again, so it points to settings and closes.
              Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
              finish();
            }
          }
        }
      }
      break;
    }
  }

  /**
   * Starts the HomeScreen activity and finishes this one
   */
  private void startHomeScreenActivity() {

    Intent intent = new Intent(SplashActivity.this, HomeScreen.class);
    startActivity(intent);
    finish();
  }

  private void startWelcomeScreenActivity() {

    Intent intent = WelcomeScreen.createIntent(SplashActivity.this, true);
    startActivity(intent);
    // Zero animations remove the transition between splash and welcome screen.
    overridePendingTransition(0, 0);
    finish();
  }

  /**
   * Both buttons share one listener; the which argument tells OK from Cancel.
   */
  private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
    new VersantCustomAlertDialog.Builder(this)
        .setMessage(message)
        .setPrimaryButton("OK", okListener)
        .setSecondaryButton("Cancel", okListener)
        .show();
  }
}
