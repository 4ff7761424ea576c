package com.evsara.mdt.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsara.mdt.config.SystemConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheRegistryTest {

    private CacheRegistry cache;

    @Before
    public void setUp() {
        SystemConfig.context = RuntimeEnvironment.getApplication();
        cache = CacheRegistry.getInstance();
    }

    private static SystemResource resource(String key, int bytes) {
        return new SystemResource(key, "r" + key, false, "", "", bytes, bytes, "au", "/d", "/w", "/c", "NA");
    }

    @Test
    public void aFullCacheEvictsUnpinnedLargeResourcesFirstAndKeepsPinnedOnes() throws Exception {
        SystemResource large = resource("large", 600000);
        SystemResource small = resource("small", 1000);
        SystemResource pinned = resource("pinned", 600000);
        cache.createNewWithResources_cacheDirectory(new ArrayList<>(Arrays.asList(large, small, pinned)), 1300000);
        assertEquals(1, cache.pinResources(Arrays.asList(pinned)));

        ArrayList<SystemResource> evicted = new ArrayList<>();
        assertTrue(cache.putResource_andIsPinned_andEvictedArray(resource("new", 200000), false, evicted));

        assertEquals(Arrays.asList(large), evicted);
        assertEquals(801000, cache.getBytesUsed());
        assertEquals(600000, cache.getPinnedBytesUsed());
        assertEquals(1300000 - 801000, cache.getBalastFile().getSize());
    }

    @Test
    public void selectionForAResizeTakesFromSmallOnlyWhatMediumLacks() throws Exception {
        SystemResource medium = resource("medium", 200000);
        SystemResource small1 = resource("small1", 100000);
        SystemResource small2 = resource("small2", 100000);
        cache.createNewWithResources_cacheDirectory(new ArrayList<>(Arrays.asList(medium, small1, small2)), 1000000);

        HashSet<SystemResource> toDelete = new HashSet<>();
        long found = cache.getResourcesToDelete_andGradeBand_andEvicted(250000, "NA", toDelete);

        assertEquals(300000, found);
        assertEquals(2, toDelete.size());
        assertTrue(toDelete.contains(medium));
    }
}
