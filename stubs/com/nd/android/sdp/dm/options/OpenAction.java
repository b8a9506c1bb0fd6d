package com.nd.android.sdp.dm.options;

import com.nd.sdf.activityui.utils.*;
import com.nd.smartcan.appfactory.AppFactory;
import android.content.Context;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.sdp.imapp.fix.Hack;
import android.content.Intent;
import com.nd.app.factory.ap1538287635133.R;
import android.text.TextUtils;

// Written for the activity UI part: stand-in for outside code.

public interface OpenAction {
    void open(Context pContext, String filePath);
}
