package com.nd.sdp.android.todosdk.params;

import com.nd.sdp.android.todosdk.data.TDLFile;

/**
 * Progress of one file transfer: the file and how far it has come, in percent (100 = done).
 */
public class TDLFileProgress {

    private TDLFile file;
    /**
     * Whole percent from 0 to 100. A new instance reads 0 and has a null file until the setters
     * run.
     */
    private int progress;

    public TDLFile getFile() {
        return file;
    }

    public void setFile(TDLFile file) {
        this.file = file;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
