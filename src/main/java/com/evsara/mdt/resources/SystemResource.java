package com.evsara.mdt.resources;

import com.evsara.mdt.cryptor.CRC;
import com.evsara.mdt.cryptor.Cryptor;
import com.evsara.mdt.cryptor.CryptorMgr;
import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.filesystem.FileStructure;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.system.Error;
import com.evsara.mdt.system.Output;

import java.io.IOException;

/**
 * One test resource (audio, image). Downloaded resources are kept encrypted in the writable
 * folder ("key.ext.enc"); before an item runs, prepareForExecution decrypts a clear copy into the
 * clear resource folder, and finalizeAfterExecution removes it again. A resource whose stored file
 * is not encrypted plays from where it is stored.
 */
public class SystemResource {

    private String key;
    private String rid;
    private String name;
    private String fileName;
    private String storageFilePath;
    private String executionFilePath;
    private String downloadFilePath;
    private boolean isEncrypted;
    private String checksumClear;
    private String checksumEncrypted;
    private int sizeClear;
    private int sizeEncrypted;

    private boolean isLocal;
    private boolean isProvisioned;
    private boolean isInProvisionalCache;
    private boolean isEmpty;
    private int fetchCount;
    private int referenceCnt;
    private int numberOfChecksumMismatchRetries;

    public SystemResource() {
    }

    /**
     * A resource found on disk. name is its grade band marker, or null.
     */
    public SystemResource(String key, String storageFilePath, String executionFilePath, String name) {
        this.key = key;
        this.name = name;
        this.storageFilePath = storageFilePath;
        this.executionFilePath = executionFilePath;
        this.fileName = FileMgr.getLastPathComponent(storageFilePath);
        this.isEncrypted = FileStructure.isFileEncrypted(storageFilePath);
        this.isLocal = true;
    }

    /**
     * A resource of a test definition, still to be downloaded. The server serves it as
     * "key.extension", with ".enc" added when it is encrypted.
     */
    public SystemResource(String key, String rid, boolean isEncrypted, String clearChecksum, String encChecksum, int clearBytes, int encBytes,
                          String extension, String downloadFolder, String writableFolder, String clearResourceFolder, String gradeBand) {
        this.key = key;
        this.rid = rid;
        this.isEncrypted = isEncrypted;
        this.checksumClear = clearChecksum;
        this.checksumEncrypted = encChecksum;
        this.sizeClear = clearBytes;
        this.sizeEncrypted = encBytes;
        this.name = gradeBand;
        String clearName = key + "." + extension;
        this.fileName = isEncrypted ? clearName + ".enc" : clearName;
        this.downloadFilePath = FileMgr.appendPathComponentToPath(fileName, downloadFolder);
        this.storageFilePath = FileMgr.appendPathComponentToPath(clearName + ".enc", writableFolder);
        this.executionFilePath = FileMgr.appendPathComponentToPath(clearName, clearResourceFolder);
        this.isLocal = false;
    }

    /**
     * Checks the downloaded file against its checksum and stores it encrypted: an encrypted
     * download is moved, a clear one is encrypted on the way. A mismatch puts
     * FatalChecksumMismatchError into the output and drops the download.
     */
    public boolean completeDownload(CryptorMgr cryptorMgr, Output<Error> output) {
        try {
            String expected = isEncrypted ? checksumEncrypted : checksumClear;
            if (expected != null && !expected.isEmpty()) {
                int actual = CRC.CRC16WithFile(downloadFilePath);
                if (actual != Integer.parseInt(expected)) {
                    Logger.log(Logger.error, "checksum mismatch for {}: expected {}, got {}", downloadFilePath, expected, actual);
                    FileMgr.rmFileIfExists(downloadFilePath);
                    output.setValue(Error.FatalChecksumMismatchError);
                    return false;
                }
            }
            boolean stored = isEncrypted ? FileMgr.mvFileWithOverwrite(downloadFilePath, storageFilePath, true)
                    : CryptorMgr.encryptAndMoveFile(downloadFilePath, downloadFilePath + ".tmp", storageFilePath, 1);
            FileMgr.rmFileIfExists(downloadFilePath);
            if (!stored) {
                output.setValue(Error.UnknownError);
            }
            return stored;
        } catch (IOException | NumberFormatException e) {
            Logger.log(Logger.error, "could not complete download of {}", downloadFilePath, e);
            output.setValue(Error.UnknownError);
            return false;
        }
    }

    private boolean isPlayedFromClearCopy() {
        return executionFilePath != null && !executionFilePath.equals(storageFilePath);
    }

    /**
     * Makes the file at the execution path ready to play.
     */
    public boolean prepareForExecution() {
        if (!isPlayedFromClearCopy() || FileMgr.fileExists(executionFilePath)) {
            return FileMgr.fileExists(executionFilePath);
        }
        try {
            FileMgr.createFolder(FileMgr.getFolderFromPath(executionFilePath));
            return Cryptor.decryptDataFromFileToFile(storageFilePath, executionFilePath);
        } catch (IOException e) {
            Logger.log(Logger.error, "could not decrypt {}", storageFilePath, e);
            FileMgr.rmFileIfExists(executionFilePath);
            return false;
        }
    }

    /**
     * Removes the clear copy made for execution.
     */
    public boolean finalizeAfterExecution() {
        return !isPlayedFromClearCopy() || FileMgr.rmFileIfExists(executionFilePath);
    }

    /**
     * Deletes the stored file and any clear copy; the resource is no longer local.
     */
    public boolean releaseResourceContent() {
        boolean result = FileMgr.rmFileIfExists(storageFilePath);
        if (isPlayedFromClearCopy()) {
            result &= FileMgr.rmFileIfExists(executionFilePath);
        }
        isLocal = false;
        return result;
    }

    public long getSize() {
        if (isLocal && FileMgr.fileExists(storageFilePath)) {
            return FileMgr.getFileSize(storageFilePath);
        }
        return getFileSizeForDownload();
    }

    public long getFileSizeForDownload() {
        return isEncrypted ? sizeEncrypted : sizeClear;
    }

    public boolean getIsGradeBandDownload() {
        return name != null && !"NA".equals(name);
    }

    public String getKey() { return key; }
    public String getRid() { return rid; }
    public String getName() { return name; }
    public String getFileName() { return fileName; }
    public String getStorageFilePath() { return storageFilePath; }
    public String getExecutionFilePath() { return executionFilePath; }
    public String getDownloadFilePath() { return downloadFilePath; }
    public boolean getIsEncrypted() { return isEncrypted; }

    public boolean getIsLocal() { return isLocal; }
    public void setIsLocal(boolean isLocal) { this.isLocal = isLocal; }
    public boolean getIsProvisioned() { return isProvisioned; }
    public void setIsProvisioned(boolean isProvisioned) { this.isProvisioned = isProvisioned; }
    public boolean getIsInProvisionalCache() { return isInProvisionalCache; }
    public void setIsInProvisionalCache(boolean value) { this.isInProvisionalCache = value; }
    public boolean getIsEmpty() { return isEmpty; }
    public void setIsEmpty(boolean isEmpty) { this.isEmpty = isEmpty; }

    public int getFetchCount() { return fetchCount; }
    public void setFetchCount(int fetchCount) { this.fetchCount = fetchCount; }

    public synchronized void incrementReferenceCnt() { referenceCnt++; }
    public synchronized void decrementReferenceCnt() { referenceCnt--; }
    public synchronized int getReferenceCnt() { return referenceCnt; }

    public void incrementNumberOfChecksumMismatchRetries() { numberOfChecksumMismatchRetries++; }
    public int getNumberOfChecksumMismatchRetries() { return numberOfChecksumMismatchRetries; }

    public void setChecksumClear(String checksum) { this.checksumClear = checksum; }
    public void setChecksumEncrypted(String checksum) { this.checksumEncrypted = checksum; }
    public void setSizeClear(int size) { this.sizeClear = size; }
    public void setSizeEncrypted(int size) { this.sizeEncrypted = size; }

    @Override
    public String toString() {
        return "SystemResource{key=" + key + ", rid=" + rid + ", storage=" + storageFilePath + ", local=" + isLocal + "}";
    }
}
