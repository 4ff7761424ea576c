/*
 * Lists the status of each test returned by the test manager, sorted by status and then newest
 * first. While the screen is in the foreground it keeps the rows current by rebinding them once a
 * second. An adapter observer swaps the list for an empty-state view whenever the adapter reports
 * no items. Tapping a scored row whose score is viewable opens a TIN confirmation dialog and then
 * the score report; tapping an in-progress row opens sign-in for that TIN; taps on other rows do
 * nothing.
 */
package com.evsara.versant.viewControllers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsara.mdt.logger.Logger;
import com.evsara.versant.R;
import com.evsara.versant.customCell.TestStatusData;
import com.evsara.versant.databinding.ActivityTestStatusListBinding;
import com.evsara.versant.test.VersantTest;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.util.AlertBoxUtil;
import com.evsara.versant.viewControllers.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;

public class TestStatusScreen extends BaseActivity {

    private TestStatusArrayAdapter mTestStatusAdapter;
    /**
     * Created while the activity is constructed on the main thread, so the once-a-second refresh
     * runs on the UI thread and can rebind views.
     */
    private Handler mHandler = new Handler();

    private ActivityTestStatusListBinding binding;

    private ArrayList<TestStatusData> testStatusArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_test_status_list);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.testStatusArrayList = VersantTestMgr.getInstance().getTestStatusInfo(null);

        binding.testStatusList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        Logger.log(Logger.info, "TestStatuses {}", this.testStatusArrayList);

        mTestStatusAdapter = new TestStatusArrayAdapter(item -> {
            if (item.isScoreViewable && item.mStatus == TestStatus.SCORED) {
                validateTINForScoreReport(item.mTin);
            } else if (item.mStatus == TestStatus.IN_PROGRESS) {
                goToSignInPage(item.mTin);
            }
        });

        binding.testStatusList.setAdapter(mTestStatusAdapter);

        // The observer is registered before setItems is called, so the onChanged from that first
        // setItems already sets the right view, including when the list is empty.
        mTestStatusAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            // Every kind of change is routed here because the only thing that matters is whether
            // any items remain.
            private void updateView() {
                if (mTestStatusAdapter.getItemCount() == 0) {
                    binding.testStatusList.setVisibility(View.GONE);
                    binding.emptyView.setVisibility(View.VISIBLE);
                } else {
                    binding.testStatusList.setVisibility(View.VISIBLE);
                    binding.emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onChanged() {
                updateView();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                updateView();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateView();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                updateView();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateView();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                updateView();
            }
        });

        if (this.testStatusArrayList.size() > 0) {
            // Sort by status, then newest first within the same status
            Collections.sort(testStatusArrayList, (item1, item2) -> {
                int status1 = item1.mStatus.ordinal();
                int status2 = item2.mStatus.ordinal();

                // Statuses order by their declaration order, so In progress rows come first and
                // Expired last. For example, an In progress row (ordinal 0) against a Scored row
                // (ordinal 3) gives -3 and sorts first.
                int statusOrderComparison = status1 - status2;

                // Within one status, finished rows order by finish time and unfinished rows by
                // start time, later first. For finish times 100 (item1) and 200 (item2),
                // Long.compare(200, 100) is 1, so the row finished at 200 comes first. Expired
                // rows compare as equal, and because Collections.sort is stable they keep the
                // order the manager returned.
                if (statusOrderComparison == 0) {
                    switch (item1.mStatus) {
                        case UPLOAD_PENDING:
                        case SCORE_PENDING:
                        case SCORED:
                            return Long.compare(item2.mFinished.getTime(), item1.mFinished.getTime());
                        case INCOMPLETE:
                        case IN_PROGRESS:
                            return Long.compare(item2.mStarted.getTime(), item1.mStarted.getTime());
                        default:
                            return statusOrderComparison;
                    }
                } else {
                    return statusOrderComparison;
                }
            });
        }

        mTestStatusAdapter.setItems(this.testStatusArrayList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateItems();
    }

    @Override
    protected void onPause() {
        // Removing every pending callback stops the refresh loop, so no rebinds run while the
        // screen is not in the foreground.
        mHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    private void updateItems() {
        // Reposts itself after each run, giving a refresh every 1000 ms until onPause clears the
        // handler; onResume starts the cycle again.
        mHandler.postDelayed(() -> {
            mTestStatusAdapter.updateItems();
            updateItems();
        }, 1000);
    }

    /**
     * After tapping the score report row, shows the TIN dialog and presents the score report
     * for that TIN once it is confirmed.
     */
    private void validateTINForScoreReport(String tin) {
        AlertBoxUtil.showScoreReportTinDialog(this, tin, () -> presentScoreReportForTin(tin));
    }

    private void presentScoreReportForTin(String tin) {
        // The score report is built from the master call fetched for this test code and the row's
        // TIN.
        Intent scoreReportIntent = ScoreReportScreen.createIntent(this, VersantTestMgr.getInstance().getMasterCall(VersantTest.TEST_CODE, tin), tin);
        scoreReportIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(scoreReportIntent);
    }

    private void goToSignInPage(String tin) {
        Intent homeScreenIntent = SignInScreen.createIntent(this, tin, false);
        homeScreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeScreenIntent);
    }

    public void navigateHome(View view) {
        Intent homeScreenIntent = HomeScreen.createIntent(this, null);
        // Unlike the other launches here, this clears the task, so back from home cannot return to
        // this list.
        homeScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(homeScreenIntent);
    }

}
