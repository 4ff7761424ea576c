/*
 * Keeps a set of selected adapter positions and a selection-mode flag for RecyclerView adapters.
 * Subclasses supply the items and react whenever a single toggle changes the selection.
 */
package com.evsara.versant.viewControllers.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseSelectableRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final Set<Integer> selectedItems = new HashSet<>();

    private boolean selectionMode = false;

    protected abstract void onItemSelectionChanged();

    abstract T getItem(int pos);

    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * The order of the result follows HashSet iteration, not list position.
     */
    public List<T> getSelectedItems() {
        List<T> items = new ArrayList<>();
        for (int pos : selectedItems) {
            items.add(getItem(pos));
        }
        return items;
    }

    protected boolean isSelected(int position) {
        return selectedItems.contains(position);
    }

    protected boolean isSelectionMode() {
        return selectionMode;
    }

    public void selectAllItems() {
        selectedItems.clear();
        for (int i = 0; i < getItemCount(); i++) {
            selectedItems.add(i);
        }
        setSelectionMode(true);
    }

    /**
     * Leaving selection mode clears every selected position, and both directions redraw all rows.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;

        if(!selectionMode) {
            selectedItems.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Redraws no row, so callers refresh the affected views themselves. Of the selection-changing
     * methods, only this one reports through onItemSelectionChanged.
     */
    protected void toggleSelected(int pos) {
        if (selectedItems.contains(pos)) {
            selectedItems.remove(pos);
        } else {
            selectedItems.add(pos);
        }

        onItemSelectionChanged();
    }

}
