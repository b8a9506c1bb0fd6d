package com.nd.eci.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CmdUtil {

    /** Runs the command and answers what it printed; empty when it can't be run. */
    public static String runCmd(String[] cmd) {
        try {
            // Stderr is merged into stdout, so the one read loop drains both streams.
            Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            process.waitFor();
            return out.toString();
        } catch (IOException | InterruptedException e) {
            // A failed start or an interruption gives the empty string, and any output read so far
            // is dropped.
            return "";
        }
    }
}
