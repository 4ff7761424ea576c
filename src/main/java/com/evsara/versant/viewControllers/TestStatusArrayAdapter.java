/*
 * Binds test status records to rows of a RecyclerView list. setItems copies the given records into
 * the adapter's own list. Each bind maps a record's status to a label text and colour, an icon and
 * its size, the visibility of the action area, and the started and completed dates, with the TIN
 * masked to its last four characters. In-progress rows also get a countdown built from the
 * record's remaining time; when that reaches zero, the row is redrawn as Incomplete and the
 * record's status is set to match. A tap on any row is passed to the listener given at
 * construction.
 */
package com.evsara.versant.viewControllers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evsara.mdt.logger.Logger;
import com.evsara.versant.R;
import com.evsara.versant.customCell.TestStatusData;
import com.evsara.versant.databinding.ViewTestStatusRowBinding;
import com.evsara.versant.util.RedesignRowBackground;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TestStatusArrayAdapter extends RecyclerView.Adapter<TestStatusArrayAdapter.ViewHolder> {

    /**
     * Receives the record bound to a tapped row; the adapter itself takes no action on taps.
     */
    interface TestStatusArrayAdapterListener {
        void onTestStatusItemClick(TestStatusData item);
    }

    /**
     * Holds the row's generated binding so updateUI can reach the row's views without looking them
     * up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ViewTestStatusRowBinding binding;
        ViewHolder(ViewTestStatusRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * The adapter's own list. setItems replaces its contents, so later changes to the list a
     * caller passed in do not change which rows are shown, though the record objects themselves
     * are shared.
     */
    private final List<TestStatusData> items = new ArrayList();

    private final TestStatusArrayAdapterListener listener;
    /**
     * Dates are shown as month-day-year with two-digit month and day, using the US locale so the
     * order and digits do not follow the device locale.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);

    public TestStatusArrayAdapter(TestStatusArrayAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Replace the contents of the list with the given items.
     */
    public void setItems(List<TestStatusData> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    /**
     * Rebinds every row without changing the list, so each visible row reruns updateUI and
     * rebuilds its countdown; the status screen calls this once a second.
     */
    public void updateItems() {
        notifyDataSetChanged();
    }

    private TestStatusData getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Masks all but the last four characters: a nine-character TIN such as 123456789 becomes
     * XXXX6789. A TIN of four characters or fewer yields only XXXX, so none of a short TIN is
     * shown.
     */
    private String formatTINForDisplay(String tin) {
        String last4 = "";
        if (tin.length() > 4) {
            last4 = tin.substring(tin.length() - 4);
        }
        return "XXXX" + last4;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewTestStatusRowBinding inflatedBinding = ViewTestStatusRowBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new ViewHolder(inflatedBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindView(holder, position);
    }

    /**
     * The click listener captures the record rather than the position, so a tap reports the record
     * that was last bound to this row.
     */
    private void bindView(ViewHolder viewHolder, int position) {
        final TestStatusData currentItem = this.getItem(position);
        RedesignRowBackground.applyAlternatingRowBackground(viewHolder.itemView, position);
        updateUI(viewHolder, currentItem);

        viewHolder.itemView.setOnClickListener(v -> listener.onTestStatusItemClick(currentItem));
    }

    private static final String IN_PROGRESS_TEXT = "In progress";
    private static final String SCORED_TEXT = "Scored";

    private static final String UPLOAD_PENDING_TEXT = "Upload pending";
    private static final String SCORE_PENDING_TEXT = "Score pending";
    private static final String INCOMPLETE_TEXT = "Incomplete";
    private static final String EXPIRED_TEXT = "Expired";

    /**
     * Because rows are recycled, this method sets every view it touches on every bind, so nothing
     * from an earlier record survives. Each status case sets the label colour, text, icon and
     * action visibility, and the time area starts hidden.
     */
    public void updateUI(ViewHolder viewHolder, TestStatusData item) {
        final Context context = viewHolder.itemView.getContext();

        String tin = item.mTin;
        TestStatus currentStatus = item.mStatus;
        Date dateStarted = item.getDateStarted();
        Date dateCompleted = item.getDateFinished();
        viewHolder.binding.tinStr.setText(formatTINForDisplay(tin));

        // Every status uses the default icon size except Scored, which switches to its own
        // dimension inside the switch.
        int iconSizeDimenResId = R.dimen.redesign_test_status_icon_size_default;
        int iconDrawableResId;
        switch (currentStatus) {
            case IN_PROGRESS:
                viewHolder.binding.predownloadTestLabel.setTextColor(ContextCompat.getColor(context, R.color.redesign_status_in_progress));
                viewHolder.binding.predownloadTestLabel.setText(IN_PROGRESS_TEXT);
                iconDrawableResId = R.drawable.inprogress_ell;
                viewHolder.binding.actionLayout.setVisibility(View.INVISIBLE);
                break;
            case UPLOAD_PENDING:
                viewHolder.binding.predownloadTestLabel.setTextColor(ContextCompat.getColor(context, R.color.redesign_status_pending));
                viewHolder.binding.predownloadTestLabel.setText(UPLOAD_PENDING_TEXT);
                iconDrawableResId = R.drawable.upload_pending_ell;
                viewHolder.binding.actionLayout.setVisibility(View.INVISIBLE);
                break;
            case SCORE_PENDING:
                viewHolder.binding.predownloadTestLabel.setTextColor(ContextCompat.getColor(context, R.color.redesign_status_pending));
                viewHolder.binding.predownloadTestLabel.setText(SCORE_PENDING_TEXT);
                iconDrawableResId = R.drawable.score_pending_ell;
                viewHolder.binding.actionLayout.setVisibility(View.INVISIBLE);
                break;
            case SCORED:
                viewHolder.binding.predownloadTestLabel.setTextColor(ContextCompat.getColor(context, R.color.redesign_status_scored));
                viewHolder.binding.predownloadTestLabel.setText(SCORED_TEXT);
                iconDrawableResId = R.drawable.scored_ell;
                iconSizeDimenResId = R.dimen.redesign_test_status_icon_size_scored;
                // A scored row shows its action area only when its score can be viewed; otherwise
                // the row has nothing to act on.
                if (item.isScoreViewable) {
                    viewHolder.binding.actionLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.binding.actionLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case INCOMPLETE:
                viewHolder.binding.predownloadTestLabel.setTextColor(ContextCompat.getColor(context, R.color.redesign_status_incomplete));
                viewHolder.binding.predownloadTestLabel.setText(INCOMPLETE_TEXT);
                iconDrawableResId = R.drawable.incomplete_ell;
                viewHolder.binding.actionLayout.setVisibility(View.INVISIBLE);
                break;
            case EXPIRED:
                viewHolder.binding.predownloadTestLabel.setTextColor(ContextCompat.getColor(context, R.color.redesign_status_expired));
                viewHolder.binding.predownloadTestLabel.setText(EXPIRED_TEXT);
                iconDrawableResId = R.drawable.expired_ell;
                viewHolder.binding.actionLayout.setVisibility(View.INVISIBLE);
                break;
            // Any status not listed above is drawn like Incomplete.
            default:
                viewHolder.binding.predownloadTestLabel.setTextColor(ContextCompat.getColor(context, R.color.redesign_status_incomplete));
                viewHolder.binding.predownloadTestLabel.setText(INCOMPLETE_TEXT);
                iconDrawableResId = R.drawable.incomplete_ell;
                viewHolder.binding.actionLayout.setVisibility(View.INVISIBLE);
                break;
        }

        // The dimension resource is converted to whole pixels and written to both width and
        // height, so the icon is square whichever size was chosen.
        int iconSizePx = context.getResources().getDimensionPixelSize(iconSizeDimenResId);
        ViewGroup.LayoutParams layoutParams = viewHolder.binding.testStatusIcon.getLayoutParams();
        layoutParams.width = iconSizePx;
        layoutParams.height = iconSizePx;
        viewHolder.binding.testStatusIcon.setLayoutParams(layoutParams);
        viewHolder.binding.testStatusIcon.setImageResource(iconDrawableResId);
        viewHolder.binding.startDateValue.setText(dateFormat.format(dateStarted));
        // The time area is hidden here and shown again only by updateTextForContinueLabel, which
        // runs solely for in-progress rows.
        viewHolder.binding.timeLayout.setVisibility(View.INVISIBLE);

        // Rows with an unfinished status show a dash instead of a completed date, as does any
        // other row with no finish date recorded.
        if (currentStatus == TestStatus.INCOMPLETE || currentStatus == TestStatus.IN_PROGRESS || currentStatus == TestStatus.EXPIRED) {
            viewHolder.binding.completedDateValue.setText("-");
        } else if (dateCompleted != null) {
            viewHolder.binding.completedDateValue.setText(dateFormat.format(dateCompleted));
        } else {
            viewHolder.binding.completedDateValue.setText("-");
        }
        if (currentStatus == TestStatus.IN_PROGRESS) {
            // updateRemainingTimeForPauseDate is called on the record before
            // updateTextForContinueLabel reads its hour, minute and second fields.
            item.updateRemainingTimeForPauseDate();
            updateTextForContinueLabel(viewHolder, item);
        } else if (currentStatus == TestStatus.SCORED) {
            viewHolder.binding.downloadStatusLabel.setText(context.getString(R.string.view_score));
            viewHolder.binding.timeLayout.setVisibility(View.INVISIBLE);
        }
        // Scored rows get the action area only when the score is viewable. In-progress rows get it
        // here while they are still in progress.
        if ((item.isScoreViewable && currentStatus == TestStatus.SCORED) || item.mStatus == TestStatus.IN_PROGRESS) {
            makeScoreViewable(viewHolder);
        }
    }

    /**
     * Used both for viewable scored rows and for in-progress rows; it only makes the action area
     * visible.
     */
    private void makeScoreViewable(ViewHolder viewHolder) {
        viewHolder.binding.actionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the largest non-zero unit of the remaining time. For example, 2 hours and 10 minutes
     * reads (2 hrs), 1 hour reads (1 hr), 0 hours and 5 minutes reads (5 min), and 0 hours, 0
     * minutes and 30 seconds reads (30 secs). The minute label uses min for both one and many.
     */
    private void updateTextForContinueLabel(ViewHolder viewHolder, TestStatusData item) {
        String tin = item.mTin;
        long hoursRemaining = item.hoursRemaining;
        long minsRemaining = item.minsRemaining;
        long secsRemaining = item.secsRemaining;
        Logger.log(Logger.trace, "In Timer for {}",tin);
        // Only the hours branch also sets the label visible; the minute and second branches leave
        // its visibility as it was.
        if(hoursRemaining >= 1){
            if(hoursRemaining == 1){
                Logger.log(Logger.trace, "Changed text to {}",viewHolder.binding.downloadStatusLabel);
                viewHolder.binding.downloadStatusLabel.setText(viewHolder.binding.downloadStatusLabel.getContext().getString(R.string.continue_label));
                viewHolder.binding.downloadStatusLabel.setVisibility(View.VISIBLE);

                viewHolder.binding.timeLabel.setText(String.format(Locale.US,"(%d hr)",hoursRemaining));
            } else {
                Logger.log(Logger.trace, "Changed text to {}",viewHolder.binding.downloadStatusLabel);
                viewHolder.binding.downloadStatusLabel.setText(viewHolder.binding.downloadStatusLabel.getContext().getString(R.string.continue_label));
                viewHolder.binding.downloadStatusLabel.setVisibility(View.VISIBLE);
                viewHolder.binding.timeLabel.setText(String.format(Locale.US,"(%d hrs)",hoursRemaining));
            }
            viewHolder.binding.actionLayout.setVisibility(View.VISIBLE);
            viewHolder.binding.timeLayout.setVisibility(View.VISIBLE);
            Logger.log(Logger.trace, "hoursRemaining {}",viewHolder.binding.downloadStatusLabel.getText().toString());
        } else if (minsRemaining >= 1) {
            if(minsRemaining ==1){
                Logger.log(Logger.trace, "Changed text to {}",viewHolder.binding.downloadStatusLabel);
                viewHolder.binding.downloadStatusLabel.setText(viewHolder.binding.downloadStatusLabel.getContext().getString(R.string.continue_label));
                viewHolder.binding.timeLabel.setText(String.format(Locale.US,"(%d min)",minsRemaining));
            } else {
                Logger.log(Logger.trace, "Changed text to {}",viewHolder.binding.downloadStatusLabel);
                viewHolder.binding.downloadStatusLabel.setText(viewHolder.binding.downloadStatusLabel.getContext().getString(R.string.continue_label));
                viewHolder.binding.timeLabel.setText(String.format(Locale.US,"(%d min)",minsRemaining));
            }
            viewHolder.binding.timeLayout.setVisibility(View.VISIBLE);
            viewHolder.binding.actionLayout.setVisibility(View.VISIBLE);
            Logger.log(Logger.trace, "minsRemaining {}",viewHolder.binding.downloadStatusLabel.getText().toString());
        } else if(secsRemaining >= 1){
            Logger.log(Logger.trace, "Changed text to {}",viewHolder.binding.downloadStatusLabel);
            viewHolder.binding.downloadStatusLabel.setText(viewHolder.binding.downloadStatusLabel.getContext().getString(R.string.continue_label));
            viewHolder.binding.timeLabel.setText(String.format(Locale.US,"(%d secs)",secsRemaining));
            viewHolder.binding.timeLayout.setVisibility(View.VISIBLE);
            viewHolder.binding.actionLayout.setVisibility(View.VISIBLE);
            Logger.log(Logger.trace, "secsRemaining {}",viewHolder.binding.downloadStatusLabel.getText().toString());
        } else {
            // With no time left in any unit, the row is redrawn as Incomplete. setStatus is also
            // called on the record itself, not only on the row's views.
            viewHolder.binding.actionLayout.setVisibility(View.INVISIBLE);
            viewHolder.binding.timeLayout.setVisibility(View.INVISIBLE);
            item.setStatus(TestStatus.INCOMPLETE);
            final Context context = viewHolder.itemView.getContext();
            viewHolder.binding.testStatusIcon.setImageResource(R.drawable.incomplete_ell);
            viewHolder.binding.predownloadTestLabel.setTextColor(ContextCompat.getColor(context, R.color.redesign_status_incomplete));
            viewHolder.binding.predownloadTestLabel.setText(INCOMPLETE_TEXT);
        }
    }
}
