/*
 * Lists the pre-downloaded TINs held by VersantTestMgr and lets the user delete their local test
 * space one at a time, by selection or all at once, or refresh their server statuses. onCreate
 * builds the adapter and an observer that swaps in the empty view when the list has no rows. Each
 * delete path except the per-row one goes through a confirmation dialog before doDeleteTins runs
 * on a worker thread, then reloads the list on the UI thread. Refresh runs RefreshTinStatuses on a
 * worker thread while mIsUpEnabled is false, which blocks leaving the screen. When that thread
 * ends, it re-enables the UI and applies the returned statuses by position.
 */
package com.evsara.versant.viewControllers;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.network.operations.RefreshTinStatuses;
import com.evsara.mdt.network.reachability.Reachability;
import com.evsara.mdt.network.utils.ServiceResponse;
import com.evsara.mdt.test.TestMgr;
import com.evsara.versant.ResourceIds;
import com.evsara.versant.customCell.DownloadedTinStatesData;
import com.evsara.versant.databinding.ActivityDownloadedTinScreenBinding;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.util.AlertBoxUtil;
import com.evsara.versant.viewControllers.activity.BaseActivity;
import com.evsara.versant.viewControllers.adapter.DownloadStatusListAdapter;
import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DownloadedTinScreen extends BaseActivity implements DownloadStatusListAdapter.PreDownloadStatusArrayAdapterListener {

    private ActivityDownloadedTinScreenBinding binding;
    private boolean  isPreDownloadButtonShown;
    /**
     * Rows shown by the adapter; updateTins replaces it after deletions, and refreshListView pairs
     * it by index with the server response.
     */
    private List<DownloadedTinStatesData> preDownloadedTinDataList;
    private DownloadStatusListAdapter preDownloadedTinAdapter;
    /**
     * At most one HUD is kept: showProgress dismisses any previous one, and dismissProgress sets
     * this to null.
     */
    private KProgressHUD progressHUD;
    /**
     * Gates both the nav-back click and the hardware back button; it is false only while a status
     * refresh is in flight.
     */
    private boolean mIsUpEnabled = true;

    /**
     * Called just before the refresh thread starts; enableUIAndRemoveSpinner undoes it from that
     * thread's finally block.
     */
    private void disableUIAndShowSpinner() {
        showProgress();
        mIsUpEnabled = false;
        // Disable refresh button
        binding.refresh.setEnabled(false);
        updateNavBack();
    }

    private void dismissProgress() {
        if (progressHUD != null && progressHUD.isShowing()) {
            progressHUD.dismiss();
            progressHUD = null;
        }
    }

    /**
     * Deletes each TIN's test space on a worker thread and counts the successes, so three TINs
     * with one failure toast "Deleted 2 TINs". Afterwards it empties the passed list and reloads
     * the rows from VersantTestMgr, so the screen shows only what is really left.
     */
    private void doDeleteTins(List<DownloadedTinStatesData> tins) {
        showProgress();
        // Deletion touches storage, so it runs off the UI thread; every view update is posted back
        // through runOnUiThread.
        new Thread(() -> {
            int removedCnt = 0;
            for (DownloadedTinStatesData tin : tins) {
                if (removeTinFootprint(tin.tin)) {
                    Logger.log(Logger.info, "Deleted Test space for tin={}", tin.tin);
                    removedCnt++;
                } else {
                    Logger.log(Logger.error, "Failed to delete tin={}", tin.tin);
                }
            }
            // The lambda below needs an effectively final value, and the counter changes inside
            // the loop.
            final int finalRemoved = removedCnt;
            runOnUiThread(() -> {
                tins.clear();
                Toast.makeText(this, "Deleted " + finalRemoved + " TINs", Toast.LENGTH_LONG).show();
                notifyOfDataChangedOnUIThread();
                dismissProgress();
                // Replaces preDownloadedTinDataList with a fresh list and leaves selection mode,
                // resetting the buttons the way onClickCancel does.
                updateTins();
                updateHeader();
            });
        }, "Delete_All_Predownloaded_tests").start();
    }

    private void enableUIAndRemoveSpinner() {
        dismissProgress();
        mIsUpEnabled = true;
        // Enable refresh button
        binding.refresh.setEnabled(true);
        updateNavBack();
    }

    /**
     * Keeps list order, because refreshListView expects the response entry at index i to belong to
     * row i.
     */
    private List<Integer> getTinList(List<DownloadedTinStatesData> downloadedTinDataList){

        List<Integer> tinList = new ArrayList<>();
        for(DownloadedTinStatesData data:downloadedTinDataList) {
            tinList.add(data.tin);
        }
        return tinList;
    }

    /**
     * Can be called from a worker thread, because both the adapter notification and the header
     * update are posted to the UI thread.
     */
    private void notifyOfDataChangedOnUIThread() {
        runOnUiThread(() -> {
            // All UI elements should be refreshed and redrawn on UI Thread
            preDownloadedTinAdapter.notifyDataSetChanged();
            updateHeader();
        });
    }

    /**
     * Selects every row first, so all rows appear selected while the dialog is open; the dialog's
     * cancel path clears this again.
     */
    private void onDeleteAll() {
        preDownloadedTinAdapter.selectAllItems();
        onDeleteTins(preDownloadedTinDataList, null, getString(ResourceIds.string.are_you_sure_remove_all));
    }

    /**
     * Delete runs doDeleteTins with the same list. Cancel clears the selection only when the list
     * covers every adapter row (the delete-all case), so a partial selection survives a cancel.
     */
    private void onDeleteTins(List<DownloadedTinStatesData> tins, String title, String msg) {
        AlertBoxUtil.showMessageBoxTwoButtons(this, title,
                msg,
                getString(ResourceIds.string.delete),
                getString(ResourceIds.string.cancel),
                (dialog, whichButton) -> doDeleteTins(tins),
                (dialog, whichButton) -> {
                    if (tins.size() == preDownloadedTinAdapter.getItemCount()) {
                        // Deselect all items
                        preDownloadedTinAdapter.clearSelection();
                    }
                });
    }

    /**
     * Matches the response to rows by position and updates a row's state only when its tin equals
     * the response tin; otherwise it logs an error. Any state other than "Available" removes that
     * TIN's local test space, but the row stays until the list is reloaded. For example, rows
     * [101, 102] with response [(101, "Available"), (102, "Used")] remove only 102's space. A null
     * or empty response returns without redrawing.
     */
    private void refreshListView(ServiceResponse.TinStates[] tinStatesArray) {
        if (tinStatesArray == null || tinStatesArray.length <= 0) {
            return;
        }
        for (int idx = 0; idx < tinStatesArray.length; idx++) {
            ServiceResponse.TinStates ts = tinStatesArray[idx];
            DownloadedTinStatesData curr = preDownloadedTinDataList.get(idx);
            if (curr.tin == ts.tin) {
                String status = ts.state;
                curr.state = status;
                boolean shouldDeleteTin = !"Available".equals(curr.state);
                if (shouldDeleteTin) {
                    if (removeTinFootprint(ts.tin)) {
                        Logger.log(Logger.info,"Removed pin folder: {}", ts.tin);
                    }
                }
            } else {
                Logger.log(Logger.error, "Something is wrong here");
            }
        }
        preDownloadedTinAdapter.notifyDataSetChanged();
        updateHeader();
    }

    /**
     * Returns false when deleteTestSpace throws IOException (the error is logged) and otherwise
     * returns whatever deleteTestSpace reports; the id is passed as its decimal string.
     */
    private boolean removeTinFootprint(int tinId) {
        try {
            return TestMgr.deleteTestSpace(null, tinId + "");
        } catch (IOException e) {
            Logger.log(Logger.error, "Error deleting TIN Test space {}", tinId, e);
        }
        return false;
    }

    /**
     * The click handler checks mIsUpEnabled itself, so a tap during a refresh does nothing even
     * before updateNavBack disables the view.
     */
    private void setupNavBack() {
        binding.navBack.setColorFilter(ContextCompat.getColor(this, ResourceIds.color.redesign_purple),
                android.graphics.PorterDuff.Mode.SRC_IN);
        binding.navBack.setOnClickListener(view -> {
            if (mIsUpEnabled) {
                finish();
            }
        });
    }

    /**
     * The HUD cannot be cancelled, so the spinner stays until code dismisses it after the
     * background work ends.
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

    /**
     * Counts every row, not only rows whose state is "Available"; the action buttons are hidden
     * when the count is zero.
     */
    private void updateHeader() {
        int count = preDownloadedTinDataList.size();
        binding.downloadedCount.setText(getString(ResourceIds.string.d_tins_available, count));
        if (count > 0) {
            binding.actions.setVisibility(VISIBLE);
        } else {
            binding.actions.setVisibility(GONE);
        }
    }

    /**
     * When enabled, the icon is tinted opaque purple. When disabled, it is tinted link blue with
     * alpha 107 of 255, which dims it, and the view is disabled as well.
     */
    private void updateNavBack() {
        int id = mIsUpEnabled ? ResourceIds.color.redesign_purple : ResourceIds.color.redesign_link_blue;
        int color = mIsUpEnabled ? ContextCompat.getColor(this, id) :
                ColorUtils.setAlphaComponent(ContextCompat.getColor(this, id), 107);
        binding.navBack.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
        binding.navBack.setEnabled(mIsUpEnabled);
    }

    /**
     * Button visibility matches onClickCancel, so any deletion leaves selection mode.
     */
    private void updateTins() {
        preDownloadedTinDataList =  VersantTestMgr.getInstance().getPreDownloadedTinList();
        preDownloadedTinAdapter.setItems(preDownloadedTinDataList);
        preDownloadedTinAdapter.setSelectionMode(false);
        binding.cancel.setVisibility(View.GONE);
        binding.delete.setVisibility(View.VISIBLE);
        binding.deleteAll.setVisibility(View.GONE);
        binding.deleteSelected.setVisibility(View.GONE);
        binding.refresh.setVisibility(VISIBLE);
    }

    /**
     * Counts only rows whose state is exactly "Available"; the comparison is case-sensitive, and a
     * null state is not counted.
     */
    int getAvailableTinCount() {
        int count = 0;
        for (DownloadedTinStatesData data : this.preDownloadedTinDataList) {
            if ("Available".equals(data.state)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Back presses are ignored while a refresh is running, so the worker thread never posts to a
     * finished screen.
     */
    @Override
    public void onBackPressed() {
        if (mIsUpEnabled) {
            super.onBackPressed();
        }
    }

    public void onClickCancel(View v) {
        preDownloadedTinAdapter.setSelectionMode(false);
        binding.cancel.setVisibility(View.GONE);
        binding.delete.setVisibility(View.VISIBLE);
        binding.deleteAll.setVisibility(View.GONE);
        binding.deleteSelected.setVisibility(View.GONE);
        binding.refresh.setVisibility(VISIBLE);
    }

    /**
     * Enters selection mode: Delete All shows first, Delete Selected waits for a partial
     * selection, and refresh is hidden so it cannot start during selection.
     */
    public void onClickDelete(View v) {
        preDownloadedTinAdapter.setSelectionMode(true);
        binding.cancel.setVisibility(View.VISIBLE);
        binding.delete.setVisibility(View.GONE);
        binding.deleteAll.setVisibility(View.VISIBLE);
        binding.deleteSelected.setVisibility(View.GONE);
        binding.refresh.setVisibility(GONE);
    }

    public void onClickDeleteAll(View v) {
        onDeleteAll();
    }

    public void onClickDeleteSelected(View v) {
        List<DownloadedTinStatesData> tins = preDownloadedTinAdapter.getSelectedItems();
        // Picks the singular message for exactly one selected item and the plural one for any
        // other count.
        onDeleteTins(tins, null, getString(tins.size() == 1 ? ResourceIds.string.are_you_sure_remove_selected_test : ResourceIds.string.are_you_sure_remove_selected_tests));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, ResourceIds.layout.activity_downloaded_tin_screen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupNavBack();
        updateNavBack();

        binding.cancel.setVisibility(View.GONE);
        binding.delete.setVisibility(View.VISIBLE);
        binding.deleteAll.setVisibility(View.GONE);
        binding.deleteSelected.setVisibility(View.GONE);

        // Nothing in this class reads this flag.
        isPreDownloadButtonShown = true;
        binding.downloadedTinList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        preDownloadedTinDataList = VersantTestMgr.getInstance().getPreDownloadedTinList();
        preDownloadedTinAdapter = new DownloadStatusListAdapter(this);
        // Any adapter change notification re-checks the row count: zero rows show the empty view
        // and hide the header and bottom bar, and any other count does the reverse.
        preDownloadedTinAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            private void showEmptyView() {
                if (preDownloadedTinAdapter.getItemCount() == 0) {
                    binding.empty.setVisibility(VISIBLE);
                    binding.headerView.setVisibility(View.GONE);
                    binding.bottomView.setVisibility(View.GONE);
                } else {
                    binding.empty.setVisibility(View.GONE);
                    binding.headerView.setVisibility(VISIBLE);
                    binding.bottomView.setVisibility(VISIBLE);
                }
            }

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
        });
        binding.downloadedTinList.setAdapter(preDownloadedTinAdapter);
        preDownloadedTinAdapter.setItems(preDownloadedTinDataList);
        updateHeader();

        // Restores the adapter state that onSaveInstanceState wrote, after the rows are set, so it
        // applies to the current items.
        if (savedInstanceState != null) {
            preDownloadedTinAdapter.restoreStates(savedInstanceState);
        }

        Logger.log(Logger.info,"Admin screen: DownloadedTinScreen");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        preDownloadedTinAdapter.saveStates(outState);
    }

    /**
     * The per-row delete skips the confirmation dialog and wraps the item in a new list, because
     * doDeleteTins clears the list it receives.
     */
    @Override
    public void onTestItemDeleteClick(int position, DownloadedTinStatesData testData) {
        List<DownloadedTinStatesData> tins = new ArrayList<>();
        tins.add(testData);
        doDeleteTins(tins);
    }

    /**
     * No selection or a full selection shows Delete All, and a partial selection shows Delete
     * Selected; for example, 2 of 5 selected shows Delete Selected.
     */
    @Override
    public void onTestItemsSelectionChanged() {
        if (preDownloadedTinAdapter.getSelectedItems().isEmpty()) {
            binding.deleteAll.setVisibility(View.VISIBLE);
            binding.deleteSelected.setVisibility(View.GONE);
        } else if (preDownloadedTinAdapter.getSelectedItems().size() == preDownloadedTinAdapter.getItemCount()) {
            binding.deleteAll.setVisibility(View.VISIBLE);
            binding.deleteSelected.setVisibility(View.GONE);
        } else {
            binding.deleteAll.setVisibility(View.GONE);
            binding.deleteSelected.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no reachable network, it shows only a toast and leaves the UI enabled.
     */
    public void refreshTinListOrCancel(View v) {
        if (Reachability.getInstance().isInternetEffectivelyReachable()) {
            disableUIAndShowSpinner();
            RefreshTinStatuses refreshTinStatuses = new RefreshTinStatuses();
            refreshTinStatuses.setUrl(getTinList(preDownloadedTinDataList));
            // A one-element holder lets the worker thread store the result where the UI runnable
            // in finally can read it.
            final ServiceResponse.TinStates[][] retrievedTinStatesList = new ServiceResponse.TinStates[1][];
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ServiceResponse response = refreshTinStatuses.execute();
                        retrievedTinStatesList[0] = response.getTin_States();
                        Logger.log(Logger.error, "{}", retrievedTinStatesList[0]);
                        // A failed response still keeps any states it returned; the finally block
                        // applies them after the toast.
                        if (!response.isSuccess()) {
                            Logger.log(Logger.error, "Error in service request");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(DownloadedTinScreen.this.getApplicationContext(), "Error in service request", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    } catch (Exception e) {
                        Logger.log(Logger.error, "Error in Refreshing tin states", e);
                    } finally {
                        // Runs whether execute succeeded or threw; if it threw, the holder stays
                        // null and refreshListView returns early.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DownloadedTinScreen.this.enableUIAndRemoveSpinner();
                                DownloadedTinScreen.this.refreshListView(retrievedTinStatesList[0]);
                            }
                        });
                    }
                }
            }, "refreshTinListThread").start();
            return;
        }
        Toast.makeText(this, "No Network connection.", Toast.LENGTH_SHORT).show();
    }
}
