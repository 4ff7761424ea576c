package app.context;

import android.content.Context;

/**
 * Told by {@link ContextRegistry} when a context is available.
 */
public interface ContextListener {
    void onContextAvailable(Context context);
}
