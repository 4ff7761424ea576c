/*
 * Holds one test item with its section, sequence and group indices, plus a dictionary of
 * SystemResources stored under the keys they were added with. prepareForExecution and
 * finalizeAfterExecution walk a snapshot of that dictionary under the object monitor, and
 * prepareForExecution can report to an OnResourcesDecryptedDelegate. A waiting thread calls
 * waitForResourcesLocal, which gathers the unique non-local resources and blocks until other
 * threads remove each one through signalResourceLocal. Uniqueness is decided by each resource's
 * own getKey, so several dictionary entries holding resources with one key count once.
 */
package com.evsara.mdt.test;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.resources.SystemResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Execution unit abstraction encapsulates a test item and its resources.
 */
public class ExecutionUnit {

    /**
     * Guards nonlocalResources and its condition; this lock is separate from the object monitor
     * used by prepareForExecution and finalizeAfterExecution.
     */
    private Lock conditionLock;
    /**
     * Unique resources still awaited by waitForResourcesLocal; filled there and drained by
     * signalResourceLocal.
     */
    private ArrayList<SystemResource> nonlocalResources;
    private Condition nonlocalResourcesCondition;
    // keys are resource keys under which the resources were added to this ExecutionUnit;
    // several keys may refer to resources with the same resource key
    private HashMap<String, SystemResource> resourceDictionary;
    // number of resources in this execution units
    private int resourceCnt = 0;
    // number of provisioned resources, kept in a separate counter
    private int provisionedResourceCnt = 0;
    /**
     * Set only through setTestSectionWithSectionNum_andNumOfItems_andNumOfQuestions, along with
     * numOfQuestions below.
     */
    private int numOfItems = 0;
    private int numOfQuestions = 0;
    // reference to the test item this unit was created for
    private Object testItem;
    private int groupId;
    private int sequenceId;         // sequence order index in execution queue
    private int sectionId;

    /**
     * sectionNum is not assigned here, so it stays 0 until the section setter runs, and both
     * delegate paths report it, not sectionId.
     */
    public ExecutionUnit(Object testItem, int sectionId, int sequenceId, int groupId) {
        this.sequenceId = sequenceId;
        this.sectionId = sectionId;
        this.testItem = testItem;
        this.resourceCnt = 0;
        this.groupId = groupId;

        this.conditionLock = new ReentrantLock();
        this.nonlocalResourcesCondition = this.conditionLock.newCondition();
        this.nonlocalResources = new ArrayList<>();

        this.resourceDictionary = new HashMap<>();
    }

    public int sequenceId() {
        return sequenceId;
    }

    public int getSectionId() {
        return sectionId;
    }

    /**
     * Sets sectionNum, which is a different field from the sectionId passed to the constructor.
     */
    public void setTestSectionWithSectionNum_andNumOfItems_andNumOfQuestions(int sectionNum, int numOfItems, int numOfQuestions) {
        this.sectionNum = sectionNum;
        this.numOfItems = numOfItems;
        this.numOfQuestions = numOfQuestions;
    }

    /**
     * Prepares the resources and notifies the delegate only when preparation succeeded.
     *
     * @return preparation of the resources was successful or not
     */
    public boolean OnExecutionUnitResourcesDecryptedListener(OnResourcesDecryptedDelegate delegate) {

        boolean isUnitReady = prepareForExecution();
        // The delegate hears only about a successful preparation; prepareForExecution(delegate)
        // calls it whatever the outcome.
        if (isUnitReady) {
            if (delegate != null) {
                delegate.executionUnitResourcesDecrypted(getSectionNum(), this.sequenceId);
            }
        }

        return isUnitReady;
    }

    public void addResource_withKey(SystemResource systemResource, String key) {

        this.resourceDictionary.put(key, systemResource);
        // resourceCnt follows the dictionary size, so adding under keys "a", "b", "a" replaces the
        // first entry and gives 2; provisionedResourceCnt is changed only by its setter.
        this.resourceCnt = this.resourceDictionary.size();

        Logger.log(Logger.debug, "resource under key {} added, number of resources:{}, number of provisioned resources:{}", key, getResourceCnt(), getProvisionedResourceCnt());
    }

    public boolean finalizeAfterExecution() {
        // cleaning up resources, whatever is left from execution; failures are logged and ignored
        synchronized (this) {

            // Iterates a copy of the values, so the loop runs over a fixed snapshot of the
            // dictionary.
            List<SystemResource> resources = new ArrayList<SystemResource>(this.resourceDictionary.values());

            // Each failure is logged and forced to true, so the method returns false only when the
            // dictionary is empty and the loop never runs.
            boolean result = false;
            for (int i = 0; i < resources.size(); i++) {
                SystemResource resource = resources.get(i);
                result = resource.finalizeAfterExecution();
                if (!result) {
                    Logger.log(Logger.warn, "problem with clearing resource:{} ... ignoring for the time being", resource.toString());
                    result = true;
                }
            }
            return result;
        }
    }

    public int getGroupId() {
        return groupId;
    }

    public int getNumOfItems() {
        return numOfItems;
    }

    public int getNumOfQuestions() {
        return numOfQuestions;
    }

    /* Number of unique system resources that are already local (on device)
     */
    public int getNumberOfUniqueLocalResources() {

        // Counts only unique resources, so two dictionary entries sharing one local resource key
        // add 1, not 2.
        int counter = 0;
        List<SystemResource> uniqueResources = getUniqueResources();
        Iterator<SystemResource> iter = uniqueResources.iterator();
        while (iter.hasNext()) {
            SystemResource resource = iter.next();
            if (resource.getIsLocal())
                counter++;
        }

        return counter;
    }

    /* Number of unique system resources that are not on device
     */
    public int getNumberOfUniqueNonLocalResources() {

        int numOfUniqueResources = getNumberOfUniqueResources();
        int numOfUniqueLocalResources = getNumberOfUniqueLocalResources();

        // Example: 3 unique resources of which 1 is local gives 2 non-local.
        int result = numOfUniqueResources - numOfUniqueLocalResources;
        return result;
    }

    /**
     * As named: number of unique system resources
     */
    public int getNumberOfUniqueResources() {
        List<SystemResource> uniqueResources = getUniqueResources();
        return uniqueResources.size();
    }

    public int getProvisionedResourceCnt() {
        return provisionedResourceCnt;
    }

    public void setProvisionedResourceCnt(int provisionedResourceCnt) {
        this.provisionedResourceCnt = provisionedResourceCnt;
    }

    public int getResourceCnt() {
        return resourceCnt;
    }

    public void setResourceCnt(int resourceCnt) {
        this.resourceCnt = resourceCnt;
    }

    /**
     * The test item this execution unit was created for
     */
    public Object getTestItem() {
        return testItem;
    }

    private int sectionNum;

    public int getSectionNum() {
        return sectionNum;
    }

    public HashMap<String, SystemResource> getResourceDictionary() {
        return resourceDictionary;
    }

    /* returns a list of unique system resource objects
        A system resource with the same key can be owned by several keys in the resourceDictionary.
        Any such resource should be added only once in the returned array.
     */
    public List<SystemResource> getUniqueResources() {

        // Keyed by the resource's own getKey, not the dictionary key; for dictionary {"q1": key x,
        // "q2": key x, "q3": key y} this keeps 2 resources.
        HashMap<String, SystemResource> resourceHashMap = new HashMap<>();

        List<SystemResource> resources = new ArrayList<>(this.resourceDictionary.values());
        int numOfUniqueResources = 0;
        int numOfNotUniqueResources = 0;
        for (Iterator<SystemResource> iterator=resources.iterator(); iterator.hasNext();) {
            SystemResource resource = iterator.next();
            // The first resource met for a key is kept; since HashMap iteration order is
            // unspecified, which of several same-key resources survives is not fixed.
            if (resourceHashMap.get(resource.getKey()) == null) {
                numOfUniqueResources++;
                resourceHashMap.put(resource.getKey(), resource);
                Logger.log(Logger.trace, "{} unique resource (key:{} name:{})", numOfUniqueResources, resource.getKey(), resource.getName());
            }
            else {
                numOfNotUniqueResources++;
                Logger.log(Logger.trace, "{} NOT unique resource key:{} name:{}", numOfNotUniqueResources, resource.getKey(), resource.getName());
            }
        }

        // Order of the returned list follows HashMap iteration, not insertion.
        List<SystemResource> uniqueResources = new ArrayList<>(resourceHashMap.values());
        return uniqueResources;
    }

    public boolean prepareForExecution(OnResourcesDecryptedDelegate delegate) {
        boolean isUnitReady = prepareForExecution();
        // Unlike OnExecutionUnitResourcesDecryptedListener, the delegate is notified even when
        // preparation failed, so callers must check the returned value.
        if (delegate != null) {
            delegate.executionUnitResourcesDecrypted(this.sectionNum, this.sequenceId);
        }

        return isUnitReady;
    }

    public void signalResourceLocal(SystemResource resource) {

        try {
            this.conditionLock.lock();
            // Linear search by resource key; only the first match is removed.
            int resoureIndex = -1;
            for (int i = 0; i < this.nonlocalResources.size(); i++) {
                SystemResource aResource = this.nonlocalResources.get(i);
                if (resource.getKey().equals(aResource.getKey())) {
                    resoureIndex = i;
                    break;
                }
            }
            if (resoureIndex > -1) {

                // the resource is locally present now so we remove it from waiting line
                SystemResource systemResource = this.nonlocalResources.get(resoureIndex);

                this.nonlocalResources.remove(systemResource);
                Logger.log(Logger.info, "found resource {} exec unit was waiting for, signaling to waiting thread", systemResource.getKey());
                // signal wakes one waiter, which re-checks the list in its while loop and keeps
                // waiting until the list is empty.
                this.nonlocalResourcesCondition.signal();
            }
            else {
                // A key not in the waiting list is only logged; nothing is remembered for a later
                // wait.
                Logger.log(Logger.debug, " did not find resource {} in exec unit waiting queue, proceeding ", resource.getKey());
            }
        }
        finally {
            this.conditionLock.unlock();
        }
    }

    @Override
    public String toString() {
        // Lists the dictionary keys under which resources were added, not the resources' own keys.
        String msg = String.format("execution unit with item: %s and resources: %s", this.testItem.toString(), this.resourceDictionary.keySet().toString());
        return msg;
    }

    public void waitForResourcesLocal() throws InterruptedException {
        Logger.log(Logger.trace, "... entering");

        try {
            this.conditionLock.lock();
            // Collection happens under the condition lock, so a signalResourceLocal call cannot
            // run between gathering and waiting.
            List<SystemResource> uniqueResources = getUniqueResources();
            for (SystemResource uniqueResource : uniqueResources) {

                if (!uniqueResource.getIsLocal()) {
                    // Appends to whatever the list already holds.
                    this.nonlocalResources.add(uniqueResource);
                }
            }

            // The loop covers spurious wakeups and signals that leave other resources outstanding;
            // await releases the lock so signalResourceLocal can take it, and an empty list
            // returns at once.
            while (this.nonlocalResources.size() > 0) {
                Logger.log(Logger.debug, "waiting for {} resources", this.nonlocalResources.size());
                this.nonlocalResourcesCondition.await();
            }

            Logger.log(Logger.info, "All resources are local");
        }
        finally {
            this.conditionLock.unlock();
        }
    }

    /**
     * An empty dictionary yields true here, whereas finalizeAfterExecution yields false for the
     * same case.
     */
    public boolean prepareForExecution() {
        boolean result = false;

        synchronized (this) {
            List<SystemResource> resources = new ArrayList<SystemResource>(this.resourceDictionary.values());

            result = true;
            for (int i = 0; i < resources.size(); i++) {

                // Checked before each resource; if the current test disappears after 2 of 5
                // resources, the method returns true with 3 resources unprepared.
                if (TestMgr.getInstance().getCurrentTest() == null) {
                    // no current test, proceed no further
                    return result;
                }

                SystemResource resource = resources.get(i);
                result = resource.prepareForExecution();
                if (!result) {
                    Logger.log(Logger.error, "problem with preparing the resource:{} for execution, aborting unit preparation! ", resource.toString());
                    // Stops at the first failure; resources prepared earlier stay prepared.
                    return false;
                }
            }
            return result;
        }
    }

    /**
     * Callers receive sectionNum and sequenceId, the latter as itemNum.
     */
    public interface OnResourcesDecryptedDelegate {
        void executionUnitResourcesDecrypted(int sectionNum, int itemNum);
    }

}
