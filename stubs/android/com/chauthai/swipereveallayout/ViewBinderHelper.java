/*
 * Stand-in for com.chauthai.swipereveallayout.ViewBinderHelper (the SwipeRevealLayout library, not served by the
 * Maven registry), with the members the row adapters call. It keeps each row's open or closed state by the row's
 * id, so a recycled SwipeRevealLayout shows the state of the row it is bound to; with openOnlyOne, opening one row
 * closes the others. The open ids survive in a Bundle through saveStates/restoreStates.
 */
package com.chauthai.swipereveallayout;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {
    private static final String BUNDLE_OPEN_IDS = "ViewBinderHelper_open_ids";

    private final Set<String> openIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(SwipeRevealLayout layout, String id) {
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.setStateListener(null);
        if (openIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.setStateListener((l, opened) -> {
            if (!opened) {
                openIds.remove(id);
                return;
            }
            openIds.add(id);
            if (openOnlyOne) {
                for (Map.Entry<String, SwipeRevealLayout> e : new ArrayList<>(layouts.entrySet())) {
                    if (!e.getKey().equals(id)) {
                        openIds.remove(e.getKey());
                        e.getValue().close(true);
                    }
                }
                openIds.retainAll(Set.of(id));
            }
        });
    }

    public void saveStates(Bundle outState) {
        if (outState != null) {
            outState.putStringArrayList(BUNDLE_OPEN_IDS, new ArrayList<>(openIds));
        }
    }

    public void restoreStates(Bundle inState) {
        if (inState != null && inState.containsKey(BUNDLE_OPEN_IDS)) {
            openIds.clear();
            openIds.addAll(inState.getStringArrayList(BUNDLE_OPEN_IDS));
        }
    }
}
