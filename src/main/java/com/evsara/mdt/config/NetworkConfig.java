package com.evsara.mdt.config;

import com.evsara.mdt.utils.PFileUtility;

import java.io.IOException;
import java.io.InputStream;

/**
 * Service addresses, from assets/NetworkConfig.plist. Every service runs on ServiceHost (this
 * machine); the port comes from the system property "mdt.service.port", else from
 * {@link #setServicePort(int)}, else from the file.
 */
public class NetworkConfig {

    public static final String ASSET_NAME = "NetworkConfig.plist";
    public static final String PORT_PROPERTY = "mdt.service.port";

    private static NetworkConfig instance;

    private final PFileUtility pFile;
    private int servicePort;

    private NetworkConfig(PFileUtility pFile) {
        this.pFile = pFile;
        this.servicePort = Integer.parseInt(java.lang.System.getProperty(PORT_PROPERTY, get("ServicePort")));
    }

    public static synchronized NetworkConfig getInstance() {
        if (instance == null) {
            try (InputStream in = SystemConfig.context.getAssets().open(ASSET_NAME)) {
                instance = new NetworkConfig(new PFileUtility(in));
            } catch (IOException e) {
                throw new IllegalStateException("settings " + ASSET_NAME + " missing from assets", e);
            }
        }
        return instance;
    }

    private String get(String key) {
        return pFile.getPlistStringValueForKey(key);
    }

    private String url(String pathKey) {
        return "http://" + get("ServiceHost") + ":" + servicePort + get(pathKey);
    }

    public int getServicePort() {
        return servicePort;
    }

    public void setServicePort(int port) {
        this.servicePort = port;
    }

    public String getPrimaryServiceRootUrl() {
        return url("PrimaryServiceRootPath");
    }

    /**
     * The second address that reachability checks.
     */
    public String getSecondaryServiceRootUrl() {
        return url("SecondaryServiceRootPath");
    }

    public String getExamRelativeUrl() {
        return get("ExamRelativeUrl");
    }

    public String getShowScoreReportRelativeUrl() {
        return get("ShowScoreReportRelativeUrl");
    }

    /**
     * Ends in "/", as Retrofit needs.
     */
    public String getVRMServiceUrl() {
        return url("VRMServicePath");
    }

    public String getVRMUsername() {
        return get("VRMUsername");
    }

    public String getVRMPassword() {
        return get("VRMPassword");
    }

    public String getStartExamRelativeUrl() {
        return get("StartExamRelativeUrl");
    }

    public String getTinStatusRelativeUrl() {
        return get("TinStatusRelativeUrl");
    }

    public String getTestStateRelativeUrl() {
        return get("TestStateRelativeUrl");
    }

    public String getAnswerUploadRelativeUrl() {
        return get("AnswerUploadRelativeUrl");
    }

    public String getScoringEtaRelativeUrl() {
        return get("ScoringEtaRelativeUrl");
    }

    public String getAssetDownloadRelativeUrl() {
        return get("AssetDownloadRelativeUrl");
    }

    public String getLogUploadRelativeUrl() {
        return get("LogUploadRelativeUrl");
    }

    public String getServiceUsername() {
        return get("ServiceUsername");
    }

    public String getServicePassword() {
        return get("ServicePassword");
    }
}
