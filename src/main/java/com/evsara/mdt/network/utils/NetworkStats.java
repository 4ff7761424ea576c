package com.evsara.mdt.network.utils;

/**
 * Request counters of a connection or an operation: requests, errors in a row, bytes moved and
 * time spent. A request starts with startRecordingRequestStats and ends once, either completed
 * with a byte count or with an error.
 */
public class NetworkStats
{
    private long requestStartTime;
    private int numberOfRequests;
    private int numberOfCompletedRequests;
    private int numberOfErrorRequests;
    private int numberOfConsecutiveErrorRequests;
    private long transferSize;
    private long transferTimeMs;

    public NetworkStats()
    {
    }

    public synchronized void startRecordingRequestStats()
    {
        requestStartTime = System.currentTimeMillis();
    }

    public synchronized void completeRecordingRequestStats(int bytes)
    {
        numberOfRequests++;
        numberOfCompletedRequests++;
        numberOfConsecutiveErrorRequests = 0;
        transferSize += bytes;
        transferTimeMs += System.currentTimeMillis() - requestStartTime;
    }

    public synchronized void endRecordingRequestStatsWithError()
    {
        numberOfRequests++;
        numberOfErrorRequests++;
        numberOfConsecutiveErrorRequests++;
    }

    public synchronized int getNumberOfConsecutiveErrorRequests()
    {
        return numberOfConsecutiveErrorRequests;
    }

    public synchronized long getTransferSize()
    {
        return transferSize;
    }

    /**
     * Average bytes of the completed requests, 0 when none completed.
     */
    public synchronized int getBytesPerRequest()
    {
        return numberOfCompletedRequests == 0 ? 0 : (int) (transferSize / numberOfCompletedRequests);
    }

    /**
     * Adds the counters of another recorder to this one.
     */
    public void updateStats(NetworkStats other)
    {
        int requests, completed, errors, consecutive;
        long size, time;
        synchronized (other)
        {
            requests = other.numberOfRequests;
            completed = other.numberOfCompletedRequests;
            errors = other.numberOfErrorRequests;
            consecutive = other.numberOfConsecutiveErrorRequests;
            size = other.transferSize;
            time = other.transferTimeMs;
        }
        synchronized (this)
        {
            numberOfRequests += requests;
            numberOfCompletedRequests += completed;
            numberOfErrorRequests += errors;
            numberOfConsecutiveErrorRequests = completed > 0 ? consecutive : numberOfConsecutiveErrorRequests + consecutive;
            transferSize += size;
            transferTimeMs += time;
        }
    }

    public synchronized void resetStats()
    {
        numberOfRequests = 0;
        numberOfCompletedRequests = 0;
        numberOfErrorRequests = 0;
        numberOfConsecutiveErrorRequests = 0;
        transferSize = 0;
        transferTimeMs = 0;
    }

    @Override
    public synchronized String toString()
    {
        return "NetworkStats{requests=" + numberOfRequests + ", errors=" + numberOfErrorRequests +
                ", bytes=" + transferSize + ", ms=" + transferTimeMs + '}';
    }
}
