/*
 * Keeps a zero-filled ballast file that reserves disk space for a cache, sized to the cache's max
 * size minus the bytes of cached content, so the two together stay at the max. The max size is
 * written into the filename as its last extension (name.cache-balast-file.<max>); the constructor
 * reads it back to reuse, resize or re-create an existing file, and writes new files through
 * createBalastFile and fillReservedSpaceWithContent. Callers then move space in and out with
 * adjust, grow and trim, or change the max with reInit_withSuggestedMaxSize and setNewMaxSize,
 * which rename the file first. When the physical length is capped, desiredSize carries the logical
 * size and getSize reports it.
 */
package com.evsara.mdt.resources;

import com.evsara.mdt.config.AppConfig;
import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.utils.Stopwatch;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CacheBalastFile {

    private String name = "";
    private String folder = "";
    private String filename = "";
    /**
     * Chunk size for zero-filling, 1 MiB, so large files are written in bounded pieces.
     */
    private static int sizeOfFillingBuffer = 1048576;
    private String filepath = "";
    /**
     * Cache limit in bytes; it is also the numeric suffix of filename and must stay in step with
     * it.
     */
    private long maxSize = 0;
    /**
     * Logical ballast size; it only matters when the physical file sits at restrictedMaxSize and
     * cannot hold it all.
     */
    private long desiredSize = 0;
    /**
     * Upper bound on the physical file length; set once in the constructor.
     */
    private long restrictedMaxSize = 0;
    /**
     * Length written in place of a zero-byte ballast file.
     */
    private final long valueForNonzeroBalastFileSize = 2;

    /**
     * Reconciles any ballast file already in folder with the requested settings, or writes a new
     * one. Throws OutOfMemoryError when content exceeds the suggested max or the device lacks
     * space, and lets IOException from file operations propagate. Example: content 300, suggested
     * max 1000 gives a request of 700 bytes.
     */
    public CacheBalastFile(String name, String folder, long sizeOfCachedContent, long suggestedMaxSize,
                           boolean restrictFileSystemAccess) throws IOException {
        Stopwatch stopwatch = new Stopwatch();
        stopwatch.start();

        if (sizeOfCachedContent > suggestedMaxSize) {
            Logger.log(Logger.error, "balast size:{} > the max size:{}, balast init aborted", sizeOfCachedContent, suggestedMaxSize);

            throw new OutOfMemoryError();
        }

        Logger.log(Logger.info, "initializing balast file for cached content of size:{} and suggested max size:{}",
                FileMgr.getSpaceInString(sizeOfCachedContent), FileMgr.getSpaceInString(suggestedMaxSize));

        this.name = name;
        this.folder = folder;
        this.maxSize = suggestedMaxSize;

        // With restricted access the physical file is capped at 4294967295 bytes; otherwise there
        // is no practical cap.
        if (restrictFileSystemAccess)
            this.restrictedMaxSize = 4294967295L; // 4GB
        else
            this.restrictedMaxSize = Long.MAX_VALUE;

        // Example: name "img" and max 1000 give "img.cache-balast-file.1000".
        this.filename = this.name + "." + String.format("cache-balast-file.%d", this.maxSize);
        this.filepath = this.folder + "/" + this.filename;

        boolean createNewFile = false;
        long requestSpaceByBalastFile = this.maxSize - sizeOfCachedContent;

        // Matches a ballast file of this name with any max suffix; "[0-9]*" also accepts an empty
        // suffix.
        String expression = this.name + "\\.cache-balast-file\\.[0-9]*";
        List<File> files = new ArrayList<File>(Arrays.asList(FileMgr.searchForFilesUsingRegex(expression, this.folder)));

        if (files.size() == 0) {
            Logger.log(Logger.debug, "new balast file:{} with default settings will be created", this.filepath);
            createNewFile = true;
        } else if (files.size() > 1) {
            Logger.log(Logger.error, "more than one balast file found");
            for (File file : files) {
                String path = this.folder + "/" + file.getName();
                FileMgr.rmFile(path);

                Logger.log(Logger.debug, "balast file:{} removed", path);
            }

            Logger.log(Logger.info, "new balast file:{} with default settings will be created", this.filepath);
            createNewFile = true;
        } else {
            File existingBalastFile = files.get(0);
            String existingBalastFilePath = this.folder + "/" + existingBalastFile.getName();
            String extension = FileMgr.getLastFileExtension(existingBalastFile.getName());
            long existingMaxSize = -1;
            boolean existingMaxSizeKnown = false;

            if (extension != null && this.getFileSizeFromExtension(extension) > 0) {
                existingMaxSize = this.getFileSizeFromExtension(extension);
                existingMaxSizeKnown = true;

                Logger.log(Logger.info, "found balast file, filename:{} extension:{} existing max size:{}", existingBalastFile.getName(), extension,
                        FileMgr.getSpaceInString(existingMaxSize));
            }

            Logger.log(Logger.info, "Need this info: existingMaxSize:{} balastFileSize:{} cachedContentSize:{}" , existingMaxSize,
                    this.getSize(this.folder + "/" + existingBalastFile.getName()), sizeOfCachedContent);

            // Only a known existing max can be reused; it then takes precedence over
            // suggestedMaxSize in the branches below.
            if (existingMaxSizeKnown) {
                long freeSpaceOnDevice = FileMgr.getFreeSpaceOnDevice();
                long safetyBuffer = AppConfig.getInstance().getSafetySpaceBufferOnDevice();
                long defaultCacheMaxSize = Long.parseLong(AppConfig.getInstance().getCacheDefaultSize());

                // Content larger than the existing max leaves no valid ballast size, so the file
                // is discarded and rebuilt with the suggested max.
                if (sizeOfCachedContent > existingMaxSize) {
                    // the existing file is too small, it is removed and re-created

                    Logger.log(Logger.warn, "existing balance file not big enough to accomodate cached content," +
                            " current max size:{} cached content size:{} ... will remove existing file:{}",
                            FileMgr.getSpaceInString(existingMaxSize), FileMgr.getSpaceInString(sizeOfCachedContent), existingBalastFile.getName());

                    FileMgr.rmFile(existingBalastFilePath);

                    createNewFile = true;

                } else if (this.getSize(existingBalastFilePath)
                        == Math.min(existingMaxSize - sizeOfCachedContent,
                        restrictedMaxSize)) {
                    // Reached when the file's real length equals existing max minus content,
                    // capped at restrictedMaxSize. Example: max 1000, content 300, file 700 bytes,
                    // so the file and its max are kept as they are.
                    this.filename = existingBalastFile.getName();
                    this.filepath = this.folder + "/" + this.filename;
                    this.maxSize = existingMaxSize;
                    // Stored uncapped so getSize returns the full logical size when the file is at
                    // the cap.
                    this.desiredSize = existingMaxSize - sizeOfCachedContent;

                    Logger.log(Logger.debug, "existing balast file:{} OK, current settings:{maxSize:{} balast:{}}" +
                                    " will be kept (suggested settings:{maxSize:{} balast:{}})",
                            this.filepath, FileMgr.getSpaceInString(existingMaxSize), FileMgr.getSpaceInString(this.getSize()),
                            FileMgr.getSpaceInString(suggestedMaxSize), FileMgr.getSpaceInString(requestSpaceByBalastFile));
                } else {

                    Logger.log(Logger.info, "existing max size:{} size of balast file:{}", existingMaxSize, this.getSize(existingBalastFilePath));
                    this.filename = existingBalastFile.getName();
                    this.filepath = this.folder + "/" + this.filename;
                    this.maxSize = existingMaxSize;
                    // Existing max, not the suggested one, sets the new size. Example: max 1000,
                    // content 400, file 700 gives a request of 600.
                    requestSpaceByBalastFile = this.maxSize - sizeOfCachedContent;

                    Logger.log(Logger.warn, "existing balance file has a different size for cached content," +
                                    " existing content size representation:{}, passed:{}, current balast:{}, expected balast:{} current maxSize:{} " +
                                    " ... will adjust the balast size",
                            FileMgr.getSpaceInString(existingMaxSize - this.getSize()), FileMgr.getSpaceInString(sizeOfCachedContent),
                            FileMgr.getSpaceInString(this.getSize()), FileMgr.getSpaceInString(existingMaxSize - sizeOfCachedContent),
                            FileMgr.getSpaceInString(existingMaxSize));

                    if (this.getSize(existingBalastFilePath) == this.valueForNonzeroBalastFileSize){
                        Logger.log(Logger.info, "probably the size difference is due to preserving a nonzero file size for {}",
                                existingBalastFile.getName());
                        Logger.log(Logger.info,"will re-create the same file{} with the same {} size",
                                existingBalastFile.getName(), this.valueForNonzeroBalastFileSize);
                    }

                    // filepath now names the existing file, so that file is deleted before being
                    // written again.
                    FileMgr.rmFile(this.filepath);

                    createNewFile = true;
                }
            } else {
                createNewFile = true;
            }

        }


        if (createNewFile) {

            // Checked before writing; isEnoughSpaceOnTheDevice requires free space minus the
            // safety buffer to be strictly greater than the request.
            if (!this.isEnoughSpaceOnTheDevice(requestSpaceByBalastFile)) {
                Logger.log(Logger.error, "aborting ... not enough required space:{} for cache", FileMgr.getSpaceInString(requestSpaceByBalastFile));
                throw new OutOfMemoryError();
            }

            // a zero-byte balast file reserves nothing, so a small nonzero size is kept instead
            if (requestSpaceByBalastFile == 0){
                Logger.log(Logger.warn, "changing size of 0 bytes for the balast file:{} to {} bytes",
                        this.filepath, this.valueForNonzeroBalastFileSize);
                requestSpaceByBalastFile = this.valueForNonzeroBalastFileSize;
            }


            Logger.log(Logger.debug, "creating balast file:{} of size:{} and max size:{} ...", this.filepath,
                    FileMgr.getSpaceInString(requestSpaceByBalastFile), FileMgr.getSpaceInString(this.maxSize));

            // On failure the partial file is removed and the constructor returns without throwing;
            // grow and trim then return false because the file no longer exists.
            if (!this.createBalastFile(this.filepath, requestSpaceByBalastFile)) {
                Logger.log(Logger.error, "could not create successfully cache balast file at:{} ... cleaning and returning nil object", this.filepath);
                FileMgr.rmFileIfExists(this.filepath);

                return;
            }

        }

        stopwatch.stop();

        Logger.log(Logger.info, "balast file:{} with settings:{maxSize:{} balast:{}} instantiated for the requested contant size:{} and suggested max size:{}, in time:{}",
                this.filepath, FileMgr.getSpaceInString(this.maxSize), FileMgr.getSpaceInString(this.getSize()),
                FileMgr.getSpaceInString(sizeOfCachedContent), FileMgr.getSpaceInString(suggestedMaxSize),
                stopwatch.getRuntimeInString());

    }

    /**
     * desiredSize is recorded before capping, so a request above restrictedMaxSize is still
     * reported in full by getSize. Example: request 6000000000 with the 4294967295 cap writes
     * 4294967295 bytes and keeps 6000000000 as desiredSize.
     */
    private boolean createBalastFile(String filepath, long sizeOfBalastFile) throws IOException {
        FileMgr.createFile(filepath);
        this.desiredSize = sizeOfBalastFile;

        if (sizeOfBalastFile > this.restrictedMaxSize) {
            Logger.log(Logger.warn, "creating balast file:{} restrict desired size:{} to {}", filepath,
                    Long.valueOf(sizeOfBalastFile), Long.valueOf(this.restrictedMaxSize));
            sizeOfBalastFile = this.restrictedMaxSize;
        }

        return this.fillReservedSpaceWithContent(filepath, sizeOfBalastFile);
    }

    /**
     * Appends sizeOfBalastFile zero bytes to the end of the file, because the stream opens in
     * append mode; grow relies on this to extend an existing file. Example: 2621440 bytes are two
     * full 1 MiB writes plus a 524288-byte remainder. A write or close failure returns false,
     * while a failure to open throws.
     */
    private boolean fillReservedSpaceWithContent(String filepath, long sizeOfBalastFile) throws IOException {
        Stopwatch localST = new Stopwatch();
        localST.start();

        byte[] buffer = new byte[sizeOfFillingBuffer];
        Arrays.fill(buffer, (byte) 0);

        OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(filepath, true));

        try {
            long numberOfIterations = sizeOfBalastFile / (long) sizeOfFillingBuffer;

            for (int i = 0; i < numberOfIterations; i++) {
                outputStream.write(buffer);
            }

            // The remainder is below 1048576, so narrowing it to int cannot overflow.
            int bytesRemaining = (int) (sizeOfBalastFile % (long) sizeOfFillingBuffer);

            if (bytesRemaining > 0) {
                buffer = new byte[bytesRemaining];
                Arrays.fill(buffer, (byte) 0);
                outputStream.write(buffer);
            }

            // Closing flushes the buffered stream, so a flush failure lands in the catch and
            // returns false.
            outputStream.close();
        } catch (IOException ioException) {
            try {
                outputStream.close();
            } catch (IOException closeException) {
                Logger.log(Logger.error, "closing balast file:{} failed {}", filepath, closeException.getLocalizedMessage());
            }
            Logger.log(Logger.error, "writing balast file:{} failed {}", filepath, ioException.getLocalizedMessage());
            return false;
        }

        localST.stop();

        Logger.log(Logger.info, "Adding {} bytes in {}", sizeOfBalastFile, localST.getRuntimeInString());

        return true;
    }

    /**
     * Clamped at zero so the result is never negative. Example: 5 GB free and a 1 GB buffer give 4
     * GB.
     */
    private static long getFreeSpaceOnDeviceWithSafetyBuffer() {
        long freeSpace = FileMgr.getFreeSpaceOnDevice();
        long safetyBuffer = AppConfig.getInstance().getSafetySpaceBufferOnDevice();

        if (freeSpace <= safetyBuffer)
            return 0L;

        return (freeSpace - safetyBuffer);
    }

    /**
     * Physical length only; a missing file counts as 0.
     */
    private long getRealFileSize() {
        if (!FileMgr.fileExists(this.filepath))
            return 0;

        return FileMgr.getFileSize(this.filepath);
    }

    /**
     * Positive delta grows; zero or negative delta trims by its absolute value.
     */
    public boolean adjust(long delta) throws IOException {
        if (delta > 0)
            return (this.grow(delta));

        return (this.trim(Math.abs(delta)));
    }

    public long getFileSizeFromExtension(String bigDataCacheFileExtension) {
        return Long.parseLong(bigDataCacheFileExtension);
    }

    public String getFilepath() {
        return filepath;
    }

    public long getMaxSize() {
        return this.maxSize;
    }

    /**
     * When the physical length equals the cap the file cannot show its true size, so the stored
     * logical size is returned. Example: cap 4294967295, desiredSize 6000000000, returns
     * 6000000000.
     */
    public long getSize() {
        long realSize = this.getRealFileSize();

        if (realSize == this.restrictedMaxSize)
            return this.desiredSize;

        return realSize;
    }

    /**
     * Adds diff bytes, checked against maxSize using the logical size. Above the cap it writes
     * only up to the cap and records the full size in desiredSize. Example: real 4000000000, diff
     * 1000000000, max 10000000000 gives desired 5000000000 and writes 294967295 bytes.
     */
    public boolean grow(long diff) throws IOException {

        if (!FileMgr.fileExists(this.filepath)) {
            Logger.log(Logger.error, "balast file:{} does not exist ... aborting", this.filepath);
            return false;
        }

        long desiredSize = this.getSize() + diff;

        if (desiredSize > this.maxSize) {
            Logger.log(Logger.error, "the resulting balast file of size {} larger than the max size of {}, aborting ...", FileMgr.getSpaceInString(desiredSize),
                    FileMgr.getSpaceInString(this.maxSize));
            return false;
        }

        if (desiredSize > this.restrictedMaxSize) {
            Logger.log(Logger.warn, "balast file:{} wanted to grow by {} to {} ...", this.filepath,
                    FileMgr.getSpaceInString(diff), FileMgr.getSpaceInString(desiredSize));

            // At the cap this becomes 0, so the fill writes nothing and only desiredSize changes.
            diff = this.restrictedMaxSize - this.getRealFileSize();

            Logger.log(Logger.warn, "balast file:{} but will grow by {} to reach maximum possible of {}/{}", this.filepath,
                    FileMgr.getSpaceInString(diff), FileMgr.getSpaceInString(this.getSize() + diff), FileMgr.getSpaceInString(this.restrictedMaxSize));

            this.desiredSize = desiredSize;
        }

        if (this.fillReservedSpaceWithContent(this.filepath, diff)) {
            Logger.log(Logger.info, "balast file:{} grown by {} to new size of {} (actual size {})", this.filepath,
                    FileMgr.getSpaceInString(diff), FileMgr.getSpaceInString(this.getSize()), FileMgr.getSpaceInString(this.getRealFileSize()));

            return true;
        }

        Logger.log(Logger.error, "balast file:{} could NOT be grown by {}, the current size is {}", this.filepath,
                FileMgr.getSpaceInString(diff), FileMgr.getSpaceInString(this.getSize()));

        return false;
    }

    /**
     * Example: 10 GB free, a 2 GB buffer and a request of 8 GB return false, since 8 GB is not
     * strictly greater than 8 GB.
     */
    public boolean isEnoughSpaceOnTheDevice(long sizeOfBalastFile) {
        Logger.log(Logger.info, "free space on device {} ", ""+FileMgr.getSpaceInMBytes(FileMgr.getFreeSpaceOnDevice()));

        if (getFreeSpaceOnDeviceWithSafetyBuffer() > sizeOfBalastFile)
            return true;

        Logger.log(Logger.error, "not enough space of the device (free space:{}) for the requested size of disk space ({}) and safety buffer ({})",
                FileMgr.getSpaceInString(getFreeSpaceOnDeviceWithSafetyBuffer()), FileMgr.getSpaceInString(sizeOfBalastFile),
                FileMgr.getSpaceInString(AppConfig.getInstance().getSafetySpaceBufferOnDevice()));

        return false;
    }

    /**
     * Renames the file to carry the new max, then trims or grows it to the suggested max minus the
     * content. An IOException, a failed rename or too little free space makes this return false.
     */
    public boolean reInit_withSuggestedMaxSize(long sizeOfCachedContent, long suggestedMaxSize) {
        if (sizeOfCachedContent > suggestedMaxSize) {
            Logger.log(Logger.error, "balast size:{} > the max size:{}, balast init aborted", sizeOfCachedContent, suggestedMaxSize);

            return false;
        }

        Logger.log(Logger.info, "re-initializing balast file:{} of max size:{} and balast:{} to fit content of size:{} " +
                        "and suggested max size:{}",
                this.filepath, FileMgr.getSpaceInString(this.maxSize), FileMgr.getSpaceInString(this.getSize()),
                FileMgr.getSpaceInString(sizeOfCachedContent), FileMgr.getSpaceInString(suggestedMaxSize));

        // Target ballast; example: content 300 and max 800 give 500.
        long size = suggestedMaxSize - sizeOfCachedContent;

        try {
            // The rename and maxSize update come before the grow below, since grow rejects any
            // result above maxSize.
            if (this.maxSize != suggestedMaxSize) {

                // Ballast above the new max is cut first. Example: size 900 and new max 800 trim
                // 100.
                if (this.getSize() > suggestedMaxSize) {
                    this.trim(this.getSize() - suggestedMaxSize);
                }

                String newName = this.name + "." + String.format("cache-balast-file.%d", suggestedMaxSize);
                String newPath = this.folder + "/" + newName;

                // Keeping the suffix equal to maxSize lets the next constructor read back the
                // right max.
                if (!FileMgr.mvFile(this.filepath, newPath)) {
                    Logger.log(Logger.error, "could not rename balast file:{} to:{}", this.filepath, newPath);
                    return false;
                }

                this.filename = newName;
                this.filepath = newPath;
                this.maxSize = suggestedMaxSize;

                Logger.log(Logger.debug, "new balast file:{} with suggestedMaxSize:{}", newPath, FileMgr.getSpaceInString(suggestedMaxSize));
            }

            if (size < this.getSize()) {
                this.trim(this.getSize() - size);

                Logger.log(Logger.debug, "trimming balast file:{} by:{} to get to suggested balast of:{}", this.filepath,
                        FileMgr.getSpaceInString(this.getSize() - size), FileMgr.getSpaceInString(size));
            } else if (size > this.getSize()) {
                // Only the extra bytes need free space, not the whole target.
                if (!this.isEnoughSpaceOnTheDevice(size - this.getSize()))
                    return false;

                Logger.log(Logger.debug, "growing balast file:{} by:{} to get to suggested balast of:{}", this.filepath,
                        FileMgr.getSpaceInString(size - this.getSize()), FileMgr.getSpaceInString(size));

                this.grow((size - this.getSize()));
            }
        } catch (IOException ioException) {
            Logger.log(Logger.error, "Reinit failed {}", ioException.getLocalizedMessage());
            return (false);
        }

        return true;
    }

    /**
     * Renames the file to carry the new max, then trims or grows the ballast by the difference
     * between old and new max, so the content share is unchanged. Example: 1000 to 800 trims 200,
     * 1000 to 1200 grows 200. On any failure the filename, path and max are put back.
     */
    public boolean setNewMaxSize(long suggestedMaxSize) {
        Logger.log(Logger.debug, "Trying to set new max size! {}",suggestedMaxSize);

        long oldMaxSize = this.maxSize;

        if(oldMaxSize == suggestedMaxSize)
            return true;

        String oldFilename = this.filename;
        String oldFilePath = this.filepath;

        this.filename = this.name + "." + String.format("cache-balast-file.%d", suggestedMaxSize);
        this.filepath = this.folder + "/" + this.filename;

        boolean result;

        try {
            if (FileMgr.mvFile(oldFilePath, this.filepath)) {
                // maxSize still holds the old value at this point.
                if (suggestedMaxSize < this.maxSize) {
                    Logger.log(Logger.debug, "Trying to trim {} from previous max size: {}", suggestedMaxSize, this.maxSize);
                    result = this.trim(this.maxSize - suggestedMaxSize);

                    Logger.log(Logger.debug, "trimming file, success:{}, old max:{} new max:{} delta:{}", Boolean.valueOf(result),
                            FileMgr.getSpaceInString(this.maxSize), FileMgr.getSpaceInString(suggestedMaxSize), FileMgr.getSpaceInString(this.maxSize - suggestedMaxSize));

                    this.maxSize = suggestedMaxSize;
                } else {
                    long sizeDiff = suggestedMaxSize - oldMaxSize;

                    if (!this.isEnoughSpaceOnTheDevice(sizeDiff)) {
                        Logger.log(Logger.error, "aborting increasing the cache size by:{}", FileMgr.getSpaceInString(sizeDiff));
                        // Undoes the rename before any data is written, so the file keeps its old
                        // name.
                        FileMgr.mvFile(this.filepath, oldFilePath);
                        this.filename = oldFilename;
                        this.filepath = oldFilePath;
                        return false;
                    }

                    // Raised before growing because grow refuses sizes above maxSize.
                    this.maxSize = suggestedMaxSize;

                    result = this.grow(sizeDiff);

                    Logger.log(Logger.debug, "growing file, success:{}, old max:{} new max:{} delta:{}", Boolean.valueOf(result),
                            FileMgr.getSpaceInString(oldMaxSize), FileMgr.getSpaceInString(suggestedMaxSize), FileMgr.getSpaceInString(sizeDiff));
                }

                // A false from trim or grow leaves the earlier state to restore: name, path and
                // max.
                if (!result) {
                    Logger.log(Logger.error, "change max size of the existing balast file:{}, returning to the previous settings", oldFilePath);
                    FileMgr.mvFile(this.filepath, oldFilePath);
                    this.filename = oldFilename;
                    this.filepath = oldFilePath;
                    this.maxSize = oldMaxSize;
                } else {
                    Logger.log(Logger.debug, "changing max size successful old max:{} new max:{}", FileMgr.getSpaceInString(oldMaxSize),
                            FileMgr.getSpaceInString(this.maxSize));
                }

            } else {
                Logger.log(Logger.error, "could not rename the existing balast file:{} to new name:{} ... aborting max size adjustment",
                        oldFilePath, this.filepath);
                this.filename = oldFilename;
                this.filepath = oldFilePath;
                this.maxSize = oldMaxSize;

                return false;
            }
        } catch (IOException ioException) {
            Logger.log(Logger.error, "change max size of the existing balast file:{}, returning to the previous settings", oldFilePath);
            FileMgr.mvFile(this.filepath, oldFilePath);
            this.filename = oldFilename;
            this.filepath = oldFilePath;
            this.maxSize = oldMaxSize;
            result = false;
        }


        return result;
    }

    /**
     * Shrinks the ballast by reduction, checked against the logical size. Truncation only happens
     * when the new size fits under the cap; otherwise only desiredSize drops. Example: cap
     * 4294967295, logical 6000000000, reduce by 1000000000 gives 5000000000, no truncation; reduce
     * by 2000000000 truncates to 4000000000.
     */
    public boolean trim(long reduction) throws IOException {
        if (!FileMgr.fileExists(this.filepath)) {
            Logger.log(Logger.error, "reserved space file:{} does not exist", this.filepath);
            return false;
        }

        // Append mode opens the file without emptying it, so truncate can cut it to the exact
        // length.
        FileChannel filechannel = new FileOutputStream(this.filepath, true).getChannel();

        if (reduction > this.getSize()) {
            Logger.log(Logger.error, "balast file too small ({}) for the proposed reduction of {}", FileMgr.getSpaceInString(this.getSize()),
                    FileMgr.getSpaceInString(reduction));
            filechannel.close();
            return false;
        } else {
            this.desiredSize = this.getSize() - reduction;

            if (this.desiredSize <= this.restrictedMaxSize)
                filechannel.truncate(this.desiredSize);
            else
                Logger.log(Logger.info, "balast file:{} not truncated, desired size {} still above max possible {}", this.filepath,
                        FileMgr.getSpaceInString(this.desiredSize), FileMgr.getSpaceInString(this.restrictedMaxSize));
        }
        filechannel.close();

        Logger.log(Logger.info, "balast file at:{} sucesfully truncated of {}, its current size:{}", this.filepath,
                FileMgr.getSpaceInString(reduction), FileMgr.getSpaceInString(this.getSize()));

        return true;
    }

    /**
     * Raw length of any path, 0 when missing; unlike getSize() it ignores the cap and desiredSize,
     * so it works on files before filepath points at them.
     */
    public long getSize(String filePath) {
        if (!FileMgr.fileExists(filePath))
            return 0L;

        return FileMgr.getFileSize(filePath);
    }
}
