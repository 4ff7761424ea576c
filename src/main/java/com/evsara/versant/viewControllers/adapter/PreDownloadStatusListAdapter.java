/*
 * Shows pre-download TINs with a DownloadStatus as swipeable RecyclerView rows with multi-select.
 * setItems swaps the list and carries the selection over by TIN, and onBindViewHolder fills each
 * row and wires its clicks. In selection mode only QUEUED rows show a check view and toggle the
 * base class's selection, which is reported to the listener. Any other row click copies the TIN to
 * the clipboard and shows a toast. Only QUEUED rows can be swiped to reveal a delete action that
 * reports the position and item.
 */
package com.evsara.versant.viewControllers.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.evsara.versant.ResourceIds;
import com.evsara.versant.customCell.PreDownloadStatusData;
import com.evsara.versant.databinding.ViewPreDownloadTinRowBinding;
import com.evsara.versant.util.ViewUtils;
import com.evsara.versant.viewControllers.DownloadStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PreDownloadStatusListAdapter extends BaseSelectableRecyclerViewAdapter<PreDownloadStatusData, PreDownloadStatusListAdapter.ViewHolder> {
    private final PreDownloadStatusListAdapterListener listener;
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    private final List<PreDownloadStatusData> items = new ArrayList<>();
    /**
     * When false, every row's swipe is locked and any open row closes on its next bind.
     */
    private boolean canSwipe = true;

    public PreDownloadStatusListAdapter(PreDownloadStatusListAdapterListener listener) {

        this.listener = listener;
        // Stable ids are the TINs from getItemId, so each TIN is expected to appear once.
        setHasStableIds(true);
        // Opening one row's swipe closes any other open row.
        viewBinderHelper.setOpenOnlyOne(true);
    }

    private void applyRowBackground(ViewHolder holder, int position) {
        // Even positions take the alternate color, giving striped rows that start from row 0.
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
     * restoreStates and saveStates round-trip each row's swipe state through the Bundle, keyed by
     * the TIN string passed to bind.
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

    public void setItems(List<PreDownloadStatusData> pendingExams) {
        // Selection is kept by TIN, so it follows each item to its new position.
        List<Object> selectedTins = new ArrayList<>();
        // Example: old TINs [101, 102, 103] with position 1 selected record 102 and deselect it.
        // With new TINs [102, 104], 102 is found at position 0 and reselected, leaving position 0
        // selected. Each toggle calls onItemSelectionChanged, so the listener hears one call per
        // deselect and one per reselect.
        for (int i = 0; i < items.size(); i++) {
            if (isSelected(i)) {
                selectedTins.add(items.get(i).tin);
                toggleSelected(i);
            }
        }
        items.clear();
        items.addAll(pendingExams);
        // selectedTins.contains compares with equals, so TINs match by value rather than by
        // identity.
        for (int i = 0; i < items.size(); i++) {
            if (selectedTins.contains(items.get(i).tin)) {
                toggleSelected(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public PreDownloadStatusData getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        PreDownloadStatusData item = getItem(position);
        bindView(holder, position, item);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ViewPreDownloadTinRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    private void bindView(ViewHolder holder, int position, PreDownloadStatusData data) {
        applyRowBackground(holder, position);
        // Keyed by TIN, so a recycled view takes the swipe state of the item it now shows.
        viewBinderHelper.bind(holder.binding.rootView, data.tin.toString());

        holder.binding.tinStr.setText(String.format(Locale.US, "%d", data.tin));
        // Same text as the label: Locale.US with %d prints ASCII digits without grouping, such as
        // "12345".
        String tinStrClipboard = String.format(Locale.US, "%d", data.tin);

        // toggleSelected does not redraw, so this click refreshes the row's two check icons
        // directly.
        final View.OnClickListener onrowclick = v -> {
            toggleSelected(position);

            holder.binding.unchecked.setVisibility(isSelected(position) ? View.GONE : View.VISIBLE);
            holder.binding.checked.setVisibility(isSelected(position) ? View.VISIBLE : View.GONE);
        };

        holder.binding.unchecked.setVisibility(isSelected(position) ? View.GONE : View.VISIBLE);
        holder.binding.checked.setVisibility(isSelected(position) ? View.VISIBLE : View.GONE);
        holder.binding.checkView.setVisibility(isSelectionMode() && data.status == DownloadStatus.QUEUED ? View.VISIBLE : View.GONE);
        // A row is selectable only in selection mode and while QUEUED. Every other case gets the
        // copy-to-clipboard handler instead, so a recycled view never keeps a previous row's
        // listener.
        if (isSelectionMode() && data.status == DownloadStatus.QUEUED) {
            holder.binding.frontView.setOnClickListener(onrowclick);
        } else {
            holder.binding.frontView.setOnClickListener(v -> {
                ViewUtils.copyToClipboard(v.getContext(), tinStrClipboard);
                Toast.makeText(v.getContext(), v.getContext().getString(ResourceIds.string.copied_to_cliboard), Toast.LENGTH_SHORT).show();
            });
        }

        // The swipe closes before the listener is called with the position captured at bind time.
        holder.binding.deleteView.setOnClickListener(v -> {
            holder.binding.rootView.close(true);
            listener.onTestItemDeleteClick(position, data);
        });

        // A row left open when swiping becomes disallowed is closed with animation on rebind.
        if ((!canSwipe || isSelectionMode()) && holder.binding.rootView.isOpened()) {
            holder.binding.rootView.close(true);
        }

        //  swipe conditions
        holder.binding.rootView.setLockDrag(!canSwipe || isSelectionMode()  || data.status != DownloadStatus.QUEUED);

        //images and colors
        holder.binding.downloadStatusIcon.setVisibility((isSelectionMode()  && data.status == DownloadStatus.QUEUED) ? View.GONE : View.VISIBLE);

        final Context context = holder.binding.rootView.getContext();

        // Used, Invalid, Queued and Expired share this muted color, while Downloaded and
        // Downloading have their own colors.
        final int mutedGrayColor = ContextCompat.getColor(context, ResourceIds.color.redesign_muted_text);

        // Arrow cases do not fall through. Each case sets the icon, label text and color,
        // replacing what a recycled view showed.
        switch (data.status) {
            case DOWNLOADED -> {
                holder.binding.downloadStatusIcon.setImageResource(ResourceIds.drawable.pre_downloaded_ell);
                holder.binding.downloadStatusIcon.clearColorFilter();
                holder.binding.downloadStatusLabel.setText("Downloaded");
                holder.binding.downloadStatusLabel.setTextColor(ContextCompat.getColor(context, ResourceIds.color.redesign_status_downloaded));
            }
            case USED -> {
                holder.binding.downloadStatusIcon.setImageResource(ResourceIds.drawable.pre_used_ell);
                holder.binding.downloadStatusIcon.clearColorFilter();
                holder.binding.downloadStatusLabel.setText("Used");
                holder.binding.downloadStatusLabel.setTextColor(mutedGrayColor);
            }
            case INVALID -> {
                holder.binding.downloadStatusIcon.setImageResource(ResourceIds.drawable.warning_ell);
                holder.binding.downloadStatusIcon.clearColorFilter();
                holder.binding.downloadStatusLabel.setText("Invalid Tin");
                holder.binding.downloadStatusLabel.setTextColor(mutedGrayColor);
            }
            case QUEUED -> {
                holder.binding.downloadStatusIcon.setImageResource(ResourceIds.drawable.tin_queud_ell);
                holder.binding.downloadStatusIcon.clearColorFilter();
                holder.binding.downloadStatusLabel.setText("Queued");
                holder.binding.downloadStatusLabel.setTextColor(mutedGrayColor);
            }
            case DOWNLOADING -> {
                holder.binding.downloadStatusIcon.setImageResource(ResourceIds.drawable.pre_downloading_ell);
                holder.binding.downloadStatusIcon.clearColorFilter();
                holder.binding.downloadStatusLabel.setText("Downloading");
                holder.binding.downloadStatusLabel.setTextColor(ContextCompat.getColor(context, ResourceIds.color.redesign_status_downloading));
            }
            case EXPIRED -> {
                holder.binding.downloadStatusIcon.setImageResource(ResourceIds.drawable.expired_ell);
                holder.binding.downloadStatusIcon.clearColorFilter();
                holder.binding.downloadStatusLabel.setText("Expired");
                holder.binding.downloadStatusLabel.setTextColor(mutedGrayColor);
            }
        }
    }

    /**
     * Implemented by the owning screen. The selection callback fires once per toggle, including
     * the toggles setItems makes while remapping the selection.
     */
    public interface PreDownloadStatusListAdapterListener {
        void onTestItemsSelectionChanged();

        void onTestItemDeleteClick(int position, PreDownloadStatusData data);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ViewPreDownloadTinRowBinding binding;

        public ViewHolder(ViewPreDownloadTinRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
