/*
 * Keeps process-wide static state that decides which base URL assets are downloaded from, and
 * fails over between several download services as errors pile up. refreshAssetDownloadBaseUrl
 * calls the service at activeServiceUrl. On success it rebuilds the service list, resets the
 * active index to 0, may reconfigure the proxy from the response, and sets assetDownloadBaseUrl to
 * the first listed service. Download failures are reported to analyzeError by service URL. Once
 * the active service's session error count passes numberOfErrorsThreshold, switchToAnotherService
 * first turns off a configured proxy that is on, and only on a later overrun rotates to the next
 * service. setServiceRelativeUrl should run before setPrimaryServiceRootUrl, because the latter
 * formats activeServiceUrl immediately.
 */
package com.evsara.mdt.network.operations;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.network.NetworkMgr;
import com.evsara.mdt.network.reachability.Reachability;
import com.evsara.mdt.network.utils.Credentials;
import com.evsara.mdt.network.utils.NetworkStats;
import com.evsara.mdt.network.utils.Proxy;
import com.evsara.mdt.network.utils.ServiceResponse;
import com.evsara.mdt.network.utils.UrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the configured service url used for asset downloads.
 *
 */
public class AssetDownloadUrl extends NetworkOperation
{
    // Session error count given to the active service when the proxy is turned off.
    private static final int INITIAL_ERROR_THRESHOLD_AFTER_PROXY_OFF = -5;

    /**
     * Pairs an ordered list of services, where each list position equals the service's index, with
     * a table of the same objects keyed by URL, plus the position of the active one. setTables
     * must run before the other accessors, since both collections start null and dereferencing
     * them throws NullPointerException.
     */
    private static class AssetDownloadInfo
    {
        private int activeAssetDownloadServiceIndex;
        private ArrayList<AssetDownloadService> assetDownloadServiceArr = null;
        private HashMap<String, AssetDownloadService> assetDownloadServiceTable = null;

        private AssetDownloadInfo()
        {
            activeAssetDownloadServiceIndex = 0;
        }

        int getActiveAssetDownloadServiceIndex()
        {
            return activeAssetDownloadServiceIndex;
        }

        AssetDownloadService getActiveService()
        {
            AssetDownloadService service;

            synchronized (this)
            {
                // The bounds check yields null instead of throwing when the index is past the end,
                // for example index 0 after a response that listed no URLs;
                // refreshAssetDownloadBaseUrl turns that into a null base URL.
                service = activeAssetDownloadServiceIndex < assetDownloadServiceArr.size() ?
                          assetDownloadServiceArr.get(activeAssetDownloadServiceIndex) : null;
            }

            return service;
        }

        AssetDownloadService getAssetDownloadService(String service)
        {
            AssetDownloadService assetDownloadService;

            synchronized (this)
            {
                assetDownloadService = assetDownloadServiceTable.get(service);
            }

            return assetDownloadService;
        }

        int getAssetDownloadServiceArrSize()
        {
            int size;

            synchronized (this)
            {
                size = assetDownloadServiceArr.size();
            }

            return size;
        }

        void setActiveAssetDownloadServiceIndex(int index)
        {
            synchronized (this)
            {
                activeAssetDownloadServiceIndex = index;
            }
        }

        /**
         * Both references are swapped under one lock so a reader never pairs the list from one
         * refresh with the table from another. The active index is left alone here;
         * refreshAssetDownloadBaseUrl resets it to 0 just before.
         */
        void setTables(ArrayList<AssetDownloadService> assetDownloadServiceArr,
                       HashMap<String, AssetDownloadService> assetDownloadServiceTable)
        {
            synchronized (this)
            {
                this.assetDownloadServiceArr = assetDownloadServiceArr;
                this.assetDownloadServiceTable = assetDownloadServiceTable;
            }
        }

        void switchToNextAssetDownloadServiceIndex()
        {
            synchronized (this)
            {
                // The index wraps around: with 3 services, 2 becomes (2+1)%3 = 0, and with 1
                // service it stays 0, which switchToAnotherService treats as no switch. An empty
                // list makes the remainder by zero throw ArithmeticException.
                activeAssetDownloadServiceIndex = (activeAssetDownloadServiceIndex + 1) % assetDownloadServiceArr.size();
            }
        }
    }

    // To track max number of errors by continuous access of the asset service.
    private static AssetDownloadInfo assetDownloadInfo = new AssetDownloadInfo();

    private static String primaryServiceRootUrl = null;
    private static String secondaryServiceRootUrl;
    private static String activeServiceRootUrl = null;
    private static String serviceRelativeUrl;
    private static String activeServiceUrl;

    /**
     * Null until a refresh succeeds or setAssetDownloadBaseUrl is called, and reset to null when a
     * successful response lists no service.
     */
    private static String assetDownloadBaseUrl = null;
    /**
     * Compared with a strict greater-than, so with 5 the sixth counted error on the active service
     * triggers a switch.
     */
    private static int numberOfErrorsThreshold = 5;
    private static double defaultConnectionTimeout = 90.0;
    /**
     * Starts at "0" and is reused by setActiveServiceUrl whenever it is given a null pin.
     */
    private static String lastPinUsed = "0";

    private static boolean isServiceSwitchable = false;

    /**
     * Sent as the cacheSupported query parameter; a change only shows up the next time
     * setActiveServiceUrl rebuilds the URL.
     */
    private static boolean isProctorCachingServiceEnabled = true;

    private static Proxy proxy = new Proxy();
    /**
     * The proxy starts switched on. A configure failure is only logged, so class loading still
     * completes and later calls see whatever state configure left behind.
     */
    static
    {
        // turned on by default.
        proxy.setProxyOn();

        try
        {
            proxy.configure();
        } catch (IOException e)
        {
            Logger.log(Logger.error, "Error in Proxy configuration", e);
        }
    }

    /**
     * Tracks only refreshAssetDownloadBaseUrl requests; its consecutive-error count drives the
     * warning logged there.
     */
    private static NetworkStats networkStats = new NetworkStats();

    /**
     * Synchronized on the class, so error counting and the failover it may trigger never overlap
     * with initAssetDownloadServiceArray replacing the tables. Errors reported while the Internet
     * is not effectively reachable are dropped, so an outage does not push a working service
     * toward failover. Only errors for the currently active index can trigger a switch. Late
     * errors from a service that was already replaced are counted but do not cause a second
     * switch.
     */
    public static synchronized void analyzeError(String service)
    {
        Logger.log(Logger.trace, "analyzing the asset download error for service:{}", service);

        if (!Reachability.getInstance().isInternetEffectivelyReachable())
        {
            Logger.log(Logger.warn, "will not count this download resource error, Internet not reachable");
            return;
        }

        // The key must match the stored URL, which has every "/{1}" removed by
        // initAssetDownloadServiceArray; any other string falls to the warning branch.
        AssetDownloadService assetDownloadService =assetDownloadInfo.getAssetDownloadService(service);
        if (assetDownloadService != null)
        {
            assetDownloadService.sessionErrorCnt++;
            assetDownloadService.totalErrorCnt++;
            Logger.log(Logger.debug, "asset download service:{} recording an errror: session errors cnt:{} " +
                                             "total errros cnt:{}", assetDownloadService.getUrl(),
                                             assetDownloadService.getSessionErrorCnt(), assetDownloadService.getTotalErrorCnt());

            Logger.log(Logger.trace, "services:{}", assetDownloadInfo.assetDownloadServiceTable);
            if (assetDownloadInfo.getActiveAssetDownloadServiceIndex() == assetDownloadService.getIndex())
            {
                Logger.log(Logger.debug, "the current service: {} is the offending one, with # of errors:{}",
                        assetDownloadService.getUrl(), assetDownloadService.getSessionErrorCnt());

                // Example with threshold 5: counts 1 to 5 do nothing and the sixth error switches.
                // After the proxy is turned off, the count restarts at -5, so eleven more errors
                // are needed (-5 up to 6) before the next switch.
                if (assetDownloadService.getSessionErrorCnt() > numberOfErrorsThreshold)
                {
                    Logger.log(Logger.info, "will try to switch to a different service, error threshold:{} exceeded",
                            numberOfErrorsThreshold);
                    switchToAnotherService();
                }
            }
            else
            {
                Logger.log(Logger.debug, "error recorded, no action taken as the service:{} already switched to:{}",
                        service, assetDownloadBaseUrl);
            }
        }
        else
        {
            Logger.log(Logger.warn, "service of url:{} does not exist", service);
        }
    }

    public static String getActiveServiceUrl()
    {
        return activeServiceUrl;
    }

    public static String getAssetDownloadBaseUrl()
    {
        return assetDownloadBaseUrl;
    }

    public static double getDefaultConnectionTimeout()
    {
        return defaultConnectionTimeout;
    }

    public static int getNumberOfErrorsThreshold()
    {
        return numberOfErrorsThreshold;
    }

    public static String getPrimaryServiceRootUrl()
    {
        return primaryServiceRootUrl;
    }

    public static Proxy getProxy()
    {
        Logger.log(Logger.trace, "proxy:{} returned", proxy);
        return proxy;
    }

    public static String getSecondaryServiceRootUrl()
    {
        return secondaryServiceRootUrl;
    }

    public static String getServiceRelativeUrl()
    {
        return serviceRelativeUrl;
    }

    /**
     * Builds fresh objects with zeroed counts and replaces the old ones, so total error counts
     * gathered so far are dropped on every refresh. With duplicate URLs the list keeps both
     * entries, but the table maps the URL to the later one, so analyzeError charges errors to the
     * later index.
     */
    public static synchronized void  initAssetDownloadServiceArray(List<String> initialServiceArr)
    {
        ArrayList<AssetDownloadService> assetDownloadServiceArr = new ArrayList<>();
        HashMap<String, AssetDownloadService> assetDownloadServiceTable = new HashMap<>();

        int serviceIndex = 0;
        for (String url : initialServiceArr)
        {
            AssetDownloadService assetDownloadService = new AssetDownloadService();

            assetDownloadService.setUrl(url.replace("/{1}", ""));
            assetDownloadService.setIndex(serviceIndex);
            assetDownloadService.setSessionErrorCnt(0);
            assetDownloadService.setTotalErrorCnt(0);
            assetDownloadServiceArr.add(serviceIndex, assetDownloadService);
            assetDownloadServiceTable.put(assetDownloadService.getUrl(), assetDownloadService);
            Logger.log(Logger.debug, "new asset download service:{}",
                    assetDownloadService.toString());
            serviceIndex++;
        }

        assetDownloadInfo.setTables(assetDownloadServiceArr, assetDownloadServiceTable);
    }

    public static void isProctorCachingServiceEnabled(boolean status)
    {
        isProctorCachingServiceEnabled = status;
    }

    /**
     * The flag is only recorded and read back through isServiceUrlSwitchable();
     * switchToAnotherService does not consult it.
     */
    public static void isServiceUrlSwitchable(boolean status)
    {
        isServiceSwitchable = status;
    }

    /**
     * Sends one request to activeServiceUrl and adds an Authorization header only when the root
     * URL is https. Connection stats are copied into the response and then reset, so the next
     * request starts from zero. On failure, the previous base URL and service list stay in place
     * and consecutive failures only produce a warning; no switch happens here. A malformed
     * activeServiceUrl surfaces as an IOException from the URL constructor.
     */
    public static ServiceResponse refreshAssetDownloadBaseUrl() throws IOException
    {
        UrlConnection connection = new UrlConnection();
        HttpURLConnection urlRequest = (HttpURLConnection)(new URL(activeServiceUrl)).openConnection();

        NetworkOperation.setStandardRequestProperties(urlRequest);

        if (NetworkMgr.isHttpsConnection(activeServiceRootUrl))
        {
            Logger.log(Logger.trace, "putting basic auth into https header");
            urlRequest.setRequestProperty("Authorization", Credentials.getServiceAuthorizationTokenHeader());
        }

        networkStats.startRecordingRequestStats();
        Logger.log(Logger.debug, "getting asset download url from:{}", activeServiceRootUrl);
        ServiceResponse serviceResponse = new ServiceResponse(connection.download(urlRequest));

        serviceResponse.getHttpResponse().updateStats(connection);
        connection.resetStats();

        if (serviceResponse.isSuccess())
        {
            Logger.log(Logger.debug, "content received:{}", new String(serviceResponse.getHttpResponse().getResponseData()));

            networkStats.completeRecordingRequestStats((int)serviceResponse.getHttpResponse().getTransferSize());
            // the response initializes the array of asset download services.
            assetDownloadInfo.setActiveAssetDownloadServiceIndex(0);
            initAssetDownloadServiceArray(serviceResponse.getResourceFetchURL());

            // A host of four characters or fewer, such as an empty string, is treated the same as
            // no proxy info.
            if (serviceResponse.getCacheHost() != null &&
                serviceResponse.getCachePort() != null &&
                serviceResponse.getCacheHost().length() > 4)
            {
                Logger.log(Logger.debug, "received proxy info, host:{} port:{}", serviceResponse.getCacheHost(),
                        serviceResponse.getCachePort());

                // The proxy is configured on the port following the received one.
                int proctorCachePort = serviceResponse.getCachePort().intValue() + 1;

                // Example: a received cache port of 8080 is passed here as 8081. If configuration
                // fails, only a warning is logged and the base URL below is still updated.
                if (proxy.configureWithHost(serviceResponse.getCacheHost(), proctorCachePort))
                {
                    Logger.log(Logger.debug, "proxy configured host:{} port:{} isOn:{}", proxy.getAddress(),
                            proxy.getPort(), proxy.isProxyOn());
                }
                else
                {
                    Logger.log(Logger.warn, "could not configure proxy,host:{} port:{} will NOT be used",
                            serviceResponse.getCacheHost(), serviceResponse.getCachePort());
                }
            }
            else if (proxy.isProxyInUse())
            {
                Logger.log(Logger.debug, "no proxy info received, continuing with current proxy setup:{}",
                        proxy.getProxyUrl());
            }
            else
            {
                Logger.log(Logger.debug, "no proxy info received, proxy not in use");
            }

            // If the response listed no URLs this is null, and getAssetDownloadBaseUrl returns
            // null until the next successful refresh or an explicit setAssetDownloadBaseUrl.
            AssetDownloadService tempDownloadService = assetDownloadInfo.getActiveService();
            if (tempDownloadService != null)
            {
                assetDownloadBaseUrl = tempDownloadService.getUrl();
                Logger.log(Logger.debug, "active assetDownloadBaseUrl:{}", assetDownloadBaseUrl);
            }
            else
            {
                assetDownloadBaseUrl = null;
                Logger.log(Logger.error, "no active activeAssetDownloadService found in service response");
            }
        }
        else
        {
            Logger.log(Logger.warn, "error received, retaining current value of assetDownloadBaseUrl:({})",
                    assetDownloadBaseUrl);
            networkStats.endRecordingRequestStatsWithError();

            // Uses the same threshold as the per-service session count, but this count is of
            // consecutive failed refresh requests.
            if (networkStats.getNumberOfConsecutiveErrorRequests() > getNumberOfErrorsThreshold())
            {
                Logger.log(Logger.warn, "should attempt to switch to alternate service, as current service url" +
                        " had more than {}", getNumberOfErrorsThreshold());
            }
        }

        return serviceResponse;
    }

    public static void setActiveServiceUrl(String pin)
    {
        String currentPin = pin;

        if (pin == null)
        {
            currentPin = lastPinUsed;
        }
        lastPinUsed = currentPin;

        Boolean caching = isProctorCachingServiceEnabled;
        activeServiceUrl = String.format("%s/%s?tin=%s&cacheSupported=%s", activeServiceRootUrl, serviceRelativeUrl,
                currentPin, caching);
    }

    public static void setAssetDownloadBaseUrl(String baseUrl)
    {
        AssetDownloadUrl.assetDownloadBaseUrl = baseUrl;
    }

    public static void setDefaultConnectionTimeout(double defaultConnectionTimeout)
    {
        AssetDownloadUrl.defaultConnectionTimeout = defaultConnectionTimeout;
    }

    public static void setNumberOfErrorsThreshold(int thresholdCnt)
    {
        AssetDownloadUrl.numberOfErrorsThreshold = thresholdCnt;
    }

    /**
     * Also resets the pin to "0" and rebuilds activeServiceUrl, so a pin set earlier is replaced.
     * The relative URL must already be set by then.
     */
    public static void setPrimaryServiceRootUrl(String url)
    {
        primaryServiceRootUrl = url;
        activeServiceRootUrl = primaryServiceRootUrl;
        setActiveServiceUrl("0");
    }

    public static void setSecondaryServiceRootUrl(String url)
    {
        secondaryServiceRootUrl = url;
    }

    public static void setServiceRelativeUrl(String url)
    {
        AssetDownloadUrl.serviceRelativeUrl = url;
    }

    /**
     * Called by analyzeError under the class lock, and callable directly. The first stage applies
     * when the proxy is configured and on. In that case the proxy is turned off and the active
     * service is kept, with its session count set to -5, which requires a non-null active service.
     * Otherwise the index advances, and the return value is the base URL in effect afterwards.
     */
    public static String switchToAnotherService()
    {
        // If proxy is turned on, we switch the proxy off and reset the counts for the current service.
        // Otherwise we switchover.

        if (proxy.isProxyConfigured())
        {
            Logger.log(Logger.debug, "proxy configured host:{} port:{} isOn:{}", proxy.getAddress(),
                proxy.getPort(), proxy.isProxyOn());

            if(proxy.isProxyOn())
            {
                assetDownloadInfo.getActiveService().setSessionErrorCnt(INITIAL_ERROR_THRESHOLD_AFTER_PROXY_OFF);
                proxy.setProxyOff();
                Logger.log(Logger.info, "proxy is ON, turning it OFF, the active service:{} will remain active," +
                    " resetting error cnt, not failing over", assetDownloadBaseUrl);
                return assetDownloadBaseUrl;
            }
        }

        int idx = assetDownloadInfo.getActiveAssetDownloadServiceIndex();
        assetDownloadInfo.switchToNextAssetDownloadServiceIndex();

        // With a single service the index wraps back to the same value, so nothing changes and the
        // current base URL is returned.
        if (idx != assetDownloadInfo.getActiveAssetDownloadServiceIndex())
        {
            AssetDownloadService activeService = assetDownloadInfo.getActiveService();
            // Only the newly active service's count is cleared. A service that failed earlier gets
            // a clean count when the rotation comes back to it.
            activeService.setSessionErrorCnt(0);
            String oldBaseUrl = assetDownloadBaseUrl;
            assetDownloadBaseUrl = activeService.getUrl();

            Logger.log(Logger.info, "switching to a different asset download service; new sevice:{index:{}," +
                    " base url:{}}, old service:{index:{}, base url:{}}",
                    assetDownloadInfo.getActiveAssetDownloadServiceIndex(), assetDownloadBaseUrl, idx,
                    oldBaseUrl);
        }
        else
        {
            Logger.log(Logger.debug, "not switching to a different asset download service, array of services has:{} " +
                    "entries", assetDownloadInfo.getAssetDownloadServiceArrSize());
        }

        return assetDownloadBaseUrl;
    }

    public static boolean isServiceUrlSwitchable()
    {
        return isServiceSwitchable;
    }
}
