/*
 * Loads the system partition's build.prop into a Properties table when opened, then answers
 * lookups from that table. The file stream stays open after loading until close() is called, so
 * each open() needs a matching close().
 */
package com.nd.android.im.im_share_screen.permission;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertiesReader {

    private final Properties properties = new Properties();
    private FileInputStream buildPropStream;

    private PropertiesReader () throws IOException {
        buildPropStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        properties.load(buildPropStream);
    }

    public static PropertiesReader open() throws IOException {
        final PropertiesReader propertiesReader = new PropertiesReader();
        return propertiesReader;
    }

    public String getProperty (String name, String defaultValue) {
        // Returns defaultValue when the key is absent, so a null default reports a missing key as
        // null.
        final String property = properties.getProperty(name, defaultValue);
        return property;
    }

    public void close () {
        if (buildPropStream != null) {
            try {
                buildPropStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
