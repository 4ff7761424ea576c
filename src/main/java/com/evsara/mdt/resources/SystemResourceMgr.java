/*
 * Keeps the table of resources the program can load, keyed by file name with extensions stripped,
 * and drives their download, completion, caching and reference counting. addContentFolder scans
 * folders into resourceMap. Resources not yet on disk wait in provisionalCacheMap until
 * provisionResource moves them into the map and asks NetworkMgr to fetch them; NetworkMgr reports
 * back through resourceDownloadedSynchronousCall, which completes the file, enters it into the
 * CacheRegistry and tells the delegate. Lookups pass through an optional translator dictionary
 * first. When AppConfig enables the cache, setResourceCache must run before any call that touches
 * resourceCache, since that field is only assigned there.
 */
package com.evsara.mdt.resources;

import com.evsara.mdt.config.AppConfig;
import com.evsara.mdt.config.SystemConfig;
import com.evsara.mdt.cryptor.CryptorMgr;
import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.filesystem.FileStructure;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.network.NetworkMgr;
import com.evsara.mdt.resources.gradebands.GradeBandsLevels;
import com.evsara.mdt.system.Output;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Only the cache-touching methods and the download callback lock on this instance; the two maps
 * are plain HashMaps read and written without that lock elsewhere.
 */
public class SystemResourceMgr {

    private static String executionFolderName = "";
    /**
     * Name of the subfolder created under each writable folder to hold downloads, joined to the
     * writable folder both in the constructor and in moveCARSL.
     */
    private static String downloadsFolderName = "downloads";

    /**
     * Byte count of evicted content after which resizeResourceCache shrinks the ballast file and
     * cache in an intermediate step, 10,000,000 bytes here.
     */
    private static long         balastTrimThreshold = 10000000;

    /**
     * Receives provisioned and fatal-error callbacks; may be null, and every call site checks for
     * that before calling it.
     */
    private ProvisionedResourceDelegate delegate;

    private String                      writableFolder;
    /**
     * Null when the downloads folder could neither be found nor created.
     */
    private String                      downloadFolder;
    /**
     * Folder that addContentFolder points the sd path of encrypted files into, under their name
     * minus the last extension.
     */
    private String                      clearResourceFolder;

    /**
     * Resources on disk or scheduled for download; public lookups translate the key first, but
     * putResource stores under exactly the key it is given.
     */
    private HashMap<String, SystemResource>   resourceMap;
    /**
     * Resources announced but not yet requested; provisionResource moves an entry from here into
     * resourceMap.
     */
    private HashMap<String, SystemResource>   provisionalCacheMap;

    /**
     * Optional mapping from requested keys to stored keys; null until setTranslatorDictionary, in
     * which case keys pass through unchanged.
     */
    private Map<String, String>               translatorDict;

    /**
     * Assigned only by setResourceCache, so it stays null until that runs even when AppConfig
     * enables the cache.
     */
    private CacheRegistry            resourceCache;

    private boolean                  isEncryptedOnFS;
    private boolean                  isPersistAllOnFS;
    /**
     * When false, a put for a key that already exists is refused, both in resourceMap and in the
     * provisional cache.
     */
    private boolean                  isReplaceResourceOfSameKey;

    /**
     * Folders already scanned into resourceMap, in scan order; invalidateResourceCache and
     * clearWritableFolderReloadResources rebuild it by re-scanning.
     */
    private ArrayList<String>        contentFolders;

    private CryptorMgr             cryptorMgr;

    /////////////////////////////////////////////////////////////////////////////////

    public SystemResourceMgr(String storagePathBase, String sdPathBase, boolean isEncOnFS, boolean isMiniBandOnDemand, boolean isRepOfSameKey) {

        this.writableFolder = storagePathBase;

        // Downloads live in a subfolder of the writable folder; if it is missing and cannot be
        // created, downloadFolder becomes null and construction still completes.
        this.downloadFolder = FileMgr.appendPathComponentToPath(downloadsFolderName, storagePathBase);
        if (!FileMgr.isDirectory(this.downloadFolder)) {
            Logger.log(Logger.info, "download folder {} does not exist ... creating ", this.downloadFolder);
            if ( FileMgr.mkdirWithPath(this.downloadFolder, false) ) {
                Logger.log(Logger.info, "created downloads folder in {}", this.downloadFolder);
            } else this.downloadFolder = null;
        } else Logger.log(Logger.trace, "download folder {} already exists", this.downloadFolder);

        this.clearResourceFolder = sdPathBase;

        // CryptorMgr is bound to the writable folder, so moveCARSL replaces it whenever that
        // folder changes.
        this.cryptorMgr = new CryptorMgr(this.writableFolder);

        this.isPersistAllOnFS         = isMiniBandOnDemand;
        this.isEncryptedOnFS          = isEncOnFS;
        this.isReplaceResourceOfSameKey = isRepOfSameKey;

        // Both maps start empty; nothing is scanned until addContentFolder is called, and the
        // cache stays unset until setResourceCache.
        this.resourceMap         = new HashMap<String, SystemResource>();
        this.provisionalCacheMap = new HashMap<String, SystemResource>();

        this.contentFolders = new ArrayList<>();

        Logger.log(Logger.info, "RM initialized with writable folder {}", this.writableFolder);
    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    // Resource map and resource cache management
    //
    private void invalidateResourceCache() throws IOException {

        // Snapshots are taken before clearing because the rebuild re-registers folders through
        // addContentFolder, which appends to contentFolders and fills resourceMap.
        ArrayList<SystemResource>   oldResourceArray = new ArrayList<>(this.resourceMap.values());
        ArrayList<String>           oldCFList = new ArrayList<>(this.contentFolders);

        // these will be re-built in push back of resources
        this.resourceMap.clear();
        this.contentFolders.clear();

        // re-build the resource set from folders
        for (String folderPath:oldCFList) {
            // Only folders under the current writable folder or the data directory are re-scanned;
            // any other old folder drops out of contentFolders, and its resources survive only if
            // re-added below.
            if (folderPath != null && (folderPath.startsWith(this.writableFolder) || folderPath.startsWith(FileStructure.getInstance().getDataDirectory()))) {
                // The writable folder is skipped here and added after the loop, so it is scanned
                // once and ends up last in contentFolders.
                if (folderPath.equals(this.writableFolder)) { Logger.log(Logger.info, "content folder {} will be added later, skipping for now", folderPath); }  else
                    if (!this.addContentFolder(folderPath)) {
                        Logger.log(Logger.error, "error in reloading content folder {}, not accessible at this time", folderPath);
                    }
            } else Logger.log(Logger.info, "reloading content folder {} outside expected writable paths {} and {}", folderPath, this.writableFolder, FileStructure.getInstance().getDataDirectory() );
        }

        // push back writable folder to end .. just so we add once if it existed
        if ( !this.addContentFolder(this.writableFolder) ) Logger.log(Logger.error, "error in adding new content folder {}, not accessible at this time", this.writableFolder);

        Logger.log(Logger.trace, "before CARSL change was {} resources, now we have {}", oldResourceArray.size(), this.resourceMap.size());

        ArrayList<String>           newCFList = new ArrayList<>(this.contentFolders);

        // Old resources missing after the rescan are kept if their storage file sits in one of the
        // new content folders and otherwise removed from the cache; this getResource check also
        // bumps the fetch count of every resource it finds.
        for (SystemResource oldResource:oldResourceArray) {
            if (this.getResource(oldResource.getKey()) == null) {
                // locate folder to see if it might still be valid
                boolean resourceWithinContext = false;
                for (String cf:newCFList) {
                    // Only an exact folder match counts, so a file in a subfolder of a content
                    // folder is treated as out of context.
                    String folderPath = FileMgr.getFolderFromPath(oldResource.getStorageFilePath());
                    if (cf.equals(folderPath)) {
                        resourceWithinContext = true;
                        break;
                    }
                }

                if (resourceWithinContext) {
                    Logger.log(Logger.debug, "resource {} not found, but valid, re-adding", oldResource);
                    this.putResource(oldResource, oldResource.getKey());
                } else {
                    Logger.log(Logger.debug, "resource {} is out of context", oldResource);
                    // Needs resourceCache to have been set whenever the cache is enabled.
                    if ( AppConfig.getInstance().getUseCache() ) this.resourceCache.removeResource(oldResource);
                }
            }
        }

        // look for changes
        if ( !AppConfig.getInstance().getUseCache() ) return;

        // A cache file outside the directory expected for the current storage means the registry
        // belongs to the old location, so every current resource is removed from it and a new one
        // is created. Otherwise the registry is only repopulated when the resource count changed,
        // e.g. 120 before and 118 after.
        if ( !isCacheFileValid() ) {

            // old cache is not valid any longer
            ArrayList<SystemResource>   cachedResources = new ArrayList<>(this.resourceMap.values());
            for (SystemResource sr:cachedResources) {
                this.resourceCache.removeResource(sr);
            }

            // discarded any prior cache registry and reset to new context
            this.setResourceCache(true);
        } else {
            if (oldResourceArray.size() != this.resourceMap.size()) setResourceCache(false);
        }

    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    // Resource management - download ... etc
    //
    private void queueForRedownload(SystemResource resource) throws InterruptedException {

        // Hands the resource straight back to NetworkMgr for another download; called only for
        // checksum-mismatch retries.
        Logger.log(Logger.debug, "resorce {} could not successfully instantiated, trying to re-download ", resource.getKey());

        NetworkMgr.getInstance().downloadResource(resource);
    }

    /////////////////////////////////////////////////////////////////////////////////

    private void resourceDownloadFailed(SystemResource resource, com.evsara.mdt.system.Error error) {
        // Forwards a fatal download error to the delegate; the error is dropped when none is
        // registered.
        if (this.delegate != null) this.delegate.resourceProvisionFatalError(resource, error);
    }

    /////////////////////////////////////////////////////////////////////////////////

    public boolean addContentFolder(String folderPath) {

        // These counters feed only the summary log; the method returns true whenever the folder
        // exists, even if every insert failed.
        long        sumTotalResSize     = 0;
        int         totalInserted       = 0;
        int         totalRequested      = 0;
        int         totalFailedToInsert = 0;

        SystemResource  resource;

        if ( !FileMgr.isFolder(folderPath) ) {
            Logger.log(Logger.error, "Folder {} does not exist. operation failed!", folderPath);
            return false;
        }

        String      sdPath       = null;
        String      resourceKey  = null;

        String      resourceName = null;

        // this dir should contain files (not directories each at least with extension)
        String[] folderContent   = FileMgr.getDirContent(folderPath);
        // Every non-directory entry becomes a resource; subdirectories are not descended into.
        for (String filename:folderContent) {

            // path is full relative to write
            String filePath = FileMgr.appendPathComponentToPath(filename, folderPath);

            if (FileMgr.isDirectory(filePath)) {
                Logger.log(Logger.debug, "file:{} is directory, skipping ...", filename);
                // TODO: may opt to add the folder content ...
                continue;
            }

            Logger.log(Logger.debug, "loading resource file:{} into resource table", filename);

            // Example, unencrypted lesson.g3.mp4: the key strips every extension to lesson, the sd
            // path is the file itself, and extractGradeBandMarker yields g3.
            if (FileMgr.isFileNonEmptyExtension(filename)) {
                resourceKey = FileMgr.removeAllNonEmptyFileExtensions(filename);
                Logger.log(Logger.debug, "resource key:{},filename:{} ", resourceKey, filename);

                // For a file FileStructure reports as encrypted, e.g. lesson.g3.mp4.e, the sd path
                // is clearResourceFolder/lesson.g3.mp4, so the marker is again g3.
                if (FileStructure.isFileEncrypted(filename)) {
                    String fileNameNoGPR = FileMgr.removeLastFileExtension(filename);
                    sdPath = this.clearResourceFolder + "/" + fileNameNoGPR;
                } else sdPath = filePath;

                resourceName = this.extractGradeBandMarker(sdPath);

            } else {
                Logger.log(Logger.warn, "resource:{} does not have extension", filePath);
                sdPath = filePath;
                resourceKey = filename;
                resourceName = null;
            }



            // filePath is where the file is stored and sdPath where its clear content is expected;
            // for unencrypted files both are the same path.
            resource = new SystemResource(resourceKey, filePath, sdPath, resourceName);

            // Failed inserts come from duplicate keys when replacement is off; with replacement
            // on, whichever same-key file is listed later, e.g. lesson.g3.mp4 after lesson.g2.mp4,
            // replaces the earlier one.
            if (this.putResource(resource, resource.getKey()) == true) {
                ++totalInserted;
                sumTotalResSize += resource.getSize();
            } else ++totalFailedToInsert;

            ++totalRequested;
        }

        // The folder is recorded even if some or all inserts failed, so later rescans include it.
        this.contentFolders.add(folderPath);

        Logger.log(Logger.info, "{} resources out of requested {} from {} folder added to the RM, total size:{} , {} inserts failed", totalInserted, totalRequested, folderPath, FileMgr.getSpaceInString(sumTotalResSize), totalFailedToInsert);

        return true;
    }


    /////////////////////////////////////////////////////////////////////////////////

    public boolean addToProvisionalCache(SystemResource newResource) {
        // Applies the same replacement policy as putResource, but against the provisional map; the
        // flag set below marks where the resource is held.
        SystemResource oldResource = this.provisionalCacheMap.get(newResource.getKey());

        if (oldResource != null) {
            if (this.isReplaceResourceOfSameKey) {
                Logger.log(Logger.debug, "Overwriting resource with key {}, old path:{} => new path:{}",
                        newResource.getKey(), oldResource.getStorageFilePath(),
                        newResource.getStorageFilePath());
            } else {
                Logger.log(Logger.warn, "Resource with key {} already exists and RM configured to not overwrite it, put operation failed!", newResource.getKey());
                return false;
            }
        }

        newResource.setIsInProvisionalCache(true);
        this.provisionalCacheMap.put(newResource.getKey(), newResource);

        Logger.log(Logger.trace, "resource added to ProvisionalCache with key:{}, name:{} and file location:{}", newResource.getKey(), newResource.getName(), newResource.getStorageFilePath());

        return true;
    }

    /////////////////////////////////////////////////////////////////////////////////

    public boolean clearWritableFolderReloadResources() {
        // Drops every entry, including downloaded ones, then deletes the writable folder's
        // contents; a failed delete is only logged and the reload still runs.
        this.resourceMap.clear();
        this.resourceMap = new HashMap<String, SystemResource>();
        if (FileMgr.rmFolderContent(this.writableFolder) == false) Logger.log(Logger.error, " failed to remove writable folder {}", this.writableFolder);

        // re-load resources from all resource folders; addContentFolder lists each one again
        ArrayList<String> folders = new ArrayList<>(this.contentFolders);
        this.contentFolders.clear();
        // The first folder that cannot be re-scanned ends the loop with false, and the folders
        // after it are no longer listed in contentFolders.
        for (String contentFolder:folders) {
            if ( this.addContentFolder(contentFolder) == false) {
                Logger.log(Logger.error, "error in reloading content folder {}", contentFolder);
                return false;
            }
        }
        return true;
    }

    /////////////////////////////////////////////////////////////////////////////////

    public boolean deleteResourceAndItsContent(SystemResource resource) {
        // Removes by the resource's own key, without translation, and always returns true; content
        // is released only when the resource has a storage path.
        this.resourceMap.remove(resource.getKey());

        Logger.log(Logger.debug, "removed resource of key {} from resource table", resource.getKey());

        // release any content of the resource
        if(resource.getStorageFilePath() != null) resource.releaseResourceContent();

        return true;
    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    // this method is here to pull out potential grade band specification after the resource key
    //
    public String extractGradeBandMarker(String fileName) {
        // The marker is the second-to-last extension: x/a.hd.png loses .png, leaving x/a.hd, whose
        // last extension hd is returned; a.png or a name without an extension yields null.
        String  result = null;

        if (FileMgr.isFileNonEmptyExtension(fileName)) {
            fileName = FileMgr.removeLastFileExtension(fileName);
            if ( FileMgr.isFileNonEmptyExtension(fileName) ) {
                result = FileMgr.getLastFileExtension(fileName);
            }
        }

        Logger.log(Logger.trace, "extracted grade band marker:{} for resource: {}", result, fileName);

        return result;
    }


    /////////////////////////////////////////////////////////////////////////////////

    public String getClearResourceFolder() {
        return this.clearResourceFolder;
    }

    /////////////////////////////////////////////////////////////////////////////////

    public ProvisionedResourceDelegate getDelegate() {
        return this.delegate;
    }

    /////////////////////////////////////////////////////////////////////////////////

    public StringBuilder getDictionaryKeyFilepathPairs() {
        return this.getMapKeyFilepathPairs(this.resourceMap);
    }

    /////////////////////////////////////////////////////////////////////////////////

    public String getDownloadFolder() {
        return this.downloadFolder;
    }

    /////////////////////////////////////////////////////////////////////////////////

    public SystemResource getEmptyResource() {
        // Returns a fresh resource flagged empty on each call; it is not stored in either map.
        SystemResource emptyResource = new SystemResource();
        emptyResource.setIsEmpty(true);

        return emptyResource;
    }

    /////////////////////////////////////////////////////////////////////////////////

    public StringBuilder getMapKeyFilepathPairs(HashMap<String, SystemResource> inputMap) {
        // Builds one numbered line per entry, e.g. 1.[key:a filepath:[/p/a.png] fileSize:[ 2048 ],
        // then a summary giving the byte total also in KB, MB and GB. Paths and sizes come from
        // the execution file path, not the storage path.
        StringBuilder   dictKeyFilepathPairs = new StringBuilder();
        String          keyValue;
        long            totalResourceFileSize = 0;
        long            fileSize = 0;
        SystemResource  sr;
        int             resourceCnt = 0;

        // Keys are copied first so the loop does not run over the live key set; order follows the
        // HashMap and is not stable.
        ArrayList<String> resourceKeys = new ArrayList<>(inputMap.keySet());
        for (Iterator<String> iterator = resourceKeys.iterator(); iterator.hasNext(); ) {
            keyValue = iterator.next();
            ++resourceCnt;
            dictKeyFilepathPairs.append(String.format("%d.[key:", resourceCnt));
            dictKeyFilepathPairs.append(keyValue);
            dictKeyFilepathPairs.append(" filepath:[");
            // The instanceof test fails only for a null value, which is then reported as not valid
            // with size 0.
            if (inputMap.get(keyValue) instanceof SystemResource) {
                sr = inputMap.get(keyValue);
                dictKeyFilepathPairs.append(sr.getExecutionFilePath());
                fileSize = FileMgr.getFileSize(sr.getExecutionFilePath());
            } else {
                Logger.log(Logger.warn, "WARNING: object for key:{} not of type SystemResource", keyValue);
                dictKeyFilepathPairs.append("not valid]");
                fileSize = 0;
            }
            dictKeyFilepathPairs.append("]");
            dictKeyFilepathPairs.append(String.format(" fileSize:[ %d ]", fileSize));
            dictKeyFilepathPairs.append("\n");
            totalResourceFileSize += fileSize;
        }
        dictKeyFilepathPairs.append(String.format("Summery: number of resources:%d total size on disk:[in bytes: %d ] [in KB: %f] [in MB: %f] [in GB: %f]", resourceCnt,
                totalResourceFileSize,
                FileMgr.getSpaceInKBytes(totalResourceFileSize), FileMgr.getSpaceInMBytes(totalResourceFileSize),
                FileMgr.getSpaceInGBytes(totalResourceFileSize)));

        return dictKeyFilepathPairs;
    }

    public StringBuilder getProvisionalCacheKeyFilepathPairs() {
        return this.getMapKeyFilepathPairs(this.provisionalCacheMap);
    }

    /**
     * With a dictionary mapping intro to intro2, intro resolves to intro2; an unmapped key or a
     * missing dictionary returns the input unchanged. Translation is a single lookup and is not
     * chained.
     */
    public String getRealResourceKey(String input) {
        String  result = input;

        if ( this.translatorDict != null ) {
            String  translation;
            if ( ( translation = this.translatorDict.get(input) ) != null) {
                result = translation;
                Logger.log(Logger.trace, "found translation for resourceKey:{}, value:{}", input, result);
            } else Logger.log(Logger.trace, "no translation for key:{} ... using this value as the resource key", input);
        }

        return result;
    }

    /////////////////////////////////////////////////////////////////////////////////

    /**
     *
     * @return resource stored in SystemResourceMgr under the translated key, or null if not stored.
     */
    public SystemResource getResource(String key) {

        // Each successful lookup increments the resource's fetch count, including internal lookups
        // by invalidateResourceCache, provisionResource and releaseAllResources.
        String keyToBeUsed = this.getRealResourceKey(key);

        SystemResource result = this.resourceMap.get(keyToBeUsed);
        if ( result !=null ) {
            result.setFetchCount(result.getFetchCount()+1);
            Logger.log(Logger.trace, "found resource key: {}, requested key:{} ", keyToBeUsed, key);
        } else Logger.log(Logger.trace, "did Not find resource with requested key:{} ", key);

        return result;
    }

    /////////////////////////////////////////////////////////////////////////////////

    public long getResourceCacheFreeSpace() {

        long        result = 0;

        // Free space is the maximum minus bytes used, e.g. 500 MB max with 320 MB used gives 180
        // MB; with the cache disabled, this getter and the other two size getters return 0.
        if ( AppConfig.getInstance().getUseCache() ) result = this.resourceCache.getCacheMaxSize() - this.resourceCache.getBytesUsed();

        return result;
    }

    /////////////////////////////////////////////////////////////////////////////////

    public long getResourceCachePinnedResourcesSize() {

        long        result = 0;

        if ( AppConfig.getInstance().getUseCache() ) result = this.resourceCache.getPinnedBytesUsed();

        return result;
    }

    /////////////////////////////////////////////////////////////////////////////////

    public long getResourceCacheSize() {

        long        result = 0;

        if ( AppConfig.getInstance().getUseCache() ) result = this.resourceCache.getCacheMaxSize();

        return result;
    }

    /////////////////////////////////////////////////////////////////////////////////

    public HashMap getResourceMap() {
        // Returns the live map rather than a copy, so callers can change the table without going
        // through putResource.
        return this.resourceMap;
    }

    /////////////////////////////////////////////////////////////////////////////////

    public String getWritableFolder() {
        return this.writableFolder;
    }

    //////////////////////////////////////////////

    public boolean holdResource( SystemResource resource, String oppsKey ) throws IOException {

        // When the reference-counting policy is off, every hold and release returns false. A hold
        // is a file named key.lnk inside the oppsKey folder, and the count rises only when that
        // file did not exist, so holding one resource twice from the same folder counts once.
        if (SystemResourcePolicyEncoding.isReferenceCountingPolicyActivated() == false) return false;

        boolean result = true;

        String holdingPath = FileMgr.appendPathComponentToPath(resource.getKey() +".lnk", oppsKey);

        File lFile = new File(holdingPath);
        if (FileMgr.fileExists(holdingPath) == false) {
            resource.incrementReferenceCnt();
            // The file holds a fixed marker string; later code checks only that the file exists.
            FileMgr.writeStringToFile("-magic-number-",lFile);
            Logger.log(Logger.info, "holding marking for resource key:{} established in:{} resource:{}",
                    resource.getKey(), holdingPath, resource);
        } else {
            Logger.log(Logger.info, "operation voided - holding marking for resource key:{} already exists", resource.getKey());
            result = false;
        }

        return result;
    }

    /////////////////////////////////////////////////////////////////////////////////

    public boolean isCacheFileValid() {

        boolean result = true;

        // The folder is everything before the final path component minus one separator character,
        // so /c/cache/ballast gives /c/cache. On internal storage it must equal the internal cache
        // directory, on SD card the SD cache directory, and in any other mode the file is
        // accepted. Requires resourceCache to be set.
        String cacheFilePath = this.resourceCache.getBalastFile().getFilepath();
        String cacheFileFolderPath = cacheFilePath.substring(0,cacheFilePath.lastIndexOf(FileMgr.getLastPathComponent(cacheFilePath)) - 1);

        if (StorageMgr.isCARSLInternalStorage() && !cacheFileFolderPath.equals(CacheRegistry.getCacheInternalDirectory())) {
            result = false;
        } else if (StorageMgr.isCARSLSDCard()) {
            result = cacheFileFolderPath.equals(CacheRegistry.getCacheSdDirectory());
        }

        return result;
    }

    /////////////////////////////////////////////////////////////////////////////////

    public boolean isResourceLocal(String key) {

        // Translates the key first; an unknown key counts as not local.
        boolean result = false;

        String keyToBeUsed = this.getRealResourceKey(key);

        SystemResource resource = this.resourceMap.get(keyToBeUsed);
        if ( resource !=null ) {
            if (resource.getIsLocal()) {
                Logger.log(Logger.trace, "found resource that is local, key: {}, requested key:{} ", keyToBeUsed, key);
                result = true;
            } else Logger.log(Logger.trace, "found resource that is NOT local, key: {}, requested key:{} ", keyToBeUsed, key);
        } else Logger.log(Logger.trace, "no resource of key:{} in RM yet", key);

        return result;

    }

    /////////////////////////////////////////////////////////////////////////////////

    public boolean isResourceProvisioned(String key) {

        // Unlike isResourceLocal, this reports true for resources scheduled for download whose
        // files may not be complete yet.
        boolean result = false;

        String keyToBeUsed = this.getRealResourceKey(key);

        SystemResource resource = this.resourceMap.get(keyToBeUsed);
        if ( resource != null ) {
            if (resource.getIsProvisioned()) {
                Logger.log(Logger.trace, "found resource that is provisioned, key: {}, requested key:{} ", keyToBeUsed, key);
                result = true;
            } else Logger.log(Logger.trace, "found resource that is NOT provisioned, key: {}, requested key:{} ", keyToBeUsed, key);
        } else Logger.log(Logger.trace, "no resource of key:{} in RM yet", key);

        return result;

    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    // WARNING: if this call fails it is not guaranteed that resources still exist
    // in place ... most favorable is to recall with a legal path so to build the
    // resource array, which is what is attempted here.
    //
    public boolean moveCARSL(String newWritableFolder, String newClearResourceFolder) throws IOException {
        // Returns false only for a null writable folder. Otherwise every folder field and the
        // CryptorMgr are switched before the rebuild, and the result is true even when some
        // folders fail to reload, unless invalidateResourceCache throws.
        if (newWritableFolder == null) return false;

        this.writableFolder = newWritableFolder;
        this.clearResourceFolder = newClearResourceFolder;
        this.downloadFolder = FileMgr.appendPathComponentToPath(downloadsFolderName, this.writableFolder);
        if (!FileMgr.isDirectory(this.downloadFolder)) {
            Logger.log(Logger.info, "download folder {} does not exist ... creating ",
                    this.downloadFolder);
            if ( FileMgr.mkdirWithPath(this.downloadFolder, false) ) {
                Logger.log(Logger.info, "created downloads folder in {}", this.downloadFolder);
            } else this.downloadFolder = null;
        } else Logger.log(Logger.trace, "download folder {} already exists", this.downloadFolder);

        this.cryptorMgr = new CryptorMgr(this.writableFolder);

        // Must run after the folder fields change, since the rebuild filters content folders
        // against the new writable folder and then adds it.
        invalidateResourceCache();

        return true;
    }

    //////////////////////////////////////////

    public void pinGradeBand(String gradeBand) {
        // Does nothing when the cache is disabled; otherwise pins under this instance's lock, so
        // it cannot interleave with resizing or download completion.
        if ( AppConfig.getInstance().getUseCache() ) synchronized (this) {
            this.resourceCache.pinShelf(gradeBand);
            Logger.log(Logger.debug, "Pinned grade band: {}", gradeBand);
        }
    }

    //////////////////////////////////////////

    public int pinResourcesToCache(List<SystemResource> resourceList) {
        // A pinned count that differs from the requested count is only logged.
        if ( AppConfig.getInstance().getUseCache() ) synchronized (this) {
            int resPinned = this.resourceCache.pinResources(resourceList);
            Logger.log(Logger.debug, "{} resources pinned to cache out of requested:{}", resPinned, resourceList.size());
            if ( resPinned != resourceList.size() ) Logger.log(Logger.error, "{} resources pinned to cache does NOT match requested number:{}", resPinned, resourceList.size());
        }
        return 0;
    }

    //////////////////////////////////////////////

    public SystemResource provisionResource(String key) throws InterruptedException {

        // NOTE: outside entities see original key - inside management ops use delegated keys!
        SystemResource resource = this.getResource(key);
        // A resource that is already local or already provisioned is returned at once with no new
        // download, so repeated calls do not queue it again.
        if ( resource != null && ( resource.getIsLocal() || resource.getIsProvisioned() ) ) {
            Logger.log(Logger.trace, "resource of key:{} is local", resource.getKey());
            return resource;
        }

        // From here on the translated key is used, so the provisional cache has to be keyed by
        // stored keys rather than requested ones.
        key = this.getRealResourceKey(key);

        if ( resource == null ) {

            // Null is returned only when the key is in neither map.
            if ( this.provisionalCacheMap.get(key) == null ) {
                Logger.log(Logger.error, "resource not found in RM nor in prov cache, key:{}", key);
                return null;
            }

            // get resource from prov cache
            resource = this.removeFromProvisionalCache(key);

            resource.setIsInProvisionalCache(false);

            Logger.log(Logger.debug, "found resource in prov cache, key: {}, name:{}", key, resource.getName());
        }

        // Marking it provisioned before the download starts makes later calls return early;
        // isLocal turns true only in resourceDownloadedSynchronousCall.
        resource.setIsLocal(false);
        resource.setIsProvisioned(true);

        // If the resource came from resourceMap, this puts the same object back under the same
        // key; with replacement off the put is refused, and the map is unchanged either way.
        this.putResource(resource, key);

        NetworkMgr.getInstance().downloadResource(resource);

        Logger.log(Logger.debug, "scheduling download of resource:{} of effective download size:{}", resource.getDownloadFilePath(), resource.getFileSizeForDownload());

        return resource;
    }

    //////////////////////////////////////////

    public boolean putResource(SystemResource resourceToPut, String keyOfResouceToPut) {

        // Stores under the given key, not resourceToPut.getKey(). The duplicate check runs before
        // the null check, so a null resource for an existing key with replacement off fails as a
        // duplicate.
        String keyToBeUsed = keyOfResouceToPut;

        SystemResource storedResource = this.resourceMap.get(keyToBeUsed);
        if ( storedResource != null ) {
            if (this.isReplaceResourceOfSameKey) {
                Logger.log(Logger.debug, "Overwriting resource with key {}, old path:{} => new path:{}",
                        keyToBeUsed, storedResource.getStorageFilePath(),
                        resourceToPut.getStorageFilePath());
            } else {
                Logger.log(Logger.warn, "Resource with key {} already exists and RM configured to not overwrite it, put operation failed!", keyToBeUsed);
                return false;
            }
        }

        if (resourceToPut == null) {
            Logger.log(Logger.error, "nil resource for key:{}", keyToBeUsed);
            return false;
        }

        this.resourceMap.put(keyToBeUsed, resourceToPut);

        Logger.log(Logger.trace, "resource added to ResourceMgr with key:{} file location {}, size:{}", keyToBeUsed, resourceToPut.getStorageFilePath(), FileMgr.getSpaceInString(resourceToPut.getSize()));

        return true;

    }

    //////////////////////////////////////////////

    public boolean  releaseAllResources(String oppsKey) throws IOException {

        if (SystemResourcePolicyEncoding.isReferenceCountingPolicyActivated() == false) return false;

        boolean result = true;

        // Each marker file in the oppsKey folder names a held resource: stripping every extension
        // from lesson.lnk gives the key lesson, which is then looked up with translation.
        String[]    oppsContent = FileMgr.getDirContent(oppsKey);
        String      residueName;
        SystemResource  resource;
        for (String oppsFileName:oppsContent) {
            residueName = FileMgr.removeAllFileExtensions(oppsFileName);
            resource = this.getResource(residueName);
            // Non-local or unknown keys count as failures, and an IOException from one release is
            // caught so the remaining markers are still processed; the result is true only if
            // every marker was released.
            if (resource != null && resource.getIsLocal()) {
                try {
                    if ( !this.releaseResource(resource, oppsKey)) {
                        result = false;
                        Logger.log(Logger.error, "resource of key:{} could not be successfully released, marking folder:{} ... continuing", resource.getKey(), oppsKey);
                    }
                } catch(IOException e) {
                    result = false;
                    Logger.log(Logger.error, "resource of key:{} could not be successfully released, marking folder:{} ... exception:", resource.getKey(), oppsKey, e);
                }
            } else {
                result = false;
                Logger.log(Logger.warn, "resource of key:{} does not exist despite having marking in:{} ... continuing", residueName, oppsKey);
            }
        }

        return result;
    }

    /////////////

    public boolean releaseResource( SystemResource resource, String oppsKey ) throws IOException {

        if (SystemResourcePolicyEncoding.isReferenceCountingPolicyActivated() == false) return false;

        boolean result = true;

        // Looks for the same key.lnk file that holdResource writes; without it nothing changes and
        // false is returned.
        String holdingPath = FileMgr.appendPathComponentToPath(resource.getKey() +".lnk", oppsKey);

        // remove holding mark if exist
        if (FileMgr.fileExists(holdingPath) && FileMgr.isFile(holdingPath)) {
            FileMgr.rmFile(holdingPath);
            Logger.log(Logger.debug, "holding marking for resource key:{} removed from:{}", resource.getKey(), holdingPath);

            resource.decrementReferenceCnt();

            Logger.log( Logger.debug, "Looking here: {} {}", resource.getFileName(),resource.getReferenceCnt() );

            // release and remove resource if needed
            if ( resource.getReferenceCnt() <= 0 ) {
                deleteResourceAndItsContent(resource);
            }
        } else {
            result = false;
            Logger.log(Logger.info, "operation voided - holding marking for resource key:{} does not exist in:{} ", resource.getKey(), holdingPath);
        }

        return result;
    }

    //////////////////////////////////////////////

    public boolean releaseResourceContent(SystemResource resource) {

        // The map entry is removed only when the content was actually released, so a failed
        // release leaves the resource listed.
        boolean result = resource.releaseResourceContent();

        if (result) {
            this.resourceMap.remove(resource.getKey());
            Logger.log(Logger.debug, "removed resource of key {} from resource table", resource.getKey());
        }

        return result;
    }
    
    //////////////////////////////////////////////

    public SystemResource removeFromProvisionalCache(String key) {

        // Returns null for an unknown key without touching the map; the caller must clear the
        // provisional flag.
        SystemResource result = this.provisionalCacheMap.get(key);

        if (result != null) {
            this.provisionalCacheMap.remove(key);
        }

        return result;
    }

    //////////////////////////////////////////////

    public boolean resizeResourceCache(long requestedMaxSize) {

        boolean result = true;

        synchronized (this) {
            // Returning here releases the lock normally; nothing changes when the cache is
            // disabled.
            if ( !AppConfig.getInstance().getUseCache() ) return false;

            // Everything is unpinned first so every resource can be evicted; earlier pins are not
            // restored afterwards.
            this.resourceCache.unpinAll();

            // remove from cache all pertinent resources ...
            HashSet<SystemResource> evictedKeys = new HashSet<SystemResource>();

            // Bytes to free are bytes used minus the target, e.g. 500 MB used and 300 MB requested
            // gives 200 MB; growing or keeping the size skips eviction.
            long downloadNeeded = this.resourceCache.getBytesUsed() - requestedMaxSize;
            long intSize = this.resourceCache.getBytesUsed();
            if (downloadNeeded > 0) {
                // The registry fills evictedKeys with the resources to drop, using the fallback
                // grade band level.
                this.resourceCache.getResourcesToDelete_andGradeBand_andEvicted(downloadNeeded, GradeBandsLevels.getInstance(SystemConfig.context).getFallbackLevel(), evictedKeys);
                long deleteAccumul = 0;
                for (SystemResource resourceKey : evictedKeys) {
                    SystemResource evictedResource = resourceKey;
                    this.releaseResourceContent(evictedResource);

                    this.resourceCache.removeResource(evictedResource);
                    deleteAccumul += evictedResource.getSize();

                    // each time the released bytes reach the threshold, shrink the ballast file and the cache
                    if ((deleteAccumul / balastTrimThreshold) > 0) {
                        intSize = intSize - deleteAccumul;
                        Logger.log(Logger.debug, "intermediate setting of new cache size to:{}, existing:{}", FileMgr.getSpaceInString(intSize), FileMgr.getSpaceInString(this.resourceCache.getCacheMaxSize()));

                        this.resourceCache.getBalastFile().reInit_withSuggestedMaxSize(intSize, intSize);
                        this.resourceCache.debugCheck();
                        this.resourceCache.resizeWithNewSize(this.resourceCache.getBalastFile().getMaxSize());
                        deleteAccumul = 0;
                    }
                }
            }

            Logger.log(Logger.info, "final setting of new cache size to:{}, existing:{}", FileMgr.getSpaceInString(requestedMaxSize), FileMgr.getSpaceInString(this.resourceCache.getCacheMaxSize()));

            // The ballast file is reinitialised from current usage and the target, then the cache
            // takes the requested size; false is returned if the cache then reports any other
            // maximum.
            this.resourceCache.getBalastFile().reInit_withSuggestedMaxSize(this.resourceCache.getBytesUsed(), requestedMaxSize);

            this.resourceCache.resizeWithNewSize(requestedMaxSize);

            if (requestedMaxSize != this.getResourceCacheSize()) result = false;
        }
        return result;
    }

    //////////////////////////////////////////////////////////////////////////

    public void resourceDownloadedSynchronousCall(SystemResource resource) throws IOException, InterruptedException {

        // The whole completion runs under this instance's lock, so cache insertion and eviction
        // cannot interleave with pinning or resizing.
        synchronized(this) {
            Logger.log(Logger.debug,
                    "SystemResource.resourceDownloaded: delegate called from MDTNetworkMgr, resource [{}:{}] downloaded and will be provisioned, is gradeband: {}",
                    resource.getName(), resource.getKey(), resource.getIsGradeBandDownload());

            Output<com.evsara.mdt.system.Error> completeResourceOutput = new Output<com.evsara.mdt.system.Error>();
            // completeDownload uses the CryptorMgr of the current writable folder and reports its
            // error through the Output holder.
            if (resource.completeDownload(this.cryptorMgr, completeResourceOutput)) {
                resource.setIsLocal(true);

                if (AppConfig.getInstance().getUseCache()) {
                    ArrayList<SystemResource> evictedArray = new ArrayList<SystemResource>();
                    // Grade-band downloads go in unpinned and all others pinned; a failed put is
                    // only logged, and the resource stays marked local.
                    if (!this.resourceCache.putResource_andIsPinned_andEvictedArray(resource, !resource.getIsGradeBandDownload(), evictedArray))
                        Logger.log(Logger.error, "resource:{} not put after resizing", resource.getKey());

                    // Resources the cache evicted to make room lose their content and leave
                    // resourceMap, but only when their release succeeds.
                    for (SystemResource evictedRes : evictedArray) this.releaseResourceContent(evictedRes);
                }

                Logger.log(Logger.info, "resource:{} downloaded and pinned to the cache", resource.getKey());
                if (this.getDelegate() != null) {
                    Logger.log(Logger.debug, "SystemResource.resourceDownloaded: resourceProvisioned delegate is called for resource {}", resource.getKey());
                    // A NullPointerException thrown inside the delegate's callback is caught and
                    // logged.
                    try {
                        this.getDelegate().resourceProvisioned(resource);
                    } catch (NullPointerException e) {
                        Logger.log(Logger.error, "Delegate must be null, ignoring");
                    }
                }
                else
                    Logger.log(Logger.debug, "SystemResource.resourceDownloaded: resourceProvisioned no delegate will be called for resource {} as no delegate have been registered", resource.getKey());
            } else if (completeResourceOutput.getValue() != null && completeResourceOutput.getValue().getCode() == com.evsara.mdt.system.Error.FatalChecksumMismatchError_ID()) {
                // Mismatches are retried until the count exceeds AppConfig's retry limit. With a
                // limit of 3, the fourth mismatch drains the download queue and sends the error to
                // the delegate.
                resource.incrementNumberOfChecksumMismatchRetries();
                if (resource.getNumberOfChecksumMismatchRetries() > AppConfig.getInstance().getRetryLimit()) {
                    NetworkMgr.getInstance().getDownloadMgr().drainDownloadQueue();  // TODO: may not be the most desirable behavior if multiple concurrent downloads going on?
                    this.resourceDownloadFailed(resource, completeResourceOutput.getValue());
                    Logger.log(Logger.error, "resource {} download failure, too many {} checsum mismatch errors", resource.getKey(), resource.getNumberOfChecksumMismatchRetries());
                } else {
                    // A retry is queued only while a delegate is registered and has no fatal
                    // download error recorded; without a delegate the resource is not requeued.
                    if (this.getDelegate() != null && this.getDelegate().getDownloadFatalError() == null) {
                        Logger.log(Logger.debug, "checksum mismatch in resource {}, {}} attempt", resource.getKey(), resource.getNumberOfChecksumMismatchRetries());
                        this.queueForRedownload(resource);
                    }
                }
            } else {
                // TODO: deal with exception properly
                Logger.log(Logger.warn, "resource {} could not successfully instantiated, trying to re-download ", resource.toString());
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////

    public void setDelegate(ProvisionedResourceDelegate delegate) {
        this.delegate = delegate;
    }

    //////////////////////////////////////////////////////////////////////////

    public void setResourceCache() throws IOException {
        // Fills the existing registry with the current resources rather than creating a new one.
        setResourceCache(false);

    }

    private void setResourceCache(boolean forceNew) throws IOException {
        // The registry is the CacheRegistry singleton, so every manager instance shares it. The
        // default size comes from AppConfig as a string, and Long.parseLong throws
        // NumberFormatException if it is not a whole number.
        if ( AppConfig.getInstance().getUseCache() ) {
            ArrayList<SystemResource>   resourceArray = new ArrayList<SystemResource>(this.resourceMap.values());
            this.resourceCache =  CacheRegistry.getInstance();

            long defaultSize = Long.parseLong( AppConfig.getInstance().getCacheDefaultSize());

            Logger.log(Logger.info, "initializing cache of default size:{}", FileMgr.getSpaceInString(defaultSize));

            // forceNew builds a fresh registry in the cache directory from the current resources;
            // otherwise the existing registry is populated with them.
            if (forceNew) this.resourceCache.createNewWithResources_cacheDirectory(resourceArray, defaultSize);
            else this.resourceCache.populateWithResources(resourceArray, defaultSize);
        }
    }

    //////////////////////////////////////////////////////////////////////////

    public void setTranslatorDictionary(Map dictionary) {
        // The map is held by reference, so later changes made by the caller affect translation.
        this.translatorDict = dictionary;
    }

    //////////////////////////////////////////////

    @Override
    public String toString() {
        // resourceMap is rendered through each SystemResource's toString, so the output grows with
        // the table.
        return "SystemResourceMgr{" +
                "isEncryptedOnFS=" + isEncryptedOnFS +
                ", resourceMap=" + resourceMap +
                ", isPersistAllOnFS=" + isPersistAllOnFS +
                "}";
    }

    //////////////////////////////////////////////

    public int unpinAllCachedResources() {
        // Returns the number of resources unpinned, or 0 when the cache is disabled.
        if ( AppConfig.getInstance().getUseCache() ) synchronized (this) {
            int  numberOfUnpinned = this.resourceCache.unpinAll();
            Logger.log(Logger.info, "all {} cached resources unpinned from cache", numberOfUnpinned);

            return numberOfUnpinned;
        }
        return 0;
    }

    //////////////////////////////////////////

    public void unpinGradeBand(String gradeBand) {
        if (AppConfig.getInstance().getUseCache()) synchronized (this) {
            this.resourceCache.unpinShelf(gradeBand);
            Logger.log(Logger.debug, "Unpinned grade band: {}", gradeBand);
        }
    }

    //////////////////////////////////////////////

    public int unpinResourcesFromCache(List<SystemResource> resourceList) {
        // Returns the registry's count, which may be lower than requested; a shortfall is logged
        // as a warning.
        if (AppConfig.getInstance().getUseCache()) synchronized (this) {
            int  numberOfUnPinned = this.resourceCache.unpinResources(resourceList);
            Logger.log(Logger.debug, "{} resources unpinned from cache out of requested:{}", numberOfUnPinned, resourceList.size());
            if (numberOfUnPinned != resourceList.size())
                Logger.log(Logger.warn, "{} resources unpinned from cache does NOT match requested number:{}",
                        numberOfUnPinned, resourceList.size());
            return numberOfUnPinned;
        }

        return 0;
    }
}
