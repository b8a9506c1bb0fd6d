package com.nd.sdp.loadercostmonitor.database;

/**
 * One recorded load-cost file: its path (the key) and the MD5 of its content. A row is stored once
 * the file has been sent, so the file is not sent again.
 */
public class Benchmark {
    /**
     * The key; the table declares it NOT NULL.
     */
    private String filePath;
    private String md5;

    public Benchmark(String filePath, String md5) {
        this.filePath = filePath;
        this.md5 = md5;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * Used by the DAO to refill an existing entity from a row.
     */
    void set(String filePath, String md5) {
        this.filePath = filePath;
        this.md5 = md5;
    }

    @Override
    public String toString() {
        return "Benchmark{" + filePath + ", md5=" + md5 + "}";
    }
}
