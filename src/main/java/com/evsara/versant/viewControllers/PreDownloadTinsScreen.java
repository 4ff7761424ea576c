/*
 * Lets a user build a queue of test TINs, each entered as an 8-digit number or pulled in from a
 * batch key, and then pre-download them all from one screen. addTinOrBatch checks the input and
 * starts a background lookup through RefreshTinStatuses or BatchDownloadTins. The lookup posts its
 * result back to the UI thread, where addToListView skips duplicates and appends to
 * preDownloadStatusDataList, and setAdapterItems pushes that list into the RecyclerView adapter.
 * onClickDownload starts downloadAllTins, whose worker thread walks the list one TIN at a time,
 * sets each row's DownloadStatus from the VersantTestMgr results and posts progress. Cancelling
 * only clears isDownloadPending, which the loop checks after each item. The shared flags
 * isDownloadPending, isDoneDownload, mIsUpEnabled and canEnableDownloadButton decide which buttons
 * updateBottomActions, updateTopActions and updateSwipeActions show or enable.
 */
package com.evsara.versant.viewControllers;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsara.mdt.filesystem.FileStructure;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.network.operations.BatchDownloadTins;
import com.evsara.mdt.network.operations.RefreshTinStatuses;
import com.evsara.mdt.network.reachability.Reachability;
import com.evsara.mdt.network.utils.ServiceResponse;
import com.evsara.mdt.system.Error;
import com.evsara.mdt.system.Result;
import com.evsara.mdt.test.ExecutionQueueResourceDownloadDelegate;
import com.evsara.mdt.test.TestDescriptor;
import com.evsara.mdt.test.TestMgr;
import com.evsara.versant.ResourceIds;
import com.evsara.versant.customCell.PreDownloadStatusData;
import com.evsara.versant.databinding.ActivityPreDownloadTinsScreenBinding;
import com.evsara.versant.test.VersantTest;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.util.AlertBoxUtil;
import com.evsara.versant.util.VersantError;
import com.evsara.versant.util.ViewUtils;
import com.evsara.versant.viewControllers.activity.BaseActivity;
import com.evsara.versant.viewControllers.adapter.PreDownloadStatusListAdapter;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the resource-download delegate, since initTest receives this activity, and as the
 * adapter listener, so row selection changes and swipe deletes reach this screen.
 */
public class PreDownloadTinsScreen extends BaseActivity implements ExecutionQueueResourceDownloadDelegate, PreDownloadStatusListAdapter.PreDownloadStatusListAdapterListener {
    /**
     * Only one spinner is tracked at a time, because showProgress dismisses the current one before
     * it creates another.
     */
    private KProgressHUD progressHUD;
    /**
     * Gates both the nav-back arrow and the hardware back key. It is false while a lookup or a
     * download run is active and set true again when the UI is restored.
     */
    private boolean mIsUpEnabled = true;
    /**
     * Holds the TIN the download loop is working on. notifyOfDownloadEnd and the progress callback
     * read it only for logging, and it stays null until the first item starts.
     */
    private Integer currentTinToDownload;
    /**
     * Cleared to null on the UI thread by notifyDownloadThreadCompleted once the worker's finally
     * block runs.
     */
    private Thread batchDownloadThread;
    private ServiceResponse serviceResponse;
    /**
     * Holds the screen's own queue. The adapter gets it through setAdapterItems after every
     * change, and the download loop iterates it in order.
     */
    private ArrayList<PreDownloadStatusData> preDownloadStatusDataList;
    private PreDownloadStatusListAdapter downloadStatusAdapter;
    /**
     * Counts the items the current run has started. It is shown as "n of total" and compared with
     * the list size to tell whether the run reached the last item.
     */
    private int counterForDownload;
    /**
     * Set when a run completes or stops for lack of space. It shows the Done button, and it makes
     * the next Download or Cancel Download tap close the screen.
     */
    private boolean isDoneDownload;
    /**
     * True while a run is active. Clearing it is the only way a cancel reaches the worker, which
     * checks it after each item.
     */
    private boolean isDownloadPending = false;

    private ActivityPreDownloadTinsScreenBinding binding;
    /**
     * Reset to null before each batch lookup and set only on a successful response, so a failed
     * lookup adds nothing to the queue.
     */
    private List<Integer> retrievedTinList;
    /**
     * Set false by cancel so that data-change refreshes keep Download disabled until the worker
     * thread has finished.
     */
    private boolean canEnableDownloadButton = true;

    /**
     * Starts a run over the whole queue. If the previous run is done, the tap calls finish(). An
     * empty queue or a missing connection returns before any UI or flag changes.
     */
    public void onClickDownload(View v) {
        ViewUtils.closeKeyboard(this);
        hideKeyboard();

        if (isDoneDownload) {
            isDoneDownload = false; // Force reset
            finish();
        }

        if(preDownloadStatusDataList.isEmpty()) {
            return;
        }

        // Checked before prepareUIForDownload, so when offline the screen stays in input mode and
        // only a toast is shown.
        if (!Reachability.getInstance().isInternetEffectivelyReachable()) {
            // Alert user that internet is not there.
            Toast.makeText(getApplicationContext(), VersantError.getVersantErrorMessage(Error.NetworkServiceError), Toast.LENGTH_SHORT).show();
            return;
        }

        // The pending flag is set before downloadAllTins starts the thread, so the loop's first
        // cancel check sees a live run.
        prepareUIForDownload();
        isDownloadPending = true;
        downloadAllTins();

        // These refreshes read the pending flag set above. Download hides, Cancel Download
        // appears, the top actions hide and row swiping is turned off.
        updateBottomActions();
        updateTopActions();
        updateSwipeActions();
    }

    /**
     * Asks for a cancel without interrupting the thread. Clearing isDownloadPending makes the loop
     * stop after the current item finishes. Download stays disabled until
     * notifyDownloadThreadCompleted turns it back on.
     */
    public void onClickCancelDownload(View v) {
        ViewUtils.closeKeyboard(this);
        hideKeyboard();

        // Force
        if (isDoneDownload) {
            isDoneDownload = false;
            finish();
        }
        isDownloadPending = false;
        updateBottomActions();
        updateTopActions();
        updateSwipeActions();
        Logger.log(Logger.info, "Attempting to Cancel Download");
        // Keeps notifyOfDataChangedOnUIThread, which the worker still calls, from re-enabling
        // Download before the thread ends.
        canEnableDownloadButton = false;
        binding.download.setEnabled(false);
    }

    public void onClickDone(View v) {
        // The only place in this screen that sets a result for the caller.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Enters selection mode. Delete is swapped for Cancel and Delete All is shown;
     * onTestItemsSelectionChanged later swaps Delete All for Delete Selected once rows are picked.
     */
    public void onClickDelete(View v) {
        ViewUtils.closeKeyboard(this);
        hideKeyboard();
        downloadStatusAdapter.setSelectionMode(true);

        binding.cancel.setVisibility(View.VISIBLE);
        binding.delete.setVisibility(View.GONE);

        binding.deleteAll.setVisibility(View.VISIBLE);
        binding.deleteSelected.setVisibility(View.GONE);
    }

    public void onClickDeleteAll(View view) {
        ViewUtils.closeKeyboard(this);
        hideKeyboard();
        // Selecting every row first means the adapter shows them all as checked while the
        // confirmation dialog is open.
        downloadStatusAdapter.selectAllItems();
        onDeleteAll();
    }

    public void onClickDeleteSelected(View view) {
        ViewUtils.closeKeyboard(this);
        hideKeyboard();
        List<PreDownloadStatusData> statusItemList = downloadStatusAdapter.getSelectedItems();
        // The prompt is chosen by count: exactly one selected item uses the singular string, and
        // any other count uses the plural one. No title is passed to the dialog.
        String extraMessage = getString(
            statusItemList.size() == 1 ?
            ResourceIds.string.are_you_sure_remove_selected_test :
            ResourceIds.string.are_you_sure_remove_selected_tests
        );
        onDeleteTins(statusItemList, null, extraMessage);
    }

    /**
     * Leaves selection mode and hides both delete buttons. doDeleteTins also calls this with a
     * null view, and the view is not read here.
     */
    public void onClickCancel(View view) {
        ViewUtils.closeKeyboard(this);
        hideKeyboard();
        downloadStatusAdapter.setSelectionMode(false);
        binding.cancel.setVisibility(View.GONE);
        binding.delete.setVisibility(View.VISIBLE);

        binding.deleteAll.setVisibility(View.GONE);
        binding.deleteSelected.setVisibility(View.GONE);
    }

    /**
     * Tints the arrow purple. A click finishes the screen only while mIsUpEnabled is true, so the
     * arrow does nothing during a lookup or a run. updateTopActions recolours it later.
     */
    private void setupNavBack() {
        binding.navBack.setColorFilter(
            ContextCompat.getColor(this, ResourceIds.color.redesign_purple),
            PorterDuff.Mode.SRC_IN
        );
        binding.navBack.setOnClickListener(v -> {
            if (mIsUpEnabled) {
                PreDownloadTinsScreen.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, ResourceIds.layout.activity_pre_download_tins_screen);
        // Keeps the display on while this window is visible, including through long download runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupNavBack();

        binding.done.setVisibility(View.GONE);
        binding.cancel.setVisibility(View.GONE);
        binding.delete.setVisibility(View.VISIBLE);

        binding.deleteAll.setVisibility(View.GONE);
        binding.deleteSelected.setVisibility(View.GONE);

        binding.emptyText.setText(Html.fromHtml(getString(ResourceIds.string.download_tins_empty_text)));

        binding.TINOrBatchKey.setOnEditorActionListener((v, actionId, event) -> {
            // Parsed as (event non-null and Enter) or IME Done, so a Done action with a null event
            // still adds the entry. Returning false lets the default editor handling continue.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                addTinOrBatch(v);
            }
            return false;
        });

        showInputRow();

        // The queue starts empty. notifyOfDataChangedOnUIThread and enableUIAndRemoveSpinner
        // enable Download once the adapter has items.
        binding.download.setEnabled(false);
        isDownloadPending = false;

        downloadStatusAdapter = new PreDownloadStatusListAdapter(this);
        preDownloadStatusDataList = new ArrayList<>();

        binding.downloadTestList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Every kind of adapter change re-runs showEmptyView, so visibility that depends on the
        // item count stays in step without each caller updating it.
        downloadStatusAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                showEmptyView();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                showEmptyView();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                showEmptyView();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                showEmptyView();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                showEmptyView();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                showEmptyView();
            }

            // Zero items shows the empty placeholder and hides the bottom bar, and any other count
            // does the reverse. The top actions are refreshed too, since they also hide on an
            // empty list.
            private void showEmptyView() {
                if (downloadStatusAdapter.getItemCount() == 0) {
                    binding.empty.setVisibility(View.VISIBLE);
                    // update it for bottom action / empty view
                    binding.bottomActions.setVisibility(View.GONE);
                } else {
                    binding.empty.setVisibility(View.GONE);
                    // update it for bottom action / empty view
                    binding.bottomActions.setVisibility(View.VISIBLE);
                }
                updateTopActions();
            }
        });

        downloadStatusAdapter.setSelectionMode(false);
        binding.downloadTestList.setAdapter(downloadStatusAdapter);

        updateBottomActions();
        updateTopActions();

        if (savedInstanceState != null) {
            downloadStatusAdapter.restoreStates(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        downloadStatusAdapter.saveStates(outState);
    }

    /**
     * Clears the done and pending flags so the bottom bar shows Download again, then sorts the
     * entry. For example, "12345678" becomes TIN 12345678, "123456789" parses but fails the
     * 8-digit check, "AB12CD34" fails parsing and is treated as a batch key, and "1234567" is
     * already rejected by isInvalidEntry.
     */
    public void addTinOrBatch(View view){
        isDownloadPending = false;
        isDoneDownload = false;
        updateBottomActions();

        ViewUtils.closeKeyboard(this);
        hideKeyboard();

        String tinOrBatchKey = binding.TINOrBatchKey.getText().toString().trim();

        Logger.log(Logger.info, "Admin screen: tin/batch is: "+tinOrBatchKey);
        hideSoftKeyBoard(view);
        // Runs before any parsing, so entries shorter than 8 characters or containing a space
        // never reach the network.
        if (isInvalidEntry(tinOrBatchKey)) {
            Toast.makeText(PreDownloadTinsScreen.this, "We do not recognize that TIN or batch key. Please verify your entry and try again.", Toast.LENGTH_LONG)
                    .show();

            return;
        }

        boolean isTin;
        int tinKey = 0;
        try {
            // A NumberFormatException decides the branch: any entry that does not parse as an int
            // goes down the batch-key path.
            tinKey = Integer.parseInt(tinOrBatchKey);
            if (tinOrBatchKey.length() != 8) {
                Toast.makeText(PreDownloadTinsScreen.this, "Please enter 8 digit TIN", Toast.LENGTH_LONG).show();
                return;
            }
            isTin = true;
        } catch (Exception e) {
            isTin = false;
        }
        // A TIN that VersantTestMgr reports as already pre-downloaded is refused before the
        // connection is checked. Both paths then need internet, and they show the spinner and lock
        // navigation before starting their worker.
        if (isTin) {
            if (VersantTestMgr.getInstance().checkTinAlreadyDownloaded(tinKey)) {
                Toast.makeText(PreDownloadTinsScreen.this, "TIN is already pre-downloaded", Toast.LENGTH_LONG).show();
                return;
            } else if (!Reachability.getInstance().isInternetEffectivelyReachable()) {
                Toast.makeText(PreDownloadTinsScreen.this, VersantError.getVersantErrorMessage(Error.NoNetworkConnection), Toast.LENGTH_SHORT).show();
                return;
            } else {
                disableUIAndShowSpinner();
                checkTinAndAddToList(tinKey);
            }
        } else {
            if (!Reachability.getInstance().isInternetEffectivelyReachable()) {
                Toast.makeText(PreDownloadTinsScreen.this, VersantError.getVersantErrorMessage(Error.NoNetworkConnection), Toast.LENGTH_SHORT).show();
                return;
            } else {
                disableUIAndShowSpinner();
                retrieveTinsForBatch(tinOrBatchKey);
            }
        }
        return;
    }

    /**
     * Sends RefreshTinStatuses a one-element list and reads back the first state. The one-slot
     * array lets the inner runnables see a value assigned inside the thread. An "Available" TIN is
     * added to the list, a "Used" TIN whose error code starts with 115 or 102 is reported as
     * invalid, any other "Used" TIN is reported as used, "Expired" shows its own toast, and any
     * other state string does nothing.
     */
    private void checkTinAndAddToList(int tinKey) {
        // Retrieve the TIN state
        final RefreshTinStatuses refreshTinStatuses = new RefreshTinStatuses();
        List<Integer> retrievedTinStatesList = new ArrayList();
        retrievedTinStatesList.add(tinKey);
        refreshTinStatuses.setUrl(retrievedTinStatesList);
        final ServiceResponse.TinStates[][] tinStatesList = new ServiceResponse.TinStates[1][];

        // Check the TIN state in a thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ServiceResponse serviceResponse = refreshTinStatuses.execute();
                    tinStatesList[0] = serviceResponse.getTin_States();
                    Logger.log(Logger.error, "{}", new Object[]{tinStatesList[0]});
                    // The states are read and logged before the success check, and a failed
                    // response only shows a toast. The finally block still removes the spinner
                    // after this return.
                    if (!serviceResponse.isSuccess()) {
                        // failed to get TIN States
                        Logger.log(Logger.error, "Error in service request");
                        runOnUiThread(() -> {
                            Toast.makeText(getApplicationContext(), VersantError.getVersantErrorMessage(Error.NetworkServiceError), Toast.LENGTH_LONG).show();
                        });
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Takes the first entry, matching the single TIN that was requested.
                            ServiceResponse.TinStates tinState = tinStatesList[0][0];
                            switch (tinState.state) {
                                case "Available":
                                    addToListView(null, tinKey);
                                    break;
                                case "Used":
                                    if (tinState.errorcode.startsWith("115") || tinState.errorcode.startsWith("102")) {
                                        Toast.makeText(getApplicationContext(), "TIN is Invalid", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "TIN is Used", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                case "Expired":
                                    Toast.makeText(getApplicationContext(), "TIN is Expired.", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                    });
                } catch (Exception ex) {
                    Logger.log(Logger.error, "Error in getting tin state", ex);
                    runOnUiThread(() -> {
                            if (Reachability.getInstance().isInternetReachable()) {
                                showError(VersantError.getVersantErrorMessage(Error.ServicesNotReachableError));
                            } else {
                                showError(VersantError.getVersantErrorMessage(Error.NetworkServiceError));
                            }
                        }
                    );
                } finally {
                    // Posted on every outcome, including the early return and the exception path,
                    // so the spinner and the navigation lock are always released.
                    runOnUiThread(() -> {
                        enableUIAndRemoveSpinner();
                    });
                }
            }
        }, "batchDownloadThread").start();

    }

    /**
     * Marks an entry invalid when it is shorter than 8 characters or splits on a single space into
     * more than one piece. The input is already trimmed, so "1234 5678" gives two pieces and is
     * rejected, while "ABCDEFGH" passes.
     */
    private boolean isInvalidEntry(String input) {
        if (input.length() < 8) {
            return true;
        }

        String[] stringArrays = input.split(" ");
        if (stringArrays.length > 1) {
            return true;
        }
        return false;
    }

    /**
     * A worker runs BatchDownloadTins with the key. On success it keeps the returned TIN list. An
     * expired batch only shows a toast: its TINs remain in retrievedTinList and are still queued
     * by the finally step. An unsuccessful response shows the same "not recognized" message as bad
     * input.
     */
    private void retrieveTinsForBatch(String batchKey) {
        retrievedTinList = null;
        final BatchDownloadTins batchDownloadTins = new BatchDownloadTins();
        batchDownloadTins.setUrl(batchKey);

        // Retrieve the TINs of the batch in a thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    serviceResponse = batchDownloadTins.execute();
                    if (serviceResponse.isSuccess()) {
                        retrievedTinList = serviceResponse.getTinList();
                        Logger.log(Logger.debug, "{}", retrievedTinList);
                        if (retrievedTinList != null) {
                            if (serviceResponse.getExpired()) {
                                Logger.log(Logger.warn, "The batch {} is expired", batchKey);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), "The Batch is expired.", Toast.LENGTH_LONG).show();
                                    }
                                });

                            }
                        }
                    } else {
                        // Alert the user the Batch is not valid
                        Logger.log(Logger.warn, "The batch {} is invalid", batchKey);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "We do not recognize that TIN or batch key. Please verify your entry and try again.", Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                } catch (Exception ex) {
                    Logger.log(Logger.error, "Error in retrieving batch TINS", ex);
                    runOnUiThread(() -> {
                            if (Reachability.getInstance().isInternetReachable()) {
                                showError(VersantError.getVersantErrorMessage(Error.ServicesNotReachableError));
                            } else {
                                showError(VersantError.getVersantErrorMessage(Error.NetworkServiceError));
                            }
                        }
                    );
                } finally {
                    // Runs on every outcome. When the lookup failed, retrievedTinList is still
                    // null, so addToListView adds nothing but still refreshes the adapter and the
                    // Download state.
                    runOnUiThread(() -> {
                        enableUIAndRemoveSpinner();
                        addToListView(retrievedTinList, null);
                    });
                }
            }
        }, "batchDownloadThread").start();
    }

    /**
     * Takes either one TIN (second argument) or a batch list (first argument). A single duplicate
     * TIN gets a toast, while batch duplicates are only logged. For example, with 11111111 already
     * queued, a batch returning [11111111, 22222222] appends only 22222222. The entry field is
     * cleared in both cases.
     */
    private void addToListView(List<Integer> retrievedTinList, Integer retrievedTinStates) {
        if(retrievedTinStates != null) {
            // We need to check if this is unique in our list
            if (isUniqueTin(retrievedTinStates)) {
                addItem(new PreDownloadStatusData(retrievedTinStates));
                Toast.makeText(getApplicationContext(), "Adding Tin "+retrievedTinStates, Toast.LENGTH_SHORT).show();
            } else {
                Logger.log(Logger.debug, "Duplicate Tin {}", retrievedTinStates);
                Toast.makeText(getApplicationContext(), "Duplicate Tin "+retrievedTinStates, Toast.LENGTH_SHORT).show();
            }
            binding.TINOrBatchKey.setText("");
        }
        // from the entered batch
        if(retrievedTinList != null) {
            for (Integer tin : retrievedTinList) {
                // Check if this Tin is already added?
                if (isUniqueTin(tin)) {
                    addItem(new PreDownloadStatusData(tin));
                } else {
                    Logger.log(Logger.debug, "Duplicate Tin {}", tin);
                }
            }
            binding.TINOrBatchKey.setText("");
        }
        notifyOfDataChangedOnUIThread();
    }

    /**
     * Scans the whole queue linearly, so adding a batch of m TINs to n queued ones costs about n·m
     * comparisons.
     */
    private boolean isUniqueTin(Integer tin) {
        if (preDownloadStatusDataList != null) {
            for (PreDownloadStatusData preDownloadStatusData: preDownloadStatusDataList) {
                if(preDownloadStatusData.tin.equals(tin)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Each append pushes the full list to the adapter again and refreshes the queued count.
     */
    private void addItem(PreDownloadStatusData data) {
        preDownloadStatusDataList.add(data);
        setAdapterItems(preDownloadStatusDataList);
    }

    private void setAdapterItems(List<PreDownloadStatusData> preDownloadDataList) {
        downloadStatusAdapter.setItems(preDownloadDataList);
        final int size = preDownloadDataList.size();
        // The label count is the list size; with 3 queued entries the string is formatted with 3.
        binding.queuedText.setText(getString(ResourceIds.string.d_tins_queued, size));
    }

    /**
     * showInputRow and showProgressStack set the same six views to opposite visibility, so exactly
     * one of the input row and the progress stack is visible.
     */
    private void showInputRow() {
        binding.inputRow.setVisibility(View.VISIBLE);
        binding.progressStack.setVisibility(View.GONE);
        binding.TINOrBatchKey.setVisibility(View.VISIBLE);
        binding.addTinBatchButton.setVisibility(View.VISIBLE);
        binding.horizontalProgressBar.setVisibility(View.GONE);
        binding.downloadedCount.setVisibility(View.GONE);
    }

    private void showProgressStack() {
        binding.inputRow.setVisibility(View.GONE);
        binding.progressStack.setVisibility(View.VISIBLE);
        binding.TINOrBatchKey.setVisibility(View.GONE);
        binding.addTinBatchButton.setVisibility(View.GONE);
        binding.horizontalProgressBar.setVisibility(View.VISIBLE);
        binding.downloadedCount.setVisibility(View.VISIBLE);
    }

    /**
     * With neither flag set, only Download shows; while a run is pending, only Cancel Download
     * shows; once the run is done, Done shows.
     */
    private void updateBottomActions() {
        binding.done.setVisibility(isDoneDownload ? View.VISIBLE : View.GONE);
        binding.download.setVisibility((!isDoneDownload && !isDownloadPending) ? View.VISIBLE : View.GONE);
        binding.cancelDownload.setVisibility(isDownloadPending ? View.VISIBLE : View.GONE);
    }

    private void updateSwipeActions() {
        // Rows cannot be swiped away while a run is iterating the list.
        downloadStatusAdapter.setCanSwipe(!isDownloadPending);
    }

    /**
     * Resets the selection UI after a deletion. Unlike onClickCancel, it leaves Delete Selected as
     * it is.
     */
    private void updateTins() {
        downloadStatusAdapter.setSelectionMode(false);
        binding.cancel.setVisibility(View.GONE);
        binding.delete.setVisibility(View.VISIBLE);
        binding.deleteAll.setVisibility(View.GONE);
    }

    /**
     * Hides the delete controls when the list is empty or a run is active. During a run the arrow
     * turns link blue with an alpha of 107 of 255, about 42% opacity; otherwise it is purple.
     * Enabled follows mIsUpEnabled.
     */
    private void updateTopActions() {
        // Update it's visibility
        binding.topActions.setVisibility(
            (downloadStatusAdapter.getItemCount() == 0 || isDownloadPending) ?
                View.GONE :
                View.VISIBLE
        );

        // nav back color
        final int whichColor = isDownloadPending ?
            ColorUtils.setAlphaComponent(ContextCompat.getColor(this, ResourceIds.color.redesign_link_blue), 107) :
            ContextCompat.getColor(this, ResourceIds.color.redesign_purple);
        binding.navBack.setColorFilter(whichColor, PorterDuff.Mode.SRC_IN);

        binding.navBack.setEnabled(mIsUpEnabled);
    }

    private void hideSoftKeyBoard(View view) {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE. The keyboard is hidden only
        // when the input method is currently accepting text.
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void onDeleteAll() {
        String extraMessage = getString(ResourceIds.string.are_you_sure_remove_all);
        // Passes a copy because doDeleteTins removes entries from preDownloadStatusDataList while
        // it iterates the list it was given. Iterating the same list would throw
        // ConcurrentModificationException.
        onDeleteTins(new ArrayList<>(preDownloadStatusDataList), null, extraMessage);
    }

    /**
     * Shows a two-button confirmation. Delete runs doDeleteTins. Cancel clears the adapter
     * selection only when the list covers every row, as on the Delete All path after
     * selectAllItems, so a cancelled Delete Selected keeps its picks.
     */
    private void onDeleteTins(
        final List<PreDownloadStatusData> statusDataList,
        final String title,
        final String extraMessage
    ) {
        AlertBoxUtil.showMessageBoxTwoButtons(
            this,
            title,
            extraMessage,
            getString(ResourceIds.string.delete),
            getString(ResourceIds.string.cancel),
            (dialog, which) -> {
                doDeleteTins(statusDataList);
            },
            (dialog, which) -> {
                if(statusDataList.size() == downloadStatusAdapter.getItemCount()) {
                    downloadStatusAdapter.clearSelection();
                }
            }
        );
    }

    /**
     * Removes each entry, matched by its TIN string, on a worker thread and counts the matches. It
     * then posts a toast such as "Deleted 3 TINs" for three matches, refreshes the adapter and
     * buttons, and leaves selection mode.
     */
    private void doDeleteTins(List<PreDownloadStatusData> statusDataList) {
        showProgress();
        new Thread(() -> {
            int delCount = 0;
            for (PreDownloadStatusData statusData : statusDataList) {
                final boolean deleted = removeTINFromList(statusData.tin.toString(), preDownloadStatusDataList);
                if (deleted) {
                    Logger.log(Logger.info, "Deleted Test space for tin={}", statusData.tin);
                    delCount++;
                } else {
                    Logger.log(Logger.error, "Failed to delete tin={}", statusData.tin);
                }
            }
            // Copied into a final local so the UI-thread lambda can capture the count.
            final int deletedCount = delCount;
            runOnUiThread(() -> {
                    Toast.makeText(this, "Deleted " + deletedCount + " TINs", Toast.LENGTH_LONG).show();
                    notifyOfDataChangedOnUIThread();
                    dismissProgress();
                    updateTins();
                    updateTopActions();
                    updateBottomActions();
                    // Deselect and hide selection buttons as well!
                    onClickCancel(null);
                }
            );
        }, "Delete_All_Predownloaded_tests").start();
    }

    /**
     * With nothing selected, Delete All is offered; one or more picks swaps it for Delete
     * Selected.
     */
    @Override
    public void onTestItemsSelectionChanged() {
        if (downloadStatusAdapter.getSelectedItems().isEmpty()) {
            binding.deleteAll.setVisibility(View.VISIBLE);
            binding.deleteSelected.setVisibility(View.GONE);
        } else {
            binding.deleteAll.setVisibility(View.GONE);
            binding.deleteSelected.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A single swipe delete removes the entry straight away with no confirmation. remove(Object)
     * drops the first equal element, and the queued count is refreshed.
     */
    @Override
    public void onTestItemDeleteClick(int position, PreDownloadStatusData statusData) {
        preDownloadStatusDataList.remove(statusData);
        setAdapterItems(preDownloadStatusDataList);
    }

    /**
     * Matches by the TIN's string form and removes only the first match. It returns right after
     * remove, so the for-each never advances past a structural change, which would throw
     * ConcurrentModificationException.
     */
    private boolean removeTINFromList(String tin, ArrayList<PreDownloadStatusData> tinList) {
        for (PreDownloadStatusData preDownloadStatusData : tinList) {
            if (tin.equals(preDownloadStatusData.tin.toString())) {
                tinList.remove(preDownloadStatusData);
                return true;
            }
        }
        return false;
    }

    private void showError(String message) {
        AlertBoxUtil.showErrorDialog(this, "Error", message);
    }

    /**
     * The label starts at "1 of N" and the bar at 1 before any item finishes; notifyOfDownloadEnd
     * sets the real maximum and count after each item. Back navigation is locked for the whole
     * run.
     */
    private void prepareUIForDownload() {
        binding.downloadedCount.setText(getString(ResourceIds.string.d_of_d_downloaded, 1, preDownloadStatusDataList.size()));
        binding.horizontalProgressBar.setProgress(1);
        showProgressStack();
        binding.download.setEnabled(true);
        mIsUpEnabled = false;
    }


    /**
     * True when no entry is still QUEUED. The loop leaves an entry QUEUED when descriptor setup
     * fails or initTest fails with an unmapped error, so those count as missed, while INVALID,
     * EXPIRED and USED count as handled. For example, [DOWNLOADED, USED] gives true and
     * [DOWNLOADED, QUEUED] gives false.
     */
    private boolean isDownloadSuccessfull() {
        for (PreDownloadStatusData preDownloadStatusData: preDownloadStatusDataList) {
            if (preDownloadStatusData.status == DownloadStatus.QUEUED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Downloads the queue in order on one thread. For each entry it checks free space, marks the
     * row DOWNLOADING, skips tests that are already in progress, and otherwise runs initTest,
     * initTestSession and setupTestDescriptorForPreDownload, mapping each outcome to a status.
     * After each entry it posts progress and checks for a cancel.
     */
    public void downloadAllTins() {
        currentTinToDownload = null;
        counterForDownload = 0;

        // Reset and set the labels
        resetDeleteButton();

        batchDownloadThread = new Thread(() -> {
            try {
                boolean cancelled = false;
                for (PreDownloadStatusData preDownloadStatusData : preDownloadStatusDataList) {
                    // Check for available space.
                    FileStructure fileS = FileStructure.getInstance();
                    // Checked before every entry. Running out of space shows an error (unless the
                    // activity is finishing) and ends the whole run in the done state. The return
                    // still runs the finally block, which restores the input row.
                    if(!fileS.isEnoughSpaceForTestDownload()) {
                        final String errMsg = VersantError.getVersantErrorMessage(Error.NotEnoughFreeSpaceForDownload);
                        runOnUiThread(() -> {
                            if (!isFinishing()) {
                                AlertBoxUtil.showErrorDialog(PreDownloadTinsScreen.this, "Error", errMsg);
                            }
                        });
                        prepareUIAfterDownloadStopped();
                        return;
                    }

                    // Incremented before the entry's work, so it counts started entries: a cancel
                    // during the 2nd of 5 leaves it at 2.
                    counterForDownload++;
                    Result result = Result.createInstance();
                    currentTinToDownload = preDownloadStatusData.tin;
                    preDownloadStatusData.status = DownloadStatus.DOWNLOADING;
                    notifyOfDataChangedOnUIThread();

                    // Don't download if test is in progress status
                    TestDescriptor testInProgressDescriptor = TestDescriptor.getReadOnlyCopy(TestMgr.getTestPath(VersantTest.TEST_CODE, currentTinToDownload.toString()));
                    //Don't re-download if its in progress
                    if(testInProgressDescriptor != null) {
                        String callState = testInProgressDescriptor.getCallState();
                        // A local test for this TIN whose call state is ACTIVE or INTERRUPTED is
                        // marked USED and not downloaded again. Progress and the cancel check
                        // still run before continue skips the rest of the iteration.
                        if ("ACTIVE".equals(callState) || "INTERRUPTED".equals(callState)) {
                            preDownloadStatusData.status = DownloadStatus.USED;
                            notifyOfDataChangedOnUIThread();
                            notifyOfDownloadEnd();
                            if(!isDownloadPending) { // meaning cancel download
                                cancelled = true;
                                break;
                            }
                            continue;
                        }
                    }

                    // Start downloading
                    if (VersantTestMgr.getInstance().initTest(currentTinToDownload.toString(), PreDownloadTinsScreen.this, result, false)) {
                        Logger.log(Logger.info, "Admin screen: PreDownloadTinScreen: started downloading the tin: " + currentTinToDownload);
                        final boolean testInittialized = VersantTestMgr.getInstance().initTestSession(true);

                        if (testInittialized) {
                            if (VersantTestMgr.getInstance().setupTestDescriptorForPreDownload()) {
                                Logger.log(Logger.debug, "Test descriptor is setup");
                                preDownloadStatusData.status = DownloadStatus.DOWNLOADED;
                            } else {
                                preDownloadStatusData.status = DownloadStatus.QUEUED;
                            }

                        } else {
                            Logger.log(Logger.error, "Test Initialized failed");
                            preDownloadStatusData.status = DownloadStatus.INVALID;
                        }
                    } else {
                        Logger.log(Logger.error, "TIN {}, message {}", currentTinToDownload, VersantError.getVersantErrorMessage(result));
                        // Maps known errors: an aborted test becomes EXPIRED, a wrong PIN INVALID,
                        // and an already-used ID USED. Any other error becomes QUEUED so it counts
                        // as missed.
                        if (result.getUserError() == Error.TestAbortedError) {
                            preDownloadStatusData.status = DownloadStatus.EXPIRED;
                        } else if (result.getUserError() == Error.WrongPin) {
                            preDownloadStatusData.status = DownloadStatus.INVALID;
                        } else if (result.getUserError() == Error.IdAlreadyUsed) {
                            preDownloadStatusData.status = DownloadStatus.USED;
                        } else {
                            preDownloadStatusData.status = DownloadStatus.QUEUED;
                        }
                    }
                    notifyOfDataChangedOnUIThread();

                    notifyOfDownloadEnd();
                    // This is the only cancel check, placed between items, so the current entry's
                    // download always completes before the loop stops.
                    if(!isDownloadPending) { // meaning cancel download
                        cancelled = true;
                        break;
                    }
                }

                // A cancel during the last entry still counts as completion and shows Done; an
                // earlier cancel returns to input mode. For example, with 3 entries, a cancel
                // during the 3rd leaves the counter at 3, which is treated as completion.
                if (cancelled) {
                    if (counterForDownload == preDownloadStatusDataList.size()) {
                        revertUIAfterDownloadCompletion();
                    } else {
                        revertUIAfterCancel();
                    }
                    return;
                }

                if (counterForDownload == preDownloadStatusDataList.size()) {
                    // finish upload
                    Logger.log(Logger.info, "Done with batch download");
                    // A full pass ends in the done state only if no entry is left QUEUED;
                    // otherwise the user is asked to retry.
                    if (isDownloadSuccessfull()) {
                        revertUIAfterDownloadCompletion();
                    } else {
                        someTINSMissedDownloading();
                    }
                } else {
                    Logger.log(Logger.info, "Stopped or cancelled downloading of TINs");
                }
            } catch (Exception ex) {
                Logger.log(Logger.error, "Error", ex);
                runOnUiThread(()-> {
                    if (Reachability.getInstance().isInternetReachable()) {
                        showError(VersantError.getVersantErrorMessage(Error.ServicesNotReachableError));
                    } else {
                        showError(VersantError.getVersantErrorMessage(Error.NetworkServiceError));
                    }
                });
            } finally {
                notifyOfDataChangedOnUIThread();
                notifyDownloadThreadCompleted();
            }
        }, "batchDownloadThread");

        batchDownloadThread.start();
    }

    /**
     * Hides any revealed per-row delete button before the run starts.
     */
    private void resetDeleteButton() {
        for (PreDownloadStatusData downloadStatus : preDownloadStatusDataList) {
            downloadStatus.deleteButtonVisible = false;
        }
        notifyOfDataChangedOnUIThread();
    }

    private void notifyDownloadThreadCompleted() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                batchDownloadThread = null;
                canEnableDownloadButton = true;
                binding.download.setEnabled(true);
                // This runnable is queued after any completion post from the worker, so the input
                // row always comes back. isDoneDownload is not touched here, so a completed run
                // still shows Done.
                revertUIAfterCancel();
            }
        });
    }

    /**
     * Can be called from any thread, because the work is posted to the UI thread. With items
     * present, Download follows canEnableDownloadButton, so after a cancel it stays disabled until
     * the worker ends.
     */
    private void notifyOfDataChangedOnUIThread() {
        runOnUiThread(() -> {
            setAdapterItems(preDownloadStatusDataList);
            if (downloadStatusAdapter.getItemCount() > 0) {
                binding.download.setEnabled(canEnableDownloadButton);
            } else {
                binding.download.setEnabled(false);
            }
        });
    }

    /**
     * The loop calls this after each entry. The count is read when the runnable runs on the UI
     * thread. For example, at 2 of 5 the bar's maximum becomes 5, it animates to 2 over 100 ms,
     * and the label reads "2 of 5".
     */
    @Override
    public void notifyOfDownloadEnd() {
        Logger.log(Logger.debug, "Download complete Tin {}", currentTinToDownload);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final int downloadCount = counterForDownload;
                final int totalCount = preDownloadStatusDataList.size();

                Logger.log(Logger.trace, "downloadCount={}, totalCount={}", downloadCount, totalCount);
                binding.horizontalProgressBar.setMax(totalCount);
                ObjectAnimator animation = ObjectAnimator.ofInt(binding.horizontalProgressBar, "progress", downloadCount);
                animation.setDuration(100);
                animation.setInterpolator(new LinearInterpolator());
                animation.start();

                binding.downloadedCount.setText(getString(ResourceIds.string.d_of_d_downloaded, downloadCount, totalCount));
            }
        });
    }

    @Override
    public void updateDownloadProgressWithDownloadedResourceCount_andTotalResourceCount(int downloadedResourceCount, int totalResourceCount) {
        Logger.log(Logger.debug, "Downloaded {} of {}, TIN {}", downloadedResourceCount, totalResourceCount, currentTinToDownload);
    }

    // restores the input row and actions after a download stops
    private void revertUIAfterCancel() {
        // Posted so the worker can call it. Pending is cleared before the three refreshes so they
        // show Download, the top actions and swiping again.
        runOnUiThread(() -> {
            showInputRow();
            binding.download.setEnabled(true);
            isDownloadPending = false;
            mIsUpEnabled = true;
            updateBottomActions();
            updateTopActions();
            updateSwipeActions();
        });
    }

    // called once every tin in the list has been processed
    private void revertUIAfterDownloadCompletion() {
        // Only the flags change here. The progress stack stays visible until
        // notifyDownloadThreadCompleted restores the input row, and Done replaces Cancel Download.
        runOnUiThread(() -> {
            isDoneDownload = true;
            isDownloadPending = false;
            mIsUpEnabled = true;
            updateBottomActions();
            downloadStatusAdapter.setSelectionMode(false);
        });
    }

    // called if one or more tins were missed while downloading
    public void someTINSMissedDownloading() {
        runOnUiThread(() -> {
            showInputRow();
            binding.download.setEnabled(true);
            isDownloadPending = false;
            updateBottomActions();
            updateTopActions();
            updateSwipeActions();
            mIsUpEnabled = true;
            AlertBoxUtil.showErrorDialogWithOneButton(
                    PreDownloadTinsScreen.this,
                    null,
                    "Error downloading one or more TINs. Please check the network settings and tap the Download button again.",
                    (dialog, which) -> dialog.cancel()
            );
        });
    }

    /**
     * Paired with enableUIAndRemoveSpinner around each TIN or batch lookup.
     */
    private void disableUIAndShowSpinner() {
        showProgress();
        mIsUpEnabled = false;
        binding.download.setEnabled(false);
    }

    private void enableUIAndRemoveSpinner() {
        dismissProgress();
        mIsUpEnabled = true;
        // Download is re-enabled only when there is something to download.
        if (downloadStatusAdapter.getItemCount() > 0) {
            binding.download.setEnabled(true);
        }
    }

    /**
     * The spinner cannot be cancelled, so it stays up until dismissProgress is called. Any
     * existing spinner is dismissed first so only one reference is held.
     */
    private void showProgress() {
        if (progressHUD != null) {
            dismissProgress();
        }
        progressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .show();
    }

    private void dismissProgress() {
        if ((progressHUD != null) && (progressHUD.isShowing())) {
            progressHUD.dismiss();
            progressHUD = null;
        }
    }

    /**
     * Used when storage runs out. It sets the same flags as a completed run, but it leaves
     * selection mode as it is.
     */
    private void prepareUIAfterDownloadStopped() {
        runOnUiThread(() -> {
            isDoneDownload = true;
            isDownloadPending = false;
            mIsUpEnabled = true;
            updateBottomActions();
        });
    }

    @Override
    public void onBackPressed() {
        // Ignored while a lookup or run has locked navigation, the same rule the nav arrow
        // follows.
        if (mIsUpEnabled) {
            super.onBackPressed();
        }
    }
}
