package com.evsara.mdt.logger;

import ch.qos.logback.core.FileAppender;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeAndTimeBasedRollingPolicy;
import ch.qos.logback.core.rolling.TimeBasedFileNamingAndTriggeringPolicy;
import ch.qos.logback.core.util.FileSize;

import com.evsara.mdt.network.NetworkMgr;

import java.io.File;

/**
 * Rolls the log file by size and time, as set in assets/logback.xml, and also when the engine asks
 * for it (before a log upload): the size trigger is fired at once, so the file is archived under
 * the next index of the day like any other.
 */
public class CustomTriggerAndSizeAndTimeBasedRollingPolicy<E> extends SizeAndTimeBasedRollingPolicy<E> {

    private static volatile CustomTriggerAndSizeAndTimeBasedRollingPolicy<?> activePolicy;

    private FileAppender<?> appender;
    private FileSize maxFileSize;

    @Override
    public void setParent(FileAppender<?> appender) {
        super.setParent(appender);
        this.appender = appender;
        activePolicy = this;
    }

    @Override
    public void setMaxFileSize(FileSize maxFileSize) {
        super.setMaxFileSize(maxFileSize);
        this.maxFileSize = maxFileSize;
    }

    private synchronized boolean rolloverNow() {
        if (!(appender instanceof RollingFileAppender) || maxFileSize == null) {
            return false;
        }
        TimeBasedFileNamingAndTriggeringPolicy<E> trigger = getTimeBasedFileNamingAndTriggeringPolicy();
        // SizeAndTimeBasedFNATP is the trigger that start() installs
        ((ch.qos.logback.core.rolling.SizeAndTimeBasedFNATP<E>) trigger).setMaxFileSize(new FileSize(0));
        boolean triggered = trigger.isTriggeringEvent(new File(appender.getFile()), null);
        ((ch.qos.logback.core.rolling.SizeAndTimeBasedFNATP<E>) trigger).setMaxFileSize(maxFileSize);
        if (triggered) {
            ((RollingFileAppender<?>) appender).rollover();
        }
        return triggered;
    }

    /**
     * Closes the current log file into the archive, starts a new one and queues the archived
     * files for upload. Without a configured rolling appender nothing happens.
     */
    public static void rolloverLogFile() {
        CustomTriggerAndSizeAndTimeBasedRollingPolicy<?> policy = activePolicy;
        if (policy == null || !policy.rolloverNow()) {
            return;
        }
        File active = new File(policy.appender.getFile());
        File[] archived = active.getParentFile().listFiles((dir, name) -> name.endsWith(".log") && !name.equals(active.getName()));
        if (archived != null) {
            for (File file : archived) {
                NetworkMgr.getInstance().getUploadStatusMgr().uploadLogFile(file.getPath());
            }
        }
    }
}
