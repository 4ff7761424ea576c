package com.evsara.mdt.test;

import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.resources.ProvisionedResourceDelegate;
import com.evsara.mdt.resources.SystemResource;
import com.evsara.mdt.resources.SystemResourceMgr;
import com.evsara.mdt.system.Error;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The units of a test in execution order. The test's build adds them; the queue then waits for
 * their resources to be downloaded, holds them for the test, decrypts them before the test runs
 * and hands the units out one by one.
 */
public class ExecutionQueue implements ProvisionedResourceDelegate {

    private static final long RESOURCE_POLL_MS = 500;

    private final SystemResourceMgr resourceMgr;
    private final boolean isDryRun;
    private final List<ExecutionUnit> inputQueue = new ArrayList<>();
    private ExecutionQueueResourceDownloadDelegate downloadDelegate;
    private Error downloadFatalError;
    private int currentIndex = 0;

    /**
     * A dry-run queue holds no resources for the test.
     */
    public ExecutionQueue(SystemResourceMgr resourceMgr, boolean isDryRun) {
        this.resourceMgr = resourceMgr;
        this.isDryRun = isDryRun;
        // downloads start while the test builds the queue
        resourceMgr.setDelegate(this);
    }

    public void setDownloadDelegate(ExecutionQueueResourceDownloadDelegate downloadDelegate) {
        this.downloadDelegate = downloadDelegate;
    }

    public synchronized void addToInputQueue(ExecutionUnit unit) {
        inputQueue.add(unit);
    }

    public synchronized List<ExecutionUnit> getUnits() {
        return new ArrayList<>(inputQueue);
    }

    /**
     * The resources of all units, each once.
     */
    public synchronized List<SystemResource> getUniqueResources() {
        Map<String, SystemResource> unique = new LinkedHashMap<>();
        for (ExecutionUnit unit : inputQueue) {
            for (SystemResource resource : unit.getUniqueResources()) {
                unique.putIfAbsent(resource.getKey(), resource);
            }
        }
        return new ArrayList<>(unique.values());
    }

    private int countLocal(List<SystemResource> resources) {
        int local = 0;
        for (SystemResource resource : resources) {
            if (resource.getIsLocal()) {
                local++;
            }
        }
        return local;
    }

    /**
     * Waits until every resource of the queue is on the device, telling the download delegate
     * the progress. Returns the fatal download error, or null. With isLocalOnly it does not wait
     * for downloads and reports UnknownError when a resource is missing.
     */
    public Error _waitForQueueResources(boolean isLocalOnly) throws InterruptedException {
        List<SystemResource> resources = getUniqueResources();
        int reported = -1;
        synchronized (this) {
            while (true) {
                int local = countLocal(resources);
                if (local != reported && downloadDelegate != null) {
                    downloadDelegate.updateDownloadProgressWithDownloadedResourceCount_andTotalResourceCount(local, resources.size());
                }
                reported = local;
                if (local == resources.size() || downloadFatalError != null) {
                    break;
                }
                if (isLocalOnly) {
                    return Error.UnknownError;
                }
                wait(RESOURCE_POLL_MS);
            }
            Logger.log(Logger.info, "{} of {} queue resources local, error:{}", reported, resources.size(), downloadFatalError);
            return downloadFatalError;
        }
    }

    @Override
    public void resourceProvisioned(SystemResource resource) {
        for (ExecutionUnit unit : getUnits()) {
            unit.signalResourceLocal(resource);
        }
        synchronized (this) {
            notifyAll();
        }
    }

    @Override
    public synchronized void resourceProvisionFatalError(SystemResource resource, Error error) {
        Logger.log(Logger.error, "resource {} could not be provisioned: {}", resource.getKey(), error);
        downloadFatalError = error;
        notifyAll();
    }

    @Override
    public synchronized Error getDownloadFatalError() {
        return downloadFatalError;
    }

    /**
     * Marks every resource of the queue as held by the test in the given folder.
     */
    public void holdUniqueueResources(String testPath) {
        if (isDryRun) {
            return;
        }
        String holds = TestMgr.getTestHoldsPath(testPath);
        FileMgr.createFolder(holds);
        for (SystemResource resource : getUniqueResources()) {
            try {
                resourceMgr.holdResource(resource, holds);
            } catch (IOException e) {
                Logger.log(Logger.error, "could not hold resource {} for {}", resource.getKey(), testPath, e);
            }
        }
    }

    /**
     * Moves the next unit to the first one of the section at this position (0 for the first
     * section). Returns false when there is no such section.
     */
    public synchronized boolean jumpToSection(int sectionIndex) {
        int section = -1;
        Integer lastSectionNum = null;
        for (int i = 0; i < inputQueue.size(); i++) {
            int sectionNum = inputQueue.get(i).getSectionNum();
            if (lastSectionNum == null || sectionNum != lastSectionNum) {
                section++;
                lastSectionNum = sectionNum;
                if (section == sectionIndex) {
                    currentIndex = i;
                    return true;
                }
            }
        }
        Logger.log(Logger.warn, "no section of index {} in the queue", sectionIndex);
        return false;
    }

    /**
     * Decrypts the resources of every unit from the next one on. The unit delegate hears of each
     * unit, the queue delegate of each finished section and of the end.
     */
    public void prepareForExecution(OnResourcesDecryptedDelegate queueDelegate, ExecutionUnit.OnResourcesDecryptedDelegate unitDelegate) {
        List<ExecutionUnit> units = getUnits();
        int unitCount = 0;
        int resourceCount = 0;
        for (int i = currentIndex; i < units.size(); i++) {
            ExecutionUnit unit = units.get(i);
            if (!unit.prepareForExecution(unitDelegate)) {
                Logger.log(Logger.error, "resources of unit {} could not be prepared", unit);
                return;
            }
            unitCount++;
            resourceCount += unit.getNumberOfUniqueResources();
            boolean lastOfSection = i + 1 == units.size() || units.get(i + 1).getSectionNum() != unit.getSectionNum();
            if (lastOfSection && queueDelegate != null) {
                queueDelegate.sectionResourcesDecrypted(unit.getSectionNum());
            }
        }
        if (queueDelegate != null) {
            queueDelegate.allQueueResourcesDecrypted(unitCount, resourceCount);
        }
    }

    /**
     * Removes the clear copies of every unit's resources.
     */
    public void finalizeAfterExecution() {
        for (ExecutionUnit unit : getUnits()) {
            unit.finalizeAfterExecution();
        }
    }

    // ---- running the units one by one

    public synchronized boolean hasNextUnit() {
        return currentIndex < inputQueue.size();
    }

    /**
     * The next unit to run, or null at the end.
     */
    public synchronized ExecutionUnit nextUnit() {
        return hasNextUnit() ? inputQueue.get(currentIndex++) : null;
    }

    /**
     * Position of the next unit, as kept in the test descriptor for a resume.
     */
    public synchronized int getCurrentIndex() {
        return currentIndex;
    }

    public synchronized void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public synchronized int size() {
        return inputQueue.size();
    }

    /**
     * Told when the resources of a section, and of the whole queue, are decrypted.
     */
    public interface OnResourcesDecryptedDelegate {
        void allQueueResourcesDecrypted(int unitCount, int resourceCount);

        void sectionResourcesDecrypted(int sectionNum);
    }
}
