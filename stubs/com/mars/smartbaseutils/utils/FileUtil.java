// Stand-in for the smartbaseutils library's FileUtil (outside code): reads a whole text file.
package com.mars.smartbaseutils.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileUtil {
    private FileUtil() {
    }

    /** The file's text (UTF-8). */
    public static String read2File(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
