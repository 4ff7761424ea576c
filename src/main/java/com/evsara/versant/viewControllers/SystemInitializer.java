/*
 * Runs one-time app start-up off the main thread behind a non-cancellable spinner, then notifies
 * the caller. A static flag marks completion for the process, so later instances call the listener
 * straight from the constructor without a task or spinner. The background step resets logging
 * tokens, creates the system singleton, resets the current test when the Versant manager exists,
 * logs low space and rolls the log file. Exceptions there are logged and swallowed, so the
 * listener still runs.
 */
package com.evsara.versant.viewControllers;

import android.app.Activity;
import android.os.AsyncTask;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.test.TestMgr;
import com.evsara.versant.BackgroundCheck;
import com.evsara.versant.VersantBackgroundMgr;
import com.evsara.versant.test.VersantTestMgr;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

/**
 * Initializes the system and dismisses the progress
 */

public class SystemInitializer {

  private static boolean sIsAppInitialized = false;

  public static interface SystemInitializerListener {
    public void onSystemInitialized();
  }

  private AsyncTask<Void, Void, Void> task;
  private KProgressHUD progressHUD;

  /**
   * The listener may run synchronously inside this constructor, so the caller must be ready for it
   * before construction returns.
   */
  public SystemInitializer(Activity activity, SystemInitializerListener listener) {
    if (!sIsAppInitialized) {
      progressHUD =
        KProgressHUD.create(activity)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false);
      init(activity, listener);
    } else {
      listener.onSystemInitialized();
    }
  }

  public void destroy() {
    dismissProgress();
  }

  private void dismissProgress() {
    // Dismisses only a spinner that is showing and then drops it, so repeated destroy calls do
    // nothing.
    if (progressHUD != null && progressHUD.isShowing()) {
      progressHUD.dismiss();
      progressHUD = null;
    }
  }

  private void init(final Activity activity, final SystemInitializerListener listener) {

    task = new AsyncTask<Void, Void, Void>() {

      @Override protected void onPreExecute() {
        progressHUD.show();
      }

      @Override protected Void doInBackground(Void... params) {
        try {
          Logger.resetTestLoggingTokens();
          com.evsara.mdt.system.System.getInstance();
          Logger.log(Logger.info,
              com.evsara.mdt.system.System.printSystemInfo());
          if (VersantTestMgr.versantTestMgr != null) {
            TestMgr.getInstance().resetCurrentTest();
          }

          if (com.evsara.mdt.system.System.getInstance().getInitError() == com.evsara.mdt.system.Error.NotEnoughFreeSpaceOnDevice) {
            Logger.log(Logger.error, "Not enough space on the device");
          }
          Logger.rollLogFile();
        } catch (Exception e) {
          Logger.log(Logger.error, "Exception while initializing system");
        }
        return null;
      }

      // Runs on the main thread; the flag is set before the listener so an instance created from
      // the callback skips start-up.
      @Override protected void onPostExecute(Void param) {
        VersantBackgroundMgr.getInstance();
        BackgroundCheck.init(activity.getApplication());
        dismissProgress();
        SystemInitializer.sIsAppInitialized = true;
        listener.onSystemInitialized();
      }
    }.execute();
  }
}
