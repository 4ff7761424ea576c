/*
 * Feeds a RecyclerView with rows of two text lines: setItems replaces the whole list and redraws,
 * onCreateViewHolder inflates a row layout through its view binding, and onBindViewHolder writes
 * an Item's two strings into that row.
 */
package com.evsara.versant.vrm.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsara.versant.databinding.ViewPropertyListItemBinding;

import java.util.ArrayList;
import java.util.List;

public class PropertyListAdapter extends RecyclerView.Adapter<PropertyListAdapter.ViewHolder> {
    private final ArrayList<Item> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * show only after another call to setItems; every row is then redrawn.
     */
    public void setItems(List<Item> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PropertyListAdapter.ViewHolder holder, int position) {
        Item item = items.get(position);

        holder.binding.text1.setText(item.text1);
        holder.binding.text2.setText(item.text2);
    }

    @NonNull
    @Override
    public PropertyListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        ViewPropertyListItemBinding binding = ViewPropertyListItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );

        return new ViewHolder(binding);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ViewPropertyListItemBinding binding;

        public ViewHolder(ViewPropertyListItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }

    /**
     * Holds the two strings for one row; text1 goes to the first text view and text2 to the
     * second.
     */
    public static class Item {
        private final String text1;
        private final String text2;

        public Item(String text1, String text2) {
            this.text1 = text1;
            this.text2 = text2;
        }
    }
}
