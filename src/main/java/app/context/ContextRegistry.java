package app.context;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds the current context and hands it to listeners, both to those already
 * registered when it is attached and to those added while it is available.
 */
public final class ContextRegistry {
    /**
     * Copy-on-write lets attach iterate while listeners are added or removed, and a listener added
     * twice is kept once.
     */
    private final Set listeners = new CopyOnWriteArraySet();
    private volatile Context context;

    public final void addListener(ContextListener listener) {
        // Read once, so the null check and the callback see the same value even if attach or
        // detach runs meanwhile.
        var _context = context;

        if (_context != null) {
            listener.onContextAvailable(_context);
        }

        listeners.add(listener);
    }

    /**
     * Listeners aren't told the context went away; they keep whatever they were given.
     */
    public final void detach() {
        context = null;
    }

    public final void attach(Context ctx) {
        context = ctx;

        for (var next : listeners) {
            var listener = (ContextListener) next;
            listener.onContextAvailable(ctx);
        }
    }

    public final Context getContext() {
        return context;
    }

    public final void removeListener(ContextListener listener) {
        listeners.remove(listener);
    }
}
