// Stand-in for the ele error-log library's ErrorLog (outside code): the settings of the play-error
// report (its app, server address, type and user). The report service is not rebuilt: the settings
// are kept for the code that reads them.
package com.nd.hy.android.error.log;

public final class ErrorLog {

    private static final ErrorLog INSTANCE = new ErrorLog();

    private String appId;
    private String host;
    private int type;
    private String userId;
    private String nickName;

    private ErrorLog() {
    }

    public static ErrorLog getInstance() {
        return INSTANCE;
    }

    public synchronized void init(String appId, String host, int type, String userId, String nickName) {
        this.appId = appId;
        this.host = host;
        this.type = type;
        this.userId = userId;
        this.nickName = nickName;
    }
}
