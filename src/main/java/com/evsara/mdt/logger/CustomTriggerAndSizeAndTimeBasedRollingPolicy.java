package com.evsara.mdt.logger;

import ch.qos.logback.core.FileAppender;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeAndTimeBasedRollingPolicy;

import com.evsara.mdt.network.NetworkMgr;

import java.io.File;

/**
 * Rolls the log file by size and time, as set in assets/logback.xml, and also when the engine asks
 * for it (before a log upload).
 */
public class CustomTriggerAndSizeAndTimeBasedRollingPolicy<E> extends SizeAndTimeBasedRollingPolicy<E> {

    private static volatile FileAppender<?> activeAppender;

    @Override
    public void setParent(FileAppender<?> appender) {
        super.setParent(appender);
        activeAppender = appender;
    }

    /**
     * Closes the current log file into the archive, starts a new one and queues the archived
     * files for upload. Without a configured rolling appender nothing happens.
     */
    public static void rolloverLogFile() {
        FileAppender<?> appender = activeAppender;
        if (appender instanceof RollingFileAppender) {
            ((RollingFileAppender<?>) appender).rollover();
            File active = new File(appender.getFile());
            File[] archived = active.getParentFile().listFiles((dir, name) -> name.endsWith(".log") && !name.equals(active.getName()));
            if (archived != null) {
                for (File file : archived) {
                    NetworkMgr.getInstance().getUploadStatusMgr().uploadLogFile(file.getPath());
                }
            }
        }
    }
}
