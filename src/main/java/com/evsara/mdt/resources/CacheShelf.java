/*
 * Stores one shelf's cached SystemResource entries in four CacheBuckets: three chosen by resource
 * size and one for pinned entries. putResource adds entries. pinResource and unpinResource move
 * entries between a size bucket and the pinned bucket through the backdoor calls. The two eviction
 * methods draw only from the size buckets. The shelf-wide pinned flag makes both of them return 0
 * and makes every stored byte count as pinned.
 */
package com.evsara.mdt.resources;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.utils.Stopwatch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class CacheShelf {

    /**
     * Inclusive upper byte bounds of the small and medium buckets. getBucket compares against the
     * same values written as literals, so the two places must change together.
     */
    public static final int BYTE_LIMIT_SMALL = 130000;
    public static final int BYTE_LIMIT_MEDIUM = 520000;
    /**
     * Policy codes for the eviction methods: 0 draws from medium and then small, 1 draws from
     * large only, and any other value frees nothing.
     */
    public static final int MDTCacheShelfEvictionPolicy_MEDIUM_SMALL = 0;
    public static final int MDTCacheShelfEvictionPolicy_LARGE = 1;
    /**
     * Holds small, medium, large and pinned in that order. getBucket relies on indexes 0 to 2
     * being the size buckets.
     */
    private List<CacheBucket> allBuckets;
    private CacheBucket largeBucket;
    private CacheBucket mediumBucket;
    private String name;
    private CacheBucket pinnedBucket;
    private boolean pinned;
    private CacheBucket smallBucket;
    private List<String> victimGradebands;

    public CacheShelf(String name, List<String> victimGradebands) {
        this.name = name;
        pinned = false;
        this.victimGradebands = victimGradebands;
        String bucketName = String.format("[shelf:%s | bucket:%s]", new Object[] {
            name, "small"
        });
        smallBucket = new CacheBucket(bucketName);
        bucketName = String.format("[shelf:%s | bucket:%s]", new Object[] {
            this.name, "medium"
        });
        mediumBucket = new CacheBucket(bucketName);
        bucketName = String.format("[shelf:%s | bucket:%s]", new Object[] {
            this.name, "large"
        });
        largeBucket = new CacheBucket(bucketName);
        bucketName = String.format("[shelf:%s | bucket:%s]", new Object[] {
            this.name, "pinned"
        });
        pinnedBucket = new CacheBucket(bucketName);
        List<CacheBucket> buckets = Arrays.asList(new CacheBucket[] {
            smallBucket, mediumBucket, largeBucket, pinnedBucket
        });
        allBuckets = new ArrayList<>(buckets);
    }

    /**
     * The loop body is empty because each bucket is cleared in the update step, and the pinned
     * bucket is cleared too.
     */
    public void clear() {
        for (Iterator iterator = allBuckets.iterator(); iterator.hasNext(); ((CacheBucket)iterator.next()).clear()) {
        }
    }

    /**
     * Returns the bytes actually freed, which can be less than bytesNeeded when the chosen buckets
     * run out. Removed entries are appended to evictedResources.
     */
    public long evictWithBytesNeeded_andEvictionPolicy_andEvictedResources(long bytesNeeded, int evictionPolicy, ArrayList<SystemResource> evictedResources)
        throws IOException
    {
        Logger.log(Logger.debug, "EVICT: Attempting eviction of {} bytes from {} shelf under policy: {}", new Object[] {
            Long.valueOf(bytesNeeded), name, Integer.valueOf(evictionPolicy)
        });
        long bytesEvicted;
        if (isPinned())
        {
            Logger.log(Logger.debug, "EVICT:This shelf: {} is pinned, cannot evict, bailing", name);
            bytesEvicted = 0L;
        } else
        {
            bytesEvicted = 0L;
            if (evictionPolicy == 0)
            {
                // Medium goes first and small is asked only for the shortfall. For example, when
                // 1000 bytes are needed and medium frees 600, small is asked for 400, and the
                // result is 600 plus whatever small frees.
                long mediumEvicted = mediumBucket.evict(bytesNeeded, evictedResources);
                long total = mediumEvicted;
                if (mediumEvicted < bytesNeeded)
                {
                    total = mediumEvicted + smallBucket.evict(bytesNeeded - mediumEvicted, evictedResources);
                }
                bytesEvicted = total;
            } else
            if (evictionPolicy == 1)
            {
                // Policy 1 returns at once. A policy other than 0 or 1 falls through and returns
                // 0.
                return largeBucket.evict(bytesNeeded, evictedResources);
            }
        }
        return bytesEvicted;
    }

    /**
     * Up to 130000 bytes maps to small, up to 520000 to medium, and anything above to large, so
     * 130000 goes to small and 130001 goes to medium. It never returns the pinned bucket, even for
     * a pinned resource.
     */
    public CacheBucket getBucket(SystemResource systemresource)
    {
        int index;
        if (systemresource.getSize() <= 130000)
        {
            index = 0;
        } else
        if (systemresource.getSize() <= 520000)
        {
            index = 1;
        } else
        {
            index = 2;
        }
        return allBuckets.get(index);
    }

    public long getBytesUsed()
    {
        long total = 0L;
        Iterator iterator = allBuckets.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                return total;
            }
            total += ((CacheBucket)iterator.next()).getBytesUsed();
        } while (true);
    }

    /**
     * On a pinned shelf the whole content counts as pinned. Otherwise only the pinned bucket's
     * bytes count.
     */
    public long getPinnedBytesUsed()
    {
        if (isPinned())
        {
            return getBytesUsed();
        } else
        {
            return pinnedBucket.getBytesUsed();
        }
    }

    /**
     * Uses the same bucket choice and shortfall logic as the eviction method, but collects
     * candidates into resourcesToDelete through getResourcesToDelete and returns the bytes they
     * account for.
     */
    public long getResourcesToEvict_andEvictionPolicy_andEvictedResources(long bytesNeeded, int evictionPolicy, HashSet<SystemResource> resourcesToDelete)
    {
        Logger.log(Logger.debug, "EVICT: Attempting eviction of {} bytes from {} shelf under policy: {}", new Object[] {
            Long.valueOf(bytesNeeded), name, Integer.valueOf(evictionPolicy)
        });
        long bytesFound;
        if (isPinned())
        {
            Logger.log(Logger.debug, "EVICT: This shelf: {} is pinned, cannot evict, bailing", name);
            bytesFound = 0L;
        } else
        {
            bytesFound = 0L;
            if (evictionPolicy == 0)
            {
                long mediumFound = mediumBucket.getResourcesToDelete(bytesNeeded, resourcesToDelete);
                long total = mediumFound;
                if (mediumFound < bytesNeeded)
                {
                    total = mediumFound + smallBucket.getResourcesToDelete(bytesNeeded - mediumFound, resourcesToDelete);
                }
                bytesFound = total;
            } else
            if (evictionPolicy == 1)
            {
                bytesFound = largeBucket.getResourcesToDelete(bytesNeeded, resourcesToDelete);
            }
        }
        return bytesFound;
    }

    public List<String> getVictimGradebands()
    {
        return victimGradebands;
    }

    public boolean isPinned()
    {
        return pinned;
    }

    /**
     * Succeeds when putBackdoor reports more than 0 bytes. If the size bucket does not hold the
     * resource, the result is simply whether it is already pinned.
     */
    public boolean pinResource(SystemResource systemresource)
    {
        if (getBucket(systemresource).contains(systemresource))
        {
            getBucket(systemresource).removeBackdoor(systemresource);
            return pinnedBucket.putBackdoor(systemresource) > 0L;
        } else
        {
            return pinnedBucket.contains(systemresource);
        }
    }

    /**
     * With pin set, an entry already in its size bucket is moved rather than added a second time.
     */
    public boolean putResource(SystemResource systemresource, boolean pin)
        throws IOException
    {
        if (pin)
        {
            if (getBucket(systemresource).contains(systemresource))
            {
                return pinResource(systemresource);
            } else
            {
                return pinnedBucket.put(systemresource);
            }
        } else
        {
            return putResource(systemresource);
        }
    }

    public long putResourceBackdoor(SystemResource systemresource)
    {
        return getBucket(systemresource).putBackdoor(systemresource);
    }

    /**
     * Success means the resource is absent from its size bucket after removal.
     */
    public boolean removeResourceBackdoor(SystemResource systemresource)
    {
        CacheBucket cachebucket = getBucket(systemresource);
        if (cachebucket != null)
        {
            cachebucket.removeBackdoor(systemresource);
            return cachebucket.contains(systemresource) ^ true;
        } else
        {
            return false;
        }
    }

    public void setBalastFile(CacheBalastFile cachebalastfile)
    {
        smallBucket.setBalastFile(cachebalastfile);
        mediumBucket.setBalastFile(cachebalastfile);
        largeBucket.setBalastFile(cachebalastfile);
        pinnedBucket.setBalastFile(cachebalastfile);
    }

    public void setPinned(boolean pinned)
    {
        this.pinned = pinned;
    }

    /**
     * The loop header adds one on every pass and a failed unpinResource takes it back, so the
     * result is the number actually moved out.
     */
    public int unpinAll()
    {
        Stopwatch stopwatch = new Stopwatch();
        java.util.List list = pinnedBucket.getResources();
        int unpinnedCount = 0;
        stopwatch.start();
        SystemResource systemresource;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); unpinnedCount++)
        {
            systemresource = (SystemResource)iterator.next();
            if (!unpinResource(systemresource))
            {
                unpinnedCount--;
            }
        }

        stopwatch.stop();
        Logger.log(Logger.debug, "{} shelf took: {}", name, Double.valueOf(stopwatch.getRuntimeInSeconds()));
        return unpinnedCount;
    }

    /**
     * The resource returns to the bucket that matches its current size. If it was not pinned, the
     * result reports whether that bucket already holds it.
     */
    public boolean unpinResource(SystemResource systemresource)
    {
        if (pinnedBucket.contains(systemresource))
        {
            pinnedBucket.removeBackdoor(systemresource);
            return getBucket(systemresource).putBackdoor(systemresource) > 0L;
        } else
        {
            return getBucket(systemresource).contains(systemresource);
        }
    }

    /**
     * A pinned resource is unpinned here, instead of also being put into its size bucket while the
     * pinned bucket still holds it.
     */
    public boolean putResource(SystemResource systemresource)
        throws IOException
    {
        if (pinnedBucket.contains(systemresource))
        {
            return unpinResource(systemresource);
        } else
        {
            return getBucket(systemresource).put(systemresource);
        }
    }
}
