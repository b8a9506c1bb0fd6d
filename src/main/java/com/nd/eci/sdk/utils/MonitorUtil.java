/*
 * Gathers device load figures for a DeviceInfo report: CPU usage from /proc/stat, memory from
 * /proc/meminfo, network byte counters from /proc/net/dev, and storage sizes through StatFs. CPU
 * and traffic readings are cached in static arrays and refreshed at most once per second, with
 * each refresh computing a rate against the previous sample. getDeviceInfo pulls these figures
 * together, clamps them to fixed maximums and writes them into one shared DeviceInfo instance.
 */
package com.nd.eci.sdk.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.nd.eci.sdk.data.DeviceInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MonitorUtil {

    /**
     * One instance shared by every caller; getDeviceInfo overwrites its fields and returns it each
     * time.
     */
    private static DeviceInfo deviceInfo = new DeviceInfo();
    /**
     * Set at class load, so CPU calls made within the first second return the zero-filled array
     * without sampling.
     */
    private static long timeLastUpdateCpu = System.currentTimeMillis();
    private static long timeLastUpdateTrafic = System.currentTimeMillis();

    /**
     *  {outBytes, inBytes, outSpeedKB, inSpeedKB}
     */
    private static long[] sTrafficBytes = new long[4];

    /**
     * {user, nice, system, idle, iowait, irq, softirq, total, rate}
     */
    private static long[] sCpuInfo = new long[9];

    public MonitorUtil() {
        // Boolean.FALSE unboxes to false, so the print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the shared static array itself, so the caller sees its values change on later
     * refreshes.
     */
    public static long[] getCpuInfo() {
        updateCpuInfo();
        return sCpuInfo;
    }

    public static long[] getMemoryInfo() {
        // All values are in kB, as /proc/meminfo reports them. If a key is absent, parseLong("")
        // throws, the exception is caught, and that slot and all later slots stay 0.
        long mem[] = new long[5];
        try {
            String content = CmdUtil.runCmd(new String[]{"cat","/proc/meminfo"});
            // total mem
            String memTotal = getValueFromResult(content, "MemTotal:\\s+(\\d+)\\skB\n");
            mem[0] = Long.parseLong(memTotal);
            // free mem
            String memFree = getValueFromResult(content, "MemFree:\\s+(\\d+)\\skB\n");
            mem[1] = Long.parseLong(memFree);
            // buffer
            String memBuffers = getValueFromResult(content, "Buffers:\\s+(\\d+)\\skB\n");
            mem[2] = Long.parseLong(memBuffers);
            // cached
            String memCached = getValueFromResult(content, "Cached:\\s+(\\d+)\\skB\n");
            mem[3] = Long.parseLong(memCached);
            // real
            mem[4] = mem[0] - ( mem[1] + mem[2] + mem[3] );
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return mem;
    }

    /**
     * {romTotal, romFree, sdcardTotal, sdcardFree}
     */
    public static long[] getSdcardInfo() {
        // The ROM figures come from the system root directory and the SD card figures from the
        // external storage directory, both in bytes as block size times block count.
        long[] sdcard = new long[4];
        StatFs statFs = new StatFs(Environment.getRootDirectory().getPath());
        long blockSize = statFs.getBlockSizeLong();
        long availableBlocks = statFs.getAvailableBlocksLong();
        long totalBlocks = statFs.getBlockCountLong();
        // 获得ROM存储器的总大小
        sdcard[0] = blockSize * totalBlocks; // 总计
        sdcard[1] = blockSize * availableBlocks; // 剩余

        statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        blockSize = statFs.getBlockSizeLong();
        availableBlocks = statFs.getAvailableBlocksLong();
        totalBlocks = statFs.getBlockCountLong();
        // 获得SDCARD存储器的总大小
        sdcard[2] = blockSize * totalBlocks; // 总计
        sdcard[3] = blockSize * availableBlocks; // 剩余

        return sdcard;
    }

    public static long[] getTraficByte() {
        updateTrafficByte();
        return sTrafficBytes;
    }

    public static int getRssi(Context context) {
        return NetworkUtil.getCurrentNetworkRSSI(context);
    }

    public static int getLinkSpeed(Context context) {
        return NetworkUtil.getCurrentNetworkLinkSpeed(context);
    }

    /**
     * Returns the first capture group of the first match, or "" when nothing matches.
     */
    private static String getValueFromResult(String result, String patternStr) {
        String string = "";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(result);
        if (matcher.find()) {
            string = matcher.group(1);
        }
        return string;
    }

    private static long getUpdateBytes() {
        long received = 0;
        try {
            FileReader fr = new FileReader("/proc/net/dev");
            BufferedReader in = new BufferedReader(fr, 500);
            String line = null;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("rmnet") || line.startsWith("eth") ||line.startsWith("wlan")) {
                    // Text after the interface name's colon starts with a blank, so segs[0] is
                    // empty, segs[1] is received bytes and segs[9] is transmitted bytes. The sum
                    // covers all rmnet, eth and wlan interfaces.
                    String[] segs = line.split(":")[1].split("\\s+");
                    if (segs.length > 10) {
                        received += Long.valueOf(segs[9]);
                    }
                }
            }
            in.close();
        } catch (IOException e) {
            // Returns -1 on read failure, and the next speed computation uses that value.
            received = -1;
        }
        return received;
    }

    private static long getDownloadBytes() {
        long received = 0;
        try {
            FileReader fr = new FileReader("/proc/net/dev");
            BufferedReader in = new BufferedReader(fr, 500);
            String line = null;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("rmnet") || line.startsWith("eth") ||line.startsWith("wlan")) {
                    String[] segs = line.split(":")[1].split("\\s+");
                    if (segs.length > 2) {
                        received += Long.valueOf(segs[1]);
                    }
                }
            }
            in.close();
        } catch (IOException e) {
            received = -1;
        }
        return received;
    }

    private static void updateTrafficByte() {

        long currentTime = System.currentTimeMillis();
        // Throttles reads to one per second; earlier calls keep the cached values.
        if (currentTime - timeLastUpdateTrafic < 1000 ) {
            return;
        }
        long[] currentTrafic = new long[4];
        currentTrafic[0] = getUpdateBytes();
        currentTrafic[1] = getDownloadBytes();
        // Speed is the byte delta divided by whole elapsed seconds, then by 1024. For example,
        // 2,048,000 bytes over 2,500 ms gives 2,048,000 / 2 / 1024 = 1000 KB/s.
        currentTrafic[2] = ((currentTrafic[0] - sTrafficBytes[0])/((currentTime - timeLastUpdateTrafic)/1000))/1024;
        currentTrafic[3] = ((currentTrafic[1] - sTrafficBytes[1])/((currentTime - timeLastUpdateTrafic)/1000))/1024;
        // Saves the totals as the baseline for the next delta.
        System.arraycopy(currentTrafic, 0, sTrafficBytes, 0, currentTrafic.length);
        timeLastUpdateTrafic = currentTime;
    }

    private static void updateCpuInfo() {

        long currentTime = System.currentTimeMillis();
        if (currentTime - timeLastUpdateCpu < 1000 ) {
            return;
        }

        long[] cpu = new long[9];

        String content = CmdUtil.runCmd(new String[]{"cat","/proc/stat"});
        // Matches the aggregate "cpu" line, which must carry ten numbers, but only the first seven
        // are used.
        Pattern pattern = Pattern.compile("cpu\\s+(\\d+) (\\d+) (\\d+) (\\d+) (\\d+) (\\d+) (\\d+) (\\d+) (\\d+) (\\d+)\n");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            // The total in slot 7 sums user through softirq; the idle field is slot 3.
            cpu[7] = 0;
            for (int i= 0; i < 7; i++) {
                cpu[i] = Long.parseLong(matcher.group(i + 1));
                cpu[7] += cpu[i];
            }
        } else {
            // When no line matches, the cache and timestamp stay unchanged, so the next call tries
            // again.
            return;
        }
        // Busy percentage over the interval is (delta total - delta idle) * 100 / delta total. For
        // example, a total rise of 200 with an idle rise of 150 gives 100 * 50 / 200 = 25.
        cpu[8] = 100 * ((cpu[7] - sCpuInfo[7]) - (cpu[3] - sCpuInfo[3]))/(cpu[7] - sCpuInfo[7]) ;
        System.arraycopy(cpu, 0, sCpuInfo, 0, cpu.length);
        timeLastUpdateCpu = currentTime;
    }

    /**获取当前可用内存大小**/
    public static long getAvailableSDCardSpace() {
        // Measures the data directory, not external storage.
        String path = Environment.getDataDirectory().getPath();
        return getAvailableSpaceSize(path);
    }

    /**获取当前剩余内存空间**/
    private static long getAvailableSpaceSize(String path) {
        StatFs stat = new StatFs(path);
        long block = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return block * availableBlocks;
    }

    /**获取存储卡的总内存空间**/
    public static long getTotalSDCardSpace() {
        String state = Environment.getExternalStorageState();
        // Returns 0 unless external storage is mounted; the size itself is still taken from the
        // data directory.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            String path = Environment.getDataDirectory().getPath();
            return getTotalSpaceSize(path);
        }
        return 0;
    }

    /**获取存储卡的总内存空间**/
    private static long getTotalSpaceSize(String path){
        StatFs stat = new StatFs(path);
        long block = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return block * totalBlocks;
    }

    public static DeviceInfo getDeviceInfo(Context context) {

        int cpuRate = (int) MonitorUtil.getCpuInfo()[8];
        deviceInfo.cpu_rate = cpuRate;

        // The cast applies before the division, turning free kB into MB. The result is capped at
        // 65535, as are the two rates below.
        int memoryFreeMb = (int) MonitorUtil.getMemoryInfo()[1]/1024;
        if (memoryFreeMb > 65535) {
            memoryFreeMb = 65535;
        }

        deviceInfo.memory_free_mb = memoryFreeMb;

        long[] traffic = MonitorUtil.getTraficByte();
        int uploadRate = (int) traffic[2];
        if (uploadRate > 65535) {
            uploadRate = 65535;
        }
        deviceInfo.upload_rate = uploadRate;

        int downloadRate = (int) traffic[3];
        if (downloadRate > 65535) {
            downloadRate = 65535;
        }
        deviceInfo.download_rate = downloadRate;

        int linkSpeed = 0;
        try {
            linkSpeed = MonitorUtil.getLinkSpeed(context);
            // Link speed is capped at 255, and any exception from the lookup leaves it at 0.
            if (linkSpeed > 255) {
                linkSpeed = 255;
            }

        } catch (Exception e) {
            // link speed unavailable, report 0
        }
        deviceInfo.link_speed = linkSpeed;
        return deviceInfo;
    }
}
