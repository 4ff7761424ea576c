// Stand-in for SwipeRevealLayout's ViewBinderHelper (com.chauthai.swipereveallayout), which the registry
// does not serve: it keeps each row's open state by id across recycled views and saved state, and can
// keep at most one row open.
package com.chauthai.swipereveallayout;

import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {

    private static final String BUNDLE_OPEN_IDS = "ViewBinderHelper_openIds";

    private final Set<String> openIds = new HashSet<>();
    private final Map<SwipeRevealLayout, String> boundIds = new HashMap<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    /** Binds a (possibly recycled) row to the item id and shows the item's open state. */
    public void bind(final SwipeRevealLayout layout, final String id) {
        boundIds.put(layout, id);
        layout.setOpenListener(null);
        if (openIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.setOpenListener(new SwipeRevealLayout.OpenListener() {
            @Override
            public void onOpened(SwipeRevealLayout opened) {
                if (openOnlyOne) {
                    openIds.clear();
                    for (Map.Entry<SwipeRevealLayout, String> entry : boundIds.entrySet()) {
                        if (entry.getKey() != opened && entry.getKey().isOpened()) {
                            entry.getKey().close(true);
                        }
                    }
                }
                openIds.add(id);
            }

            @Override
            public void onClosed(SwipeRevealLayout closed) {
                openIds.remove(id);
            }
        });
    }

    public void saveStates(Bundle outState) {
        if (outState != null) {
            outState.putStringArray(BUNDLE_OPEN_IDS, openIds.toArray(new String[0]));
        }
    }

    public void restoreStates(Bundle inState) {
        if (inState != null && inState.getStringArray(BUNDLE_OPEN_IDS) != null) {
            openIds.clear();
            for (String id : inState.getStringArray(BUNDLE_OPEN_IDS)) {
                openIds.add(id);
            }
        }
    }
}
