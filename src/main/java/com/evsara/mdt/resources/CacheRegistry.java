package com.evsara.mdt.resources;

import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.filesystem.FileStructure;
import com.evsara.mdt.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The resource cache: one CacheShelf per grade band, over one balast file that reserves the
 * cache's disk quota. Pinned resources (those of the current test) are never evicted.
 */
public class CacheRegistry {

    private static final String BALAST_NAME = "mdt";

    private static CacheRegistry instance;

    private final Map<String, CacheShelf> shelves = new LinkedHashMap<>();
    private CacheBalastFile balastFile;

    public static synchronized CacheRegistry getInstance() {
        if (instance == null) {
            instance = new CacheRegistry();
        }
        return instance;
    }

    public static String getCacheInternalDirectory() {
        return FileStructure.getInstance().getMDTVarDirectory() + "/cache";
    }

    public static String getCacheSdDirectory() {
        return FileStructure.getInstance().getSDDirectory() + "/cache";
    }

    private static String getCacheDirectory() {
        return StorageMgr.isCARSLSDCard() ? getCacheSdDirectory() : getCacheInternalDirectory();
    }

    public CacheBalastFile getBalastFile() {
        return balastFile;
    }

    private static String bandOf(SystemResource resource) {
        return resource.getName() == null ? "NA" : resource.getName();
    }

    private CacheShelf getShelf(String gradeBand) {
        CacheShelf shelf = shelves.get(gradeBand);
        if (shelf == null) {
            shelf = new CacheShelf(gradeBand, new ArrayList<>());
            shelf.setBalastFile(balastFile);
            shelves.put(gradeBand, shelf);
        }
        return shelf;
    }

    /**
     * Forgets the current registry and rebuilds it over a fresh balast file in the active cache
     * folder.
     */
    public void createNewWithResources_cacheDirectory(ArrayList<SystemResource> resources, long defaultSize) throws IOException {
        for (java.io.File file : FileMgr.searchForFilesUsingRegex(BALAST_NAME + "\\.cache-balast-file\\.[0-9]*", getCacheDirectory())) {
            FileMgr.rmFile(file.getPath());
        }
        populateWithResources(resources, defaultSize);
    }

    /**
     * Rebuilds the registry over the given resources. The balast file already in the cache
     * folder is kept, with its size, when it still matches the content.
     */
    public void populateWithResources(ArrayList<SystemResource> resources, long defaultSize) throws IOException {
        long contentSize = 0;
        for (SystemResource resource : resources) {
            contentSize += resource.getSize();
        }
        FileMgr.createFolder(getCacheDirectory());
        balastFile = new CacheBalastFile(BALAST_NAME, getCacheDirectory(), contentSize, Math.max(defaultSize, contentSize), true);
        shelves.clear();
        for (SystemResource resource : resources) {
            getShelf(bandOf(resource)).putResourceBackdoor(resource);
        }
        Logger.log(Logger.info, "cache registry of {} resources, {} used of {}", resources.size(),
                FileMgr.getSpaceInString(getBytesUsed()), FileMgr.getSpaceInString(getCacheMaxSize()));
    }

    /**
     * Stores the resource, evicting unpinned resources first when the cache lacks room; the
     * evicted ones are added to the array for the caller to release.
     */
    public boolean putResource_andIsPinned_andEvictedArray(SystemResource resource, boolean isPinned, ArrayList<SystemResource> evicted) throws IOException {
        long needed = resource.getSize() - (getCacheMaxSize() - getBytesUsed());
        for (CacheShelf shelf : new ArrayList<>(shelves.values())) {
            for (int policy : new int[] {CacheShelf.MDTCacheShelfEvictionPolicy_LARGE, CacheShelf.MDTCacheShelfEvictionPolicy_MEDIUM_SMALL}) {
                if (needed > 0) {
                    needed -= shelf.evictWithBytesNeeded_andEvictionPolicy_andEvictedResources(needed, policy, evicted);
                }
            }
        }
        if (needed > 0) {
            Logger.log(Logger.error, "cache cannot make room for {}, {} bytes short", resource.getKey(), needed);
            return false;
        }
        return getShelf(bandOf(resource)).putResource(resource, isPinned);
    }

    /**
     * Picks, without removing them, unpinned resources that free at least the bytes needed: first
     * from the shelves that the grade band names as victims, then from the others.
     */
    public long getResourcesToDelete_andGradeBand_andEvicted(long bytesNeeded, String gradeBand, HashSet<SystemResource> toDelete) {
        List<CacheShelf> order = new ArrayList<>();
        for (String victim : getShelf(gradeBand).getVictimGradebands()) {
            order.add(getShelf(victim));
        }
        for (CacheShelf shelf : shelves.values()) {
            if (!order.contains(shelf)) {
                order.add(shelf);
            }
        }
        long found = 0;
        for (CacheShelf shelf : order) {
            for (int policy : new int[] {CacheShelf.MDTCacheShelfEvictionPolicy_LARGE, CacheShelf.MDTCacheShelfEvictionPolicy_MEDIUM_SMALL}) {
                if (found < bytesNeeded) {
                    found += shelf.getResourcesToEvict_andEvictionPolicy_andEvictedResources(bytesNeeded - found, policy, toDelete);
                }
            }
        }
        return found;
    }

    public void removeResource(SystemResource resource) {
        CacheShelf shelf = getShelf(bandOf(resource));
        shelf.unpinResource(resource);
        try {
            shelf.getBucket(resource).remove(resource);
        } catch (IOException e) {
            Logger.log(Logger.error, "balast not grown for removed resource {}", resource.getKey(), e);
        }
    }

    public long getCacheMaxSize() {
        return balastFile == null ? 0 : balastFile.getMaxSize();
    }

    public long getBytesUsed() {
        long used = 0;
        for (CacheShelf shelf : shelves.values()) {
            used += shelf.getBytesUsed();
        }
        return used;
    }

    public long getPinnedBytesUsed() {
        long used = 0;
        for (CacheShelf shelf : shelves.values()) {
            used += shelf.getPinnedBytesUsed();
        }
        return used;
    }

    public void pinShelf(String gradeBand) {
        getShelf(gradeBand).setPinned(true);
    }

    public void unpinShelf(String gradeBand) {
        getShelf(gradeBand).setPinned(false);
    }

    public int pinResources(List<SystemResource> resources) {
        int pinned = 0;
        for (SystemResource resource : resources) {
            if (getShelf(bandOf(resource)).pinResource(resource)) {
                pinned++;
            }
        }
        return pinned;
    }

    public int unpinResources(List<SystemResource> resources) {
        int unpinned = 0;
        for (SystemResource resource : resources) {
            if (getShelf(bandOf(resource)).unpinResource(resource)) {
                unpinned++;
            }
        }
        return unpinned;
    }

    public int unpinAll() {
        int unpinned = 0;
        for (CacheShelf shelf : shelves.values()) {
            shelf.setPinned(false);
            unpinned += shelf.unpinAll();
        }
        return unpinned;
    }

    public void resizeWithNewSize(long newSize) {
        if (balastFile != null && balastFile.getMaxSize() != newSize && !balastFile.setNewMaxSize(newSize)) {
            Logger.log(Logger.error, "cache could not be resized to {}", FileMgr.getSpaceInString(newSize));
        }
    }

    /**
     * Logs whether content plus balast still make up the cache size.
     */
    public void debugCheck() {
        long used = getBytesUsed();
        long balast = balastFile == null ? 0 : balastFile.getSize();
        Logger.log(used + balast == getCacheMaxSize() ? 2 : 4, "cache check: used {} + balast {} vs max {}", used, balast, getCacheMaxSize());
    }
}
