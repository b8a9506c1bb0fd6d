// Stand-in for the data-transfer SDK's DataTransfer (outside code): the engine that runs content
// service transfers; here it keeps its configuration and stops transfers through CSClient.
package com.nd.smartcan.datatransfer;

import com.nd.smartcan.content.obj.CSClient;

public final class DataTransfer {
    private static final DataTransfer INSTANCE = new DataTransfer();
    private DataTransferConfiguration configuration;

    private DataTransfer() {
    }

    public static DataTransfer getInstance() {
        return INSTANCE;
    }

    public void init(DataTransferConfiguration configuration) {
        this.configuration = configuration;
    }

    /** Stops the transfer with this id; pause=true keeps what was sent (here both cancel it). */
    public boolean stop(String managerId, boolean pause) {
        if (managerId == null) {
            return false;
        }
        return pause ? CSClient.pause(managerId) : CSClient.stop(managerId);
    }
}
