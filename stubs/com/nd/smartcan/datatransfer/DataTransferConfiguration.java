// Stand-in for the data-transfer SDK's DataTransferConfiguration (outside code): the settings of
// the DataTransfer engine (context and the handler its callbacks are posted on).
package com.nd.smartcan.datatransfer;

import android.content.Context;
import android.os.Handler;

public class DataTransferConfiguration {
    private final Context context;
    private final Handler handler;

    private DataTransferConfiguration(Builder builder) {
        this.context = builder.context;
        this.handler = builder.handler;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private final Context context;
        private Handler handler;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder handler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public DataTransferConfiguration build() {
            return new DataTransferConfiguration(this);
        }
    }
}
