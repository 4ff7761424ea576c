/*
 * Shows a two-page instruction pager before a test starts, then hands off to the calibration
 * screen. The back button and the continue action step the pager backward and forward. Stepping
 * back from the first page cancels the current test and returns home. Continuing past the last
 * page starts background decryption for the current execution queue and opens calibration. The
 * header title, back icon and accessibility descriptions are rebuilt from the page index on each
 * page change, and if no test manager or execution queue exists at creation the screen leaves for
 * home at once.
 */
package com.evsara.versant.viewControllers;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.media.MediaManager;
import com.evsara.mdt.test.ExecutionQueue;
import com.evsara.mdt.test.ExecutionUnit;
import com.evsara.mdt.test.TestMgr;
import com.evsara.versant.R;
import com.evsara.versant.adapter.InstructionFragmentPagerAdapter;
import com.evsara.versant.databinding.ActivityTestInstructionBinding;
import com.evsara.versant.test.VersantTest;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.util.ViewUtils;
import com.evsara.versant.viewControllers.activity.BaseActivity;
import com.evsara.versant.viewControllers.fragment.BaseFragment;
import com.evsara.versant.viewControllers.fragment.TestInstruction1Fragment;
import com.evsara.versant.viewControllers.fragment.TestInstruction2Fragment;

import java.util.Arrays;
import java.util.List;

public class TestInstructions extends BaseActivity
{
    private ActivityTestInstructionBinding binding;

    private InstructionFragmentPagerAdapter pagerAdapter;

    /** start the decryption of ALL the content for the current test in the background */
    private Thread resourcePrepThread;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The binding is kept in a field because the navigation and page-change methods read the
        // pager, header and buttons it exposes again later.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_test_instruction);

        // Keep the screen from going to sleep so the user can continue the test
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The order of this list fixes the page indexes that getPageTitle and updateChromeForPage
        // switch on: index 0 is the first instruction page and index 1 the second.
        List<Class<? extends BaseFragment>> fragmentClasses = Arrays.asList(
                TestInstruction1Fragment.class,
                TestInstruction2Fragment.class
        );

        pagerAdapter = new InstructionFragmentPagerAdapter(getSupportFragmentManager(), fragmentClasses);
        binding.pager.setAdapter(pagerAdapter);
        binding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                updateChromeForPage(position);
            }

        });
        binding.navBack.setOnClickListener(v -> onNavBackClicked());
        // The page-change listener only fires on later page changes, so the first page's title,
        // icon and descriptions are applied here by hand.
        updateChromeForPage(0);

        // make sure everything is in order to present the test screen
        TestMgr testMgr = VersantTestMgr.getInstance();
        // This check runs after the views are set up; goHome finishes this activity, so the screen
        // does not stay open without a queue for navigateToCalibration to decrypt.
        if (testMgr == null || testMgr.getCurrentExecutionQueue() == null)
        {
            goHome();
        }
    }

    /**
     * Returns null for any index past the two pages, which leaves the header text empty.
     */
    private CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return getString(R.string.before_the_test);
            case 1:
                return getString(R.string.during_the_test);
            default:
                return null;
        }
    }

    /**
     * Every property is set on each call, whichever page is shown, so nothing from the previous
     * page carries over. Page 0 shows a house icon described as home; any later page shows a left
     * arrow described as going back to page 1.
     */
    private void updateChromeForPage(int pageIndex) {
        binding.headerTitle.setText(getPageTitle(pageIndex));

        int iconResId = (pageIndex == 0)
                ? R.drawable.house_nav_ell
                : R.drawable.arrow_left_nav_ell;
        binding.navBack.setImageResource(iconResId);
        binding.navBack.setColorFilter(
                ContextCompat.getColor(this, R.color.redesign_purple),
                PorterDuff.Mode.SRC_IN
        );
        binding.navBack.setContentDescription(
                getString(pageIndex == 0 ? R.string.home : R.string.back_to_page_1)
        );
        binding.next.setContentDescription(
                getString(pageIndex == 0 ? R.string.go_to_page_2 : R.string.continue_label)
        );
    }

    /**
     * On page 1 the pager animates back to page 0. On page 0 the back button abandons the test, so
     * cancelTest runs before the screen is replaced by home.
     */
    private void onNavBackClicked() {
        int currentIndex = binding.pager.getCurrentItem();
        if (currentIndex > 0) {
            binding.pager.setCurrentItem(currentIndex - 1, true);
        } else {
            cancelTest();
            goHome();
        }
    }

    private void goHome() {
        Intent homeIntent = HomeScreen.createIntent(this, null);
        // Clearing the task removes this screen and anything under it, so back from home cannot
        // return into the instructions; finish is also called directly.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(homeIntent);
        finish();
    }

    /**
     * Tears down the current test in three steps: it finalizes the execution state, stops any
     * playing media, then resets the current test in the shared test manager.
     */
    private void cancelTest() {
        VersantTestMgr.getInstance().finalizeAfterExecution();
        MediaManager.getInstance().stopAll();
        TestMgr.getInstance().resetCurrentTest();
    }

    public void navigateToCalibration() {
        Logger.log(Logger.info, "AppVersion={}, OS=Android, MODE_SELECTED={}, System_info={}",
                "2.5.23.839" + "(" + 839 + ")",
                VersantTest.mCurrentTestMode.toString(), com.evsara.mdt.system.System.printSystemInfo());
        MediaManager.DefaultStreamType = AudioManager.STREAM_MUSIC;
        Logger.log(Logger.info, "Starting background decryption and Launching Calibration Volume screen for Speaker mode");
        // Decryption is started before the calibration activity is launched, so it proceeds in the
        // background while the calibration screen is in use.
        decryptAllQueueResourcesAsynchronously();
        startActivity(CalibrationScreen.createInstance(this, VersantTestMgr.getInstance().shouldDisplayVRMCalibration()));
    }

    public void onClickContinue(View v)
    {
        ViewUtils.debounce(v);
        showNextPage();
    }

    /**
     * With two pages, getCount() - 1 is 1. From index 0 the pager moves to index 1; from index 1
     * the continue action goes on to calibration.
     */
    private void showNextPage() {
        int currentIndex = binding.pager.getCurrentItem();
        if (currentIndex < pagerAdapter.getCount() - 1) {
            binding.pager.setCurrentItem(currentIndex + 1, true);
        } else {
            navigateToCalibration();
        }
    }

    private void decryptAllQueueResourcesAsynchronously()
    {
        Logger.log(Logger.debug,"decrypting all queue resources asynchronously");

        ResourcesDecryptedCallback callback = new ResourcesDecryptedCallback();

        // prepareForExecution runs on its own thread so the work does not block the UI thread. The
        // same callback object serves as both the queue-level and the unit-level delegate.
        resourcePrepThread = new Thread(() -> VersantTestMgr.getInstance().getCurrentExecutionQueue().prepareForExecution(callback, callback), "RunNextExecutionUnit");
        resourcePrepThread.start();
    }

    /**
     * Static, so it holds no reference to the activity while the background thread uses it. Each
     * callback only writes a debug log line and changes no state.
     */
    private static final class ResourcesDecryptedCallback
            implements ExecutionQueue.OnResourcesDecryptedDelegate,
                       ExecutionUnit.OnResourcesDecryptedDelegate
    {
        @Override
        public void allQueueResourcesDecrypted(int sectionCount, int resourceCount)
        {
            Logger.log(Logger.debug,"ExecutionQueue.OnResourcesDecryptedDelegate.sectionResourcesDecrypted " +
                    "called after decrypting {} execution units and {} resources", sectionCount, resourceCount);
        }

        @Override
        public void executionUnitResourcesDecrypted(int totalSequenceTime, int sequenceId)
        {
            Logger.log(Logger.debug,"ExecutionUnit.OnResourcesDecryptedDelegate.executionUnitResourcesDecrypted " +
                    "called for sequenceId:{} sectionNum:{}", sequenceId, totalSequenceTime);
        }

        @Override
        public void sectionResourcesDecrypted(int sectionNum)
        {
            Logger.log(Logger.debug,"ExecutionQueue.OnResourcesDecryptedDelegate.sectionResourcesDecrypted " +
                    "called for sectionNum:{}" , sectionNum);
        }
    }

}
