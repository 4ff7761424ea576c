/*
 * Filters messages by a numeric level threshold and forwards the survivors to an SLF4J logger. The
 * threshold can be changed for a limited number of seconds. expireCurrentLogLevelIfApplicable then
 * restores the default level once that time has passed. Each level change is mirrored into
 * AppConfig. The test-token methods replace the logging context with a string formatted from the
 * device name and the given values.
 */
package com.evsara.mdt.logger;

import com.evsara.mdt.config.AppConfig;

import java.util.Date;

import org.slf4j.LoggerFactory;

public class Logger {
    private static Logger mdtLogger = null;
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(Logger.class);
    private static String testAuthTokens = null;
    /**
     * Starts at info, so trace and debug messages are dropped until the level is changed.
     */
    private static int logLevel = Logger.info;
    private static Date expirationDateForCurrentLogLevel = null;
    /**
     * With the initial 0, which is below trace, restoring the default lets every level through.
     */
    private static int defaultLogLevel = 0;

    /**
     * Acts only when a temporary level is active, meaning it differs from the default and has an
     * expiration. It reverts to the default once the expiration is in the past. It then records a
     * zero duration in AppConfig so the temporary level is not treated as still running.
     */
    public static void expireCurrentLogLevelIfApplicable() {
        if (defaultLogLevel != logLevel && expirationDateForCurrentLogLevel != null) {
            if (expirationDateForCurrentLogLevel.before(new Date())) {
                int current = logLevel;
                logLevel = defaultLogLevel;
                AppConfig.getInstance().setCurrentLogLevel(logLevel);
                AppConfig.getInstance().setCurrentLogLevelDurationInSecs(0);
                // This is logged after the level is restored, so it is suppressed if the default
                // is above info.
                Logger.log(Logger.info, "", current, defaultLogLevel, new Date());
            }
        }


    }

    /**
     * Passes one placeholder Object, which a message without {} simply ignores.
     */
    public static void log(int level, String txt) {
        log(level, txt, new Object());
    }


    public static void resetTestLoggingTokens() {
        LoggerContext.setLogContext(String.format("", com.evsara.mdt.system.System.getDeviceName()));
    }

    public static void rollLogFile() {
        CustomTriggerAndSizeAndTimeBasedRollingPolicy.rolloverLogFile();
    }

    public static void setDefaultLogLevel(int logLevel) {
        defaultLogLevel = logLevel;
    }

    public static void setLogLevel(int level) {
        setLogLevel_withExpirationInSecs(level, 3600);
    }

    public static void setLogLevel_withExpirationInSecs(int level, int seconds) {

        // A value of 0 or below clears the expiration, so the new level stays until it is changed
        // explicitly. For example, 3600 seconds sets the expiration one hour from now.
        if (seconds > 0) {
            expirationDateForCurrentLogLevel = new Date(new Date().getTime() + (seconds * 1000));
        } else {
            expirationDateForCurrentLogLevel = null;
        }
        // This is logged before the level changes, so whether it appears depends on the previous
        // level.
        Logger.log(Logger.info, "", level, expirationDateForCurrentLogLevel, new Date());
        logLevel = level;
        AppConfig.getInstance().setCurrentLogLevel(logLevel);
        AppConfig.getInstance().setCurrentLogLevelDurationInSecs(seconds);
    }

    public static void setTestLoggingTokens_With_deviceUUID() {
        LoggerContext.setLogContext(String.format("", com.evsara.mdt.system.System.getDeviceName(), 0, 0, 0));
    }

    public static void setTestLoggingTokens_pin(String pin) {
        LoggerContext.setLogContext(String.format("", com.evsara.mdt.system.System.getDeviceName(), pin));
    }

    public static void setTestLoggingTokens_testId_pin(String testId, String pin, String deviceUUID) {
        LoggerContext.setLogContext(String.format("", com.evsara.mdt.system.System.getDeviceName(), testId, pin, deviceUUID));
    }

    /**
     * The values rise with severity, and log compares them numerically against logLevel.
     */
    public static final int trace = 1;
    public static final int debug = 2;
    public static final int info = 3;
    public static final int warn = 4;
    public static final int error = 5;

    public static void log(int level, String msg, Object... params) {
        // Example: with logLevel info (3), warn (4) passes and debug (2) is dropped. A level above
        // 5 passes this check but matches no case, so it is silently discarded.
        if (level >= logLevel) {
            switch (level) {
                case trace:
                    logger.trace(msg, params);
                    break;
                case debug:
                    logger.debug(msg, params);
                    break;
                case info:
                    logger.info(msg, params);
                    break;
                case warn:
                    logger.warn(msg, params);
                    break;
                case error:
                    logger.error(msg, params);
                    break;
            }
        }
    }
}
