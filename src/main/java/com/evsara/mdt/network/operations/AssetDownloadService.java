package com.evsara.mdt.network.operations;

/**
 * One asset download service (a base url for resource files) with its place in the service
 * list and its error counts for this session and in total.
 */
public class AssetDownloadService
{
    private String url;
    private int index;
    int sessionErrorCnt;
    int totalErrorCnt;

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public int getSessionErrorCnt()
    {
        return sessionErrorCnt;
    }

    public void setSessionErrorCnt(int sessionErrorCnt)
    {
        this.sessionErrorCnt = sessionErrorCnt;
    }

    public int getTotalErrorCnt()
    {
        return totalErrorCnt;
    }

    public void setTotalErrorCnt(int totalErrorCnt)
    {
        this.totalErrorCnt = totalErrorCnt;
    }

    @Override
    public String toString()
    {
        return "AssetDownloadService{url='" + url + "', index=" + index + ", sessionErrors=" +
                sessionErrorCnt + ", totalErrors=" + totalErrorCnt + '}';
    }
}
