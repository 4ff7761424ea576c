/*
 * Holds cached SystemResource entries by key and tracks their summed size in bytesUsed, keeping a
 * CacheBalastFile in step. Adding a resource trims the ballast by its size and removing one grows
 * it back, so ballast plus bytesUsed stays level. The backdoor methods change only the map and
 * counter. put and remove use the ballast file without a null check, so setBalastFile must be
 * called before them.
 */
package com.evsara.mdt.resources;

import com.evsara.mdt.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class CacheBucket {
    private String name;
    private HashMap<String, SystemResource> resources;
    private long bytesUsed;
    private CacheBalastFile balastFile;

    public CacheBucket(String name) {
        this.name = name;
        this.resources = new HashMap<String, SystemResource>();
        this.bytesUsed = 0;
        balastFile = null;
    }

    /**
     * Returns all used bytes to the ballast before emptying; a grow failure is only logged and the
     * counter is still reset.
     */
    public void clear() {
        if (this.balastFile != null ) {
                try {
                    this.balastFile.grow(getBytesUsed());
                } catch (IOException e) {
                    Logger.log(Logger.error,"failed to grow balast file when clearing CacheBucket ... ignoring");
                }
        }

        this.resources.clear();
        this.bytesUsed = 0;
    }

    public boolean contains(SystemResource systemResource) {
        return (resources.get(systemResource.getKey()) != null);
    }

    /**
     * No floor at zero; returns its argument unchanged.
     */
    public long decrementUsage(long decrement) {
        this.bytesUsed = this.bytesUsed - decrement;

        return decrement;
    }

    /**
     * Removes resources in HashMap key order until the evicted total reaches bytesRequested, so it
     * may overshoot. Example: a request of 100 with sizes 60 and 70 evicts both and returns 130.
     * The keys are copied because remove changes the map during the loop.
     */
    public long evict(long bytesRequested, ArrayList<SystemResource> removedResources) throws IOException {
        Iterator<String> iterator = new ArrayList<String>(this.resources.keySet()).iterator();

        long bytesEvicted = 0;

        while (iterator.hasNext()) {
            String key = iterator.next();

            Logger.log(Logger.debug, "Removing resource {}", key);
            SystemResource resource = this.resources.get(key);

            remove(resource);

            bytesEvicted = bytesEvicted + resource.getSize();
            removedResources.add(resource);

            if (bytesEvicted >= bytesRequested)
                break;
        }

        Logger.log(Logger.info,"{} bytes requested of {}, {}bytes evicted.", Long.valueOf(bytesRequested), this.name,
                Long.valueOf(bytesEvicted));

        Logger.log(Logger.debug,"Bucket: {} evicted resources: {}", this.name, removedResources);

        return bytesEvicted;
    }

    public long getBytesUsed() {
        return this.bytesUsed;
    }

    public List<SystemResource> getResources() {
        return new ArrayList<SystemResource>(this.resources.values());
    }

    /**
     * Same selection as evict, but it only adds to deletingResources. Resources already in the set
     * are skipped and not counted, so several buckets can share one set.
     */
    public long getResourcesToDelete(long bytesRequested, HashSet<SystemResource> deletingResources) {
        Iterator<String> iterator = new ArrayList<String>(this.resources.keySet()).iterator();

        long bytesEvicted = 0;

        while (iterator.hasNext()) {
            String key = iterator.next();

            SystemResource resource = this.resources.get(key);
            if(deletingResources.contains(resource))
                continue;

            Logger.log(Logger.debug, "Removing resource {}", key);

            bytesEvicted = bytesEvicted + resource.getSize();
            deletingResources.add(resource);

            if (bytesEvicted >= bytesRequested)
                break;
        }

        Logger.log(Logger.info,"{} bytes requested of {}, {} bytes evicted.", Long.valueOf(bytesRequested), this.name,
                bytesEvicted);

        Logger.log(Logger.debug,"Bucket: {} evicted resources: {}", this.name, deletingResources.size());

        return bytesEvicted;
    }

    /**
     * A key already present leaves the bucket and the ballast unchanged and still returns true.
     */
    public boolean put(SystemResource resource) throws IOException {

        if (this.resources.get(resource.getKey()) == null) {
            this.resources.put(resource.getKey(), resource);
            this.bytesUsed = this.bytesUsed + resource.getSize();

            this.balastFile.trim(resource.getSize());
        }

        Logger.log(Logger.debug,"Successfully put resource: {} into {}", resource, this.name);

        if (this.resources.get(resource.getKey()) == null)
            return false;

        return true;
    }

    /**
     * Returns the bytes added, or 0 for a key already present.
     */
    public long putBackdoor(SystemResource resource) {
        if (this.resources.get(resource.getKey()) == null) {
            this.resources.put(resource.getKey(), resource);
            this.bytesUsed += resource.getSize();
            return resource.getSize();
        }

        return 0;
    }

    public void remove(SystemResource resource) throws IOException {
        if (this.resources.get(resource.getKey()) != null) {
            this.resources.remove(resource.getKey());

            decrementUsage(resource.getSize());

            this.balastFile.grow(resource.getSize());
        }
    }

    public void removeBackdoor(SystemResource resource) {
        if (this.resources.get(resource.getKey()) != null) {
            this.resources.remove(resource.getKey());
            decrementUsage(resource.getSize());
        }
    }

    public void setBalastFile(CacheBalastFile balastFile) {
        this.balastFile = balastFile;
    }
}
