package de.mindpipe.android.logging.log4j;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

import java.io.IOException;

/**
 * Stand-in for android-logging-log4j's LogConfigurator (outside code, not served): sets log4j's
 * root logger up with a rolling file appender and, in place of logcat, the console.
 */
public class LogConfigurator {

    private String fileName;
    private Level rootLevel = Level.DEBUG;
    private String filePattern = "%d - [%p::%c] - %m%n";
    private long maxFileSize = 512 * 1024;
    private int maxBackupSize = 5;
    private boolean immediateFlush = true;
    private boolean useFileAppender = true;
    private boolean useLogCatAppender = true;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setRootLevel(Level rootLevel) {
        this.rootLevel = rootLevel;
    }

    public void setFilePattern(String filePattern) {
        this.filePattern = filePattern;
    }

    public void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void setMaxBackupSize(int maxBackupSize) {
        this.maxBackupSize = maxBackupSize;
    }

    public void setImmediateFlush(boolean immediateFlush) {
        this.immediateFlush = immediateFlush;
    }

    public void setUseFileAppender(boolean useFileAppender) {
        this.useFileAppender = useFileAppender;
    }

    public void setUseLogCatAppender(boolean useLogCatAppender) {
        this.useLogCatAppender = useLogCatAppender;
    }

    /** Replaces the root logger's appenders; throws when the log file can't be opened. */
    public void configure() throws IOException {
        Logger root = Logger.getRootLogger();
        root.removeAllAppenders();
        if (useFileAppender) {
            RollingFileAppender file = new RollingFileAppender(new PatternLayout(filePattern), fileName);
            file.setMaximumFileSize(maxFileSize);
            file.setMaxBackupIndex(maxBackupSize);
            file.setImmediateFlush(immediateFlush);
            root.addAppender(file);
        }
        if (useLogCatAppender) {
            root.addAppender(new ConsoleAppender(new PatternLayout("%c: %m%n")));
        }
        root.setLevel(rootLevel);
    }
}
