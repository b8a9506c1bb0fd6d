/*
 * Sets up log4j once at class load to write to a size-rolled file under external storage and to
 * logcat, then offers static helpers that log at debug, info, warn and error level. Untagged
 * helpers and the info formatting methods use the shared "adhocsdk" logger, while tagged overloads
 * look up a logger named after the tag. Exceptions from configuring and from the d, i, w and e
 * helpers are printed and swallowed.
 */
package com.nd.eci.sdk.log;

import android.os.Environment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.sdp.imapp.fix.Hack;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;

/**
 * 日志类，记录Debug、Warn、Info、Error等日志
 * 
 */

public class Log4jLogger {

    /**
     * Shared logger for all untagged calls.
     */
    static Logger logger = Logger.getLogger("adhocsdk");
    /**
     * Stateless instance handed out by getLogger; every method of the class is static.
     */
    static Log4jLogger sdkLogger = new Log4jLogger();
    static {
        try {
            // Target file is the external storage root plus eci/logs/nett.log; setLogPath catches
            // its own errors, so this catch covers building the path.
            String logPath = Environment.getExternalStorageDirectory() + File.separator + "eci" + File.separator + "logs"
                    + File.separator + "nett.log";
            setLogPath(logPath);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    public Log4jLogger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setLogPath(String fileName) {
        try {
            final LogConfigurator logConfigurator = new LogConfigurator();
            logConfigurator.setFileName(fileName);
            logConfigurator.setRootLevel(Level.ALL);
            // Each line holds the date, the level padded to five characters, the last two parts of
            // the logger name, the message and a newline.
            logConfigurator.setFilePattern("%d %-5p [%c{2}] %m%n");
            // 50 MB per file (1024 * 1024 * 50 = 52,428,800 bytes), keeping up to 5 rolled
            // backups.
            logConfigurator.setMaxFileSize(1024 * 1024 * 50);
            logConfigurator.setMaxBackupSize(5);
            logConfigurator.setImmediateFlush(true);
            logConfigurator.setUseFileAppender(true);
            logConfigurator.setUseLogCatAppender(true);
            logConfigurator.configure();

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void d(String log) {
        try {
            logger.debug(log);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void i(String log) {
        try {
            logger.info(log);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    public static void w(String log) {
        try {
            logger.warn(log);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void e(String log) {
        try {
            logger.error(log);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void d(String tag, String log) {
        try {
            // log4j caches loggers by name, so repeated calls with one tag reuse one Logger, whose
            // output reaches the root appenders configured in setLogPath.
            Logger logger = Logger.getLogger(tag);
            logger.debug(log);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void i(String tag, String log) {
        try {
            Logger logger = Logger.getLogger(tag);
            logger.info(log);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    public static void w(String tag, String log) {
        try {
            Logger logger = Logger.getLogger(tag);
            logger.warn(log);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void e(String tag, String log) {
        try {
            Logger logger = Logger.getLogger(tag);
            logger.error(log);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static Log4jLogger getLogger() {
        return sdkLogger;

    }

    public static void info(String messagePattern, Object arg) {
        // MessageFormatter puts arg in place of the first {}, e.g. info("sent {} files", 3) logs
        // "sent 3 files", and returns a trailing Throwable separately; unlike d, i, w and e, these
        // info methods let exceptions propagate.
        FormattingTuple ft = MessageFormatter.format(messagePattern, arg);
        logger.info(ft.getMessage(), ft.getThrowable());
    }

    public static void info(String messagePattern, Object arg1, Object arg2) {
        FormattingTuple ft = MessageFormatter.format(messagePattern, arg1, arg2);
        logger.info(ft.getMessage(), ft.getThrowable());
    }

    public static void info(String messagePattern, Object... arguments) {
        FormattingTuple ft = MessageFormatter.format(messagePattern, arguments);
        logger.info(ft.getMessage(), ft.getThrowable());
    }

}
