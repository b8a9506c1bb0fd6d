package com.nd.cloudatlas.utils;

import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * 获取cpu数量
 */

public class CpuInfo {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Read the system file to obtain local cpu information if possible.
     * @return an array of two strings containing cpu architecture and name
     */
    public static String[] readCpuInfo() {
        String []result = {"",""};
        try {
            // open /proc/cpuinfo
            FileReader fstream = new FileReader("/proc/cpuinfo");
            BufferedReader in = new BufferedReader(fstream, 8192);
            // architecture is on first line
            String[] arch = in.readLine().split("\\s+");
            for (int i = 2; i < arch.length; i++) {
                result[0] = result[0] + arch[i] + " ";
            }
            // model is on second line
            String[] model = in.readLine().split("\\s+");
            // This takes the third token of the second line; a shorter line throws
            // ArrayIndexOutOfBoundsException, which is caught below.
            result[1] = result[1] + model[2];
            // done
            in.close();
        } catch (IOException e) {
        } catch (ArrayIndexOutOfBoundsException e) {
        } catch (NullPointerException e) {
        }

        return result;
    }

    /**
     * Read the system file in order to obtain the core count, if possible.
     * @return the number of cores available, or -1 if it can't be obtained
     */
    public static int getCoreCount() {
        int coreCount = -1;  // default to failure case

        // API level 10 and below is reported as single-core without reading the filesystem.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            coreCount = 1;
        } else {
            // use a pseudo-file to get the count
            try {
                // listFiles returns null when the directory cannot be read, which is why a
                // NullPointerException is caught and -1 is kept.
                coreCount = new File("/sys/devices/system/cpu/").listFiles(cpuDirFilter).length;
            } catch (SecurityException securityException) {
                // unable to read directory
            } catch (NullPointerException nullPointerException) {
                // ditto
            }
        }

        return coreCount;
    }

    /**
     * Obtain the current frequency from the system file
     * @return the current CPU frequency in kHz, or 0 if unable to read it
     */
    public static int getCurrentFrequency() {
        int freq = 0;  // this value indicates failure

        FileReader fStream = null;
        BufferedReader in = null;
        try {
            fStream = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            in = new BufferedReader(fStream);
            String freqString = in.readLine().trim();
            // A non-numeric value throws NumberFormatException, which is not caught here.
            freq = Integer.parseInt(freqString);
        } catch (FileNotFoundException fileNotFoundException) {
            /* could not find the file, return 0 */
            fileNotFoundException.printStackTrace();
        } catch (IOException ioException) {
            /* unable to read from the file correctly, return 0 */
            ioException.printStackTrace();
        } finally {
            if (fStream != null) {
                try {
                    fStream.close();
                } catch (IOException e) {
                     e.printStackTrace();
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        }

        return freq;
    }

    /**
     * Filter to accept only devices of form cpu[0-9]+
     */
    private static final FileFilter cpuDirFilter = new FileFilter() {

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean accept(File pathname) {
            String name = pathname.getName();
            // A name of just "cpu" passes, since the loop has nothing to check.
            if (name.startsWith("cpu")) {  // check pattern if starts with "cpu"
                for (int i = 3; i < name.length(); i++) {  // followed by only numbers
                    if (name.charAt(i) < '0' || name.charAt(i) > '9') {
                        return false;  // if not numbers, not accepted
                    }
                }
                return true;
            }
            return false;  // did not start with "cpu"
        }
    };
}
