/*
 * Shows a five-second countdown with a spinner before recording starts, and blocks touches while
 * it runs. The timer is built in onCreate, started in onViewCreated, and paused and resumed with
 * the fragment's lifecycle. When it finishes, the label reads zero and the target fragment is
 * notified, but only if it implements the listener interface.
 */
package com.evsara.versant.viewControllers;


import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.evsara.versant.R;
import com.evsara.versant.databinding.FragmentRecordingCountdownBinding;
import com.evsara.versant.util.PausableCountdownTimer;
import com.evsara.versant.util.RedesignSpinnerHelper;
import com.evsara.versant.viewControllers.fragment.BaseFragment;

/**
 * Fragment that displays a countdown before recording starts.
 */
public class RecordingCountdownFragment extends BaseFragment {

    /**
     * Implemented by the target fragment to learn when the countdown has run out.
     */
    interface RecordingCountdownFragmentListener {

        void onRecordingCountdownTimerElapsed(RecordingCountdownFragment fragment);

    }

    private FragmentRecordingCountdownBinding binding;
    private PausableCountdownTimer timer;

    public static Fragment createInstance() {
        return new RecordingCountdownFragment();
    }

    private void onTimerElapsed() {
        // If no target fragment is set, or it does not implement the listener, the finish is
        // silently ignored.
        Fragment targetFragment = getTargetFragment();
        if (targetFragment instanceof RecordingCountdownFragmentListener) {
            ((RecordingCountdownFragmentListener) targetFragment).onRecordingCountdownTimerElapsed(this);
        }
    }

    private void setTimerValue(long millis) {
        // Integer division truncates the remaining time. For example, 4999 ms shows as 4 and 999
        // ms shows as 0.
        binding.text.setText(getString(R.string.recording_will_start_in_d_sec, millis / 1000L));
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // View models created for this fragment receive no default extras, such as arguments or
        // the application.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 5000 ms total with a tick every 1000 ms. Creating the timer here, rather than in a view
        // callback, keeps one timer per fragment instance across view recreation.
        this.timer = new PausableCountdownTimer(5000, 1000) {
            @Override
            public void onFinish() {
                // The label is set explicitly to zero, since the last tick may have shown 1 or
                // more.
                setTimerValue(0);
                onTimerElapsed();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                setTimerValue(millisUntilFinished);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecordingCountdownBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Stops the spinner before the view is torn down, while the binding still refers to it.
        RedesignSpinnerHelper.stopSpinning(binding.progressBig);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.timer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.timer.resume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // consume all touches while the countdown is shown
        binding.getRoot().setOnTouchListener((v, event) -> true);
        RedesignSpinnerHelper.configureValidationSpinner(binding.progressBig);
        RedesignSpinnerHelper.startSpinning(binding.progressBig);
        // Starting only after the view exists ensures onTick can write to binding.text.
        this.timer.start();
    }
}
