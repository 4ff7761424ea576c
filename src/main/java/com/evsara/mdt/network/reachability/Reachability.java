/*
 * Tracks whether the device has a network connection and whether the primary, secondary and VRM
 * servers answer, and makes transfer threads wait until the server they need is available. Android
 * delivers network-change broadcasts to onReceive, which queues checkNetworkStatus on a single
 * worker thread. That check reads the connection type, updates the reachability flags, pings each
 * server and signals the matching condition. Transfer threads call getTransferPermission and block
 * on the primary, secondary or internet condition until a check signals it. shutdown sets a flag
 * and wakes every waiter so that no thread stays blocked.
 */
package com.evsara.mdt.network.reachability;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evsara.mdt.config.SystemConfig;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.network.utils.UrlConnection;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Reachability extends BroadcastReceiver {

    /**
     * Created lazily inside getInstance under the class lock, so every caller shares one set of
     * flags, locks and conditions.
     */
    private static Reachability mdtReachability;
    /**
     * Last status read by checkNetworkStatus; it is null until the first check runs.
     */
    ReachabilityStatus reachabilityStatus;
    private String primaryServerHostname;
    private String secondaryServerHostname;

    private String vrmServerHostname;

    /**
     * Once true, checkNetworkStatus ignores network changes and getTransferPermission grants
     * permission without waiting.
     */
    private boolean isShutdown = false;
    /**
     * When false, a mobile-only connection does not count as effective internet access; see
     * isInternetEffectivelyReachable.
     */
    private boolean isAccessOverWANPermitted = true;
    private boolean isInternetReachable;
    private boolean isPrimaryServerReachable;
    private boolean isSecondaryServerReachable;
    private boolean isVRMServerReachable;
    /**
     * Each lock guards one condition: waiters come from getTransferPermission, and signals come
     * from checkNetworkStatus and shutdown. The VRM server has no condition, so no thread ever
     * waits on it.
     */
    private Lock internetAvailableLock = new ReentrantLock();
    private Condition internetAvailableCondition = internetAvailableLock.newCondition();
    private Lock primaryServerAvailableLock = new ReentrantLock();
    private Condition primaryServerAvailableCondition = primaryServerAvailableLock.newCondition();
    private Lock secondaryServerAvailableLock = new ReentrantLock();
    private Condition secondaryServerAvailableCondition = secondaryServerAvailableLock.newCondition();

    /**
     * A single thread runs queued checks one after another, off the thread that delivered the
     * broadcast.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ReachabilityListener listener;

    private Reachability() {
    }

    public void checkNetworkStatus() {
        if (isShutdown) {
            Logger.log(Logger.warn, "shutdown requested, ignoring changes to the network");
            return;
        }
        Logger.log(Logger.debug, "state changed");
        // The server flags below are derived from this status and from the WAN permission, so it
        // must be refreshed first.
        this.reachabilityStatus = this.getReachabilityStatus();
        switch (this.reachabilityStatus) {
            case NotReachable:
                Logger.log(Logger.debug, "not reachable");
                this.setIsInternetReachable(false);
                this.setIsPrimaryServerReachable(false);
                this.setIsSecondaryServerReachable(false);
                this.setIsVRMServerReachable(false);
                break;
            case ReachableViaWiFi:
                Logger.log(Logger.debug, "reachable via WiFi");
                this.setIsInternetReachable(true);
                break;
            case ReachableViaWAN:
                Logger.log(Logger.debug, "reachable via WAN");
                this.setIsInternetReachable(true);
                break;
            // Any other status is treated as having a connection, so the servers are still pinged
            // below.
            default:
                Logger.log(Logger.warn, "unknown network status:{}", this.reachabilityStatus.code);
                this.setIsInternetReachable(true);
                break;
        }
        // With a mobile-only connection while WAN access is not permitted, this branch clears
        // every server flag even though the device is connected.
        if (!this.isInternetEffectivelyReachable()) {
            Logger.log(Logger.trace, "internet effectively not reachable, setting 'unreachable flags' for primary/secondary servers");
            this.setIsPrimaryServerReachable(false);
            this.setIsSecondaryServerReachable(false);
            this.setIsVRMServerReachable(false);
        } else {
            Logger.log(Logger.trace, "network effectively reachable, releasing threads blocked on Internet availability");
            // signalAll requires holding the lock, so each signal in this class is wrapped in lock
            // and unlock.
            this.internetAvailableLock.lock();
            this.internetAvailableCondition.signalAll();
            this.internetAvailableLock.unlock();
            // On Android, network I/O on the main thread throws, so the servers are assumed
            // reachable instead of being pinged.
            if (com.evsara.mdt.system.System.isExecutionOnMainThread()) {
                Logger.log(Logger.warn, "cannot check if servers reachable - execution on main thread");
                Logger.log(Logger.info, "assuming servers are reachable");
                this.setIsPrimaryServerReachable(true);
                this.setIsSecondaryServerReachable(true);
                this.setIsVRMServerReachable(true);
            } else {
                // The flag is cleared before each ping so that readers during a slow ping see
                // unreachable rather than a stale true. The VRM server is pinged with GET, while
                // the other two use HEAD through pingService(String).
                this.setIsPrimaryServerReachable(false);
                this.setIsPrimaryServerReachable(this.pingService(this.getPrimaryServerHostname()));
                this.setIsSecondaryServerReachable(false);
                this.setIsSecondaryServerReachable(this.pingService(this.getSecondaryServerHostname()));
                this.setIsVRMServerReachable(false);
                this.setIsVRMServerReachable(this.pingService(this.getVrmServerHostname(), "GET"));
            }
            // Waiters are released only for servers that answered; threads waiting on an
            // unreachable server stay blocked until a later check or shutdown.
            if (this.isPrimaryServerReachable()) {
                this.primaryServerAvailableLock.lock();
                this.primaryServerAvailableCondition.signalAll();
                this.primaryServerAvailableLock.unlock();
            }
            if (this.isSecondaryServerReachable()) {
                this.secondaryServerAvailableLock.lock();
                this.secondaryServerAvailableCondition.signalAll();
                this.secondaryServerAvailableLock.unlock();
            }
        }
        this.logReachability();
    }

    public String getPrimaryServerHostname() {
        return this.primaryServerHostname;
    }

    public ReachabilityStatus getReachabilityStatus() {
        return this.getReachabilityStatus(null);
    }

    public String getSecondaryServerHostname() {
        return this.secondaryServerHostname;
    }

    /**
     * Matches by substring and checks the primary first, so a URL containing both hostnames
     * resolves to the primary. A hostname shorter than five characters counts as unset and never
     * matches.
     */
    public String getServerHostname(String input) {
        if (this.isUrlEmpty(input)) {
            return null;
        }
        if (!this.isUrlEmpty(this.getPrimaryServerHostname()) && input.contains(this.getPrimaryServerHostname())) {
            return this.getPrimaryServerHostname();
        }
        if (!this.isUrlEmpty(this.getSecondaryServerHostname()) && input.contains(this.getSecondaryServerHostname())) {
            return this.getSecondaryServerHostname();
        }
        return null;
    }

    /**
     * Always returns true; the method only decides whether and where to block first. A URL
     * matching the primary hostname waits on the primary condition, one matching the secondary
     * waits on the secondary condition, and any other URL waits for effective internet access.
     * Each wait is a single awaitUninterruptibly rather than a loop re-checking the flag, so the
     * thread proceeds after the first signal on that condition, and interrupts do not end the
     * wait.
     */
    public boolean getTransferPermission(String callUrl, String threadName) {
        if (this.isServiceOnPrimaryServer(callUrl)) {
            this.primaryServerAvailableLock.lock();
            if (this.isPrimaryServerReachable() || this.isShutdown) {
                Logger.log(Logger.trace, "primary server {} available, transfer permission granted for thread:{}", this.getPrimaryServerHostname(), threadName);
            } else {
                Logger.log(Logger.info, "primary server {} NOT available, thread:{} waiting for connectivity", this.getPrimaryServerHostname(), threadName);
                this.primaryServerAvailableCondition.awaitUninterruptibly();
                Logger.log(Logger.info, "primary server {} available now, thread:{} granted transfer permissions", this.getPrimaryServerHostname(), threadName);
            }
            this.primaryServerAvailableLock.unlock();
        } else if (this.isServiceOnSecondaryServer(callUrl)) {
            this.secondaryServerAvailableLock.lock();
            if (this.isSecondaryServerReachable() || this.isShutdown) {
                Logger.log(Logger.trace, "secondary server {} available, transfer permission granted for thread:{}", this.getSecondaryServerHostname(), threadName);
            } else {
                Logger.log(Logger.info, "secondary server {} NOT available, thread:{} waiting for connectivity", this.getSecondaryServerHostname(), threadName);
                this.secondaryServerAvailableCondition.awaitUninterruptibly();
                Logger.log(Logger.info, "secondary server {} available now, thread:{} granted transfer permissions", this.getSecondaryServerHostname(), threadName);
            }
            this.secondaryServerAvailableLock.unlock();
        } else {
            Logger.log(Logger.debug, "no backing server for this url:{} ... will use on the Internet cond variable", callUrl);
            this.internetAvailableLock.lock();
            if (this.isInternetEffectivelyReachable() || this.isShutdown) {
                Logger.log(Logger.trace, "internet effectively available, transfer permission granted for thread:{}", threadName);
            } else {
                Logger.log(Logger.info, "internet effectively NOT available, thread:{} waiting for connectivity", threadName);
                this.internetAvailableCondition.awaitUninterruptibly();
                Logger.log(Logger.info, "internet available, thread:{} granted transfer permissions", threadName);
            }
            this.internetAvailableLock.unlock();
        }
        return true;
    }

    public String getVrmServerHostname() {
        return this.vrmServerHostname;
    }

    /**
     * The class-level lock ensures that concurrent first calls create only one instance.
     */
    public static Reachability getInstance() {
        synchronized (Reachability.class) {
            if (Reachability.mdtReachability == null) {
                Reachability.mdtReachability = new Reachability();
            }
        }
        return Reachability.mdtReachability;
    }

    public boolean isAccessOverWANPermitted() {
        return this.isAccessOverWANPermitted;
    }

    /**
     * For example, with mobile data connected and WAN access not permitted this returns false,
     * while with WiFi connected it returns true regardless of the permission. A null status also
     * passes the second test because it is not ReachableViaWAN.
     */
    public boolean isInternetEffectivelyReachable() {
        if (!this.isInternetReachable()) {
            return false;
        }
        return this.isAccessOverWANPermitted || this.reachabilityStatus != ReachabilityStatus.ReachableViaWAN;
    }

    public boolean isInternetReachable() {
        return this.isInternetReachable;
    }

    public boolean isPrimaryServerReachable() {
        return this.isPrimaryServerReachable;
    }

    public boolean isSecondaryServerReachable() {
        return this.isSecondaryServerReachable;
    }

    public boolean isServiceOnPrimaryServer(String callUrl) {
        if (this.isUrlEmpty(callUrl)) {
            return false;
        }
        return !this.isUrlEmpty(this.getPrimaryServerHostname()) && callUrl.contains(this.getPrimaryServerHostname());
    }

    public boolean isServiceOnSecondaryServer(String callUrl) {
        if (this.isUrlEmpty(callUrl)) {
            return false;
        }
        return !this.isUrlEmpty(this.getSecondaryServerHostname()) && callUrl.contains(this.getSecondaryServerHostname());
    }

    /**
     * Unlike getTransferPermission this never blocks; it pings the matching server now rather than
     * reading the cached flag. If no server matches, it answers from internet reachability alone.
     */
    public boolean isServiceReachable(String callUrl) throws IOException {
        if (!this.isInternetEffectivelyReachable()) {
            return false;
        }
        String server = this.getServerHostname(callUrl);
        if (server != null) {
            Logger.log(Logger.debug, "pinging active service: ... {}", server);
            return this.pingService(server);
        }
        Logger.log(Logger.warn, "service:{} not served by primary/secondary server, Internet reachable so service assumed to be reachable too", callUrl);
        return true;
    }

    // strings shorter than 5 characters are treated as empty
    public boolean isUrlEmpty(String url) {
        // For example, "abcd" counts as empty, while "a.com", at five characters, does not.
        if (url == null) {
            return true;
        }
        if (url.length() < 5) {
            return true;
        }
        return false;
    }

    public boolean isVRMServerReachable() {
        return this.isVRMServerReachable;
    }

    public void logInternetReachability() {
        // WAN status is logged according to the WAN permission, so a connected but disallowed
        // mobile link is reported as having no effective internet connection.
        switch (this.reachabilityStatus) {
            case NotReachable:
                Logger.log(Logger.info, "No Internet connection");
                break;
            case ReachableViaWiFi:
                Logger.log(Logger.info, "Internet reachable via WiFi");
                break;
            case ReachableViaWAN:
                if (this.isInternetEffectivelyReachable()) {
                    Logger.log(Logger.info, "Internet reachable via WAN");
                    break;
                } else {
                    Logger.log(Logger.info, "No Effective Internet connection permitted, but reachable via WAN");
                }
                break;
            default:
                Logger.log(Logger.info, "Unknown Status");
        }
    }

    public void logReachability() {
        this.logInternetReachability();
        this.logServicesReachability();
    }

    public void logServicesReachability() {
        if (this.isPrimaryServerReachable()) {
            Logger.log(Logger.info, "primary server {} reachable", this.getPrimaryServerHostname());
        } else {
            Logger.log(Logger.info, "primary server {} NOT reachable", this.getPrimaryServerHostname());
        }
        if (this.isSecondaryServerReachable()) {
            Logger.log(Logger.info, "secondary server {} reachable", this.getSecondaryServerHostname());
        } else {
            Logger.log(Logger.info, "secondary server {} NOT reachable", this.getSecondaryServerHostname());
        }
        if (this.isVRMServerReachable()) {
            Logger.log(Logger.info, "[VRM] server {} reachable", this.getVrmServerHostname());
        } else {
            Logger.log(Logger.info, "[VRM] server {} NOT reachable", this.getVrmServerHostname());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on the thread that delivered the broadcast, so the slow pinging is handed to the
        // executor instead of being done here.
        Logger.log(Logger.info, "notification of change in network state");
        // start processing with light-weight thread ...
        this.executor.submit(this::checkNetworkStatus);
        // The listener is told from the flags as they stand when the intent arrives, because the
        // submitted check runs later on the executor thread.
        if (this.listener != null) {
            if (this.isInternetEffectivelyReachable()) {
                this.listener.onNetworkAvailable();
            } else {
                this.listener.onNetworkUnavailable();
            }
        }
    }

    /**
     * HEAD is the default method; only the VRM ping in checkNetworkStatus uses GET.
     */
    public boolean pingService(String url) {
        return this.pingService(url, "HEAD");
    }

    public void setIsAccessOverWANPermitted(boolean isAccessOverWANPermitted) {
        this.isAccessOverWANPermitted = isAccessOverWANPermitted;
    }

    public void setIsInternetReachable(boolean isInternetReachable) {
        this.isInternetReachable = isInternetReachable;
    }

    public void setIsPrimaryServerReachable(boolean isPrimaryServerReachable) {
        this.isPrimaryServerReachable = isPrimaryServerReachable;
    }

    /**
     * Only stores the flag; the trace line logs the current secondary hostname, not the new value.
     */
    public void setIsSecondaryServerReachable(boolean isSecondaryServerReachable) {
        this.isSecondaryServerReachable = isSecondaryServerReachable;
        Logger.log(Logger.trace, "secondary server hostname set to:{}", this.secondaryServerHostname);
    }

    public void setIsVRMServerReachable(boolean isVRMServerReachable) {
        this.isVRMServerReachable = isVRMServerReachable;
    }

    public void setPrimaryServerHostname(String primaryServerHostname) {
        this.primaryServerHostname = primaryServerHostname;
        Logger.log(Logger.trace, "primary server hostname set to:{}", primaryServerHostname);
    }

    public void setSecondaryServerHostname(String hostname) {
        this.secondaryServerHostname = hostname;
    }

    public void setVrmServerHostname(String vrmServerHostname) {
        this.vrmServerHostname = vrmServerHostname;
    }

    /**
     * The flag is set before signalling, so callers arriving afterwards pass without waiting, and
     * signalAll releases threads already blocked on any of the three conditions.
     */
    public void shutdown() {

        this.isShutdown = true;
        this.internetAvailableLock.lock();
        this.internetAvailableCondition.signalAll();
        this.internetAvailableLock.unlock();
        this.primaryServerAvailableLock.lock();
        this.primaryServerAvailableCondition.signalAll();
        this.primaryServerAvailableLock.unlock();
        this.secondaryServerAvailableLock.lock();
        this.secondaryServerAvailableCondition.signalAll();
        this.secondaryServerAvailableLock.unlock();
        Logger.log(Logger.warn, "shutting down reachability, unblocks all download and upload threads ...");
    }

    /**
     * A null context falls back to SystemConfig.context. WiFi is checked before mobile, so with
     * both connected the status is ReachableViaWiFi, and the result is never UnknownStatus.
     */
    private ReachabilityStatus getReachabilityStatus(Context context) {
        if (context == null) {
            context = SystemConfig.context;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return ReachabilityStatus.ReachableViaWiFi;
        }
        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            return ReachabilityStatus.ReachableViaWAN;
        }
        return ReachabilityStatus.NotReachable;
    }

    /**
     * An IOException from the connection is logged and turned into false, so callers see an
     * unreachable service rather than an exception.
     */
    public boolean pingService(String url, String method) {
        boolean isTransferSuccessful = false;
        try {
            isTransferSuccessful = new UrlConnection().ping(url, method).isTransferOK();
        } catch (IOException e) {
            Logger.log(Logger.error, "handling and ignoring IOException in pinging server:{}", e.getMessage());
        }
        if (isTransferSuccessful) {
            Logger.log(Logger.debug, "successful ping for service:{}", url);
        } else {
            Logger.log(Logger.debug, "service not reachable:{}", url);
        }
        return isTransferSuccessful;
    }

    /**
     * Each constant carries a numeric code and a message: 0 for not reachable, 1 for WiFi, 2 for
     * WAN and -1 for unknown. The code is what checkNetworkStatus logs for an unexpected status.
     */
    public enum ReachabilityStatus {
        NotReachable(NotReachable_ID(), "No Reachable"), ReachableViaWiFi(ReachableViaWiFi_ID(), "Reachable via WiFi"), ReachableViaWAN(ReachableViaWAN_ID(), "Reachable via WAN"), UnknownStatus(UnknownStatus_ID(), "Unknown Status");

        private int code;
        private String msg;

        private ReachabilityStatus(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public static final int NotReachable_ID() {
            return 0;
        }

        public static final int ReachableViaWAN_ID() {
            return 2;
        }

        public static final int ReachableViaWiFi_ID() {
            return 1;
        }

        public static final int UnknownStatus_ID() {
            return -1;
        }
    }

    /**
     * Called from onReceive with one of the two methods on each broadcast, depending on whether
     * internet access is effectively reachable at that moment.
     */
    public interface ReachabilityListener {

        void onNetworkAvailable();
        void onNetworkUnavailable();
    }
}
