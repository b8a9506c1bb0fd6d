package com.nd.conference.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The system's build properties (/system/build.prop), read once when made.
 */
public class BuildProperties {
    private final Properties properties = new Properties();

    private BuildProperties() throws IOException {
        // Throws IOException when the file is missing or unreadable, so no instance exists then.
        FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        // The stream is closed even when loading fails. Nothing stays open after construction.
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    public static BuildProperties newInstance() throws IOException {
        return new BuildProperties();
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }

    /**
     * Drops what was read.
     */
    public void close() {
        // After this call, every getProperty returns its default.
        properties.clear();
    }
}
