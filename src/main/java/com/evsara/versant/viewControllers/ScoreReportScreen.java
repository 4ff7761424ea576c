/*
 * Shows a scoring-progress screen while a background poller fetches the scoring dashboard for a
 * test, then loads the finished score report into a WebView. onCreate starts a CyclicalDownload
 * and, after 500 ms, reads its dashboard. If no ETA is available yet, it retries every 2 seconds.
 * Once the state is queued, grading or complete, a 10-second timer re-reads the dashboard, and
 * each re-read starts a chain of one-second ticks that counts the time label down and moves the
 * progress bar forward. When a tick finds one second or less left and the state is complete, the
 * poller and timers stop and the report is shown. Reachability callbacks pause the timers while
 * offline and restart the fetch when the network returns; preview mode skips all of this.
 */
package com.evsara.versant.viewControllers;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.evsara.mdt.config.NetworkConfig;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.network.operations.CyclicalDownload;
import com.evsara.mdt.network.operations.NetworkOperation;
import com.evsara.mdt.network.reachability.Reachability;
import com.evsara.mdt.network.utils.Credentials;
import com.evsara.mdt.network.utils.JsonDashboardScoringETA;
import com.evsara.versant.R;
import com.evsara.versant.databinding.ActivityScoreReportScreenBinding;
import com.evsara.versant.util.AlertBoxUtil;
import com.evsara.versant.util.VersantError;
import com.evsara.versant.viewControllers.activity.BaseActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ScoreReportScreen extends BaseActivity implements Reachability.ReachabilityListener {

    /**
     * Boolean extra that puts the screen in a fixed preview state with no networking, reachability
     * or teardown.
     */
    private static final String EXTRA_UI_PREVIEW = "com.evsara.versant.score_report_ui_preview";

    private static final String ARG_CURRENT_PIN = "currentPin";

    private static final String ARG_MASTER_CALL = "masterCall";

    /**
     * Links to these exact hosts are opened in an outside browser; the lowercased host must match
     * an entry fully, so subdomains other than "www" do not match.
     */
    private static final List<String> EXTERNAL_VIEW_URL_HOSTS =
        Arrays.asList(
            "www.versanttest.com",
            "versanttest.com",
            "www.versanttests.com",
            "versanttests.com",
            "english.com",
            "www.english.com"
        );

    private CyclicalDownload cyclicalOperation = null;
    private boolean isCyclicDownloadInitalized = false;
    private boolean uiPreviewMode = false;

    /**
     * Both extras are read back in onCreate; masterCall may be null, in which case the report URL
     * omits it.
     */
    public static Intent createIntent(Context context, String masterCall, String currentPin) {
        return new Intent(context, ScoreReportScreen.class)
                .putExtra(ARG_MASTER_CALL, masterCall)
                .putExtra(ARG_CURRENT_PIN, currentPin);
    }

    public static Intent createPreviewIntent(Context context) {
        Intent intent = new Intent(context, ScoreReportScreen.class);
        intent.putExtra(EXTRA_UI_PREVIEW, true);
        return intent;
    }

    private ActivityScoreReportScreenBinding binding;
    /**
     * java.util.Timer runs its tasks on its own background thread, which is why every view change
     * below goes through runOnUiThread.
     */
    private Timer firstETAFetchTimer;
    private Dialog mNetworkErrorAlertBox;
    private Timer etaUIUpdateTimer;
    private Timer etaUpdateTimer;
    /**
     * Seconds remaining according to the most recent dashboard read; the one-second ticks count
     * down from it.
     */
    private int currentTotalTime;
    private int simulatedSecondCounter;
    /**
     * Tick number within the current 10-second refresh window; it is reset to 1 by
     * updateETADetails and incremented once per tick.
     */
    private int updateIndex;
    /**
     * Fraction of the progress bar still unfilled when the current refresh window began.
     */
    private float updateFactor;
    /**
     * Bar position, as a fraction of its max, when the current refresh window began.
     */
    private float currentProgress;
    private JsonDashboardScoringETA currentScoreEtaDashboard;

    private String currentPin;
    private String masterCall;

    private String no_network = "Waiting for network…";
    private String queuing = "Preparing to grade test";
    private String grading = "Grading in progress";
    private String done = "Grading complete!";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_score_report_screen);

        // Keeps the display awake while the user waits for grading to finish.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupNavHome();
        uiPreviewMode = getIntent().getBooleanExtra(EXTRA_UI_PREVIEW, false);

        binding.timeLabel.setText(null);
        binding.gradingProgress.setProgress(0);

        // Setup Web View
        this.binding.scoreReportView.getSettings().setJavaScriptEnabled(true);
        this.binding.scoreReportView.getSettings().setBuiltInZoomControls(true);
        this.binding.scoreReportView.getSettings().setDisplayZoomControls(false);
        disableScoreReportWebViewDarkening(this.binding.scoreReportView.getSettings());
        // The client adds request headers, answers HTTP auth prompts from the service host, and
        // sends listed hosts to an outside browser.
        this.binding.scoreReportView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                // Credentials are supplied only to the service host, and only when the decoded
                // token splits into exactly a username and a password.
                String[] authTokenArray = Credentials.getDecodedBasicAuthToken();
                String serviceHost = Uri.parse(NetworkConfig.getInstance().getPrimaryServiceRootUrl()).getHost();
                if (authTokenArray.length == 2 && host != null && host.equalsIgnoreCase(serviceHost)) {
                    String username = authTokenArray[0];
                    String password = authTokenArray[1];
                    handler.proceed(username, password);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Merges the standard headers for this URL into the request's header map, then
                // leaves loading to the default handling.
                Map<String, String> headers = NetworkOperation.getStandardRequestHeaders(request.getUrl().toString());
                request.getRequestHeaders().putAll(headers);
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String currentUrl = view.getUrl();
                // Returning true stops the WebView from loading the link itself; false lets it
                // load in place.
                if (shouldOpenUrlInExternalBrowser(url, currentUrl)) {
                    Logger.log(Logger.debug, "Try to block {}", url);
                    showUrlInExternalBrowser(url);
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Preview mode stops here, so no poller or timers are ever created; onStart, onStop and
        // onDestroy check the same flag.
        if (uiPreviewMode) {
            applyUiPreviewState();
            return;
        }

        this.currentPin = getIntent().getStringExtra(ARG_CURRENT_PIN);
        this.masterCall = getIntent().getStringExtra(ARG_MASTER_CALL);
        binding.statusLabel.setText(grading);
        if (!isCyclicDownloadInitalized) {
            // Initialize new dashboardService
            initializeScoringDashboardWithFrequency(10, this.currentPin, this.masterCall);
        }

        // The short delay gives the poller a moment before the first read; the task then runs on
        // the timer's thread.
        firstETAFetchTimer = new Timer("firstETAFetchTimer");
        firstETAFetchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getETADataAndPrepareUI();
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nothing was started in preview mode, so there is nothing to stop.
        if (uiPreviewMode) {
            return;
        }

        if (cyclicalOperation != null) {
            // Stopping and clearing the poller also makes updateETADetails and startUpdateETATimer
            // return early if a timer task is still in flight.
            cyclicalOperation.stopCyclicalService();
            cyclicalOperation = null;
            isCyclicDownloadInitalized = false;
        }

        killTimers();

        // Dismisses a dialog that is still showing so it does not outlive the activity's window.
        if (mNetworkErrorAlertBox != null && mNetworkErrorAlertBox.isShowing()) {
            mNetworkErrorAlertBox.dismiss();
        }
    }

    /**
     * Download Dashboard Service ETA
     * Prepare UI based on ETA
     */
    private void getETADataAndPrepareUI() {

        // Cancels any pending retry first. When called from onNetworkAvailable, this prevents a
        // second retry chain from running alongside the new one.
        if (firstETAFetchTimer != null) {
            firstETAFetchTimer.cancel();
            firstETAFetchTimer.purge();
            firstETAFetchTimer = null;
        }

        Logger.log(Logger.trace, "Attempting to get ETA.");
        currentScoreEtaDashboard = getUpdatedETA();
        String currentState = currentScoreEtaDashboard.getCurrentState();
        //If current state is queued, grading or complete, ETA is available
        if (currentState.equals("queued") || currentState.equals("grading") || currentState.equals("complete")) {
            // Set initial status label and report
            // Prepare Initial Screen
            int totalTime = currentScoreEtaDashboard.getTotalTime();
            // Shows the full total time at once, before the first one-second tick lowers it.
            updateTimeLabelWithValue(totalTime);
            runOnUiThread(() -> {
                binding.timeLabel.setVisibility(View.VISIBLE);
                binding.gradingProgress.setVisibility(View.VISIBLE);
            });
            updateETADetails();
            // Start periodic ETA updates
            etaUpdateTimer = new Timer("etaUpdateTimer");
            // The periodic refresh begins 10 seconds after this first read and then reschedules
            // itself in startUpdateETATimer.
            etaUpdateTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    startUpdateETATimer();
                }
            }, 10000);
        }//Otherwise ETA is not available
        else {
            Logger.log(Logger.trace, "Unable to get ETA , will try later");
            //try to get ETA again in 2 seconds
            firstETAFetchTimer = new Timer("firstETAFetchTimer");
            firstETAFetchTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getETADataAndPrepareUI();
                }
            }, 2000);
            Logger.log(Logger.debug, "Attempting to get ETA again in 2 seconds.");

        }
    }

    /**
     * Get updated ETA data from downloading dashboard service
     */
    private JsonDashboardScoringETA getUpdatedETA() {
        Logger.log(Logger.debug, "previous score Report ETA Dashboard:{}", currentScoreEtaDashboard);
        // The cast relies on the poller having been built with a JsonDashboardScoringETA in
        // initializeScoringDashboardWithFrequency.
        JsonDashboardScoringETA etaDashboard = (JsonDashboardScoringETA) cyclicalOperation.getCurrentDashboard();
        Logger.log(Logger.debug, "current score Report ETA Dashboard:{}", etaDashboard);
        return etaDashboard;
    }

    /**
     * Update ETA in progress bar and timer label
     */
    private void updateETADetails() {
        simulatedSecondCounter = 10;

        // The poller is cleared on completion and in onDestroy; a refresh that fires after that
        // does nothing.
        if (cyclicalOperation == null) {

            Logger.log(Logger.error, "Cyclical Operation is null, no action, returning");

            return;

        }

        currentScoreEtaDashboard = getUpdatedETA();
        currentTotalTime = currentScoreEtaDashboard.getTotalTime();

        // Label changes are posted to the UI thread because this method runs on a timer thread.
        runOnUiThread(() -> {
            // Set initial status label text
            if (currentScoreEtaDashboard.current_state.equals("queued")) {
                // Set to: Queuing
                binding.statusLabel.setText(queuing);
            } else if (currentScoreEtaDashboard.current_state.equals("grading")) {
                // Set to: Grading
                binding.statusLabel.setText(grading);
            } else if (currentScoreEtaDashboard.current_state.equals("complete")) {
                updateProgressBarWithProgress(1.0);
                binding.statusLabel.setText(done);
            }
        });

        //calculate progress
        calculateProgressPercentageForETA();
        updateIndex = 1;
        //Make sure etaUIUpdateTimer has been cancelled before creating a new Timer
        if (etaUIUpdateTimer != null) {
            etaUIUpdateTimer.cancel();
            etaUIUpdateTimer.purge();
            etaUIUpdateTimer = null;
        }
        etaUIUpdateTimer = new Timer("etaUIUpdateTimer");
        etaUIUpdateTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                updateProgressBarWithTimer();
            }
        }, 1000);
        simulatedSecondCounter = simulatedSecondCounter + 10;
    }

    /**
     * Converts the bar's position to a fraction and records how much is left. For example, 30 of
     * 100 gives currentProgress 0.3 and updateFactor 0.7.
     */
    private void calculateProgressPercentageForETA() {
        currentProgress = (float) binding.gradingProgress.getProgress() / binding.gradingProgress.getMax();
        updateFactor = 1 - currentProgress;
    }

    private void updateProgressBarWithTimer() {
        // Clears the timer whose task is running now; a fresh one is created below if another tick
        // is needed.
        if (etaUIUpdateTimer != null) {
            etaUIUpdateTimer.cancel();
            etaUIUpdateTimer.purge();
            etaUIUpdateTimer = null;
        }
        // Get remaining seconds
        int leftOverSeconds = currentTotalTime - updateIndex;
        if (leftOverSeconds <= 1) {
            // Check to see if scoring is complete

            if (currentScoreEtaDashboard.current_state.equals("complete")) {
                // Set Progress to 1.0
                updateProgressBarWithProgress(1.0);
                // Set status label text
                updateStatusLabelWithText(done);
                // Kill timer
                if (etaUpdateTimer != null) {
                    etaUpdateTimer.cancel();
                    etaUpdateTimer.purge();
                    etaUpdateTimer = null;
                }

                // Stops the poller so no more dashboard reads happen once the report is shown.
                if ( cyclicalOperation != null )
                {
                    cyclicalOperation.stopCyclicalService();
                    cyclicalOperation = null;
                }

                isCyclicDownloadInitalized = false;
                // Show web view (and all external interface elements)
                prepareUIForViewingScoreReport();
            } else {
                // Just show 1 sec left in label
                updateTimeLabelWithValue(1);
            }
        } else {
            updateTimeLabelWithValue(leftOverSeconds);
        }
        // Update progress
        updateProgressBarWithUpdateFactor();
        // updateIndex has just been incremented, so with a start value of 1 this runs 9 ticks per
        // refresh window; the next 10-second refresh restarts the chain.
        if (updateIndex < 10 && !currentScoreEtaDashboard.current_state.equals("complete")) {
            // Wait one sec, update progress bar again
            etaUIUpdateTimer = new Timer("etaUIUpdateTimer");
            etaUIUpdateTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    updateProgressBarWithTimer();
                }
            }, 1000);
        }
    }

    /**
     * Advance the progress bar by the update factor
     */
    private void updateProgressBarWithUpdateFactor() {
        // Spreads the unfilled fraction evenly over the remaining seconds. With base 0.3, factor
        // 0.7 and 20 seconds, tick 1 gives 0.3 + 0.7/20 = 0.335 and tick 10 gives 0.65.
        double progress = currentProgress + (updateIndex * updateFactor) / currentTotalTime;

        updateProgressBarWithProgress(progress);

        updateIndex++;
    }

    private void updateProgressBarWithProgress(double progress) {
        // Update progress bar
        runOnUiThread(() -> binding.gradingProgress.setProgress((int) (progress * binding.gradingProgress.getMax())));
    }

    /**
     * Update status label text
     */
    private void updateStatusLabelWithText(String text) {
        runOnUiThread(() -> binding.statusLabel.setText(text));
    }

    /**
     * Update time label with value
     */
    private void updateTimeLabelWithValue(int leftOverSeconds) {
        runOnUiThread(() -> {
            // Under a minute shows seconds; otherwise any partial minute rounds up. For example,
            // 125 gives 5 sec and 2 min, shown as "3 min remaining", while 120 shows "2 min
            // remaining".
            int sec = leftOverSeconds % 60;
            int min = leftOverSeconds / 60;

            if (min == 0) {
                binding.timeLabel.setText(String.format(Locale.US, "%d sec remaining", sec));
            } else {
                binding.timeLabel.setText(String.format(Locale.US, "%d min remaining", sec > 0 ? min + 1 : min));
            }
            binding.timeLabel.setVisibility(View.VISIBLE);
        });
    }

    private void prepareUIForViewingScoreReport() {
        runOnUiThread(() -> {
            // Cancel listener
            Reachability.getInstance().listener = null;

            binding.statusLabel.setVisibility(View.INVISIBLE);
            binding.gradingProgress.setVisibility(View.INVISIBLE);
            binding.timeLabel.setVisibility(View.INVISIBLE);

            // Show final score report
            showScoreReport();
        });
    }

    /**
     * Show score report in WebView
     */
    public void showScoreReport() {
        // The service root URL becomes the path, followed by the relative report path, the PIN and
        // the version query parameter; masterCall is added as a second query parameter only when
        // present.
        Uri.Builder uriBuilder = new Uri.Builder().
                encodedPath(NetworkConfig.getInstance().getPrimaryServiceRootUrl()).
                appendEncodedPath(NetworkConfig.getInstance().getShowScoreReportRelativeUrl()).
                appendEncodedPath(this.currentPin).
                appendQueryParameter("Score-Report-Version", "2");
        if (this.masterCall != null) {
            uriBuilder.appendQueryParameter("masterCall", this.masterCall);
        }
        String url = uriBuilder.build().toString();
        Logger.log(Logger.info, url);
        binding.statusLabel.setVisibility(View.GONE);
        binding.progressLayout.setVisibility(View.GONE);
        this.binding.scoreReportView.setVisibility(View.VISIBLE);
        // The same standard headers used for intercepted requests are sent with the initial page
        // load.
        this.binding.scoreReportView.loadUrl(url, NetworkOperation.getStandardRequestHeaders(url));
    }

    /**
     * Update ETA details and reschedule itself every 10 seconds
     */

    private void startUpdateETATimer() {
        updateETADetails();
        // Schedule again in 10 secs
        synchronized (this) {
            // A null etaUpdateTimer means killTimers or completion has stopped the cycle, and a
            // null poller means the screen has finished or is finishing; either way the loop ends
            // here. The lock is the same one killTimers holds, so a kill cannot slip in between
            // this check and the new schedule.
            if (etaUpdateTimer == null || cyclicalOperation == null) {
                return;
            }
            etaUpdateTimer = new Timer("etaUpdateTimer");
            etaUpdateTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    startUpdateETATimer();
                }
            }, 10000);
        }

    }

    /**
     * Initialize Scoring Dashboard service with given interval time
     *
     * @param interval the interval time that the download service uses to refresh data
     */
    private void initializeScoringDashboardWithFrequency(int interval, String pin, String masterCall)
    {
        JsonDashboardScoringETA etaDashboard;
        // A new, empty dashboard object is handed to the poller to fill; getUpdatedETA reads it
        // back.
        etaDashboard = new JsonDashboardScoringETA();
        // Stops an existing poller before replacing it, so two pollers never refresh at once.
        if ( cyclicalOperation != null )
        {
            cyclicalOperation.stopCyclicalService();
        }
        cyclicalOperation = null;
        cyclicalOperation = new CyclicalDownload(etaDashboard, interval, pin, masterCall);
        isCyclicDownloadInitalized = true;
    }

    /**
     * Cancels and purges all timers
     */
    private synchronized void killTimers()
    {
        if (etaUIUpdateTimer != null)
        {
            etaUIUpdateTimer.purge();
            etaUIUpdateTimer.cancel();
            etaUIUpdateTimer = null;
        }
        if (etaUpdateTimer != null)
        {
            etaUpdateTimer.purge();
            etaUpdateTimer.cancel();
            etaUpdateTimer = null;
        }
        if (firstETAFetchTimer != null)
        {
            firstETAFetchTimer.purge();
            firstETAFetchTimer.cancel();
            firstETAFetchTimer = null;
        }
    }

    // region Reachability Listener

    @Override
    public void onNetworkAvailable() {
        if (this.mNetworkErrorAlertBox != null) {
            this.mNetworkErrorAlertBox.dismiss();
        }
        binding.statusLabel.setText(grading);
        // The timers were killed when the network dropped, so the ETA fetch is restarted unless
        // the report is already showing.
        if (binding.scoreReportView.getVisibility() != View.VISIBLE) {
            getETADataAndPrepareUI();
        }
    }

    @Override
    public void onNetworkUnavailable() {
        // Dismisses any earlier dialog so only one offline dialog is on screen at a time.
        if (this.mNetworkErrorAlertBox != null && this.mNetworkErrorAlertBox.isShowing()) {
            this.mNetworkErrorAlertBox.dismiss();
        }

        this.mNetworkErrorAlertBox = AlertBoxUtil.showNetworkUnavailableDialog(this, VersantError.getVersantErrorMessage(com.evsara.mdt.system.Error.NoNetworkConnection));
        // Only the timers stop; the poller keeps running and is read again when onNetworkAvailable
        // restarts the fetch.
        killTimers();
        binding.timeLabel.setVisibility(View.INVISIBLE);
        binding.gradingProgress.setVisibility(View.INVISIBLE);
        binding.statusLabel.setText(no_network);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (uiPreviewMode) {
            return;
        }
        // Registers for network callbacks only while the activity is started; onStop clears the
        // registration.
        Reachability.getInstance().listener = this;
        // Checks the current state at once, so a screen opened while offline shows the offline
        // state without waiting for a callback.
        if (!Reachability.getInstance().isInternetEffectivelyReachable()) {
            onNetworkUnavailable();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (uiPreviewMode) {
            return;
        }
        Reachability.getInstance().listener = null;
    }
    // endregion

    private void applyUiPreviewState() {
        // Fixed sample values for preview: status "grading", progress 45 and "2 min remaining".
        binding.statusLabel.setText(grading);
        binding.gradingProgress.setProgress(45);
        binding.gradingProgress.setVisibility(View.VISIBLE);
        binding.timeLabel.setText(String.format(Locale.US, "%d min remaining", 2));
        binding.timeLabel.setVisibility(View.VISIBLE);
    }

    private void disableScoreReportWebViewDarkening(WebSettings webSettings) {
        // API 33 and later use the algorithmic-darkening switch, API 29 to 32 use force-dark, and
        // older versions need no setting, so the report keeps its own colors under a dark theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            webSettings.setAlgorithmicDarkeningAllowed(false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webSettings.setForceDark(WebSettings.FORCE_DARK_OFF);
        }
    }

    private void setupNavHome() {
        binding.navHome.setColorFilter(ContextCompat.getColor(this, R.color.redesign_purple),
                PorterDuff.Mode.SRC_IN);
        binding.navHome.setOnClickListener(view -> {
            // Stops the timers before leaving. The clear-task flags finish this activity, and its
            // onDestroy then stops the poller.
            killTimers();
            Intent intent = new Intent(this, HomeScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
    }

    private boolean shouldOpenUrlInExternalBrowser(String url, String currentUrl) {
        // The current page URL is passed in but not used here; only the link's own host decides.
        Uri uri = Uri.parse(url);
        // Links without a host (e.g. mailto:, tel:) are never opened externally
        String host = uri.getHost();
        return host != null && EXTERNAL_VIEW_URL_HOSTS.contains(host.toLowerCase());
    }

    private void showUrlInExternalBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starts the browser only if some app can handle the link, so an unhandled link is dropped
        // instead of throwing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

}
