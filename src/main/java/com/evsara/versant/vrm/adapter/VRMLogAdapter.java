/*
 * Shows a growing log in a RecyclerView: addItem appends an entry and redraws every row, and each
 * row shows the entry's time, formatted with the default locale's time format, next to its text.
 */
package com.evsara.versant.vrm.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsara.versant.databinding.ViewVrmLogItemBinding;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VRMLogAdapter extends RecyclerView.Adapter<VRMLogAdapter.ViewHolder> {
    /**
     * One shared formatter that prints only the time of day, so the date part of a timestamp is
     * not shown.
     */
    private final DateFormat timestampFormat = DateFormat.getTimeInstance();
    private final ArrayList<LogEntry> items = new ArrayList<>();

    /**
     * Entries are only ever appended, so the list grows by one with each call and all rows are
     * rebound rather than just the new one.
     */
    public void addItem(LogEntry item) {
        items.add(item);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VRMLogAdapter.ViewHolder holder, int position) {
        LogEntry item = items.get(position);

        holder.binding.timestamp.setText(timestampFormat.format(item.timestamp));
        holder.binding.text.setText(item.text);
    }

    @NonNull
    @Override
    public VRMLogAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        ViewVrmLogItemBinding binding = ViewVrmLogItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );

        return new VRMLogAdapter.ViewHolder(binding);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ViewVrmLogItemBinding binding;

        public ViewHolder(ViewVrmLogItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }

    /**
     * Holds a timestamp and text; CharSequence lets styled text reach the row unchanged.
     */
    public static class LogEntry {
        private final Date timestamp;
        private final CharSequence text;

        public LogEntry(Date timestamp, CharSequence text) {
            this.timestamp = timestamp;
            this.text = text;
        }
    }
}
