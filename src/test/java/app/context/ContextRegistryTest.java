package app.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContextRegistryTest {
    private static final class Recorder implements ContextListener {
        final List<Context> received = new ArrayList<>();

        @Override
        public void onContextAvailable(Context context) {
            received.add(context);
        }
    }

    @Test
    public void listenersGetTheContextWhileItIsAttached() {
        Context context = RuntimeEnvironment.getApplication();
        ContextRegistry registry = new ContextRegistry();
        Recorder before = new Recorder(), removed = new Recorder();
        registry.addListener(before);
        registry.addListener(before);
        registry.addListener(removed);
        registry.removeListener(removed);
        assertEquals(0, before.received.size());

        registry.attach(context);
        assertEquals(List.of(context), before.received);
        assertEquals(0, removed.received.size());

        Recorder after = new Recorder();
        registry.addListener(after);
        assertEquals(List.of(context), after.received);
        assertSame(context, registry.getContext());

        registry.detach();
        Recorder late = new Recorder();
        registry.addListener(late);
        assertEquals(0, late.received.size());
        assertEquals(List.of(context), before.received);
    }
}
