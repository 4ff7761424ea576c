/*
 * Shows TINs with a download state string as swipeable RecyclerView rows that also support
 * multi-select. Items arrive through setItems, and onBindViewHolder fills each row from the item's
 * state. In selection mode, row clicks toggle the base class's position-based selection, which is
 * reported to the listener. Swiping opens a delete action that passes the row position and item to
 * the listener. Only rows whose state is "Available" or "Downloaded" can be selected or swiped.
 */
package com.evsara.versant.viewControllers.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.evsara.mdt.logger.Logger;
import com.evsara.versant.ResourceIds;
import com.evsara.versant.customCell.DownloadedTinStatesData;
import com.evsara.versant.databinding.ViewDownloadTinRowBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DownloadStatusListAdapter extends BaseSelectableRecyclerViewAdapter<DownloadedTinStatesData, DownloadStatusListAdapter.ViewHolder> {
    private final PreDownloadStatusArrayAdapterListener listener;
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    private final List<DownloadedTinStatesData> items = new ArrayList<>();
    /**
     * When false, every row's swipe is locked and any open row closes on its next bind.
     */
    private boolean canSwipe = true;

    public DownloadStatusListAdapter(PreDownloadStatusArrayAdapterListener listener) {

        this.listener = listener;
        // Stable ids come from getItemId, so each TIN in the list is expected to be unique.
        setHasStableIds(true);
        // Opening one row's swipe closes any other open row.
        viewBinderHelper.setOpenOnlyOne(true);
    }

    private void applyRowBackground(ViewHolder holder, int position) {
        // Even positions get the alternate color, so rows 0, 2 and 4 contrast with rows 1, 3 and
        // 5.
        int colorRes = (position % 2 == 0) ? ResourceIds.color.redesign_row_alt_background : ResourceIds.color.redesign_screen_background;
        holder.binding.frontView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), colorRes));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).tin;
    }

    @Override
    protected void onItemSelectionChanged() {
        listener.onTestItemsSelectionChanged();
    }

    /**
     * restoreStates and saveStates round-trip each row's open or closed swipe state through the
     * Bundle, keyed by the TIN string given to bind.
     */
    public void restoreStates(Bundle savedInstanceState) {
        viewBinderHelper.restoreStates(savedInstanceState);
    }

    public void saveStates(Bundle outState) {
        viewBinderHelper.saveStates(outState);
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
        notifyDataSetChanged();
    }


    /**
     * Replaces the whole list and redraws every row. The selected positions held by the base class
     * are not changed here.
     */
    public void setItems(List<DownloadedTinStatesData> pendingExams) {
        items.clear();
        items.addAll(pendingExams);
        notifyDataSetChanged();
    }

    @Override
    public DownloadedTinStatesData getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        DownloadedTinStatesData item = getItem(position);
        bindView(holder, position, item);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ViewDownloadTinRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    private void bindView(ViewHolder holder, int position, DownloadedTinStatesData data) {
        applyRowBackground(holder, position);
        // Keyed by TIN, so a recycled view takes the swipe state of the item it now shows rather
        // than that of its previous item.
        viewBinderHelper.bind(holder.binding.rootView, Integer.toString(data.tin));

        final Context context = holder.binding.rootView.getContext();

        // Locale.US with %d prints plain ASCII digits with no grouping, so 12345 shows as "12345".
        holder.binding.tinStr.setText(String.format(Locale.US, "%d", data.tin));

        Logger.log(Logger.info, "Admin screen: DownloadStatusListAdapter:" + String.format(Locale.US, "%d", data.tin));

        // toggleSelected does not redraw the row, so the click updates this row's two check icons
        // itself.
        final View.OnClickListener onrowclick = v -> {
            toggleSelected(position);

            holder.binding.unchecked.setVisibility(isSelected(position) ? View.GONE : View.VISIBLE);
            holder.binding.checked.setVisibility(isSelected(position) ? View.VISIBLE : View.GONE);
        };

        holder.binding.unchecked.setVisibility(isSelected(position) ? View.GONE : View.VISIBLE);
        holder.binding.checked.setVisibility(isSelected(position) ? View.VISIBLE : View.GONE);
        // The check view and its click handler appear only for selectable rows while selection
        // mode is on. Otherwise the handler is cleared, so a recycled view does not keep the
        // previous row's handler.
        holder.binding.checkView.setVisibility(isSelectionMode() && isItemSelectable(data) ? View.VISIBLE : View.GONE);
        if (isSelectionMode() && isItemSelectable(data)) {
            holder.binding.frontView.setOnClickListener(onrowclick);
        } else {
            holder.binding.frontView.setOnClickListener(null);
        }

        // The swipe closes before the listener is told, using the position captured at bind time.
        holder.binding.deleteView.setOnClickListener(v -> {
            holder.binding.rootView.close(true);
            listener.onTestItemDeleteClick(position, data);
        });

        // A row left open when swiping becomes disallowed is closed with animation on rebind.
        if ((!canSwipe || isSelectionMode()) && holder.binding.rootView.isOpened()) {
            holder.binding.rootView.close(true);
        }

        //  swipe conditions
        holder.binding.rootView.setLockDrag(!canSwipe || isSelectionMode() || !isItemSelectable(data));

        //images and colors
        holder.binding.downloadStatusIcon.setVisibility((isSelectionMode() && isItemSelectable(data)) ? View.GONE : View.VISIBLE);


        // This muted color is shared by the Used, Expired and Available labels, while Downloaded
        // has its own color.
        final int mutedGrayColor = ContextCompat.getColor(context, ResourceIds.color.redesign_muted_text);


        // A state other than these four strings leaves the icon and label as they were for the row
        // this view last showed.
        switch (data.state) {
            case "Downloaded":
                holder.binding.downloadStatusIcon.setImageResource(ResourceIds.drawable.pre_downloaded_ell);
                holder.binding.downloadStatusIcon.clearColorFilter();
                holder.binding.downloadStatusLabel.setText("Downloaded");
                holder.binding.downloadStatusLabel.setTextColor(ContextCompat.getColor(context, ResourceIds.color.redesign_status_downloaded));
                break;
            case "Used":
                holder.binding.downloadStatusIcon.setImageResource(ResourceIds.drawable.pre_used_ell);
                holder.binding.downloadStatusIcon.clearColorFilter();
                holder.binding.downloadStatusLabel.setText("Used");
                holder.binding.downloadStatusLabel.setTextColor(mutedGrayColor);
                break;
            case "Expired":
                holder.binding.downloadStatusIcon.setImageResource(ResourceIds.drawable.expired_ell);
                holder.binding.downloadStatusIcon.clearColorFilter();
                holder.binding.downloadStatusLabel.setText("Expired");
                holder.binding.downloadStatusLabel.setTextColor(mutedGrayColor);
                break;
            case "Available":
                holder.binding.downloadStatusIcon.setImageResource(ResourceIds.drawable.scored_ell);
                holder.binding.downloadStatusIcon.clearColorFilter();
                holder.binding.downloadStatusLabel.setText("Available");
                holder.binding.downloadStatusLabel.setTextColor(mutedGrayColor);
                break;
        }
    }

    /**
     * Selection, the check view and swiping all depend on this check, so "Used" and "Expired" rows
     * stay fixed.
     */
    private boolean isItemSelectable(DownloadedTinStatesData data) {
        return (data.state.equals("Available") || data.state.equals("Downloaded"));
    }

    /**
     * Implemented by the screen that owns the list. The selection callback fires on each single
     * toggle.
     */
    public interface PreDownloadStatusArrayAdapterListener {
        void onTestItemsSelectionChanged();

        void onTestItemDeleteClick(int position, DownloadedTinStatesData data);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ViewDownloadTinRowBinding binding;

        public ViewHolder(ViewDownloadTinRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
